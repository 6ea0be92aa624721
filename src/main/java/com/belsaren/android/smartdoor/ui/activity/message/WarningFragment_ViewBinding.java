/*
 * Binds and unbinds the list view of WarningFragment: the constructor finds R.id.recycleview in
 * the given root view and stores it in mRecyclerView, and unbind clears it.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.smartdoor.R;

public class WarningFragment_ViewBinding implements Unbinder {
    private WarningFragment target;

    public WarningFragment_ViewBinding(WarningFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with that id or it is not an XRecyclerView; the string
        // names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        WarningFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mRecyclerView = null;
    }
}
