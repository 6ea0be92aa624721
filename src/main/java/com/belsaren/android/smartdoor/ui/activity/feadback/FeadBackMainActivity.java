/*
 * Loads the common questions from the static resource JSON stored under STATIC_RES. Each QA entry
 * becomes a QuestionBean, and its Chinese or English title and URL are shown depending on the app
 * language. A tap starts the implicit browser action with fromType 3, which the browser screen
 * turns into its feedback-question title. Missing resources or a missing QA list leave the list
 * empty instead of failing.
 */
package com.belsaren.android.smartdoor.ui.activity.feadback;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.adapter.BaseHolder;
import com.belsaren.android.baselibrary.base.BaseActivity;
import com.belsaren.android.baselibrary.bean.QuestionBean;
import com.belsaren.android.baselibrary.bean.StaticResource;
import com.belsaren.android.baselibrary.comonm.ConstantPramas;
import com.belsaren.android.baselibrary.uitls.SPUtils;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback home: the common questions from the stored static resources (SF06 "QA"), each opening
 * its page in "sfBrowserActivity", and the button into the support chat.
 */
public class FeadBackMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fead_back_main;
    }

    @Override
    protected void initComponent() {
        normalTitleBar(getString(R.string.personal_feedback));
        Gson gson = new Gson();
        List<QuestionBean> questions = new ArrayList<>();
        // Gson gives null here when the stored string is absent or empty, which the null check
        // below handles.
        StaticResource resource = gson.fromJson(SPUtils.getInstance().getString(ConstantPramas.STATIC_RES), StaticResource.class);
        // QA holds untyped JSON objects, so each is read again as a QuestionBean.
        if (resource != null && resource.getQA() != null) {
            for (Object item : resource.getQA()) {
                questions.add(gson.fromJson(gson.toJsonTree(item), QuestionBean.class));
            }
        }
        // The language is tested once per screen. Any language string containing "zh" picks the
        // Chinese fields, and every other language gets the English ones.
        boolean zh = UIUtils.getLanguage().contains("zh");
        RecyclerView recyclerView = findView(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new BaseAdapter<QuestionBean>(mContext, questions, R.layout.item_fead_back_question) {
            @Override
            protected void onBindData(BaseHolder holder, QuestionBean item, int position) {
                holder.setText(R.id.tv_question, zh ? item.getTitle_ch() : item.getTitle_en());
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent("sfBrowserActivity");
                    intent.putExtra("url", zh ? item.getUrl_ch() : item.getUrl_en());
                    // 3 selects the feedback-question title in the browser screen.
                    intent.putExtra("fromType", 3);
                    startActivity(intent);
                });
            }
        });
        // The support chat is opened explicitly, while question pages go through the action
        // string.
        findViewById(R.id.btn_online_consulting).setOnClickListener(v -> startActivity(new Intent(mContext, ChatActivity.class)));
    }
}
