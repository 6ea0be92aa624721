/*
 * Holds two independent device requests whose results the screen observes. getShareList loads the
 * share rules into mShareList. checkCanOp checks whether a device may be operated and, on success,
 * publishes that device's number to mDevOpStatus. Both send a JSON body built from a map with the
 * caller's txnType.
 */
package com.belsaren.android.smartdoor.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.belsaren.android.baselibrary.api.EquipmentService;
import com.belsaren.android.baselibrary.bean.EquipmentShareRuler;
import com.belsaren.android.baselibrary.http.RetrofitService;
import com.belsaren.android.baselibrary.http.RxSchedulers;
import com.belsaren.android.baselibrary.http.RxSubscriber;
import com.belsaren.android.baselibrary.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeViewModel extends BaseViewModel {
    public MutableLiveData<EquipmentShareRuler> mShareList = new MediatorLiveData<>();
    public MutableLiveData<String> mDevOpStatus = new MediatorLiveData<>();

    protected EquipmentService mEquipmentService = RetrofitService.getInstance().createServer(EquipmentService.class);

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Runs silently, with no loading indicator or toast.
     */
    public void getShareList(String txnType) {
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mEquipmentService.getShareList(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<EquipmentShareRuler>() {


                    @Override
                    public void onSuccess(EquipmentShareRuler data) {
                        mShareList.setValue(data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure it publishes null, so observers of mShareList must treat a
                        // null EquipmentShareRuler as the error case.
                        mShareList.setValue(null);
                    }
                }));
    }

    /**
     * Shows loading, then sends the device number outDiNo with the txnType.
     */
    public void checkCanOp(String txnType, String outDiNo) {
        mBaseView.showLoading("");
        Map<String, Object> params = new HashMap<>();
        params.put("txnType", txnType);
        params.put("outDiNo", outDiNo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        addDisposable(mEquipmentService.checkCanOp(System.currentTimeMillis(), body)
                .compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<String>() {

                    @Override
                    public void onSuccess(String data) {
                        // The response string is ignored. Success is signalled by echoing the
                        // outDiNo that was checked, so an observer knows which device passed even
                        // when several checks run one after another.
                        mDevOpStatus.setValue(outDiNo);
                        mBaseView.closeLoading();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // On failure mDevOpStatus is not touched, so observers only hear about
                        // devices that passed.
                        mBaseView.showToast(code,msg);
                        mBaseView.closeLoading();
                    }
                }));
    }
}
