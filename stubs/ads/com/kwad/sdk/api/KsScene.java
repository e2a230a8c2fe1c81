// Stand-in for the Kuaishou (KS) ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** Data handed back to the reward server; the stand-in has none. */
        public Builder rewardCallbackExtraData(Map<String, Object> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
