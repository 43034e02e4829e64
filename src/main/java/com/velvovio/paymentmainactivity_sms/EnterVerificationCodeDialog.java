/*
 * Shows a dialog that asks for a verification code, sends it to the server with the stored mobile
 * and subscriber values, and reports the outcome. onCreate builds the whole view tree in code and
 * hands this dialog to key, submit and cancel listeners. submitCode reads verifyCode, so that
 * field must be set before it runs. It blocks on a network request and reports only through
 * handler messages: what 1 or what 2 (with text) to resultHandler, and what 6 to the caller's
 * handler on success.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 输入验证码模式对话框
 * 
 */
public class EnterVerificationCodeDialog extends Dialog {
	/**
	 * 文字提示信息控件
	 */
	private TextView messageView;
	/**
	 * 进度条对象
	 */
	ProgressDialog progressDialog;
	/**
	 * 验证码输入框
	 */
	EditText codeInput;
	/**
	 * 验证码
	 */
	String verifyCode;
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	/**
	 * 线性布局容器
	 */
	private LinearLayout layout;
	/**
	 * 上一次界面
	 */
	Activity activity;
	/**
	 * 确定提交验证码
	 */
	private Button confirmButton;
	/**
	 * 上一次界面的主线程
	 */
	Handler handler;
	/**
	 * 处理发送验证码之后的结果处理器
	 */
	private Handler resultHandler = new VerificationResultHandler(this);
	/**
	 * activity is the context for every view and resource lookup below, and handler is the one
	 * that receives what 6 after a successful check.
	 */
	public EnterVerificationCodeDialog(Activity activity, Handler handler) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*初始化布局*/
		layout = new LinearLayout(activity);
		// The root uses FrameLayout params because the dialog's content frame is its parent;
		// "#55000000" is black with alpha 0x55, so the white message text sits on a translucent
		// dark backdrop.
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.parseColor("#55000000"));
		/*设置提示消息文本控件*/
		messageView = new TextView(activity);
		// The message width is fixed at 260 dp, converted to pixels by DensityUtil.dipToPx. Its
		// bottom padding is 0 because the input's 10 dp top margin already gives the gap.
		messageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(activity, 260), LinearLayout.LayoutParams.WRAP_CONTENT));
		messageView.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		messageView.setTextColor(Color.WHITE);
		layout.addView(messageView);
		/*设置输入验证码输入框*/
		codeInput = new EditText(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		codeInput.setLayoutParams(layoutParams);
		/*限制11位输入*/
		codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		/*添加到布局中*/
		layout.addView(codeInput);
		/*设置确定和取消按钮的水平布局 */
		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		/*设置确定按钮*/
		confirmButton = new Button(activity);
		// Both buttons use weight 1 with wrap_content width, so they split the row's spare width
		// evenly; the cancel button's 10 dp left margin keeps them apart.
		confirmButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		// Strings are found by resource name through ResourceTool at runtime rather than through
		// generated R constants.
		confirmButton.setText(ResourceTool.GetResourceId(activity, "linkpay_determine", "string"));
		buttonLayout.addView(confirmButton);
		/*设置取消按钮*/
		cancelButton = new Button(activity);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		btnLayoutParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		cancelButton.setLayoutParams(btnLayoutParams);
		cancelButton.setText(ResourceTool.GetResourceId(activity, "linkpay_cancel", "string"));
		buttonLayout.addView(cancelButton);
		//添加按钮布局
		layout.addView(buttonLayout);
		setContentView(layout);
		setTitle(ResourceTool.GetResourceId(activity, "linkpay_prompt", "string"));
		//输入验证码对话框不能取消
		setCancelable(false);
		//初始化进度条对话框
		progressDialog = new ProgressDialog(activity);
		// Only created and titled here; this class itself never shows or dismisses it.
		progressDialog.setTitle(ResourceTool.GetResourceId(activity, "linkpay_waiting_title", "string"));
		messageView.setText(activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_enter_verificationcode_msg", "string")));
		// Each listener receives this dialog; the package-private fields codeInput, verifyCode,
		// progressDialog, handler and activity are the state such same-package classes can reach.
		codeInput.setKeyListener(new VerificationKeyListener(this));
		confirmButton.setOnClickListener(new VerificationSubmitListener(this));
		cancelButton.setOnClickListener(new VerificationCancelListener(this));
	}
	
	final void submitCode(){
		//这里提交验证码
		JSONObject obj = new JSONObject();
		// If building the request fails, the method returns without posting any message, so the
		// dialog gets no result at all.
		try {
			obj.put("serverid", "checkRandomC");
			obj.put("mobile", PaymentActivity.payment_playerid);
			obj.put("random", verifyCode);
			obj.put("emsi",DataTool.getShareData(activity, "payment_playersi"));
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// sendHttpEncodeMsg returns "" on any failure; nextValue on "" throws JSONException, which
		// lands in the catch below and posts the generic failure text.
		String response = HttpUtil.sendHttpEncodeMsg(obj);
		JSONTokener jsonTokener = new JSONTokener(response);
		try {
			// A reply that is a JSON array or a bare value fails this cast with
			// ClassCastException, which is handled the same way.
			JSONObject json = (JSONObject) jsonTokener.nextValue();
			int result = json.getInt("result");
			// For any nonzero result, the server's desc travels as the obj of what 2. If desc is
			// missing, getString throws and the generic text is posted instead.
			if(result != 0){
				String desc = json.getString("desc");
				Message message = resultHandler.obtainMessage(2, desc);
				resultHandler.sendMessage(message);
				return;
			}
			/*验证成功，将imsi号和手机号重新保存到sharepreferences中*/
			DataTool.setShareData(activity, "payment_playersi", PhoneBaseUtil.getSubscriberId(activity));
			DataTool.setShareData(activity, "payment_playerid", PaymentActivity.payment_playerid);
			// Both messages are queued, not run inline: resultHandler sees what 1, and the
			// caller's handler sees what 6.
			resultHandler.sendEmptyMessage(1);
			handler.sendEmptyMessage(6);
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			// This text comes from the linkpay_verification_faild resource and replaces any server
			// description.
			String failText = activity.getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_verification_faild", "string"));
			Message message = resultHandler.obtainMessage(2, failText);
			resultHandler.sendMessage(message);
		}
	}
}
