/*
 * Static, stateless soft-keyboard helpers built on InputMethodManager: they hide the keyboard for
 * the activity's focused view, show it after a delay, toggle it, and test whether it is visible.
 */
package com.belsaren.android.baselibrary.uitls;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtility {

	 public static void closeKeyboard(Activity activity){
		 try {
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
			// Hides only when a focused view with a window token exists; otherwise nothing
			// happens, and exceptions are printed rather than thrown.
			if(imm.isActive()){
				if(activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null){
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	 
	
	 /**
	  * The 500 ms delay lets the view take focus first. Each call starts a new Timer, cancelled once
	  * its task has run. Without a focused view the call fails inside the try and is only printed.
	  */
	 public static void showkeyboard(final EditText edit,final Activity activity) {
		try {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling the one-shot timer lets its thread end after this single run.
					timer.cancel();
					try {
						InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

						inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						// toggleSoftInput flips the current state, so if the keyboard is already
						// open this closes it.
						inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 自动打开输入法
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 切换软键盘显示状态
	 */
	public static void toggleSoftInput(Context mContext) {
		// Acts only when the input method manager is active; the toggle opens a hidden keyboard
		// and hides a shown one.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断软键盘是否显示，若显示则保持显示
	 * @param mContext
	 * @param v
	 */
	public static boolean isSHowKeyboard(Context mContext,  View v) {
		InputMethodManager m = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true only when it actually hid the keyboard, so true
		// means it was visible, and it is shown again for v so the caller sees no lasting change.
		// False means it was hidden and stays hidden.
		if (m.hideSoftInputFromWindow(v.getWindowToken(),0)) {
			m.showSoftInput(v, 0);
			return true;
		} else {
			return false;
		}


	}
}
