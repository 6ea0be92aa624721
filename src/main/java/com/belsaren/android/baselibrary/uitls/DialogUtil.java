/*
 * Static helpers that build and show the app's dialogs: a progress dialog and an edit dialog, each
 * kept in a static field so a new one replaces the old; two-button or one-button message dialogs;
 * a permission dialog that opens the settings page; and a custom tips dialog. Showing a progress
 * dialog first closes the previous one, and showTips closes it too, so at most one progress dialog
 * is referenced at a time. The progress and edit paths cast their context to Activity so they can
 * skip showing while the activity is finishing.
 */
package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsaren.android.baselibrary.R;
import com.belsaren.android.baselibrary.listener.EditInfoListener;
import com.belsaren.android.baselibrary.view.AutoSplitTextView;
import com.belsaren.android.baselibrary.view.CustomEditDialog;
import com.belsaren.android.baselibrary.view.CustomProgressDialog;
import com.belsaren.android.baselibrary.view.MessageDialog;

public class DialogUtil {
	private static final String KEY_PRIVACY_POLICY = "隐私政策";
	/**
	 * The only progress dialog held; closeProgressDialog nulls it, so the setters do nothing after
	 * a close.
	 */
	private static CustomProgressDialog progressDialog;
	private static CustomEditDialog mCustomEditDialog;

	public static void showProgressDialog(Context context, int msg) {
		showProgressDialog(context, context.getString(msg));
	}

	public static void showProgressDialog(Context context, String msg) {
		// Dismiss and drop the previous dialog first, so repeated calls leave one dialog on screen
		// rather than stacking them.
		closeProgressDialog();
		progressDialog = new CustomProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(msg);
		progressDialog.setCancelable(true);
		// The context must be an Activity because of the cast; for a finishing activity the dialog
		// is built but never shown.
		if (progressDialog != null && !progressDialog.isShowing() && !((Activity) context).isFinishing())
			progressDialog.show();
	}

	/**
	 * Same effect as setDialogCancelable(true); both ignore the call when no progress dialog is
	 * held.
	 */
	public static void setPogressDialogCancelable() {
		if (progressDialog != null)
			progressDialog.setCancelable(true);
	}

	public static void setDialogCancelable(boolean flag) {
		if (progressDialog != null)
			progressDialog.setCancelable(flag);
	}

	public static void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so isProgressDialogShowing and the setters
		// then see no dialog.
		progressDialog = null;
	}

	public static boolean isProgressDialogShowing() {
		if (progressDialog != null && progressDialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * 显示 输入框用户软件名称，昵称
	 * @param context
	 * @param type
	 * @param listener
	 */
	public static void showEditDialog(Context context, int type, EditInfoListener listener){
		showEditDialog(context,type, null,listener);
		}

	/**
	 * A non-null text preloads the edit field; null leaves it as CustomEditDialog sets it. The
	 * type and listener are passed to setListener together.
	 */
	public static void showEditDialog(Context context, int type,String text, EditInfoListener listener){
		if (mCustomEditDialog != null && mCustomEditDialog.isShowing()){
			mCustomEditDialog.dismiss();
			mCustomEditDialog = null;
		}
		// The field is overwritten here, so a held dialog that was not showing is replaced without
		// being dismissed.
		mCustomEditDialog = new CustomEditDialog(context);
		mCustomEditDialog.setCanceledOnTouchOutside(false);
		mCustomEditDialog.setCancelable(true);
		mCustomEditDialog.setListener(type,listener);
		if(text!=null){
			mCustomEditDialog.setEditingText(text);
		}
		if (mCustomEditDialog != null && !mCustomEditDialog.isShowing() && !((Activity) context).isFinishing())
			mCustomEditDialog.show();
	}

	/**
	 * Not cancelable; the right button text pairs with the confirm listener and the left with the
	 * cancel listener. Unlike the overload below, the left button text is applied even when
	 * cancelOnclickListener is null.
	 */
	public static void showAppTipDialong(Context context, String title, String content, String leftBtnText, String rightBtnText,
									  MessageDialog.OnConfigOnclickListener configOnclickListener, MessageDialog.OnCancelOnclickListener cancelOnclickListener){

		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(title);
		dialog.setSingleButton(false);
		dialog.setCancelable(false);
		dialog.setMessage(content);
		dialog.setConfigOnclickListener(rightBtnText, configOnclickListener);
		if(cancelOnclickListener != null){
			dialog.setCancelOnclickListener(leftBtnText, cancelOnclickListener);
		}else {
			dialog.setCancelOnclickListener(leftBtnText, null);
		}
		dialog.show();

	}

	public static void showAppTipDialong(Context context, String title, String content, String leftBtnText, String rightBtnText,boolean isSingleButton,
									  MessageDialog.OnConfigOnclickListener configOnclickListener, MessageDialog.OnCancelOnclickListener cancelOnclickListener){

		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(title);
		dialog.setSingleButton(isSingleButton);
		dialog.setCancelable(false);
		dialog.setMessage(content);
		dialog.setConfigOnclickListener(rightBtnText, configOnclickListener);
		// With a null cancelOnclickListener, setCancelOnclickListener is never called, so
		// leftBtnText is not applied at all.
		if(cancelOnclickListener != null){
			dialog.setCancelOnclickListener(leftBtnText, cancelOnclickListener);
		}
		dialog.show();
	}

	/**
	 * 显示去应用权限设置功能
	 * @param context
	 * @param msg
	 * @param flag
	 */
	public static void showToAppDetailSettingDialog(final Activity context, String msg, final int flag){
		// The "设置" button passes the activity and flag to PermissionSettingPage.start; no cancel
		// listener is set and the dialog is not cancelable.
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle("权限申请");
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setConfigOnclickListener("设置", new MessageDialog.OnConfigOnclickListener() {
			@Override
			public void onConfigClick() {
				PermissionSettingPage.start(context, false, flag);
			}
		});

		dialog.show();

	}


	/**
	 * A type of 1 gives a single sure button, and any other value also shows cancel with the
	 * cancel text. The dialog is returned so callers can dismiss it, because the listeners are
	 * plain view listeners with no reference to it.
	 */
	public static Dialog showTips(int type, Activity activity,String title, String content,
			String sure, View.OnClickListener sureListener, String cancel, View.OnClickListener cancelListener) {
		closeProgressDialog();
		AlertDialog dialog = new AlertDialog.Builder(activity,R.style.custom_dialog).create();
		dialog.setCancelable(false);
		// show comes before setContentView because an AlertDialog builds its own layout when first
		// shown, which would replace a view set earlier.
		dialog.show();

		final View view = LayoutInflater.from(activity).inflate(R.layout.public_exit_dialog, null, false);

		TextView tv_title = view.findViewById(R.id.public_updata_title);
		View line1 = view.findViewById(R.id.public_updata_line1);
		AutoSplitTextView tv_content = view.findViewById(R.id.public_updata_content);
		TextView tv_cancel = view.findViewById(R.id.public_updata_cancle);
		TextView tv_sure = view.findViewById(R.id.public_updata_submit);
		View line3 = view.findViewById(R.id.public_updata_line3);
		dialog.setContentView(view);
		tv_title.setText(title);
		tv_content.setText(content);
		tv_sure.setText(sure);

		// line3 is hidden along with the cancel button, so its divider does not stay behind on its
		// own.
		if (type == 1) {
			tv_cancel.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
		} else {
			tv_cancel.setText(cancel);
		}
		// An empty or null title hides both the title and line1.
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}else {
			tv_title.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}

		// The privacy styling applies only when the title equals the privacy_policy_protocol
		// string and the content contains PRIVACY_POLICY_URL. Content is read only when the title
		// matches, so null content passes here for any other title. For example, content holding
		// "点击链接" has that phrase turned into a link, and line1 is hidden again even though it was
		// made visible above.
		if(activity.getString(R.string.privacy_policy_protocol).equals(title)&&content.contains(LinkifyUtil.PRIVACY_POLICY_URL)){
			LinkifyUtil.addCustomLink(tv_content, LinkifyUtil.PRIVACY_POLICY_URL);

			tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tv_sure.setBackgroundResource(R.drawable.public_btn_submit_private_policy);
			tv_sure.setTextColor(activity.getResources().getColor(R.color.white));
			tv_cancel.setTextColor(activity.getResources().getColor(R.color.txt_gray_color));
			tv_content.setTextColor(activity.getResources().getColor(R.color.black_color));
			tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
			line1.setVisibility(View.GONE);
		}else {
			// All other tips dialogs center their content instead.
			tv_content.setGravity(Gravity.CENTER);
		}
		tv_sure.setOnClickListener(sureListener);
		tv_cancel.setOnClickListener(cancelListener);
		return dialog;
	}
}
