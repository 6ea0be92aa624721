/*
 * Binds the four step and animation ImageViews of AddEquipmentActivity by id, and clears those
 * fields again in unbind.
 */
package com.belsaren.android.smartdoor.ui.activity.fitNet;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
    private AddEquipmentActivity target;

    public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or not an ImageView, and the quoted
        // field name goes into that error message.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_scan_gif, "field 'mImageView'", ImageView.class);
        target.iv_sb_searched = Utils.findRequiredViewAsType(source, R.id.iv_sb_searched, "field 'iv_sb_searched'", ImageView.class);
        target.iv_sb_uploaded = Utils.findRequiredViewAsType(source, R.id.iv_sb_uploaded, "field 'iv_sb_uploaded'", ImageView.class);
        target.iv_sb_inited = Utils.findRequiredViewAsType(source, R.id.iv_sb_inited, "field 'iv_sb_inited'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddEquipmentActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.iv_sb_searched = null;
        target.iv_sb_uploaded = null;
        target.iv_sb_inited = null;
    }
}
