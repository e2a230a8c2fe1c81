/*
 * Builds a centered dialog that cannot be cancelled and bobs an icon while a rewarded video from
 * GroMoreRewardUtils is fetched, then passes the ad's close on to its OnListener. Unless the user
 * is in audit mode, the constructor already starts a GroMore preload. showAndLoad shows the dialog
 * and then asks the ad helper to play, and the helper dismisses this dialog when playback starts
 * or fails.
 */
package com.bridario.lib_common.dialogFragment;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseDialog;
import com.bridario.lib_common.base.action.AnimAction;
import com.bridario.lib_common.gromore.GroMoreRewardUtils;

public class RewardVideoDialog {
    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private static final String TAG = RewardVideoDialog.class.getName();
        private OnListener mListener;
        private ImageView ivIcon;

        public Builder(Context context, String from) {
            super(context);

            // The layout must contain iv_icon, which loader animates. With back press and outside
            // taps disabled, the dialog closes through the ad helper's dismissals, the audit
            // branch or the receiver of onLook.
            setContentView(R.layout.dialog_reward_video);
            ivIcon = findViewById(R.id.iv_icon);
            setAnimStyle(AnimAction.BOTTOM);
            setGravity(Gravity.CENTER);
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // 预加载广告
            if (!UserInfoManager.getIsAudit()) {
                GroMoreRewardUtils.getInstance().loadRewardAd();
            }


        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * show must run first, because the ad helper only plays an ad that finishes loading later
         * if dialog.isShowing() is true.
         */
        public void showAndLoad() {
            show();
            loader();
        }

        private void loader() {
            // Moves the icon down by half its own height and back. For example, a 60 px icon
            // travels 30 px down over 1000 ms, then reverses, repeating forever.
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(1000);
            // 动画重复执行的次数
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setInterpolator(new AccelerateInterpolator());
            ivIcon.startAnimation(anim);

            if (!UserInfoManager.getIsAudit()) {
                // The dialog is handed over so the helper can dismiss it, and the lambda forwards
                // the close transaction id to the listener along with the dialog.
                GroMoreRewardUtils.getInstance().showRewardAd(getDialog(),s -> {
                    mListener.onLook(getDialog(),s);
                });
            } else {
                // No ad is shown in audit mode, so nothing else would close this dialog.
                getDialog().dismiss();
            }
        }


        public interface OnListener {

            /**
             * 激励视频关闭
             *
             * @param dialog   对话框
             * @param transId  广告交易id，可能为空
             */
            default void onLook(BaseDialog dialog,String transId) {}

        }
    }
}
