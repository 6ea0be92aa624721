/*
 * Fetches the country list through the account API and publishes it via mLiveData. getCountryList
 * shows a loading indicator and posts a JSON body along with the current time in milliseconds. The
 * response comes through RxSchedulers.io_main, and the subscription is registered with
 * addDisposable. Success and failure both close the loading indicator. Only success updates the
 * data.
 */
package com.king.slidebar.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.AccountApiService;
import com.belsaren.android.baselibrary.bean.Country;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CountryViewModel extends BaseViewModel {
    protected AccountApiService mAccountApiService = RetrofitService.getInstance().createServer(AccountApiService.class);
    /**
     * Set only from onSuccess, so it stays empty until a fetch succeeds, and each later success
     * replaces the list.
     */
    public MutableLiveData<List<Country>> mLiveData = new MediatorLiveData<>();

    public CountryViewModel(Application application) {
        super(application);
    }

    public void getCountryList(){
        mBaseView.showLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("txnType","SF01");
        // Gson serializes the single-entry map to the body {"txnType":"SF01"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        addDisposable(mAccountApiService.getCountryList(System.currentTimeMillis(), requestBody).compose(RxSchedulers.io_main()).subscribeWith(new RxSubscriber<List<Country>>() {
            @Override
            public void onSuccess(List<Country> data) {
                mLiveData.setValue(data);
                mBaseView.closeLoading();
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure code and message are dropped, so observers of mLiveData receive
                // nothing on failure.
                mBaseView.closeLoading();
            }
        }));
    }
}
