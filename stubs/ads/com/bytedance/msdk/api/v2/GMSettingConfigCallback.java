// Stand-in for the GroMore ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
