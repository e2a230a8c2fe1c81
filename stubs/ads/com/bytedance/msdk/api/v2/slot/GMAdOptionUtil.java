// Stand-in for the GroMore ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    /** The options of one ad network; the stand-in keeps none. */
    public static class Option {
        public static class Builder {
            public Option build() {
                return new Option();
            }
        }
    }

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }
}
