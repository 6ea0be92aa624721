/*
 * Shows the scanned devices handed over by the previous screen as a single-choice list, then
 * passes the chosen one on to AddEquipmentActivity. Each incoming device is looked up through the
 * Tuya SDK's getActivatorDeviceInfo. Every successful lookup adds a display bean, carrying the
 * product name and icon, to mRefreshedList. The adapter, the row click handlers and onClick all
 * share that list. Next forwards the checked bean together with the Wi-Fi name and password this
 * screen itself received.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.adapter.BaseHolder;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.uitls.ToastUtil;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.modle.EquipmentBean;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class ScanEquipmentActivity extends BaseActivity {
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_remind_tip1)
    TextView mScanDeviceTip;
    private BaseAdapter mBaseAdapter;
    /**
     * Replaced by the intent extra in initComponent. It is only the input to the lookups and is
     * never shown directly.
     */
    private ArrayList<EquipmentBean> mConfigProductInfoBeanList = new ArrayList<>();
    /**
     * Backs the adapter. It gains one entry per successful lookup, so it can be shorter than the
     * input list when lookups fail.
     */
    private ArrayList<EquipmentBean> mRefreshedList = new ArrayList<>();
    /**
     * Set by onClick to the first checked entry, or to null when none is checked.
     */
    private EquipmentBean selsect;
    private List<ScanDeviceBean> mScanDeviceBeanArrayList = new ArrayList<>();

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.tip_scan_device));
        //接受上一个界面的数据
        mConfigProductInfoBeanList = getIntent().getParcelableArrayListExtra("deviceBean");
        if (mConfigProductInfoBeanList != null) {
            // The count shows how many devices came in, not how many resolve. For example, 3
            // received with 2 resolved still shows 3.
            mScanDeviceTip.setText(this.getString(R.string.device_scan_num_tip, mConfigProductInfoBeanList.size()));
            //获取EquipmentBean集合中的具体信息
            for (EquipmentBean deviceBean : mConfigProductInfoBeanList) {
                getActivatorDeviceInfo(deviceBean);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter holds mRefreshedList itself, so entries appended by later lookups appear
        // once notifyDataSetChanged runs.
        mBaseAdapter = new BaseAdapter<EquipmentBean>(mContext, mRefreshedList, R.layout.item_scan_equipment_layout, R.layout.no_equipment_layout) {
            @Override
            protected void onBindData(BaseHolder holder, EquipmentBean data, int position) {
                holder.setImageView(ScanEquipmentActivity.this.mContext, R.id.iv_equipment_logo, data.getLogo());
                holder.setText(R.id.tv_equipment_name, data.getName());
                ImageView ivCheck = holder.getView(R.id.iv_checkBox);
                // isCheck uses 1 for checked and 0 for unchecked.
                if (data.getIsCheck() == 1) {
                    ivCheck.setImageResource(R.drawable.checkbox_circle_checked);
                } else {
                    ivCheck.setImageResource(R.drawable.checkbox_circle_normal);
                }

                // Tapping the row and tapping the circle run the same toggle. The tapped bean
                // flips, and every entry with a different uuid is cleared. For example, with A
                // checked, tapping B clears A and checks B. Tapping B again leaves nothing
                // checked.
                holder.itemView.setOnClickListener(v -> {
                    for (EquipmentBean checkBean : mRefreshedList) {
                        if (checkBean.getUuid().equals(data.getUuid())) {
                            if (data.getIsCheck() == 1) {
                                data.setIsCheck(0);
                            } else {
                                data.setIsCheck(1);
                            }
                        } else {
                            checkBean.setIsCheck(0);
                        }
                    }
                    // A full refresh is needed because the cleared entries may sit in other rows.
                    notifyDataSetChanged();
                });

                ivCheck.setOnClickListener(v -> {
                    for (EquipmentBean checkBean : mRefreshedList) {
                        if (checkBean.getUuid().equals(data.getUuid())) {
                            if (data.getIsCheck() == 1) {
                                data.setIsCheck(0);
                            } else {
                                data.setIsCheck(1);
                            }
                        } else {
                            checkBean.setIsCheck(0);
                        }
                    }
                    notifyDataSetChanged();
                });
            }

        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_equipment;
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            selsect = null;
            // Scans in list order and stops at the first checked entry. The toggle leaves at most
            // one distinct device checked.
            for (EquipmentBean data : mRefreshedList) {
                if (data.getIsCheck() == 1) {
                    selsect = data;
                    break;
                }
            }
            if (selsect != null) {
                Intent intent = new Intent(mContext, AddEquipmentActivity.class);
                // The Wi-Fi name and password pass through unchanged from the intent that opened
                // this screen. Missing extras travel on as null.
                intent.putExtra("wifi_name", getIntent().getStringExtra("wifi_name"));
                intent.putExtra("wifi_pwd", getIntent().getStringExtra("wifi_pwd"));
                intent.putExtra("deviceBean", selsect);
                startActivity(intent);
            } else {
                ToastUtil.myToastShow(mContext, getString(R.string.tip_please_select_device));
            }
        }
    }

    /**
     * Each call runs on its own and reports back through a callback. Entries are appended in the
     * order the callbacks arrive, which may differ from the input order.
     */
    public void getActivatorDeviceInfo(EquipmentBean scanDeviceBean) {
        TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(scanDeviceBean.getProductId(), scanDeviceBean.getUuid(), scanDeviceBean.getMac(), new ITuyaDataCallback<ConfigProductInfoBean>() {

            @Override
            public void onSuccess(ConfigProductInfoBean result) {
                // Copies the scanned fields onto a new bean, takes the name and icon from the
                // product info, and starts it unchecked.
                EquipmentBean bean = new EquipmentBean();
                bean.setName(result.getName());
                bean.setLogo(result.getIcon());
                bean.setIsCheck(0);
                bean.setUuid(scanDeviceBean.getUuid());
                bean.setMac(scanDeviceBean.getMac());
                bean.setAddress(scanDeviceBean.getAddress());
                bean.setDeviceType(scanDeviceBean.getDeviceType());
                bean.setId(scanDeviceBean.getId());
                bean.setData(scanDeviceBean.getData());
                bean.setProductId(scanDeviceBean.getProductId());
                bean.setConfigType(scanDeviceBean.getConfigType());
                bean.setFlag(scanDeviceBean.getFlag());
                bean.setProviderName(scanDeviceBean.getProviderName());
                bean.setIsbind(scanDeviceBean.isIsbind());
                mRefreshedList.add(bean);
                // setData receives the same list the adapter already holds, and the full refresh
                // then redraws every row.
                mBaseAdapter.setData(mRefreshedList);
                mBaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }
}
