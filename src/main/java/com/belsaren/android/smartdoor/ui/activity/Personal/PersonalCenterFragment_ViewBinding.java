/*
 * Binds the personal-center layout's views into PersonalCenterFragment, sends taps on six rows to
 * its onClick, and undoes this on unbind. The constructor takes the fragment and the root view to
 * search. It fills the six fields named by the fragment's @BindView ids, and for each id in its
 * @OnClick list it keeps the view and sets a debouncing listener. unbind may run once; it nulls
 * the fields and removes each listener.
 */
package com.belsaren.android.smartdoor.ui.activity.Personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.view.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements  Unbinder{
    /**
     * Set to null by unbind; a later call sees null and throws.
     */
    private PersonalCenterFragment target;
    private View viewTopHeadLayout;
    private View viewMsgCenter;
    private View viewFeedback;
    private View viewPj;
    private View viewSmartSound;
    private View viewCleanCache;

    /**
     * There is no one-argument form: source must be the fragment's inflated root, since lookups
     * search only under it. A missing id or a mismatched type throws here.
     */
    public PersonalCenterFragment_ViewBinding(PersonalCenterFragment fragment, View source) {
        this.target = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_avater1, "field 'mAvater'");
        fragment.mAvater = Utils.castView(view, R.id.iv_avater1, "field 'mAvater'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'mTvUserName'");
        fragment.mTvUserName = Utils.castView(view, R.id.tv_username, "field 'mTvUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_userphone, "field 'mTvUserPhone'");
        fragment.mTvUserPhone = Utils.castView(view, R.id.tv_userphone, "field 'mTvUserPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'");
        fragment.mTvCacheSize = Utils.castView(view, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_person_msg, "field 'mTvMsg'");
        fragment.mTvMsg = Utils.castView(view, R.id.tv_person_msg, "field 'mTvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
        fragment.tv_version = Utils.castView(view, R.id.tv_version, "field 'tv_version'", TextView.class);


        // These rows are click-only: there is no fragment field, just a private reference so
        // unbind can detach the listener. The binding order need not match the @OnClick list,
        // since each listener passes its own view and onClick switches on its id.
        view = Utils.findRequiredView(source, R.id.top_head_layout,"method 'onClick'");
        viewTopHeadLayout = view;
        // Debounced, so a rapid second tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg_center, "method 'onClick'");
        viewMsgCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wt_feadback, "method 'onClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source,R.id.ll_pj,"method 'onClick'");
        viewPj = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.smart_sound_bd, "method 'onClick'");
        viewSmartSound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clean_cache_layout, "method 'onClick'");
        viewCleanCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClick(v);
            }
        });

    }

    @Override
    public void unbind() {
        PersonalCenterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the fragment's hold on the old view tree; the fields stay null
        // until a new binding fills them.
        target.mAvater = null;
        target.mTvUserName = null;
        target.mTvUserPhone = null;
        target.mTvCacheSize = null;
        target.mTvMsg = null;
        target.tv_version = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back at the fragment through the anonymous listeners.
        viewTopHeadLayout.setOnClickListener(null);
        viewTopHeadLayout = null;
        viewMsgCenter.setOnClickListener(null);
        viewMsgCenter = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewPj.setOnClickListener(null);
        viewPj = null;
        viewSmartSound.setOnClickListener(null);
        viewSmartSound = null;
        viewCleanCache.setOnClickListener(null);
        viewCleanCache = null;
    }


}
