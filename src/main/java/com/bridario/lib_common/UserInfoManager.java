package com.bridario.lib_common;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The signed-in user's stored values. A fresh install has user 0, no audit and a numeric KS reward
 * ad id.
 */
public class UserInfoManager {
    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static int getUserId() {
        return preferences().getInt("user_id", 0);
    }

    public static String getKsRewardAd() {
        return preferences().getString("ks_reward_ad", "90009001");
    }

    public static boolean getIsAudit() {
        return preferences().getBoolean("is_audit", false);
    }
}
