/*
 * Inflates the layout of initLayout() and binds it through BaseActivity.bind. Once the view
 * exists, it builds the view model and runs initView, then initLiveData. initRequest waits for the
 * first onResume and runs once per fragment instance, guarded by a flag. One loading dialog is
 * made from the attached context on first use and reused for every show and dismiss.
 */
package com.bridario.lib_common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * The fragment form of BaseActivity. initRequest runs when the page is first resumed, and
 * showDialog / dismissDialog show and close a loading dialog.
 */
public abstract class BaseFragment<VB, VM extends ViewModel> extends Fragment {
    protected VB mBindView;
    protected VM mViewModel;
    protected Context mContext;
    private BaseDialog mLoadingDialog;
    /**
     * Not reset when the view is destroyed and recreated, so coming back to this instance does not
     * request again.
     */
    private boolean requested;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(initLayout(), container, false);
        // bind reads this class's generic superclass, so the fragment must extend BaseFragment
        // directly with concrete type arguments.
        mBindView = BaseActivity.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = initViewModel();
        initView();
        initLiveData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!requested) {
            requested = true;
            initRequest();
        }
    }

    protected void showDialog() {
        if (mLoadingDialog == null) {
            // mContext comes from onAttach, so this must only be called while the fragment is
            // attached.
            mLoadingDialog = new BaseDialog(mContext);
            mLoadingDialog.setContentView(new ProgressBar(mContext));
        }
        mLoadingDialog.show();
    }

    protected void dismissDialog() {
        // Calling this before any showDialog, or a second time, does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public abstract VM initViewModel();

    public abstract void initRequest();

    public abstract void initView();

    public abstract int initLayout();

    public abstract void initLiveData();
}
