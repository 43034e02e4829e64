/*
 * Shows a screen after fetching an SMS payment result has failed, and lets the user ask for the
 * result again. The constructor builds a title, a scrolling prompt and one button, resets the
 * shared PaymentActivity result fields, and attaches RetryClickListener with this layout.
 * getResult queries the server for PaymentActivity.smspaymentid and only signals resultHandler. It
 * sends what 0 after 5000 ms for pending or unreadable replies, what 3 when the payment is done,
 * and what 1 with text after recording failure in PaymentActivity. showErrorDialog shows such text
 * unless the activity is finishing.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 支付结果界面
 * 
 */
public class GetSMSErrorLayout extends LinearLayout {
	Activity activity;
	ProgressDialog progressDialog;
	private Bundle extras;
	private Button retryButton;
	/**
	 * 处理获取计费短信支付结果
	 */
	private Handler resultHandler;

	/**
	 * extras must carry softcode, keys and customer, because getResult copies them into every
	 * query.
	 */
	public GetSMSErrorLayout(Activity activity, Bundle extras) {
		super(activity);
		// 状态处理器只被创建，不保留引用
		new GetSmsStateHandler(this);
		resultHandler = new GetSmsResultHandler(this);
		this.activity = activity;
		this.extras = extras;
		setOrientation(VERTICAL);
		//设置标题
		TextView titleView = new TextView(activity);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleView.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 3), 0, DensityUtil.dipToPx(activity, 3));
		// The background and text are found by resource name. setId gives the title a fixed id
		// from Ids, so it can be found by id within this hierarchy.
		titleView.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_lest", "drawable"));
		titleView.setText(ResourceTool.GetResourceId(activity, "linkpay_china_unicom_sms_pay", "string"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		titleView.setTextColor(Color.parseColor("#636363"));
		titleView.setId(Ids.SECOND_CHAREGE_STYLE_TEXT_ID);
		addView(titleView);
		ScrollView scrollView = new ScrollView(activity);
		// match_parent height lets the scroll area take all the space below the title, so the
		// prompt and button stay reachable on short screens.
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		
		//设置中间
		LinearLayout midLayout = new LinearLayout(activity);
		// FrameLayout params are used because the parent is a ScrollView, which extends
		// FrameLayout.
		midLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		midLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		midLayout.setOrientation(VERTICAL);
		//提示文本信息
		TextView promptTextView  = new TextView(activity);
		promptTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		promptTextView.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), 0);
		// Five minimum lines reserve room for the prompt whatever its length.
		promptTextView.setMinLines(5);
		promptTextView.setText(ResourceTool.GetResourceId(activity, "linkpay_getsmsresult_error", "string"));
		promptTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		promptTextView.setTextColor(Color.parseColor("#666666"));
		midLayout.addView(promptTextView);
		LinearLayout bottomLayout = new LinearLayout(activity);
		bottomLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setPadding(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		/*设置重试按钮*/
		retryButton = new Button(activity);
		// The button has a fixed size of 92 by 44 dp, with a 20 dp left margin inside the centred
		// bottom row.
		LayoutParams layoutParams = new LayoutParams(DensityUtil.dipToPx(activity, 92), DensityUtil.dipToPx(activity, 44));
		layoutParams.setMargins(DensityUtil.dipToPx(activity, 20), 0, 0, 0);
		retryButton.setLayoutParams(layoutParams);
		retryButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_third_btn", "drawable"));
		retryButton.setText(ResourceTool.GetResourceId(activity, "linkpay_determine", "string"));
		retryButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		retryButton.setTextColor(Color.BLACK);
		bottomLayout.addView(retryButton);
		midLayout.addView(bottomLayout);
		
		scrollView.addView(midLayout);
		addView(scrollView);
		//初始化进度条对话框
		progressDialog = new ProgressDialog(activity);
		
		//初始化全局变量
		PaymentActivity.paymentResult = 0;
		// Resetting paymentResult to 0 and errorstr to "" keeps an earlier attempt's failure from
		// carrying into this one.
		PaymentActivity.errorstr = "";
		
		retryButton.setOnClickListener(new RetryClickListener(this));
	}
	
	//获取支付结果
	public void getResult(){
		// Builds a ConsumeRecordService query with searchtype "3" and the stored SMS payment id.
		// This blocks on the network.
		JSONObject obj = new JSONObject();
		try {
			obj.put("serverid", "ConsumeRecordService");
			obj.put("softcode", extras.getString("softcode"));
			obj.put("keys", extras.getString("keys"));
			obj.put("customer", extras.getString("customer"));
			obj.put("searchtype", "3");
			obj.put("paymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e) {
			e.printStackTrace();
			// On a build error it schedules what 0 for 5000 ms, and execution then still continues
			// to the request below.
			resultHandler.sendEmptyMessageDelayed(0, 5000);
		}
		// A failed request yields "", which fails to parse and ends in the catch with the same
		// 5000 ms what 0.
		String response = HttpUtil.sendHttpEncodeMsg(obj);
		JSONTokener jsonTokener = new JSONTokener(response);
		try {
			JSONObject json = (JSONObject) jsonTokener.nextValue();
			int result = json.getInt("result");
			if(result == 0){
				// Only the first record's paystate is read. An empty list throws
				// IndexOutOfBoundsException, and a non-Map element throws ClassCastException; both
				// are caught and cause another delayed what 0.
				List list = JsonUtil.getList(json.getString("list"));
				// String.valueOf turns a missing paystate into "null". That matches none of the
				// resource strings, so it takes the failure branch.
				String payState = String.valueOf(((Map) list.get(0)).get("paystate"));
				String payingString = getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_paying", "string"));
				String payedString = getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_payed", "string"));
				//如果没有领取到
				if(payingString.equals(payState)){
					resultHandler.sendEmptyMessageDelayed(0, 5000);
				}else if(payedString.equals(payState) || (getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_pay_success", "string"))).equals(payState)){
					resultHandler.sendEmptyMessage(3);
				}else{
					// Any other state, whatever the server said, is replaced by the pay_faild text
					// before being stored in the three PaymentActivity fields and sent as what 1.
					payState = getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_pay_faild", "string"));
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = payState;
					PaymentActivity.smsoperationresult = "1";
					Message message = resultHandler.obtainMessage(1, payState);
					resultHandler.sendMessage(message);
				}
			}else{
				// A nonzero result code is treated as not final and polled again, the same as a
				// pending state.
				resultHandler.sendEmptyMessageDelayed(0, 5000);
			}
		} catch (JSONException | ClassCastException | IndexOutOfBoundsException e) {
			resultHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}
	
	/**
	 * The dialog is built first but shown only if the activity is not finishing, because a
	 * finishing activity's window can no longer host it.
	 */
	protected void showErrorDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity, "linkpay_error", "string"));
		builder.setMessage(msg);
		// The positive button's listener receives this layout.
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_confirm_char", "string"), new ErrorDialogClickListener(this));
		AlertDialog dialog = builder.create();
		if(activity.isFinishing()){
			return;
		}
		dialog.show();
	}
}
