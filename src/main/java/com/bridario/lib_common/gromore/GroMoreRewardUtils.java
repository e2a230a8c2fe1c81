/*
 * Singleton that loads and plays rewarded videos from two networks, Kuaishou through KsAdSDK and
 * GroMore through GMMediationAdSdk. mType starts at 2 (Kuaishou), and when a Kuaishou show finds
 * no playable ad and no running load, it switches to 1, which nothing in this class resets.
 * initReward must run first to set the Activity and ad unit id, and it starts a Kuaishou preload.
 * showRewardAd either plays a ready ad at once or sets a pre-load flag, so that the load callback
 * plays the ad later if the waiting dialog is still showing. Success and loading flags per network
 * stop duplicate requests, and closes report to the listener and start a reload.
 */
package com.bridario.lib_common.gromore;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.callback.CommonRewardListener;
import com.bridario.lib_common.util.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroMoreRewardUtils {
    private static final String TAG = GroMoreRewardUtils.class.getName();
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile GroMoreRewardUtils groMoreRewardUtils;
    /**
     * Activity from initReward, used both to build GMRewardAd and to show ads of either network.
     */
    private Activity mContext;
    /**
     * Set when a GroMore ad loads or is cached, and cleared when it shows, fails or closes, so a
     * played ad is never offered twice.
     */
    private boolean loadGroMoreSuccess = false;

    /**
     * Reset to "" for each new GroMore ad in initGroMoreView, filled in onRewardVerify only when
     * the serving network is gdt, and passed to the listener on close.
     */
    private String gdtTransId;
    /**
     * Only one listener is kept; each showRewardAd or loadReward call replaces it.
     */
    private CommonRewardListener groMoreRewardListener;

    /**
     * 激励视频广告加载类
     */
    private GMRewardAd mttRewardAd;
    private GMAdSlotRewardVideo rewardAdSlot;
    /**
     * GroMore激励视频广告位id
     */
    private String adUnitId;
    /**
     * The latest waiting dialog. Load failures and show starts dismiss it, and load callbacks play
     * a pending ad only while it is showing.
     */
    private Dialog dialog;
    /**
     * True from loadGroMoreAd until the cache or fail callback, and used both to skip duplicate
     * loads and to let showRewardAd wait instead of reloading.
     */
    private boolean isGroMoreLoading;
    private boolean isKSLoading;
    private boolean loadKSSuccess = false;
    private KsRewardVideoAd mKsRewardVideoAd;
    /**
     * Set when a Kuaishou show was requested before an ad was usable; onRewardVideoAdLoad then
     * plays the next ad.
     */
    private boolean isKSPreLoad;
    private boolean isGroMorePreLoad;

    private GroMoreRewardUtils() {

    }


    /**
     * Double-checked locking: the synchronized block is only entered while no instance exists yet.
     */
    public static GroMoreRewardUtils getInstance() {
        if (groMoreRewardUtils == null) {
            synchronized (GroMoreRewardUtils.class) {
                if (groMoreRewardUtils == null) {
                    groMoreRewardUtils = new GroMoreRewardUtils();
                }
            }
        }
        return groMoreRewardUtils;
    }

    /**
     * Only stores the close listener and does not start a load.
     */
    public void loadReward(CommonRewardListener groMoreRewardListener) {
        this.groMoreRewardListener = groMoreRewardListener;
    }

    /**
     * Kuaishou is requested right away, since mType starts at 2; GroMore is loaded separately
     * through loadRewardAd.
     */
    public void initReward(Activity mContext, String adUnitId) {
        this.mContext = mContext;
        this.adUnitId = adUnitId;
        requestKSRewardAd();
    }

    /**
     * Destroys any previous GMRewardAd before creating a new one, so only one GroMore ad object is
     * alive.
     */
    private void initGroMoreView() {
        gdtTransId = "";
        if (mttRewardAd != null) {
            mttRewardAd.destroy();
        }
        mttRewardAd = new GMRewardAd(mContext, adUnitId);
        Map<String, Object> customData = new HashMap<>();
        // The user id is sent both as custom data under "gdt" and as the slot user id.
        customData.put("gdt", "" + UserInfoManager.getUserId());
        rewardAdSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setVolume(1f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setUserID("" + UserInfoManager.getUserId())
                .setUseSurfaceView(true)
                .setDownloadType(1)
                .setOrientation(1)
                .build();
    }

    public void loadGroMoreAd() {
        L.i("GroMoreRewardUtilsClose", loadGroMoreSuccess + "---" + isGroMoreLoading);
        // Skips the request while an ad is already held or a load is running.
        if (loadGroMoreSuccess || isGroMoreLoading) return;
        isGroMoreLoading = true;
        initGroMoreView();
        mttRewardAd.loadAd(rewardAdSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                // On a failed load the waiting dialog is dismissed; isGroMorePreLoad is left as it
                // was.
                loadGroMoreSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
                if (null != mttRewardAd) {
                    Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }
                isGroMoreLoading = false;
                dismissDialog();
            }

            @Override
            public void onRewardVideoAdLoad() {
                // isGroMoreLoading stays true until onRewardVideoCached, so a showRewardAd call in
                // between waits for the cache instead of failing.
                loadGroMoreSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !" + mttRewardAd.isReady());
                if (null != mttRewardAd) {
                    Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功" + mttRewardAd.isReady());
                loadGroMoreSuccess = true;
                isGroMoreLoading = false;
                // Plays only if a show was requested while loading and the dialog is still up.
                // Otherwise the flag is cleared and the ad is kept for the next showRewardAd.
                if (isGroMorePreLoad) {
                    if (dialog != null && dialog.isShowing()) {
                        mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                        mttRewardAd.showRewardAd(mContext);
                    }
                    isGroMorePreLoad = false;
                }

            }
        });
    }

    /**
     * Registered by loadAdGroMoreWithCallback when the mediation config is not ready, so the load
     * starts once it arrives.
     */
    private final GMSettingConfigCallback mSettingConfigCallback = () -> {
        Log.e(TAG, "load ad 在config 回调中加载广告");
        loadGroMoreAd();
    };


    public void showRewardAd(Dialog dialog, CommonRewardListener groMoreRewardListener) {
        this.groMoreRewardListener = groMoreRewardListener;
        // The dialog is stored so every later callback can dismiss it.
        this.dialog = dialog;
        // mType 1 means GroMore, and any other value takes the Kuaishou path.
        if (mType == 1) {
            // isReady is checked too, because a held ad can stop being ready after its load
            // succeeded.
            if (loadGroMoreSuccess && null != mttRewardAd && mttRewardAd.isReady()) {
                isGroMorePreLoad = false;
                mttRewardAd.setRewardAdListener(mTTRewardedAdListener);
                mttRewardAd.showRewardAd(mContext);
            } else {
                isGroMorePreLoad = true;
                // If a load is already running, this only waits with isGroMorePreLoad set.
                // Otherwise a held ad that is no longer ready (expired) is dropped, the user is
                // asked to tap again and a new request starts.
                if (!isGroMoreLoading) {
                    loadGroMoreSuccess = false;
                    ToastUtils.showLong("视频请求失败，请您重新点击~");
                    dismissDialog();
                    loadGroMoreAd();//重新请求加载
                }
            }
        } else {
            showKSRewardVideoAd();
        }
    }

    private void loadAdGroMoreWithCallback() {
        // Loads directly when the mediation config is present, or defers loadGroMoreAd to
        // mSettingConfigCallback otherwise.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadGroMoreAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void dismissDialog() {
        // Safe to call repeatedly or before any dialog is set.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 1是GroMore 2是快手
    private int mType = 2;

    /**
     * Public entry for GroMore preloading, routed through the config check.
     */
    public void loadRewardAd() {
        loadAdGroMoreWithCallback();
    }

    private void requestKSRewardAd() {
        L.i("ks-", "loadKSSuccess" + loadKSSuccess + "--isKSLoading" + isKSLoading);
        if (loadKSSuccess || isKSLoading) return;
        isKSLoading = true;
        // The Kuaishou slot id comes from UserInfoManager as a decimal string parsed to long.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(UserInfoManager.getKsRewardAd()));
        Map<String, Object> customData = new HashMap<>();
        customData.put("thirdUserId", "" + UserInfoManager.getUserId());
        //注入透传信息
        builder.rewardCallbackExtraData(customData);
        // onError clears loading and dismisses the dialog, while a successful load keeps only the
        // first ad of the list.
        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                //请求失败回调
                isKSLoading = false;
                loadKSSuccess = false;
                dismissDialog();
                L.i("ks-onError", "快手请求失败--" + code + "--" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                L.i("ks-onRequestResult", "快手请求结果返回");
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                //请求成功回调
                if (list != null && list.size() > 0) {
                    L.i("ks-onRewardVideoAdLoad", "快手请求成功");
                    //激励视频加载成功后可进行相关展示操作
                    mKsRewardVideoAd = list.get(0);
                    // A show was requested while loading, so the waiting dialog is closed and the
                    // new ad plays straight away.
                    if (isKSPreLoad) {
                        if (dialog != null && dialog.isShowing()) {
                            dismissDialog();
                            mKsRewardVideoAd.showRewardVideoAd(mContext, null);
                        }
                        isKSPreLoad = false;
                    }
                }
                isKSLoading = false;
                // Marks a usable ad held, which showKSRewardVideoAd requires along with
                // isAdEnable.
                loadKSSuccess = true;
            }
        });
    }

    private void showKSRewardVideoAd() {
        // All three must hold: an ad object, the SDK reporting it enabled, and no start or close
        // having consumed it since loading.
        if (mKsRewardVideoAd != null && mKsRewardVideoAd.isAdEnable()&&loadKSSuccess) {
            isKSPreLoad = false;
            mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    L.i("ks-onAdClicked", "激励视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    L.i("ks-onPageDismiss", "激励视频广告关闭");
                    // Kuaishou gives no transaction id here, so the listener receives "". A fresh
                    // ad is then requested for the next show.
                    loadKSSuccess = false;
                    if (groMoreRewardListener != null) {
                        groMoreRewardListener.commonRewardClose("");
                    }
                    requestKSRewardAd();
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    //激励视频广告播放出错
                    loadKSSuccess = false;
                    ToastUtils.showLong("广告播放失败，请重新点击");
                    requestKSRewardAd();
                    dismissDialog();
                    L.i("ks-onVideoPlayError", "激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    L.i("ks-onVideoPlayEnd", "激励视频广告播放完成");
                }

                @Override
                public void onVideoSkipToEnd(long playDuration) {
                    //激励广告视频中途用户进行跳过/退出
                    L.i("ks-onVideoSkipToEnd", "激励视频广告跳过播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    // Cleared at start, so a second showRewardAd during playback will not replay
                    // this ad.
                    loadKSSuccess = false;
                    dismissDialog();
                    L.i("ks-onVideoPlayStart", "激励视频广告播放开始");
                }

                @Override
                public void onRewardVerify() {
                    //激励视频广告达到激励条件，到达该回调后方可发放奖励
                    L.i("ks-onRewardVerify", "激励视频广告获取激励");
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                    L.i("ks-onRewardStepVerify", "激励视频广告分阶段获取激励，当前任务类型为：" + getTaskStatusStr(taskType) + "，当前完成任务类型为：" + getTaskStatusStr(currentTaskStatus));
                }
            });
            mKsRewardVideoAd.showRewardVideoAd(mContext, null);
        } else {
            // Marks the request pending, so an in-flight load plays its ad on arrival.
            isKSPreLoad = true;
            // Fallback, also for a held ad that can no longer play: after this, every later
            // showRewardAd call uses GroMore.
            if (!isKSLoading) {
                ToastUtils.showLong("视频请求失败，请您重新点击");
                dismissDialog();
                // 请求快手失败，改为请求GroMore
                mType = 1;
                loadGroMoreAd();
            }
            L.i("ks-", "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Maps task codes for logging only: 0 watch video, 1 landing page, 2 use app, and anything
     * else "".
     */
    private String getTaskStatusStr(int taskStatus) {
        switch (taskStatus) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }


    /**
     * One shared listener is set on every GroMore ad before it is shown.
     */
    private final GMRewardedAdListener mTTRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow");
            dismissDialog();
            loadGroMoreSuccess = false;
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            // A null error is logged as code 0 with an empty message.
            int errCode = 0;
            String errMsg = "";
            if (error != null) {
                errCode = error.thirdSdkErrorCode;
                errMsg = error.thirdSdkErrorMessage;
            }

            loadGroMoreSuccess = false;
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + errCode + ", errMsg: " + errMsg);
            ToastUtils.showLong("广告播放失败，请重新点击");
            dismissDialog();
            // Reloads through the config check, so a retry tap can find a new ad.
            loadAdGroMoreWithCallback();
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick");
        }

        @Override
        public void onRewardedAdClosed() {


            Log.d(TAG, "onRewardedAdClosed");

            // Reports first and reloads after, so the listener sees the transId of the ad just
            // closed before initGroMoreView clears it.
            if (groMoreRewardListener != null) {
                groMoreRewardListener.commonRewardClose(gdtTransId);
            }
            loadGroMoreSuccess = false;
            loadAdGroMoreWithCallback();

        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
        }

        // Example: custom data {adnName: "gdt", transId: "t1"} sets gdtTransId to "t1", which
        // onRewardedAdClosed then hands to the listener. Other networks leave it as the "" set by
        // initGroMoreView.
        @Override
        public void onRewardVerify(RewardItem item) {
            Map<String, Object> customData = item.getCustomData();
            if (null != customData) {
                String adnName = (String) customData.get("adnName");
                switch (adnName) {
                    case "gdt":
                        gdtTransId = customData.get("transId").toString();

                        L.i("wwb_trans_id", gdtTransId);
                        Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                        break;
                    default:
                }
            }
            Log.d(TAG, "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
        }
    };
}
