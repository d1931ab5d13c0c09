/*
 * A RelativeLayout that hosts the current banner ad and refreshes it on a timer while attached and
 * visible. Attaching or becoming VISIBLE creates a Handler and posts refreshTask. checkBanner then
 * reposts itself, and detaching or becoming INVISIBLE cancels the pending run and drops the
 * Handler. Each cycle with a ready adapter swaps in the adapter's view if it changed, sizes it
 * through applyBannerLayout, reports a show, and asks AdManager to cache the next banner. reSize
 * separately scales and shifts the whole view to fit a given box.
 */
package com.torronex.nads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ViewUtils;
import com.torronex.ads.common.AdSize;
import com.torronex.ads.common.AdType;
import com.torronex.ads.model.AdBase;
import com.torronex.nads.AdManager;
import com.torronex.nads.ad.BannerAdAdapter;
import com.torronex.nads.model.AdsData;
import com.torronex.nads.service.AdCacheManager;
import com.torronex.nads.service.AdConfigService;
import com.torronex.nads.service.AdCtrlManager;

import java.util.ArrayList;

/**
 * 广告显示
 */
public class AdView extends RelativeLayout{

    /**
     * Adapter from the most recent hasBanner or checkBanner lookup; getBanner returns it.
     */
    private BannerAdAdapter bannerAdapter;
    /**
     * Delay in milliseconds between refreshes once a banner is ready.
     */
    private int refreshInterval = 60000;
    /**
     * Non-null only between startChecking and stopChecking; it also serves as the flag that
     * prevents a second refresh loop.
     */
    private Handler handler;
    private int bannerGravity;
    private int bannerHeight;
    /**
     * Banner view most recently chosen for display; the posted Runnable reads it when it runs.
     */
    private View mainView;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // With adaptive style, the empty layout is measured with unbounded specs to take its
        // natural height.
        if(AdConfigService.banner_style != 0){//自适应banner高度
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            measure(w, h);
            bannerHeight = getMeasuredHeight();
        }

        // Fallback of 50 dp in pixels, e.g. 150 at AdSize.density 3.0, used for fixed style or
        // when measuring yields zero or less.
        if(bannerHeight<=0){
            bannerHeight  = (int) (50* AdSize.density);
        }
    }

    /**
     * Runs from refreshTask. If no banner is ready, or the ready one gives no view, it starts loading
     * and checks again after 5 s; otherwise it shows the banner and reschedules after refreshInterval.
     */
    public void checkBanner() {
        // Removing all views keeps no stale banner on screen while nothing is ready.
        if(!hasBanner()){//第一次或刷新后没数据
            removeAllViews();
            chooseBannerAds();
            handler.postDelayed(refreshTask, 5000);
        }else{
            try {
                // Fetches the adapter again even though hasBanner just stored one, so a change
                // between the two calls is picked up here.
                this.bannerAdapter = (BannerAdAdapter) AdCtrlManager.getInstance().getAdAdapter("banner", "");

                // If the adapter is missing or no longer ready, the show step is skipped, but the
                // cache request and the normal-interval repost below still happen.
                if (this.bannerAdapter != null && this.bannerAdapter.isReady()) {
                    final View view = this.bannerAdapter.getBannerView();
                    if(view == null){
                        if(DLog.isDebug()){
                            DLog.d("NGAds_banner view is null");
                        }
                        cacheNextBanner();// 重新获取视图
                        handler.postDelayed(refreshTask, 5000);
                        return;
                    }

                    // Re-adding is skipped when the same view is already the first child, so an
                    // unchanged banner is not torn down each cycle.
                    if (getChildCount() == 0 || getChildAt(0) != view) {
                        mainView = view;

                        // The add runs later on BaseAgent.HANDLER and reads mainView when it runs
                        // rather than when it is posted.
                        BaseAgent.HANDLER.post(new Runnable() {
                            @Override
                            public void run() {
                                AdView.this.removeAllViews();
                                try {
                                    AdView.this.addView(mainView);
                                    applyBannerLayout(mainView);
                                } catch (Exception e) {
                                    DLog.e(e);
                                }
                            }
                        });
                    }

                    // Reported on every cycle with a ready adapter, including cycles that keep the
                    // existing view.
                    this.bannerAdapter.adsListener.onAdShow(this.bannerAdapter.getAdData());
                }

                if(DLog.isDebug()){
                    DLog.d("NGAds_checkBanner_start cache ad");
                }

                // Requests the next banner each cycle so a fresh one can be ready by the next
                // refresh.
                cacheNextBanner();// 重新获取视图

            } catch (Exception e) {
                DLog.e("AdView loadNextAd e", e);
            }
            // Reposted even after an exception, so a failing cycle does not stop the refresh loop.
            handler.postDelayed(refreshTask, refreshInterval);
        }

    }

    /**
     * Adaptive style stretches to the parent's width, with a height of 90, 60 or 50 dp chosen by
     * AdSize.adSize; at density 2.0 a 728 unit gives 180 px. Fixed style is always 320 by 50 dp,
     * which is 640 by 100 px at density 2.0.
     */
    private void applyBannerLayout(View view){

        RelativeLayout.LayoutParams params = null;

        if (AdConfigService.banner_style != 0) {//自适应

            switch (AdSize.adSize) {
                case ADSIZE_UNIT_728:
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (90 * AdSize.density));
                    break;
                case ADSIZE_UNIT_468:
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * AdSize.density));
                    break;
                default:
                    params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * AdSize.density));
                    break;
            }

        }else{
            params = new RelativeLayout.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density));
        }
        view.setLayoutParams(params);

    }

    /**
     * Lets AdCacheManager sort the configured banner entries into fail, success and wait lists. A
     * cache is requested only when at least one entry exists and none landed in the fail list.
     */
    private void chooseBannerAds(){

        ArrayList<AdsData> list = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_BANNER_HASH);

        ArrayList<AdBase> successList = new ArrayList<>(4);
        ArrayList<AdBase> failList = new ArrayList<>(4);
        ArrayList<AdBase> waitList = new ArrayList<>(4);
        AdCacheManager.getInstance().chooseAds("banner",list, failList, successList, waitList);

        if(list!=null && list.size()>0 && failList.isEmpty()){
            cacheNextBanner();
        }
    }

    /**
     * Clears the banner failure state before calling AdManager.cache for banners.
     */
    public void cacheNextBanner() {

        AdManager.getInstance().resetFail("banner");
        AdManager.getInstance().cache("banner", "banner");
    }

    /**
     * Besides returning the answer, stores the fetched adapter in bannerAdapter, so getBanner
     * reflects the latest check.
     */
    public boolean hasBanner() {
        this.bannerAdapter = (BannerAdAdapter) AdCtrlManager.getInstance().getAdAdapter("banner", "");
        return this.bannerAdapter != null && this.bannerAdapter.isReady();
    }

    public void setBannerGravity(int gravity){
        bannerGravity = gravity;
    }


    public int getBannerHeight(){
        return bannerHeight;
    }

    /**
     * Scales the view uniformly to fit inside width by height and shifts it by half the size
     * difference. The layout params must hold explicit pixel sizes, since MATCH_PARENT and
     * WRAP_CONTENT are negative constants. Example: params 320x50 and a box of 640x100 have equal
     * ratios, so scale is 640/320 = 2.
     */
    public void reSize(int width, int height){

        ViewGroup.LayoutParams bannerLayoutParams = getLayoutParams();

        float newViewHeight = bannerLayoutParams.height;
        float newViewWidth = bannerLayoutParams.width;

        float scale;

        // A view narrower than the box is fitted by height, otherwise by width. With params 320x50
        // and a box of 640x50, 6.4 < 12.8, so scale is 50/50 = 1.
        if ((newViewWidth * 1.0f / (newViewHeight * 1.0f)) < (width * 1.0f / (height * 1.0f))) {
            scale = height * 1.0f / newViewHeight;
        } else{
            scale = width * 1.0f / newViewWidth;
        }

        // For a 320-wide view in a 640-wide box, standardX is -160, so the translationX set below
        // becomes +160.
        float standardX = (bannerLayoutParams.width - width) / 2.0f;
        float standardY = (bannerLayoutParams.height - height) / 2.0f;

        ViewUtils.setTranslationX(this, -standardX);
        ViewUtils.setTranslationY(this, -standardY);
        ViewUtils.setScaleX(this, scale);
        ViewUtils.setScaleY(this, scale);
        ViewUtils.setRotation(this, 0);

    }
    public BannerAdAdapter getBanner(){
        return bannerAdapter;
    }

    private Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            checkBanner();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopChecking();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startChecking();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // GONE neither starts nor stops the loop; only VISIBLE and INVISIBLE do. The visibility
        // passed may belong to an ancestor rather than this view.
        if (visibility == View.VISIBLE) {
            startChecking();
        } else {
            if (visibility == View.INVISIBLE) {
                stopChecking();
            }
        }
    }

    /**
     * Removing the callbacks before nulling the handler cancels the pending refresh, so a later
     * startChecking begins a single fresh loop.
     */
    private void stopChecking() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.refreshTask);
            this.handler = null;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, which is the UI thread for these view
     * callbacks. The null check keeps repeated attach and VISIBLE events from posting a second
     * loop.
     */
    private void startChecking() {
        if (this.handler == null) {
            this.handler = new Handler();
            this.handler.post(this.refreshTask);
        }
    }
}
