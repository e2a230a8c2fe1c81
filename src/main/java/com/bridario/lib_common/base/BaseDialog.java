/*
 * Wraps AppCompatDialog in a builder that creates one dialog up front and applies each setting to
 * it at once, then shows that same instance or hands it back. Window settings go through
 * getWindow(), which a Dialog has from construction, so they work before show().
 */
package com.bridario.lib_common.base;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Sets up one dialog; B is the subclass, so its setters chain.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        /**
         * Created with the builder and never replaced, so show() and getDialog() return the dialog
         * every setter changed.
         */
        private final BaseDialog mDialog;

        public Builder(Context context) {
            mDialog = new BaseDialog(context);
        }

        public B setContentView(int layoutId) {
            mDialog.setContentView(layoutId);
            // Unchecked: the cast is right only if the subclass passes itself as B, as in a class
            // X that extends Builder<X>.
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            return mDialog.findViewById(id);
        }

        public B setAnimStyle(int styleId) {
            mDialog.getWindow().setWindowAnimations(styleId);
            return (B) this;
        }

        public B setGravity(int gravity) {
            mDialog.getWindow().setGravity(gravity);
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return (B) this;
        }

        public BaseDialog show() {
            mDialog.show();
            return mDialog;
        }

        public BaseDialog getDialog() {
            return mDialog;
        }
    }
}
