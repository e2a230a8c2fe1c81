// Stand-in for the GroMore ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
package com.bytedance.msdk.api.reward;

import java.util.Map;

/** The reward of a watched ad; its custom data names the ad network ("adnName") and "transId". */
public class RewardItem {
    private final Map<String, Object> customData;

    public RewardItem(Map<String, Object> customData) {
        this.customData = customData;
    }

    public Map<String, Object> getCustomData() {
        return customData;
    }
}
