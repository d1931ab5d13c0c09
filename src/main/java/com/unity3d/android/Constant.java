package com.unity3d.android;

/**
 * Constants shared with the Unity side; the values must stay the same on both ends.
 */
public class Constant {

    public static class URI {
        /**
         * Web Store prefix; the package name is appended to it.
         */
        public static final String GOOGLE_PLAY_STORE = "http://play.google.com/store/apps/details?id=";
    }

    public static class LogTag {
        public static final String CPGAMECandyGardenLegend = "CPGAMECandyGardenLegend";
    }

    public static class Configs {
        public static final String leaderboard_high_levels = "CgkI6rqeqqkPEAIQAQ";
    }

    /**
     * Message IDs used in the "ID" field both ways. Values are unique but not in order, e.g. 14
     * and 18 sit next to each other.
     */
    public static class SDKID {
        // 插屏广告 1:商品栏, 0:过关栏
        public static final int showInterstitialGift = 1;
        // 原生广告 1:商品栏, 0:过关栏
        public static final int showHomeInterstitial = 2;
        // 视频广告
        public static final int showVideo = 3;
        // 商品栏原生广告展示(gravity)
        public static final int showNative = 4;
        // 商品栏原生广告隐藏
        public static final int hideNative = 5;
        // 商品栏banner展示
        public static final int showBanner = 6;
        // 商品栏banner隐藏
        public static final int hideBanner = 7;
        // 商品栏示点击Exit，弹出SDK显示退出接口
        public static final int showExit = 8;
        // 商品栏示点击More ，SDK影藏ICON
        public static final int hideIcon = 9;
        // 商品栏示点击More ，SDK显示ICON
        public static final int showIcon = 10;
        // 游戏关卡通关栏
        public static final int showOffer = 11;
        // 游戏过关栏示点击More
        public static final int showMore = 12;
        // 游戏主页点击任务
        public static final int showTask = 13;

        // 暂停原生广告展示(gravity)
        public static final int showPauseNative = 18;
        // 暂停插屏广告展示
        public static final int showPauseInterstitial = 14;

        // 任务获得奖励回调(order)
        public static final int onTaskReward = 20;
        // 过关插屏显示结果 0:弹出失败 1:弹出成功
        public static final int onGiftInterstitialResp = 21;

        /**
         * The result of a video show.
         */
        public static final int onVedioResp = 22;

        //插屏显示结果 0:弹出失败 1:弹出成功 过关
        public static final int showWinInterstitial = 15;

        //原生显示 过关
        public static final int showWinNative = 17;

        // 商品栏显示原生广告失败
        public static final int showFaildNative = 19;

        //插屏显示失败 商品过关
        public static final int showFailedInterstitial = 16;

        // 加载最高等级到google play
        public static final int submitHightLevelScore = 41;
        //提前隐藏插屏
        public static final int hideInterstitial = 42;

        // 购买、充值回调: insertOrder(返回验证信息), channel=1(促销商品), channel=2(免费金币)
        public static final int buyCoinsStatistics = 43;
        //插屏广告 成功回调 ： gravity
        public static final int showInterstitial = 44;
        //插屏广告 成功关闭回调 ： gravity
        public static final int closeInterstitial = 45;
        //后退键回调
        public static final int backBtnPressed = 46;
        //插屏show失败
        public static final int showInterstitialError = 47;


        // 通知SDK级别
        public static final int setLevel = 23;
        // 通知SDK游戏开始
        public static final int startLevel = 28;
        // 通知SDK游戏失败
        public static final int failLevel = 29;
        // 通知SDK游戏胜利(order)
        public static final int finishLevel = 30;

        // rank index(1～5)
        public static final int buyProp = 35;
        /**
         * Bonus coins event.
         */
        public static final int bounesCoins = 36;
        //cost 1：用钻石(5)，2：用钻石(10)
        public static final int useProp = 34;
        // 查看google play 排行榜
        public static final int showGoogleLeaderboard = 38;
        // 购买金币
        public static final int buyCoinsRequest = 39;
        /**
         * Result of a coin purchase.
         */
        public static final int buyCoinsResult = 40;
        //定时加载排行榜
        public static final int loadGooleLeaderboard = 401;
        //定时加载排行榜
        public static final int loadPlayerLeaderboard = 402;

        // 打开应用市场页面
        public static final int showMarket = 37;

        /**
         * Google Play login failed.
         */
        public static final int loginGooglePlayFailed = 440;

        public static final int hasNative = 24;//商品栏显示了原生广告
        public static final int hasBanner = 25;
        public static final int hasVideo = 26;//商品栏显示了视频广告
        public static final int hasInterstitialGift = 27;//商品栏显示，过关显示了插屏广告

        public static final int hasMore = 31;//游戏过关栏示点击More
        public static final int hasOffer = 32;//hasAdWall

        public static final int hasAllOffer = 200;//所有墙检查
        public static final int showAllOffer = 210;//所有墙展示


        public static final int onExit = 33;//退出界面回调


        //点击某个广告 regGroup enum: 用来记录广告的来源,分三个区域
        //regGroup=0, 商品栏第一个,非原生广告 regGroup=0, 商品栏第一个原生广告点击 regGroup=1, 商品栏第三个点击 last click in shop
        //regGroup=2, 关卡栏第一个点击 last click in level
        //regGroup=3, 暂停界面点击 last click in pause
        //regGroup=4, 过关界面点击 last click in wind
        //regGroup=5, 玩家主动选择
        public static final int onAdClick = 501;

        /**
         * Sent with the order ID so Unity can verify the purchase.
         */
        public static final int purchaseVerifySuccess = 601;//支付成功

    }
}
