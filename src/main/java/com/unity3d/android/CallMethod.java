/*
 * Bridges an ad SDK and a Unity game in both directions. init keeps the Activity and registers an
 * AdListener that turns interstitial shows and closes and video rewards into messages to Unity.
 * Each outgoing message is a JSON object with an ID and an optional intValue and stringValue,
 * delivered to the "OnSDKMessage" method of the Unity object "SDKMessageHandle". Calls from Unity
 * arrive through the UnityCall overloads. init must run before showMarket is requested or
 * OnLoadAds is called, since both use the stored Activity.
 */
package com.unity3d.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.torronex.AdListener;
import com.torronex.SDKAgent;
import com.torronex.ads.model.AdBase;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class CallMethod {

	/**
	 * Set only by init and null until then.
	 */
	private static Activity m_Context;
	public String curInterstitialPage = "";

	public static void init(Activity activity) {
		CallMethod.m_Context = activity;

		// Only interstitial and video types produce Unity messages; the error, load, no-fill and
		// click callbacks do nothing.
		SDKAgent.setAdListener(new AdListener() {
			@Override
			public void onAdClosed(AdBase adBase) {
				//广告被关闭
				if(adBase.type.equals("interstitial")){
					// Sends ID 45 with stringValue "interstitial".
					CallMethod.CallUnity(Constant.SDKID.closeInterstitial, "interstitial");
				}
			}

			@Override
			public void onAdError(AdBase adBase, String s, Exception e) {

			}

			@Override
			public void onAdLoadSucceeded(AdBase adBase) {
				//广告加载成功
			}

			@Override
			public void onAdNoFound(AdBase adBase) {
				//广告没有请求到
			}

			@Override
			public void onAdShow(AdBase adBase) {
				//广告展示了
				if(adBase.type.equals("interstitial")){
					Log.i("wlq","插屏展示成功");
					// Sends ID 44 with intValue 1.
					CallMethod.ShowInterstitial(Constant.SDKID.showInterstitial, 1);
				}
			}

			@Override
			public void onAdClicked(AdBase adBase) {
				//广告被点击
			}

			@Override
			public void onRewarded(AdBase adBase) {
				Log.i("adlistener_name",adBase.name);
				Log.i("adlistener_type",adBase.type);
				Log.i("adlistener_class",adBase.getClass().toString());
				// Reward messages go out only for ads whose type is exactly "video", as ID 20 with
				// stringValue "video".
				if(adBase.type.equals("video")){
					CallMethod.CallUnity(Constant.SDKID.onTaskReward, "video");
				}
			}
		});
	}

	//返回键回调
	public static void OnBackBtnPressed() {
		CallUnity(Constant.SDKID.backBtnPressed);
	}

	//SLog回调
	public static void SLog(String str) {
		Log.i(Constant.LogTag.CPGAMECandyGardenLegend, str);
	}

	//通过sdk的应用内购商品, 将订单传过来, 用来验证该订单号
	public static void sendUnityBuySuccessed(String orderID) {
		CallUnity(Constant.SDKID.purchaseVerifySuccess, orderID);
	}

	//向Unity传递数据
	public static void CallUnity(int id) {
		// Example: CallUnity(46) sends an object holding only ID 46. On a JSONException the trace
		// is printed and nothing is sent.
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("ID", id);
			CallUnity(infoJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same message as CallUnity(int, int).
	 */
	public static void ShowInterstitial(int id, int Value) {
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("ID", id);
			infoJson.put("intValue", Value);
			CallUnity(infoJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: HaveVideo(26, 1, "x") sends ID 26, intValue 1 and stringValue "x" in one object.
	 */
	public static void HaveVideo(int id, int Value, String stringValue) {
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("ID", id);
			infoJson.put("intValue", Value);
			infoJson.put("stringValue", stringValue);
			CallUnity(infoJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//向Unity传递数据
	public static void CallUnity(int id, int Value) {
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("ID", id);
			infoJson.put("intValue", Value);
			CallUnity(infoJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//向Unity传递数据
	public static void CallUnity(int id, String Value) {
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("ID", id);
			infoJson.put("stringValue", Value);
			CallUnity(infoJson.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//向Unity传递数据
	public static void CallUnity(String Value) {
		// Single exit point for all messages to Unity; the string is passed unchanged to the named
		// method on the named game object.
		UnityPlayer.UnitySendMessage("SDKMessageHandle", "OnSDKMessage", Value);
	}

	/***********************************************来自Unity的回调***************************************************/
	//无数据回调
	public static void UnityCall(int ID) {
		SLog("UnityCall:" + ID);
		// Only showMarket (37) is acted on; other IDs are just logged.
		if (ID == Constant.SDKID.showMarket) {
			ShowMarket(m_Context);
		}
	}

	//有数据回调
	public static void UnityCall(int ID, String jsonParam) {
		SLog("UnityCallWithJson:" + ID);
		// IDs other than the three cases below are logged and ignored, and each case catches its
		// own JSON parse errors.
		switch (ID) {
			case Constant.SDKID.loadGooleLeaderboard: {
				try {
					JSONObject jsonObject = new JSONObject(jsonParam);
					String leaderboard = jsonObject.getString("stringValue");
				} catch (JSONException e) {

				}
			}
			break;
			case Constant.SDKID.loadPlayerLeaderboard: {
				try {
					JSONObject jsonObject = new JSONObject(jsonParam);
					String leaderboard = jsonObject.getString("stringValue");
				} catch (JSONException e) {

				}
			}
			break;
			case Constant.SDKID.submitHightLevelScore: {
				Log.i("GooglePlay", "提交最高等级成绩");
				try {
					JSONObject jsonObject = new JSONObject(jsonParam);
					String id = jsonObject.getString("ID");
					int score = jsonObject.getInt("intValue");
					Log.i("SDK_30", jsonObject.toString());
				} catch (JSONException e) {
					Log.i("SDK_30", e.toString());
				}
			}
			break;
		}
	}

	/**
	 * Opens the store app's details page for this app's package. It falls back to the web store
	 * URL when the store app has no launch intent or its activity cannot be started.
	 */
	public static void ShowMarket(Activity context) {
		String appPackageName = context.getPackageName();
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			// A missing launch intent is turned into ActivityNotFoundException so the catch below
			// takes the browser fallback.
			if (intent == null) {
				// 未安装应用商店时改用网页
				throw new ActivityNotFoundException();
			}
			intent.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id=" + appPackageName));
			context.startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(Constant.URI.GOOGLE_PLAY_STORE + appPackageName)));
		}
	}

	public static void OnLoadAds() {
		// SDKAgent.onLoadAds runs on the Activity's UI thread whatever thread calls this.
		m_Context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKAgent.onLoadAds(m_Context);
			}
		});
	}
}
