/*
 * Shows a dialog that the back key cannot close, which collects a phone number of at most 11
 * characters and asks a server for an SMS verification code. onCreate builds the prompt, input and
 * buttons, then hands the dialog itself to three listener objects for key input, confirm and
 * cancel, so they can reach its package fields. requestVerificationCode reads phoneNumber, which
 * must be set before it runs, and sends a JSON request through HttpUtil. It reports outcomes as
 * messages: text with code 2 and a completion signal with code 1 go to messageHandler, and code 8
 * goes to the caller's resultHandler on success.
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

public class EnterPhoneNumberDialog extends Dialog {

	Activity activity;
	
	private LinearLayout rootLayout;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	EditText phoneInput;
	ProgressDialog waitingDialog;
	String phoneNumber;
	/**
	 * Supplied by the caller; it receives message 8 only after the server accepts the number.
	 */
	Handler resultHandler;
	
	/**
	 * Receives this dialog's own status messages: what 2 carries display text in obj, and what 1
	 * is posted after a successful request.
	 */
	Handler messageHandler = new EnterPhoneNumberHandler(this);

	public EnterPhoneNumberDialog(Activity ctx, Handler resultHandler) {
		super(ctx);

		this.activity = ctx;
		this.resultHandler = resultHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		// #55000000 is partly transparent black, giving the white prompt text a dark background.
		rootLayout.setBackgroundColor(Color.parseColor("#55000000"));

		messageView = new TextView(activity);
		// The prompt width is fixed at 260 dp, while the input and button row match that parent
		// width.
		LinearLayout.LayoutParams messageViewParams = new LinearLayout.LayoutParams(DensityUtil.dipToPx(activity, 260),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		messageView.setLayoutParams(messageViewParams);
		messageView.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		messageView.setTextColor(Color.WHITE);
		
		rootLayout.addView(messageView);

		phoneInput = new EditText(activity);
		LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneInputParams.setMargins(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		phoneInput.setLayoutParams(phoneInputParams);

		// 设置最大输入11个字符
		InputFilter[] filters = { new InputFilter.LengthFilter(11) };
		phoneInput.setFilters(filters);

		rootLayout.addView(phoneInput);
		
		// the horizontal layout contains two buttons: "confirm" and "cancel"
		LinearLayout horizontalLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams horizontalLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		horizontalLayout.setLayoutParams(horizontalLayoutParams);
		horizontalLayout.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);

		confirmButton = new Button(activity);
		confirmButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		confirmButton.setText(ResourceTool.GetResourceId(activity, "linkpay_determine", "string"));
		horizontalLayout.addView(confirmButton);

		cancelButton = new Button(activity);
		LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		cancelButtonParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		cancelButton.setLayoutParams(cancelButtonParams);
		cancelButton.setText(ResourceTool.GetResourceId(activity, "linkpay_cancel", "string"));
		horizontalLayout.addView(cancelButton);

		rootLayout.addView(horizontalLayout);

		setContentView(rootLayout);
		setTitle(ResourceTool.GetResourceId(activity, "linkpay_prompt", "string"));
		// With cancelable set to false, the back key does not dismiss the dialog.
		setCancelable(false);

		// Created here with only a title; nothing in this class shows it.
		waitingDialog = new ProgressDialog(activity);
		waitingDialog.setTitle(ResourceTool.GetResourceId(activity, "linkpay_waiting_title", "string"));
		
		messageView.setText(ResourceTool.GetResourceId(activity, "linkpay_enter_phonenum_msg", "string"));

		// Key handling and both buttons are delegated to listener classes, each of which receives
		// this dialog.
		phoneInput.setKeyListener(new PhoneInputKeyListener(this));

		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	// Asks the server to send a verification code to the entered phone number.
	void requestVerificationCode() {
		// If building the request throws, the method returns without posting any message, so
		// neither handler hears about it.
		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "getRandomC");
			request.put("mobile", phoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The response text is parsed as one JSON value; a value that is not an object ends in the
		// ClassCastException branch.
		String response = HttpUtil.sendHttpEncodeMsg(request);
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONObject result = (JSONObject) tokener.nextValue();
			// A nonzero result means the server refused. Its desc text is posted as message 2 and
			// the method stops, so resultHandler is not told.
			if (result.getInt("result") != 0) {
				String desc = result.getString("desc");
				Message msg = messageHandler.obtainMessage(2, desc);
				messageHandler.sendMessage(msg);
				return;
			}
			// The number becomes the global PaymentActivity.payment_playerid only once the server
			// accepts it.
			PaymentActivity.payment_playerid = phoneNumber;
			String waitText = activity.getResources()
					.getString(ResourceTool.GetResourceId(activity, "linkpay_wait_verificationcode_sms", "string"));
			// Success signals go out in this order: wait text to this dialog, code 8 to the
			// caller, then code 1 to this dialog.
			Message msg = messageHandler.obtainMessage(2, waitText);
			messageHandler.sendMessage(msg);
			resultHandler.sendEmptyMessage(8);
			messageHandler.sendEmptyMessage(1);
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			String failText = activity.getResources()
					.getString(ResourceTool.GetResourceId(activity, "linkpay_send_sms_faild", "string"));
			Message msg = messageHandler.obtainMessage(2, failText);
			messageHandler.sendMessage(msg);
		}
	}
}
