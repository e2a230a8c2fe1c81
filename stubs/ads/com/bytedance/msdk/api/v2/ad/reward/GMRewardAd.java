// Stand-in for the GroMore ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
// A load answers later on the main looper and fails for an empty ad unit id; a ready ad plays at
// once, rewarded through the gdt network with a fresh transId. A cached ad expires after 30 minutes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd {
    private final String adUnitId;
    private boolean ready;
    private long expiresAt;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardVideoLoadFail(new AdError(40006, "ad unit id is empty"));
                return;
            }
            ready = true;
            expiresAt = SystemClock.uptimeMillis() + 30 * 60 * 1000;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public List<String> getAdLoadInfoList() {
        return Collections.singletonList(adUnitId + (ready ? ": ready" : ": not ready"));
    }

    public boolean isReady() {
        return ready && SystemClock.uptimeMillis() < expiresAt;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            listener.onRewardedAdShowFail(new AdError(40007, "ad is not ready"));
            return;
        }
        ready = false;
        listener.onRewardedAdShow();
        Map<String, Object> customData = new HashMap<>();
        customData.put("adnName", "gdt");
        customData.put("transId", UUID.randomUUID().toString());
        listener.onRewardVerify(new RewardItem(customData));
        listener.onVideoComplete();
        listener.onRewardedAdClosed();
    }
}
