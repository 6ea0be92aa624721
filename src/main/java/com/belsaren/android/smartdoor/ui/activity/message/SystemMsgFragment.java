/*
 * Lists system announcements from MsgViewModel in a paged, pull-to-refresh list; it opens them,
 * marks unread ones as read, and deletes one after a long press. Requests go out through
 * getSysMsgList, updateStatus and deleteSysMsg on the view model, and the answers come back
 * through the observed mSysMsg and delete_result. onResume, pull-to-refresh and a successful
 * delete reload page 1, while load-more raises pageNum first; the observer appends only when
 * pageNum is above 1. A row with a non-empty send_title_en opens that value through the
 * sfBrowserActivity action, and any other row opens MessageCnDetailsActivity. The span helpers
 * build link text whose click does the same browser launch.
 */
package com.belsaren.android.smartdoor.ui.activity.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belsaren.android.baselibrary.adapter.BaseAdapter;
import com.belsaren.android.baselibrary.adapter.BaseHolder;
import com.belsaren.android.baselibrary.base.LifecycleFragment;
import com.belsaren.android.baselibrary.bean.SysMsgDes;
import com.belsaren.android.baselibrary.uitls.DateUtil;
import com.belsaren.android.baselibrary.uitls.UIUtils;
import com.belsaren.android.smartdoor.R;
import com.belsaren.android.smartdoor.viewmodel.MsgViewModel;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgFragment extends LifecycleFragment<MsgViewModel> {
    @BindView(R.id.recycleview)
    XRecyclerView mRecyclerView;
    private BaseAdapter mBaseAdapter;
    /**
     * Rows shown by the adapter; a page-1 answer makes this field point at the answer's item list.
     */
    private List<SysMsgDes> mList = new ArrayList<>();

    /**
     * Page number sent to getSysMsgList, starting at 1; it also decides append or replace when an
     * answer arrives.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    public static SystemMsgFragment getInstance() {
        SystemMsgFragment homeFragment = new SystemMsgFragment();
        return homeFragment;
    }

    @Override
    protected void initComponent() {
        initRecyleView();
        // Runs for each page answer the view model posts.
        mViewModel.mSysMsg.observe(this, (sysMsg) ->{
            UIUtils.getLanguage();
            // Load-more raised pageNum above 1 before asking, so these items follow the ones
            // already shown.
            if (pageNum > 1){
                mRecyclerView.loadMoreComplete();
                mList.addAll(sysMsg.getItems());
            }else {
                // Empties the list the adapter currently holds, then takes the answer's list as
                // mList.
                mList.clear();
                mList = sysMsg.getItems();
                mRecyclerView.refreshComplete();
            }

            mBaseAdapter.setData(mList);
            mBaseAdapter.notifyDataSetChanged();
        });
        // A code of 1 counts as a successful delete and reloads page 1; any other code only shows
        // the failure toast.
        mViewModel.delete_result.observe(this, code ->{
            if (code == 1){
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_ok));
                pageNum = 1;
                mViewModel.getSysMsgList("SF12", pageNum, pageSize);
            }else {
                ToastUtil.shortToast(mContext, getString(R.string.del_msg_failed));
            }
        });
    }

    private void initRecyleView() {
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if(pageNum == 1) {
                    mBaseAdapter.notifyDataSetChanged();
                    mViewModel.getSysMsgList("SF12", pageNum, pageSize);
                } else {
                    if(pageNum < 1) {
                        mRecyclerView.refreshComplete();
                        ToastUtil.shortToast(mContext, R.string.notification_msg);
                    }
                }
            }

            @Override
            public void onLoadMore() {
                // Raised before asking: with pageNum at 1, load-more requests page 2 of 10 items,
                // and the observer appends it.
                pageNum += 1;
                mViewModel.getSysMsgList("SF12", pageNum, pageSize);
            }
        });

        UIUtils.getLanguage();
        mBaseAdapter = new BaseAdapter<SysMsgDes>(mContext, mList, R.layout.item_msg_layout, R.layout.no_message_layout) {
            @Override
            protected void onBindData(final BaseHolder holder, SysMsgDes bean, int position) {
                TextView tvContent = holder.getView(R.id.tv_msg_content);
                tvContent.setMaxLines(4);
                // Any status other than Y gets the unread prefix before the title; getUr_status
                // must not be null here, because equals is called on it.
                if (!bean.getUr_status().equals("Y"))
                    holder.setText(R.id.tv_msg_title, getString(R.string.tip_message_unread) + bean.getSend_title_ch());
                else
                    holder.setText(R.id.tv_msg_title, bean.getSend_title_ch());

                holder.setText(R.id.tv_msg_content, bean.getSend_msg_ch());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-empty send_title_en is used as the link to open; a row without one
                        // opens the detail screen instead.
                        if (!TextUtils.isEmpty(bean.getSend_title_en())) {
                            if (!bean.getUr_status().equals("Y")){
                                // Marked read only when the status is not already Y, and before
                                // the browser starts.
                                mViewModel.updateStatus("SF14", bean.getAm_id(), 1);
                            }
                            Bundle data = new Bundle();
                            data.putString("url", bean.getSend_title_en());
                            data.putInt("fromType", 5);
                            // An implicit intent by action name, carrying the link and a fromType
                            // of 5.
                            Intent intent = new Intent("sfBrowserActivity");
                            intent.putExtras(data);
                            mContext.startActivity(intent);
                        }else{
                            Intent intent = new Intent(mContext, MessageCnDetailsActivity.class);
                            // Passes the whole announcement; this putExtra compiles only because
                            // SysMsgDes is Serializable or Parcelable.
                            intent.putExtra("msg", bean);
                            startActivity(intent);
                        }
                    }
                });
                // The stored time is in seconds and the formatter takes milliseconds, so 120
                // becomes 120000; the L suffix keeps the multiplication in long arithmetic.
                holder.setText(R.id.tv_msg_time, DateUtil.getModularizationDateForMsgNotice(bean.getRel_update_time() * 1000L));
                holder.setVisibility(R.id.iv_equipment_logo, View.GONE);

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Passes the announcement's am_id to the confirmation dialog; returning
                        // true consumes the long press.
                        exitDialog(bean.getAm_id());
                        return true;
                    }
                });

            }
        };
        mRecyclerView.setAdapter(mBaseAdapter);
    }


    /**
     * Makes the http and https links in the text view's text open through CustomUrlSpan, which
     * marks the announcement read before it launches the browser.
     */
    private void interceptHyperLink(Context context, TextView textView, String amId, String ur_status) {
        //LinkMovementMethod.getInstance()会触发URLSpan的点击响应
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        // Plain text has no spans, so there is nothing to replace.
        if (!(text instanceof Spannable))
            return;
        int end = text.length();
        Spannable sp = (Spannable) textView.getText();
        URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
        // With no URL spans the text is left as it is, although the movement method above is
        // already set.
        if (urlSpans.length == 0)
            return;
        // The builder copies the text and its spans; each new span goes on the same range as the
        // URLSpan it covers.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        //循环遍历并拦截 所有http://或https://开头的链接
        for (URLSpan uri : urlSpans) {
            String url = uri.getURL();
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                CustomUrlSpan customUrlSpan = new CustomUrlSpan(context, url, amId, ur_status);
                spannableStringBuilder.setSpan(customUrlSpan, sp.getSpanStart(uri), sp.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }
        textView.setText(spannableStringBuilder);
    }


    /**
     * A click span for one link that also carries the id and read status of the announcement it
     * belongs to.
     */
    public class CustomUrlSpan extends ClickableSpan {
        private Context context;
        private String url;
        String amId;
        String ur_status;
        public CustomUrlSpan(Context context, String url, String amId, String ur_status) {
            this.context = context;
            this.url = url;
            this.amId = amId;
            this.ur_status = ur_status;
        }


        @Override
        public void onClick(View widget) {
            // Sends the read update only for a status other than Y; a null status would throw
            // here.
            if (!ur_status.equals("Y")){
                mViewModel.updateStatus("SF14", amId, 1);
            }
            Bundle data = new Bundle();
            data.putString("url", url);
            data.putInt("fromType", 5);
            Intent intent = new Intent("sfBrowserActivity");
            intent.putExtras(data);
            mContext.startActivity(intent);
        }
    }


    /**
     * 取消下划线
     */
    private void removeHyperLinkUnderline(TextView textView) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable))
            return;
        Log.i("test", "true");
        Spannable sp = (Spannable) textView.getText();
        NoUnderlineSpan uri = new NoUnderlineSpan();
        // Covers the whole text in place, so the view's current Spannable changes without a
        // setText call.
        sp.setSpan(uri, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    /**
     * An underline span that draws its range with underlining turned off.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }


    /**
     * Builds a link whose shown text is also the url opened on click, styled with an underline and
     * the app theme color over its full length.
     */
    private SpannableString getClickableSpan(final String txt, String amId, String ur_status){
        SpannableString spanableInfo = new SpannableString(txt);
        UnderlineSpan span = new UnderlineSpan();
        spanableInfo.setSpan(span, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same read-then-open steps as CustomUrlSpan.onClick, using txt as the url.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ur_status.equals("Y")){
                    mViewModel.updateStatus("SF14", amId, 1);
                }
                Bundle data = new Bundle();
                data.putString("url", txt);
                data.putInt("fromType", 5);
                Intent intent = new Intent("sfBrowserActivity");
                intent.putExtras(data);
                mContext.startActivity(intent);
            }
        };
        spanableInfo.setSpan(clickableSpan, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_theme_color));
        spanableInfo.setSpan(colorSpan, 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;

    }


    public void deleteSysMsg(String id) {
        // The result comes back through the delete_result observer in initComponent.
        mViewModel.deleteSysMsg("SF14", id, "2");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the browser or the detail screen shows
        // a refetched list.
        pageNum = 1;
        mViewModel.getSysMsgList("SF12", pageNum, pageSize);
    }

    /**
     * 选择是否删除消息提示框
     */
    private void exitDialog(String id) {
        // Same dialog layout as in NotificationFragment; showing it first lets the custom content
        // replace the default AlertDialog layout.
        AlertDialog exitDialog= new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        exitDialog.show();
        Window window = exitDialog.getWindow();
        window.setContentView(R.layout.activity_delete_dialog);
        TextView content = window.findViewById(R.id.delete_msg_content);
        TextView cancel = window.findViewById(R.id.delete_msg_cancle);
        TextView submit = window.findViewById(R.id.delete_msg_submit);
        content.setText(getResources().getString(R.string.tip_confirm_delet_msg));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Deletes only after dismissing; a failure just shows a toast and keeps the list.
                deleteSysMsg(id);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_warning;
    }
}
