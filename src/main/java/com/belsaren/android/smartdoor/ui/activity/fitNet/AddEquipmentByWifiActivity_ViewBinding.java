/*
 * Binds the four step and animation ImageViews of AddEquipmentByWifiActivity by id, and clears
 * those fields again in unbind.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class AddEquipmentByWifiActivity_ViewBinding implements Unbinder {
    private AddEquipmentByWifiActivity target;

    public AddEquipmentByWifiActivity_ViewBinding(AddEquipmentByWifiActivity target) {
        // Binds against the window's decor view, which requires the activity's layout to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipmentByWifiActivity_ViewBinding(AddEquipmentByWifiActivity target, View source) {
        this.target = target;

        // If an id is missing or not an ImageView, findRequiredViewAsType throws and names the
        // field in its message.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_scan_gif, "field 'mImageView'", ImageView.class);
        target.iv_sb_searched = Utils.findRequiredViewAsType(source, R.id.iv_sb_searched, "field 'iv_sb_searched'", ImageView.class);
        target.iv_sb_uploaded = Utils.findRequiredViewAsType(source, R.id.iv_sb_uploaded, "field 'iv_sb_uploaded'", ImageView.class);
        target.iv_sb_inited = Utils.findRequiredViewAsType(source, R.id.iv_sb_inited, "field 'iv_sb_inited'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddEquipmentByWifiActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call has already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.iv_sb_searched = null;
        target.iv_sb_uploaded = null;
        target.iv_sb_inited = null;
    }
}
