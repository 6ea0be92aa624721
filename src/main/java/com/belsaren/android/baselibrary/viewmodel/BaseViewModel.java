package com.belsaren.android.baselibrary.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.belsaren.android.baselibrary.view.IBaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Parent of every view model: holds the screen it reports to and the requests it started, which
 * are disposed when the view model is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

    protected IBaseView mBaseView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void setBaseView(IBaseView baseView) {
        mBaseView = baseView;
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mCompositeDisposable.clear();
    }
}
