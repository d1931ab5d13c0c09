/*
 * Hosts the Unity player as the activity's only view and passes lifecycle, focus, memory,
 * configuration and input events to it. It also exposes public methods the game calls for ads,
 * analytics and in-app purchases. onCreate builds the player first, then starts CallMethod, the ad
 * agent, the UMeng analytics agents, billing through InitIAPSDK, and finally GameAnalytics. A
 * purchase starts in Pay, which hands a SKU to the billing utility. The result arrives later
 * through the purchase listener, which reports only a completed SKU back to the game through
 * CallMethod. mUnityPlayer and googleBillingUtil are both set in onCreate, and the methods that
 * use them depend on that having happened.
 */
package com.alvaza.bomb.crush.blast.match3.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fineboost.analytics.utils.YiException;
import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.torronex.SDKAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.android.CallMethod;
import com.unity3d.android.Constant;
import com.unity3d.player.UnityPlayer;
import com.yifants.sdk.purchase.GoogleBillingUtil;
import com.yifants.sdk.purchase.GooglePurchase;
import com.yifants.sdk.purchase.VerifyPurchaseUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnityPlayerActivity extends Activity
{
    /**
     * Assigned in onCreate and dereferenced by every lifecycle and input override below, so none
     * of them may run before onCreate has set it.
     */
    protected UnityPlayer mUnityPlayer;
	
// Debug tag, for logging
	static final String TAG = "CPGAMECandyGardenLegend";

    /**
     * Used both as the event name passed to SDKAgent.trackEvent and as the single key in that
     * event's parameter map.
     */
    static final String EVENT_LEVEL_START = "level_start";
    static final String EVENT_LEVEL_FINISH = "level_finish";
    static final String EVENT_PURCHASE = "xwlfy0";

    /**
     * Store product IDs. The six coin IDs and three pack IDs make up most of inAppSKUS, and the
     * coin IDs are also the keys that getPriceBySku and mapSkuCoinCount recognise.
     */
    static final String SKU_SPREE0199 = "g7_cpar011904001.salespack_small.0199";
    static final String SKU_SPREE1999 = "g7_cpar011904001.salespack_mid.0999";
    static final String SKU_SPREE4999 = "g7_cpar011904001.salespack_big.4999";
    static final String SKU_COIN1 = "g7_cpar011904001.coins1000.99";
    static final String SKU_COIN2 = "g7_cpar011904001.coins5250.499";
    static final String SKU_COIN3 = "g7_cpar011904001.coins11000.999";
    static final String SKU_COIN4 = "g7_cpar011904001.coins24000.1999";
    static final String SKU_COIN5 = "g7_cpar011904001.coins52000.3999";
    static final String SKU_COIN6 = "g7_cpar011904001.coins140000.9999";

    static final String SKU_GAS = "gas";
    static final String SKU_PREMIUM = "premium";
    static final String SKU_INFINITE_GAS_MONTHLY = "infinite_gas_monthly";
    static final String SKU_INFINITE_GAS_YEARLY = "infinite_gas_yearly";
    static String SKU_consume = "";
    static String SKU_noconsume = "";
    static final int TANK_MAX = 4;
    static final int RC_REQUEST = 10001;

    /**
     * Gives the coin amount, as a double, for each coin SKU; for example, SKU_COIN2 maps to
     * 5250.0. Double-brace initialisation makes an anonymous HashMap subclass: the reference is
     * final, but the entries can still be changed.
     */
    public static final Map<String, Double> mapSkuCoinCount = new HashMap<String, Double>() {
        {
            put(SKU_COIN1, 1000.00);
            put(SKU_COIN2, 5250.00);
            put(SKU_COIN3, 11000.00);
            put(SKU_COIN4, 24000.00);
            put(SKU_COIN5, 52000.00);
            put(SKU_COIN6, 140000.00);
        }
    };

    /**
     * Keys use the g7_cpba1711005 prefix rather than the g7_cpar011904001 prefix of the SKU_*
     * constants, so get with one of those constants returns null.
     */
    public static final Map<String, String> mapUMentIDAndSkuId = new HashMap<String, String>() {
        {
            put("g7_cpba1711005.coins.0099", "store_coins_0099");
            put("g7_cpba1711005.coins.0499", "store_coins_0499");
            put("g7_cpba1711005.coins.0999", "store_coins_0999");
            put("g7_cpba1711005.coins.1999", "store_coins_1999");
            put("g7_cpba1711005.coins.4999", "store_coins_4999");
            put("g7_cpba1711005.coins.9999", "store_coins_9999");
        }
    };

    /**
     * Maps the game's buy_prop_ and use_prop_ event names to short event codes; any name not
     * listed gives null from get.
     */
    public static final Map<String, String> mapAdjustEvent = new HashMap<String, String>() {
        {
            put("buy_prop_hammer", "h0qkik");
            put("buy_prop_bomb", "apxx81");
            put("buy_prop_same", "5qebye");
            put("buy_prop_pre_colrow", "fwk9gm");
            put("buy_prop_pre_bomb", "8ym2ai");
            put("buy_prop_pre_same", "1pje2w");
            put("buy_prop_five_move", "q0o7lg");

            put("use_prop_hammer", "15xujc");
            put("use_prop_bomb", "qv7h06");
            put("use_prop_same", "ke3gfr");
            put("use_prop_pre_colrow", "aoc47p");
            put("use_prop_pre_bomb", "68swid");
            put("use_prop_pre_same", "3qkgct");
        }
    };

    /**
     * Maps prop and video event names to reporting names. The six prop_ entries are renamed, and
     * the remaining entries map to themselves.
     */
    public static final Map<String, String> mapUMengEvent = new HashMap<String, String>() {
        {
            put("prop_hammer", "hammer");
            put("prop_bomb", "bomb");
            put("prop_same", "same");
            put("prop_pre_colrow", "beforelineline");
            put("prop_pre_bomb", "beforebomb");
            put("prop_pre_same", "beforesame");

            put("prop_five_move", "prop_five_move");
            put("video_main", "video_main");
            put("video_store", "video_store");
            put("video_buy_pre_item", "video_buy_pre_item");
            put("video_buy_prop", "video_buy_prop");
            put("video_outmove", "video_outmove");
            put("video_win", "video_win");
            put("video_lose", "video_lose");
        }
    };

	
	// Does the user have the premium upgrade?
	boolean mIsPremium = false;

    // Will the subscription auto-renew?
    boolean mAutoRenewEnabled = false;

    // Tracks the currently owned infinite gas SKU
    String mInfiniteGasSku = "";

    // The options in the Manage dialog
    String mFirstChoiceSku = "";
    String mSecondChoiceSku = "";

    // Does the user have an active subscription to the infinite gas plan?
    boolean mSubscribedToInfiniteGas = false;

    int mTank;

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {

		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

		// The player takes this activity as its context and becomes the full content view on the
		// next line.
		mUnityPlayer = new UnityPlayer(this);
		
		setContentView(mUnityPlayer);
		// Gives the player focus so that key events reach it without a touch first.
		mUnityPlayer.requestFocus();
		
		// CallMethod receives the activity before OnLoadAds and the listener callbacks use it.
		CallMethod.init(this);
		
		SDKAgent.onCreate(this);
		CallMethod.OnLoadAds();
		


        /*配置UM参数*/
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		// Sets the game scenario before UMGameAgent.init, which the level and pay reports below
		// depend on.
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
		// Sets googleBillingUtil, which Pay needs; until this has run, Pay would throw a
		// NullPointerException.
		InitIAPSDK(this);

        // Passes false to the ad agent's GameAnalytics switch; GameAnalytics is set up directly in
        // the lines that follow.
        SDKAgent.setGameAnalytics(false);
        // Info and verbose logging make each GameAnalytics event visible in logcat.
        GameAnalytics.setEnabledInfoLog(true);
        GameAnalytics.setEnabledVerboseLog(true);

        // Configure build version
        GameAnalytics.configureBuild("1.28.5020");

        // Starts the GameAnalytics session that receives the GAReport* progression events and the
        // design events from ReportUMEvent.
        GameAnalytics.initializeWithGameKey(this, "GAME_KEY_PLACEHOLDER", "SECRET_KEY_PLACEHOLDER");

    }



    /**
     * These ten IDs (six coin packs, three sale packs and one lucky pack) are registered with the
     * billing utility; a SKU not in this list is not set up as an in-app product here. The
     * trailing comma is legal in a Java array initialiser.
     */
    private String[] inAppSKUS = new String[]
            {
                    SKU_COIN1,SKU_COIN2,SKU_COIN3,SKU_COIN4,SKU_COIN5,SKU_COIN6,
                    SKU_SPREE0199,SKU_SPREE1999,SKU_SPREE4999,"g7_cpar011904001.luckypack_1.499",

            };
    private String[] subsSKUS = new String[]
            {
            };


    /**
     * Looks up a fixed price without querying the store. Only the six coin SKUs have a price;
     * every other ID, including the pack SKUs, falls through the switch and returns 0. For
     * example, SKU_COIN3 gives 9.99f. A String switch calls hashCode on its argument, so a null
     * SKU throws a NullPointerException.
     */
    public float getPriceBySku(String SKU)
    {
        float price = 0;
        switch (SKU) {
            case SKU_COIN1:
                price = 0.99f;
                break;
            case SKU_COIN2:
                price = 4.99f;
                break;
            case SKU_COIN3:
                price = 9.99f;
                break;
            case SKU_COIN4:
                price = 19.99f;
                break;
            case SKU_COIN5:
                price = 39.99f;
                break;
            case SKU_COIN6:
                price = 99.99f;
                break;
        }
        return price;
    }

    /**
     * Both stay null until InitIAPSDK builds them in onCreate.
     */
    GoogleBillingUtil googleBillingUtil = null;
    VerifyPurchaseUtil verifyPurchaseUtil = null;
    /**
     * Builds the listeners first, then VerifyPurchaseUtil, because the GoogleBillingUtil builder
     * takes the finished verifier through setAutoVerifyPurchase. Last comes GoogleBillingUtil
     * itself, with the SKU list, auto-consume and every listener attached.
     */
    private void InitIAPSDK(Activity activity) {
        //=======  Google支付库使用

        //1.结果回调接口
        VerifyPurchaseUtil.OnVerifyPurchaseListener onVerifyPurchaseListener = new VerifyPurchaseUtil.OnVerifyPurchaseListener() {
            @Override
            public void onVerifyFinish(GooglePurchase purchase) {
                // Verification results are only logged; the game has already been told at
                // onPurchaseCompleted.
                Log.i("sdklogiap_8888", "iap 购买验证完成");
            }
            @Override
            public void onVerifyError(int errorCode, GooglePurchase purchase) {
                Log.i("sdklogiap_8888", "iap 购买验证出错");
            }
        };
        // Setup outcomes are only logged, and nothing here retries a failed setup.
        GoogleBillingUtil.OnStartSetupFinishedListener onStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {
            @Override
            public void onSetupSuccess() {
                Log.i("sdklogiap_8888", "iap sdk初始化完毕");
            }

            @Override
            public void onSetupFail(int responseCode) {
                Log.i("sdklogiap_8888", "iap sdk初始化失败");
            }

            @Override
            public void onSetupError() {
                Log.i("sdklogiap_8888", "iap sdk初始化出错");
            }
        };
        // Successful query details are ignored, so store prices never replace the fixed values in
        // getPriceBySku.
        GoogleBillingUtil.OnQueryFinishedListener onQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
            @Override
            public void onQuerySuccess(String sku, List<SkuDetails> details) {

            }

            @Override
            public void onQueryFail(int responseCode, String sku, List<SkuDetails> details) {
                Log.i("sdklogiap_8888", "iap onQueryFail:" + sku);
            }

            @Override
            public void onQueryError() {
                Log.i("sdklogiap_8888", "iap onQueryError");
            }
        };
        // Unconsumed-order results are ignored; with auto-consume on, the utility handles
        // consumption itself.
        GoogleBillingUtil.OnQueryUnConsumeOrderListener onQueryUnConsumeOrderListener = new GoogleBillingUtil.OnQueryUnConsumeOrderListener() {
            @Override
            public void onQueryUnConsumeSuccess(int size, List<GooglePurchase> history) {
            }

            @Override
            public void onQueryUnConsumeFail(int responseCode, String sku) {

            }
        };
        //2.初始化购买验证工具VerifyPurchaseUtil
        verifyPurchaseUtil = VerifyPurchaseUtil.getInstance()
                .setMaxVerifyTime(15)//设置最大验证次数
                .setOnVerifyPurchaseListener(onVerifyPurchaseListener)//购买验证回调接口
                .build(activity);//VerifyPurchaseUtil初始化
        // Only onPurchaseCompleted reaches the game, sending purchase.getSku() through
        // CallMethod.sendUnityBuySuccessed. The pending, failed, error and cancel cases only log
        // or do nothing, so the game gets no callback for them.
        GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseCompleted(int succeed, Purchase purchase) {
                Log.i("sdklogiap_8888", "iap 购买完成 code:" + succeed);
                //发送支付成功
                CallMethod.sendUnityBuySuccessed(purchase.getSku());
            }

            @Override
            public void onPurchasePending(int succeed, Purchase purchase) {
                Log.i("sdklogiap_8888", "iap 购买挂起 code:" + succeed);

            }

            @Override
            public void onPurchaseFailed(int status) {
                Log.i("sdklogiap_8888", "iap 购买失败 code:" + status);
            }

            @Override
            public void onPurchaseError(String status) {
                Log.i("sdklogiap_8888", "iap 购买出错 code:" + status);
            }

            @Override
            public void onPurchaseCanceled() {
            }
        };
        // Consume outcomes, including a repeated consume of the same token, are not acted on here.
        GoogleBillingUtil.OnConsumeFinishedListener onConsumeFinishedListener = new GoogleBillingUtil.OnConsumeFinishedListener() {
            @Override
            public void onConsumeSuccess(String purchaseToken) {
            }

            @Override
            public void onConsumeFail(int responseCode, String purchaseToken) {

            }

            @Override
            public void onRepeatConsume(String purchaseToken) {
            }
        };
        // Purchase history responses are received and dropped.
        GoogleBillingUtil.OnQueryHistoryQurchaseListener onQueryHistoryQurchaseListener = new GoogleBillingUtil.OnQueryHistoryQurchaseListener() {
            @Override
            public void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> purchases) {

            }
        };
        //初始化GoogleBillingUtil
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setDebugAble(false)//设置Debug
                .setAutoVerifyPurchase(verifyPurchaseUtil)//google验证工具VerifyPurchaseUtil
                .setInAppSKUS(inAppSKUS)//设置内购商品
                .setAutoConsumeAsync(true)//开启自动消耗
                .setOnStartSetupFinishedListener(onStartSetupFinishedListener)//结果接口
                .setOnQueryFinishedListener(onQueryFinishedListener)//结果接口
                .setOnQueryUnConsumeOrderListener(onQueryUnConsumeOrderListener)//结果接口
                .setOnPurchaseFinishedListener(onPurchaseFinishedListener)//结果接口
                .setOnConsumeFinishedListener(onConsumeFinishedListener) //结果接口
                .setOnQueryHistoryQurchaseListener(onQueryHistoryQurchaseListener) //结果接口
                .build(activity);//初始化工具
    }


    /**
     * Starts the billing flow for buykey and returns at once. The outcome arrives later through
     * onPurchaseFinishedListener, not as a return value, and it needs InitIAPSDK to have run.
     */
    protected void Pay(String buykey)
    {
        Log("wlq 内购测试：正在内购，商品ID:" + buykey);

        Log("wlq 发起购买请求 googleBillingUtil.purchaseInApp(UnityPlayerActivity.this,buykey) buykey=" + buykey);
        googleBillingUtil.purchaseInApp(UnityPlayerActivity.this,buykey);
    }

	
	void alert(String message) {
	}
	
	void complain(String message) {
	}
	
	
	/**
	 * Sends msg to logcat at debug level under TAG.
	 */
	void Log(String msg) {
		Log.d(TAG, msg);
	}

   /**
    * UnitySendMessage calls the method named by the second argument on the GameObject named by the
    * first, so both strings must match the Unity scene exactly as written.
    */
   void SendToUnityMessage(String msg){
       UnityPlayer.UnitySendMessage("MainCamera", "Messgae", msg);
   }

    /**
     * Same delivery pattern, aimed at the SDKMessageHandle object's BuySuccess method, with the
     * product ID as the message.
     */
    void sendUnityBuySuccessed(String productId) {
       UnityPlayer.UnitySendMessage("SDKMessageHandle", "BuySuccess", productId);
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only passes the result up; purchase results come through the billing listeners, not
        // through this method.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Stores the newest intent so that later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
    }

    // Quit Unity
    @Override
    protected void onDestroy ()
    {
	    // The ad agent is shut down before the Unity player quits, and the activity is torn down
	    // last.
	    SDKAgent.onDestroy(this);
        mUnityPlayer.quit();
        super.onDestroy();
    }

	// Pause Unity
    @Override
    protected void onPause()
    {
        super.onPause();

		// The player pauses first, then the ad agent.
		mUnityPlayer.pause();
		SDKAgent.onPause(this);

    }

	// Resume Unity
    @Override
    protected void onResume()
    {
        super.onResume();
        
		// super.onResume runs first, then the player resumes, then the ad agent.
		mUnityPlayer.resume();
		SDKAgent.onResume(this);

    }


	// Start Unity
    @Override
    protected void onStart()
    {
        super.onStart();

		// The player starts and stops together with the activity's visible lifetime.
		mUnityPlayer.start();
    }
	
	// Stop Unity
    @Override
    protected void onStop()
    {
        super.onStop();

        mUnityPlayer.stop();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key never finishes the activity here;
        // CallMethod decides what happens.
        Log.i("W", "点击返回键:");
        CallMethod.OnBackBtnPressed();
    }

// Low Memory Unity
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override 
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level (value 15) asks the player to free memory; any other
        // level goes to super alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) // 15
		{
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

// Notify Unity internal graphics class of our focus state.
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

// Back key is handled on release; multiple key events are injected into Unity.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The back key is consumed on both down and up, but onBackPressed runs only on up, so one
        // press triggers one call. Returning true keeps the event from both super and the player.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
			}
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        // ACTION_MULTIPLE events go straight to the player. Any other key goes through default
        // dispatch, which can reach onKeyDown and onKeyUp below.
        return super.dispatchKeyEvent(event);
    }

// Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    /**
     * Key and motion events that reach these handlers are given to the player, and its return
     * value tells Android whether the event was handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override
    public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	
// SDK Methods

// interstitial
    public void SetHomeInterstitialFalse() {
        // Tells the ad agent not to show its home-screen interstitial.
        SDKAgent.setHomeShowInterstitial(false);
    }

   public void ShowInterstitial(){
       // Uses the "main" placement; HasInterstitial also logs the check.
       if(HasInterstitial("main")){
           Log("ShowInterstitial()");
           SDKAgent.showInterstitial("main");
        }
        else
        {
            Log("Show Interstitial Error!");
        }

   }

    /**
     * When no ad is ready for page, this is the only overload that tells the game, by calling
     * CallMethod.ShowInterstitial with the showInterstitial ID and 0.
     */
    public void ShowInterstitial(String page){
        if(HasInterstitial(page)){
            SDKAgent.showInterstitial(page);
        }
        else
        {
            Log("wlq_插屏展示失败");
            CallMethod.ShowInterstitial(Constant.SDKID.showInterstitial, 0);
        }

    }

    /**
     * isGap and startpos only appear in the log line; the decision rests on page alone.
     */
    public void ShowInterstitial(boolean isGap, int startpos, String page) {
        if (HasInterstitial(page)) {
            Log("ShowInterstitial(boolean isGap,int startpos,String page):"+isGap+","+startpos+","+page);
            SDKAgent.showInterstitial(page);
        } else {
            Log("Show Interstitial Error!");
        }
    }

    /**
     * isGap, startpos and num are not read. When no ad is ready, the call returns silently.
     */
    public void ShowInterstitial(boolean isGap, int startpos, String page,int num) {
        if (HasInterstitial(page)) {
            SDKAgent.showInterstitial(page);
        }
    }


    /**
     * Logs page, then returns the ad agent's availability answer unchanged.
     */
    public boolean HasInterstitial(String page){
        Log(" HasInterstitial(String page)"+page);
        return SDKAgent.hasInterstitial(page);
    }


   public void HideInterstital(){
       Log("wlq 关闭插屏HideInterstital()");
       SDKAgent.hideInterstitial(this);
   }
   
// native
    public void ShowNative(int width, int height) {
            // Centres a native ad horizontally at 87.5% of the width and 41.25% of the height,
            // with its top at 35% of the height. For example, 720x1290 gives 630x532 at x=45
            // (90/2), y=451 (451.5 truncated).
            int nwidth = (int) (width * 0.875f);
            int nheight = (int) (height * 0.4125f);

            int nx = (width - nwidth)/2;
            int ny = (int)(height * 0.35f);

            SDKAgent.showNative(this, nwidth, nheight, nx, ny, "main");

    }
    /**
     * Places the ad exactly at the given size and position in the "main" placement.
     */
    public void ShowNative(int width,int height,int x,int y){
         SDKAgent.showNative(this,width,height,x,y,"main");
    }
    public void HideNative() {
        SDKAgent.hideNative(this);
    }

// banner
    public void ShowBanner() { SDKAgent.showBanner(this); }
    /**
     * Hides the banner shown by ShowBanner, through the same ad agent.
     */
    public void HideBanner() { SDKAgent.hideBanner(this); }

// video
    public boolean HasVideo() {
        // Checks the "main" placement and logs the result at warning level before returning it.
        boolean bret = SDKAgent.hasVideo("main");
        Log.w("是否有广告：", bret+"");
        return bret;
    }
	
    /**
     * Instead of returning a value, reports 1 or 0 together with page to the game through
     * CallMethod.HaveVideo under the hasVideo ID.
     */
    public void HasVideo(String page){
        boolean bret = SDKAgent.hasVideo(page);
        Log.w("是否有广告：","Page="+page+"|"+ bret);
        if(bret){
            CallMethod.HaveVideo(Constant.SDKID.hasVideo, 1,page);
        }else {
            CallMethod.HaveVideo(Constant.SDKID.hasVideo, 0, page);
        }
    }

    /**
     * Shows the video without checking availability first; any reward result is not handled in
     * this method.
     */
    public void ShowVideo(String page) {
        Log.w("展示视频广告：","1");
        SDKAgent.showVideo(page);
    }

// gamelevel
    public void SetGameLevel(int level) { SDKAgent.setLevel(level); }

// level report
	public void AnalyticsLevelStart(int level) throws YiException { 
		// Each level report goes to three places in a fixed pattern: UMGameAgent's level API, a
		// "LevelInfo" event, and SDKAgent.trackEvent. For example, level 7 gives "level_7",
		// {"levelStart":"7"} and {"level_start":"level_7"}.
		UMGameAgent.startLevel("level_"+level);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("levelStart", level+"");
		UMGameAgent.onEvent(UnityPlayerActivity.this,"LevelInfo",map);
		
    		// ConcurrentHashMap rejects null keys and values; both the key and the value here are
    		// always non-null strings.
    		Map<String, String> params = new ConcurrentHashMap<String, String>();

    		params.put(EVENT_LEVEL_START, "level_"  + level);
    		SDKAgent.trackEvent(EVENT_LEVEL_START, params);

	}

	/**
	 * Same three reports as AnalyticsLevelStart, using the finish call, the levelFinish key and
	 * EVENT_LEVEL_FINISH.
	 */
	public void AnalyticsLevelFinish(int level)  throws YiException { 
		UMGameAgent.finishLevel("level_"+level);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("levelFinish", level+"");
		UMGameAgent.onEvent(UnityPlayerActivity.this,"LevelInfo",map);

	    Map<String, String> params = new ConcurrentHashMap<String, String>();

	    params.put(EVENT_LEVEL_FINISH, "level_"  + level);
	    SDKAgent.trackEvent(EVENT_LEVEL_FINISH, params);
	}

	/**
	 * Same three reports again, using the fail call, the levelFailed key and EVENT_LEVEL_FAILED.
	 */
	public void AnalyticsLevelFailed(int level)   throws YiException{
		UMGameAgent.failLevel("level_"+level);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("levelFailed", level+"");
		UMGameAgent.onEvent(UnityPlayerActivity.this,"LevelInfo",map);
        Map<String, String> params = new ConcurrentHashMap<String, String>();

        params.put(EVENT_LEVEL_FAILED, "level_"  + level);
        SDKAgent.trackEvent(EVENT_LEVEL_FAILED, params);

	}

    /**
     * Static constants can be used by instance methods that appear earlier in the class, so the
     * position of this declaration has no effect.
     */
    static final String EVENT_LEVEL_FAILED = "level_failed";

    /* GameAnalytics */
    public void GAReportLevelStart(int Level)
    {
        // GameAnalytics receives the bare level number, such as "7", not the "level_7" form used
        // by the other reports.
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, "" + Level);

    }
    public void GAReportLevelFinish(int Level) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, "" + Level);

    }

    public void GAReportLevelFailed(int Level) {
        GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, "" + Level);

    }

    public void ReportUMPay(double num,String skuid){
        // num is passed both as the first and as the fourth argument; the quantity of 1 and the
        // value 22 are fixed.
        UMGameAgent.pay(num,skuid, 1, num, 22);

    }


    /**
     * Picks one of three cases. If both keys are non-empty, a two-entry map goes to UMGameAgent
     * only. If only key is non-empty, a one-entry map goes to UMGameAgent and a design event
     * "id:key:keyValue" goes to GameAnalytics; for example, ("shop","item","bomb","","") becomes
     * "shop:item:bomb". Otherwise a plain event goes to both. If key is empty, keyi is ignored
     * even when set, a null key or keyi throws a NullPointerException, and when key equals keyi
     * the second put replaces the first value.
     */
    public void ReportUMEvent(String id,String key,String keyValue,String keyi,String keyvaluei){
        if(key.length()>0 && keyi.length()>0 ){
            HashMap<String,String>map = new HashMap<String, String>();
            map.put(key,keyValue);
            map.put(keyi,keyvaluei);
            UMGameAgent.onEvent(UnityPlayerActivity.this,id,map);
        }else if(key.length()>0){
            HashMap<String,String>map = new HashMap<String, String>();
            map.put(key,keyValue);
            UMGameAgent.onEvent(UnityPlayerActivity.this, id,map);

            GameAnalytics.addDesignEventWithEventId(id + ":" + key + ":" + keyValue);
        }else{
            UMGameAgent.onEvent(UnityPlayerActivity.this, id);
            GameAnalytics.addDesignEventWithEventId(id);
        }

    }



    public void ShowExitPage(){
    }

    public void BuyProp(String propName){
    }

    public void Use(String usePropName){
    }


}
