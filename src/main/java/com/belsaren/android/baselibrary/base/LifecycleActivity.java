/*
 * Creates the activity's ViewModel from the class returned by TUtil.getClazz(this, 0) and passes
 * this activity to it. This runs before super.onCreate, because BaseActivity.onCreate calls
 * initComponent and asyncForData, which may use mViewModel.
 */
package com.belsaren.android.baselibrary.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.belsaren.android.baselibrary.uitls.TUtil;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

/**
 * description: 按泛型参数创建ViewModel的Activity
 */
public abstract class LifecycleActivity<VM extends BaseViewModel> extends BaseActivity {
    public VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mViewModel = (VM) ViewModelProviders.of(this).get((Class) TUtil.getClazz(this,0));
        mViewModel.setBaseView(this);
        super.onCreate(savedInstanceState);
    }
}
