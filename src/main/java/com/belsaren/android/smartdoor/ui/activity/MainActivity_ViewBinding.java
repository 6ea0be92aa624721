/*
 * Connects MainActivity to its layout: it looks up the bottom navigation bar into the navView
 * field and routes clicks on the message and network-config views to MainActivity.onClick. The two
 * click views are kept in fields so unbind can detach their listeners and drop every reference.
 */
package com.belsaren.android.smartdoor.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belsaren.android.smartdoor.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view7f0a0735;
    private View view7f0a02a8;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so every looked-up id must exist somewhere in
        // the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", BottomNavigationView.class);
        view = Utils.findRequiredView(source, R.id.tv_public_back, "method 'onClick'");
        view7f0a0735 = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first one has
        // been handled, so a double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_common_right2, "method 'onClick'");
        view7f0a02a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws, so unbind can run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navView = null;

        view7f0a0735.setOnClickListener(null);
        view7f0a0735 = null;
        view7f0a02a8.setOnClickListener(null);
        view7f0a02a8 = null;
    }
}
