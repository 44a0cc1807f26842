/*
 * Base activity whose onCreate fixes the setup order; subclasses supply the layout, the presenter
 * and the view setup through three abstract hooks.
 */
package com.renrilin.stepaward.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.BasePresenter;

/**
 * 简单页面基类：布局来自 getLayoutId()，注入 @Autowired 参数后创建 presenter，再初始化视图。
 */
public abstract class BaseSimpleActivity extends FragmentActivity {
    /**
     * Null until onCreate reaches createPresenter.
     */
    public BasePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Injection comes before createPresenter and initViews, so both can read the injected
        // @Autowired fields.
        ARouter.getInstance().inject(this);
        presenter = createPresenter();
        initViews();
    }

    public abstract int getLayoutId();

    public abstract BasePresenter createPresenter();

    public abstract void initViews();
}
