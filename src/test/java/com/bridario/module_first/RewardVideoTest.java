/*
 * Drives MainActivity's reward button under Robolectric with different stored KS reward ad ids and
 * audit flags. It checks whether the dialog stays open and which toast follows. Each test resets
 * the reward helper's static instance, writes the preferences, builds the launcher, then taps and
 * advances the main looper so pending ad work can run.
 */
package com.bridario.module_first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.bridario.lib_common.base.BaseDialog;
import com.bridario.lib_common.gromore.GroMoreRewardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private MainActivity main;

    /** A new process: utilcodex set up on this application, and no reward helper yet. */
    @Before
    public void newProcess() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the static instance by reflection keeps a helper, and any ad it holds, from
        // carrying over from one test into the next.
        Field instance = GroMoreRewardUtils.class.getDeclaredField("groMoreRewardUtils");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void launch(String ksRewardAd, boolean audit) {
        // Same file and keys that UserInfoManager reads; commit writes synchronously, so the
        // values are in place before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("ks_reward_ad", ksRewardAd).putBoolean("is_audit", audit).commit();
        main = Robolectric.buildActivity(MainActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
    }

    /** Taps the reward button and gives the ad SDKs their turn on the main looper. */
    private Dialog tapReward() {
        // The click runs the listener at once, so the dialog it shows is already the latest one on
        // the next line.
        main.findViewById(R.id.btn_reward).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseDialog);
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    private static String latestToast() {
        // Reads the latest toast's message view, so only the most recent toast is checked, and
        // that toast must carry a view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void kuaishouAdPlaysClosesDialogAndReportsEmptyTransId() {
        launch("90009001", false);
        Dialog dialog = tapReward();
        assertFalse(dialog.isShowing());
        // With the stored id "90009001", the first tap finishes inside the click, and nothing
        // follows the colon.
        assertEquals("视频已看完 transId:", latestToast());

        // A tap while the next ad loads waits; the ad plays once it arrives, and a spent ad is not
        // held as ready.
        Dialog waiting = tapReward();
        assertTrue(waiting.isShowing());
        // Running the queued main-looper work lets the awaited ad arrive and play, which closes
        // the waiting dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
        assertFalse(tapReward().isShowing());
        // This failure text has no trailing ~, unlike the one after the hour of looper time in the
        // next test.
        assertEquals("视频请求失败，请您重新点击", latestToast());
    }

    @Test
    public void withoutKuaishouAdNextTapPlaysGroMoreWithGdtTransId() {
        launch("0", false);
        Dialog first = tapReward();
        assertFalse(first.isShowing());
        // With the id "0", the first tap fails at once; the idle after it lets the next ad load.
        assertEquals("视频请求失败，请您重新点击", latestToast());
        shadowOf(Looper.getMainLooper()).idle();

        Dialog second = tapReward();
        assertFalse(second.isShowing());
        // The pattern checks only a length of 36 made of hex digits and hyphens, not where the
        // hyphens sit.
        assertTrue(latestToast().matches("视频已看完 transId:[0-9a-f-]{36}"));

        // An ad held past its expiry is dropped, and a new one plays on the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        // After an hour of looper time, the held ad no longer plays, and this failure text ends in
        // ~.
        assertFalse(tapReward().isShowing());
        assertEquals("视频请求失败，请您重新点击~", latestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tapReward().isShowing());
        assertTrue(latestToast().matches("视频已看完 transId:[0-9a-f-]{36}"));
    }

    @Test
    public void groMoreLoadFailureClosesWaitingDialog() {
        launch("0", false);
        GroMoreRewardUtils.getInstance().initReward(main, "");
        shadowOf(Looper.getMainLooper()).idle();
        tapReward();
        shadowOf(Looper.getMainLooper()).idle();

        // This tap must open a dialog that stays up until the looper runs, then closes.
        Dialog waiting = tapReward();
        assertTrue(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(waiting.isShowing());
    }

    @Test
    public void auditClosesDialogWithoutAd() {
        launch("90009001", true);
        Dialog dialog = tapReward();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // With audit on, the dialog closes and no toast at all has been shown.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
