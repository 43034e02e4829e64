/*
 * Static dialog helpers for the package's screens. startWaitDialog shows a spinner wait dialog the
 * back key cannot cancel. exitDialog shows a prompt whose dismissal is handled by
 * ExitOnDismissListener. startConfirmDialog shows a confirm/cancel prompt whose buttons get
 * listeners built from the caller's Handler and the confirm or cancel argument.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class UiFunctions {
	static boolean defaultEnabled = true;
	
	protected static void startWaitDialog(String message, ProgressDialog dlg,
			Context context) {

		dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置风格为圆形进度条
		dlg.setTitle(context.getResources().getString(
				ResourceTool.GetResourceId(context, "linkpay_waiting_title",
						"string")));// 设置标题
		dlg.setMessage(message);
		dlg.setIndeterminate(false);// 设置进度条是否为不明确
		dlg.setCancelable(false);// 设置进度条是否可以按退回键取消
		// A dialog already showing is dismissed first, then shown again with the new title and
		// message.
		if(dlg.isShowing()) {
			dlg.dismiss();
		}
		dlg.show();
	}
	
	protected static void exitDialog(Activity activity, String message, AlertDialog dlg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity,
				"linkpay_prompt", "string"));
		builder.setMessage(message);
		builder.setPositiveButton(ResourceTool.GetResourceId(activity,
				"linkpay_confirm_char", "string"), new SimpleDismissListener());
		// Assigning the new dialog to the parameter dlg does not change the caller's variable, so
		// the created dialog is reachable only inside this method.
		dlg = builder.create();
		// The listener is built with the activity and runs however the prompt is dismissed,
		// including through the confirm button.
		dlg.setOnDismissListener(new ExitOnDismissListener(activity));
		dlg.show();
	}
	
	protected static void startConfirmDialog(Activity context, String message, AlertDialog dlg, Handler uiHandle, int confirmArg, int cancelArg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton(ResourceTool.GetResourceId(context, "linkpay_determine", "string"),
				new ConfirmMessageClickListener(uiHandle, confirmArg));
		builder.setNegativeButton(ResourceTool.GetResourceId(context, "linkpay_cancel", "string"),
				new MessageSendClickListener(uiHandle, cancelArg));
		dlg = builder.create();
		// With outside taps and the back key both disabled, only the two buttons can close the
		// dialog.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.setOnDismissListener(new ConfirmDismissListener());
		dlg.show();
	}

}
