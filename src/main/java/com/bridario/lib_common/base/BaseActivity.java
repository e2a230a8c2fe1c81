package com.bridario.lib_common.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;

/**
 * Shows the layout of initLayout() and hands subclasses its binding VB (a class with a static
 * bind(View)) and their view model, then runs initView, initLiveData and initRequest.
 */
public abstract class BaseActivity<VB, VM extends ViewModel> extends AppCompatActivity {
    protected VB mBindView;
    protected VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(initLayout(), null);
        setContentView(root);
        mBindView = bind(this, root);
        mViewModel = initViewModel();
        initView();
        initLiveData();
        initRequest();
    }

    /**
     * Binds root with the binding class that owner's class names as its first type argument.
     */
    @SuppressWarnings("unchecked")
    static <VB> VB bind(Object owner, View root) {
        ParameterizedType type = (ParameterizedType) owner.getClass().getGenericSuperclass();
        try {
            return (VB) ((Class<?>) type.getActualTypeArguments()[0])
                    .getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void hideTitleBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public abstract VM initViewModel();

    public abstract void initRequest();

    public abstract void initView();

    public abstract int initLayout();

    public abstract void initLiveData();
}
