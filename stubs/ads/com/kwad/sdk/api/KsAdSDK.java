// Stand-in for the Kuaishou (KS) ad SDK, which no registry here serves: only what GroMoreRewardUtils calls.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
