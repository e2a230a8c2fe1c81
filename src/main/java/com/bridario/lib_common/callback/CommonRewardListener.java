/*
 * Callback fired when a rewarded video closes; transId may be empty.
 */
package com.bridario.lib_common.callback;

public interface CommonRewardListener {
    void commonRewardClose(String transId);


}
