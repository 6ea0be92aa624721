/*
 * Binds the four step and animation ImageViews of AddEquipmentByHotWifiActivity by id, and clears
 * those fields again in unbind.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class AddEquipmentByHotWifiActivity_ViewBinding implements Unbinder {
    private AddEquipmentByHotWifiActivity target;

    public AddEquipmentByHotWifiActivity_ViewBinding(AddEquipmentByHotWifiActivity target) {
        // Searches from the window's decor view, so the activity must have set its layout before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipmentByHotWifiActivity_ViewBinding(AddEquipmentByHotWifiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error that names the field if the id is missing or
        // the view is not an ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_scan_gif, "field 'mImageView'", ImageView.class);
        target.iv_sb_searched = Utils.findRequiredViewAsType(source, R.id.iv_sb_searched, "field 'iv_sb_searched'", ImageView.class);
        target.iv_sb_uploaded = Utils.findRequiredViewAsType(source, R.id.iv_sb_uploaded, "field 'iv_sb_uploaded'", ImageView.class);
        target.iv_sb_inited = Utils.findRequiredViewAsType(source, R.id.iv_sb_inited, "field 'iv_sb_inited'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddEquipmentByHotWifiActivity target = this.target;
        // A repeated unbind throws, since the first call nulls target before it clears the four
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.iv_sb_searched = null;
        target.iv_sb_uploaded = null;
        target.iv_sb_inited = null;
    }
}
