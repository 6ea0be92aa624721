/*
 * Creates the fragment's ViewModel in onCreate from the class returned by TUtil.getClazz(this, 0)
 * and passes this fragment to it. This happens before onViewCreated, so initComponent and
 * asyncForData can already use mViewModel.
 */
package com.belsaren.android.baselibrary.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.belsaren.android.baselibrary.uitls.TUtil;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

public abstract class LifecycleFragment<VM extends BaseViewModel> extends BaseFragment {
    protected VM mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = (VM) ViewModelProviders.of(this).get((Class) TUtil.getClazz(this,0));
        mViewModel.setBaseView(this);
    }
}
