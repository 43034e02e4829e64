/*
 * Runs an SMS payment screen and its flow: the constructor builds the views and reads the
 * foreground task's package name, smsPayment asks a server for a target number, a message body and
 * a payment id, sendSMS appends a derived suffix and sends the message, SMSReceiver reacts to the
 * send result, and getResult polls the server for the payment record's state. These steps report
 * outcomes only by posting codes to messageHandler: 0 once number and body are known, 1 with an
 * error text, 2 to ask for another query, 3 when paid, and 4 when counted retries run out.
 * smsPayment must succeed first, since it fills smsNumber and smsBody and stores
 * PaymentActivity.smspaymentid, which getResult queries by. Failures are also written to static
 * fields on PaymentActivity (paymentResult, errorstr, smsoperationresult), and IsTimeOut is
 * cleared once a send result arrives.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChinaunicomSMSPaymentLatyout extends LinearLayout{
	Activity activity;
	Bundle payParams;
	TextView smsContentText;
	Button rechargeButton;
	Button exitButton;
	ProgressDialog progressDialog;
	
	/**
	 * This is created fresh in every sendSMS call. It unregisters itself after it receives a
	 * matching broadcast; sendSMS unregisters it when the SMS cannot be sent.
	 */
	SMSReceiver smsReceiver;
	/**
	 * Set to true in both branches of SMSReceiver once a broadcast carrying the current token
	 * arrives, whether the send worked or not.
	 */
	boolean smsSendReported = false;
	/**
	 * sendSMS replaces this with a fresh random UUID on each call, and SMSReceiver ignores any
	 * broadcast whose "token" extra differs, so a result from an earlier send is not taken for the
	 * current one.
	 */
	String smsSendToken = ""; //短信发送状态回执的校验值
	/**
	 * Filled by smsPayment from the reply's "smsno"; sendSMS reads it into a local copy before
	 * sending.
	 */
	private String smsNumber = ""; //发送短信的目标号码 
	/**
	 * Filled by smsPayment from "smsdetail"; sendSMS appends its suffix to a local copy, so this
	 * field keeps the server's text and a second send does not stack suffixes.
	 */
	private String smsBody = "";   //发送短信的内容
	/**
	 * Read once in the constructor and hashed into the expand code that sendSMS appends to the
	 * message.
	 */
	private String callerPackage = ""; //当前前台应用的包名
	/**
	 * Only getResult increments this, for "still paying" answers and for request-build failures.
	 * Server errors, unreadable replies and empty record lists re-query without counting.
	 */
	private int retryCount = 0; //发送查询结果的重试次数
	
	//步骤布局
	 private LinearLayout stepsLayout;
	 private ImageView step1Icon, step2Icon, step3Icon, step4Icon;
	 private TextView step1Text, step2Text, step3Text, step4Text;
	
	public ChinaunicomSMSPaymentLatyout(Activity activity,Bundle payParams) {
		
		super(activity);
		this.activity = activity;
		this.payParams = payParams;
		
		//设置界面
		this.setOrientation(LinearLayout.VERTICAL);
		// The step bar is built only when the screen is not horizontal; otherwise the step fields
		// stay null.
		if(PaymentActivity.ui_horizontal==false){
			//非横屏界面时添加步骤布局
	        stepsLayout = new LinearLayout(activity);
	        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        rl.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
	        // The BELOW rule on each step text points at its icon's id.
	        stepsLayout.setId(Ids.LINKPAY_MAIN_STEP_LINEAR_ID);
	        rl.setMargins(0, DensityUtil.dipToPx( activity, 8), 0, 0);
	        stepsLayout.setLayoutParams(rl); 
        
	        //第一步
	        RelativeLayout step1 = new RelativeLayout(activity);
	        // Width 0 with weight 1.0, here and for the other three steps, splits the bar into
	        // four equal columns; only step 1 gets the bottom margin.
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
	        lp.setMargins(0, 0, 0, DensityUtil.dipToPx( activity, 10));
	        step1.setLayoutParams(lp); 
	        
	        step1Icon = new ImageView(activity);
	        step1Icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        step1Icon.setId(Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
	        step1Icon.setPadding(0, DensityUtil.dipToPx( activity, 6), DensityUtil.dipToPx( activity, 3), DensityUtil.dipToPx( activity, 8));
	        // The icon height is PaymentActivity.screenUnit cast to int, so any fractional pixels
	        // are dropped.
	        step1Icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
	        step1Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_left", "drawable"));
	        step1Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_over", "drawable"));
	        
	        step1Text = new TextView(activity);
	        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        rl1.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
	        rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        step1Text.setLayoutParams(rl1); 
	        step1Text.setText(ResourceTool.GetResourceId(activity,"linkpay_step_1_text","string"));	
	        step1Text.setGravity(Gravity.CENTER_HORIZONTAL);
	        step1Text.setTextSize(12);
	        step1Text.setTextColor(Color.parseColor("#646464"));
	        
	        step1.addView(step1Icon);
	        step1.addView(step1Text);
	        
	        //第2步
	        RelativeLayout step2 = new RelativeLayout(activity);
	        step2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	        
	        step2Icon = new ImageView(activity);
	        step2Icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        step2Icon.setId(Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
	        step2Icon.setPadding(0, DensityUtil.dipToPx( activity, 6), DensityUtil.dipToPx( activity, 3), DensityUtil.dipToPx( activity, 8));
	        step2Icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
	        step2Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
	        step2Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_over", "drawable"));
	        
	        step2Text = new TextView(activity);
	        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        rl2.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
	        rl2.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        step2Text.setLayoutParams(rl2); 
	        step2Text.setText(ResourceTool.GetResourceId(activity,"linkpay_step_2_text","string"));	
	        step2Text.setGravity(Gravity.CENTER_HORIZONTAL);
	        step2Text.setTextSize(12);
	        step2Text.setTextColor(Color.parseColor("#646464"));
	        
	        step2.addView(step2Icon);
	        step2.addView(step2Text);
	        
	        //第3步
	        RelativeLayout step3 = new RelativeLayout(activity);
	        step3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	        
	        step3Icon = new ImageView(activity);
	        step3Icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        step3Icon.setId(Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
	        step3Icon.setPadding(0, DensityUtil.dipToPx( activity, 6), DensityUtil.dipToPx( activity, 3), DensityUtil.dipToPx( activity, 8));
	        step3Icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
	        step3Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_main", "drawable"));
	        step3Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_three_b", "drawable"));
	        
	        step3Text = new TextView(activity);
	        RelativeLayout.LayoutParams rl3 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        rl3.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
	        rl3.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        step3Text.setLayoutParams(rl3); 
	        step3Text.setText(ResourceTool.GetResourceId(activity,"linkpay_step_3_text","string"));	
	        step3Text.setGravity(Gravity.CENTER_HORIZONTAL);
	        step3Text.setTextSize(12);
	        // Step 3's label is red while the other three labels are gray, which marks it out in
	        // the bar.
	        step3Text.setTextColor(Color.RED);
	        
	        step3.addView(step3Icon);
	        step3.addView(step3Text);
	        
	        //第4步
	        RelativeLayout step4 = new RelativeLayout(activity);
	        step4.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
	        
	        step4Icon = new ImageView(activity);
	        step4Icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	        step4Icon.setId(Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
	        step4Icon.setPadding(0, DensityUtil.dipToPx( activity, 6), DensityUtil.dipToPx( activity, 3), DensityUtil.dipToPx( activity, 8));
	        step4Icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)PaymentActivity.screenUnit));
	        step4Icon.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_step_right", "drawable"));
	        step4Icon.setImageResource(ResourceTool.GetResourceId(activity, "linkpay_four", "drawable"));
	        
	        step4Text = new TextView(activity);
	        RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	        rl4.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
	        rl4.addRule(RelativeLayout.CENTER_HORIZONTAL);
	        step4Text.setLayoutParams(rl4); 
	        step4Text.setText(ResourceTool.GetResourceId(activity,"linkpay_step_4_text","string"));	
	        step4Text.setTextSize(12);
	        step4Text.setTextColor(Color.parseColor("#646464"));
	        
	        step4.addView(step4Icon);
	        step4.addView(step4Text);
	        
	        //将每个步骤放入容器
	        stepsLayout.addView(step1);
	        stepsLayout.addView(step2);
	        stepsLayout.addView(step3);
	        stepsLayout.addView(step4);
	        
	        //将步骤施加到页面上
	        this.addView(stepsLayout);
			
		}
		
		
		//支付表头
		TextView headText = new TextView(activity);
		headText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headText.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 3), 0, DensityUtil.dipToPx(activity, 3));
		headText.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_lest","drawable"));
		headText.setText(ResourceTool.GetResourceId(activity, "linkpay_china_unicom_sms_pay", "string"));
		headText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		headText.setTextColor(Color.parseColor("#636363"));
		this.addView(headText);
		
		ScrollView scrollView = new ScrollView(activity);
		scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		
		smsContentText = new TextView(activity);
		smsContentText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		smsContentText.setPadding(DensityUtil.dipToPx( activity, 10), DensityUtil.dipToPx( activity, 10), 0, 0);
		// Five minimum lines reserve room in the text area whatever message it holds.
		smsContentText.setMinLines(5);
		smsContentText.setText(ResourceTool.GetResourceId(activity, "linkpay_sms_confirm_sendsms_content", "string"));
		smsContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		smsContentText.setTextColor(Color.parseColor("#666666"));
		layout.addView(smsContentText);
		
		rechargeButton = new Button(activity);
		rechargeButton.setLayoutParams(new LayoutParams(DensityUtil.dipToPx( activity, 92), DensityUtil.dipToPx( activity, 44)));
		rechargeButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_third_btn","drawable"));
		rechargeButton.setText(ResourceTool.GetResourceId(activity, "linkpay_recharge", "string"));
		rechargeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		rechargeButton.setTextColor(Color.BLACK);
		layout.addView(rechargeButton);
		
		exitButton = new Button(activity);
		exitButton.setLayoutParams(new LayoutParams(DensityUtil.dipToPx( activity, 96), LayoutParams.WRAP_CONTENT));
		exitButton.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_third_btn","drawable"));
		exitButton.setText(ResourceTool.GetResourceId(activity, "linkpay_exit", "string"));
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		exitButton.setTextColor(Color.BLACK);
		// The exit button starts hidden; SMSReceiver hides it again and shows the recharge button
		// after a successful send.
		exitButton.setVisibility(View.GONE);
		layout.addView(exitButton);
		
		scrollView.addView(layout);
		this.addView(scrollView);
		
		//支付需要的一些信息
		progressDialog = new ProgressDialog(activity);
		
		ActivityManager mActivityManager = (ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) gives at most the most recent task, and get(0) throws if the list is
		// empty; on newer Android versions this call returns only the caller's own tasks.
		RunningTaskInfo info = mActivityManager.getRunningTasks(1).get(0);
		callerPackage = info.topActivity.getPackageName();
		
		// Both listeners get this layout, so what they trigger runs against its fields and
		// handler.
		rechargeButton.setOnClickListener(new ChinaunicomPayClickListener(this));
		
		exitButton.setOnClickListener(new ChinaunicomSubmitClickListener(this));
	}
	
	/**
	 * These field initializers run after super(activity) but before the rest of the constructor
	 * body, so all four objects exist before the listeners are attached; each one holds a
	 * reference to this layout.
	 */
	Runnable paymentTask = new SmsPaymentTask(this);
	Runnable resultTask = new ResultQueryTask(this);
	Runnable smsFailedReportTask = new SmsFailedReportTask(this);
	Handler messageHandler = new ChinaunicomSmsHandler(this);
	
	
	
	/**
	 * 
	* Description: 向服务器请求短信计费号码和内容
	 */
	protected void smsPayment(){
		
		// The smspaymentid sent here is whatever PaymentActivity holds now; a successful reply
		// replaces it below.
		JSONObject dataObject =  new JSONObject();				
		try {
			
			dataObject.put("serverid", "gSMSAPI");
			dataObject.put("softcode", payParams.getString("softcode"));
			dataObject.put("keys", payParams.getString("keys"));
			dataObject.put("channelid", PaymentActivity.channelid);
			dataObject.put("company", payParams.getString("company"));
			dataObject.put("version", "2");
			dataObject.put("customer", payParams.getString("customer"));
			dataObject.put("softgood", payParams.getString("softgood"));
			dataObject.put("mobile", DataTool.getShareData(activity, "payment_playerid"));
			dataObject.put("money", payParams.getString("money"));
			dataObject.put("softserver", payParams.getString("softserver"));
			dataObject.put("orderno", payParams.getString("orderno"));
			dataObject.put("playername", payParams.getString("playername"));
			dataObject.put("smspaymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e) {
			e.printStackTrace();
			// A field that cannot be put into the request posts code 1 with the generic
			// payment-failed text.
			Message message = messageHandler.obtainMessage(1, getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_payment_faild", "string")));
    		messageHandler.sendMessage(message);
		}
		
		String result = HttpUtil.sendHttpEncodeMsg(dataObject);
		
		JSONTokener  jsonTokener= new JSONTokener(result);
    	try {
    		// nextValue returns whatever the reply starts with; a JSON array or a plain value
    		// makes this cast throw ClassCastException, which the catch below turns into code 1.
    		JSONObject dataJsonObj=(JSONObject)jsonTokener.nextValue();
    		int resultCode = dataJsonObj.getInt("result");
    		String desc = "";
    		if(resultCode == 0){
    			smsNumber = dataJsonObj.getString("smsno");
    			smsBody = dataJsonObj.getString("smsdetail");
    			PaymentActivity.smspaymentid = dataJsonObj.getString("smspaymentid");
    			// A success code alone is not enough: if any of the payment id, number or body is
    			// empty, for example result 0 with "smsno" empty, the flow stops with code 1 and
    			// nothing is sent.
    			if(("").equals(PaymentActivity.smspaymentid) || ("").equals(smsNumber) || ("").equals(smsBody)){
    				Message message = messageHandler.obtainMessage(1, getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_payment_faild", "string")));
    	    		messageHandler.sendMessage(message);
    	    		return;
    			}else{
    				// Code 0 is posted only when all three values are non-empty.
    				messageHandler.sendEmptyMessage(0);
    	    		return;
    			}	
    		}else{
    			// For a non-zero result the server's "desc" becomes the error text shown to the
    			// user and is also stored on PaymentActivity along with the failure flags.
    			desc = dataJsonObj.getString("desc");
    			PaymentActivity.paymentResult = 1;
    			PaymentActivity.errorstr = desc;
    			PaymentActivity.smsoperationresult = "1";
    			Message message = messageHandler.obtainMessage(1, desc);
        		messageHandler.sendMessage(message);
        		return;
    		} 
    		
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			Message message = messageHandler.obtainMessage(1, getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_payment_faild", "string")));
    		messageHandler.sendMessage(message);
    		return;
		}
	}
	
	/**
	 * 
	* Description: 查询短信支付结果
	 */
	public void getResult(){
		JSONObject dataObject =  new JSONObject();				
		try {
			// The query looks up the record by the payment id that smsPayment stored, with search
			// type "3".
			dataObject.put("serverid", "ConsumeRecordService");
			dataObject.put("softcode", payParams.getString("softcode"));
			dataObject.put("keys", payParams.getString("keys"));
			dataObject.put("customer", payParams.getString("customer"));
			dataObject.put("searchtype", "3");
			dataObject.put("paymentid", PaymentActivity.smspaymentid);
		} catch (JSONException e) {
			e.printStackTrace();					
					// This path allows five counted retries (below 5) while the "still paying"
					// path below allows four (below 4); both use the same counter, so failures
					// here shorten that path's budget.
					if (retryCount < 5) {
						retryCount++;
						messageHandler.sendEmptyMessageDelayed(2, 4000);
					} else {
						messageHandler.sendEmptyMessage(4);
					}
		}
		
		String result = HttpUtil.sendHttpEncodeMsg(dataObject);
		
		JSONTokener  jsonTokener= new JSONTokener(result);
		try {
			JSONObject dataJsonObj=(JSONObject)jsonTokener.nextValue();
			int resultCode = dataJsonObj.getInt("result");
			if (resultCode == 0) {
				String listString = dataJsonObj.getString("list");
				// Only the first record's "paystate" is read; an empty list throws
				// IndexOutOfBoundsException, caught below.
				List<Map<String,Object>> productInfoList =  JsonUtil.getList(listString);
				String status = String.valueOf(productInfoList.get(0).get("paystate"));
				// The status is compared with the app's own string resources, so it matches only
				// if the server returns exactly the same localized text.
				if (getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_paying", "string")).equals(status)) { 
					// With retryCount starting at 0, the first four "paying" answers raise it to
					// 1, 2, 3 and 4 and each schedules code 2 after 4000 ms; the fifth finds 4,
					// which is not below 4, and posts code 4.
					if (retryCount < 4) {
						retryCount++;
						messageHandler.sendEmptyMessageDelayed(2, 4000);
						return;
					} else {
						messageHandler.sendEmptyMessage(4);
						return;
					}

				} else if (getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_payed", "string")).equals(status)
						|| getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_pay_success", "string")).equals(status)) {
					// Either the "payed" or the "pay success" text counts as paid and posts code
					// 3.
					messageHandler.sendEmptyMessage(3);
					return;

				} else {
					// Any other status is treated as a failed payment: the failure text is
					// recorded on PaymentActivity and sent with code 1.
					String errorMessage = getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_sms_pay_faild", "string"));
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = errorMessage;
					PaymentActivity.smsoperationresult = "1";
					Message message = messageHandler.obtainMessage(1, errorMessage);
					messageHandler.sendMessage(message);
					return;
				}

			} else {
				messageHandler.sendEmptyMessageDelayed(2, 4000);
				return;
			}
		} catch (JSONException | ClassCastException | IndexOutOfBoundsException e) {
			messageHandler.sendEmptyMessageDelayed(2, 4000);
			return;
		}
		
	}
	
	/**
	 * 
	* Description: 发送短信
	 */
	protected void sendSMS(){
		
		// A new receiver is made and registered on each call, and the field points at it, because
		// SMSReceiver unregisters whatever owner.smsReceiver holds when it finishes.
		smsReceiver = new SMSReceiver(this);
		IntentFilter intentFilter = new IntentFilter("lab.sodino.sms.send");
		activity.registerReceiver(smsReceiver, intentFilter);
		
		SmsManager smsManager = SmsManager.getDefault();
		
		smsSendToken = UUID.randomUUID().toString();
		Intent sendSuccessIntent = new Intent("lab.sodino.sms.send");
		// Setting the package limits the send-result broadcast to this app.
		sendSuccessIntent.setPackage(activity.getPackageName());
		sendSuccessIntent.putExtra("token", smsSendToken);
		// FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent with the same
		// action and request code 0, so the broadcast carries this call's token rather than an
		// older one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, sendSuccessIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent deliveryReportIntent = new Intent("lab.sodino.sms.delivery");
		// The delivery report uses a different action from the filter registered above, so
		// SMSReceiver never sees it.
		PendingIntent deliveryReportPending = PendingIntent.getBroadcast(activity, 0, deliveryReportIntent, 0);
		
		// These locals shadow the fields, so appending the suffix below leaves the fields
		// unchanged.
		String smsNumber = this.smsNumber;
		String smsBody = this.smsBody;
		
		// The yyyyMMddHHmmss pattern gives a 14-digit local timestamp, which is hashed with "keys"
		// to make the first suffix part.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String nowTime = df.format(curDate);
		
		String acountIdSha1 = null;
		String expandCode = null;
		try {
			acountIdSha1 = ResourceTool.sha1(nowTime + payParams.getString("keys"));
			// Keeps the first 32 characters of the hash; a shorter result makes substring throw,
			// and the catch below turns that into a failure.
			acountIdSha1 = acountIdSha1.substring(0, 32);//前16位用作密钥
			
			expandCode = ResourceTool.sha1(callerPackage + payParams.getString("softcode") + payParams.getString("keys") + "2");
			// The first 16 characters of the timestamp hash are the AES key for encrypting the
			// second hash, and the ciphertext is cut to 32 characters.
			expandCode = AES.encryptData(acountIdSha1.substring(0,16), expandCode).substring(0, 32);
			
			String orderno = payParams.getString("orderno");
			
			// With an order number the body becomes server body + smsgoodexpand + 32-character
			// hash + 32-character code + "#" + orderno; without one the "#" part is left off.
			if(orderno != null && !"".equals(orderno)){
				smsBody = smsBody + PaymentActivity.smsgoodexpand +acountIdSha1 + expandCode +"#"+ orderno;
			}else{
				smsBody = smsBody + PaymentActivity.smsgoodexpand + acountIdSha1 + expandCode;
			}
			// The send result arrives later as the broadcast built above, with a result code that
			// SMSReceiver reads.
			smsManager.sendTextMessage(smsNumber, null, smsBody, pendingIntent, deliveryReportPending);
		} catch (Exception e1) {
			e1.printStackTrace();
			// If anything in key derivation or sending throws, no send broadcast will come, so the
			// receiver is unregistered here before code 1 is posted.
			activity.unregisterReceiver(smsReceiver);
			Message message = messageHandler.obtainMessage(1, getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_payment_faild", "string")));
			messageHandler.sendMessage(message);
			return;
		}
		
		// The wait dialog and a timeout thread start only after sendTextMessage returns without
		// throwing.
		UiFunctions.startWaitDialog(getResources().getString(ResourceTool.GetResourceId(activity, "linkpay_waiting_SMS_pay", "string")), progressDialog, activity);
		new Thread(new ChinaunicomTimeoutTask(this)).start();
		
		
	}
	
	/**
	 * 
	* Description: 显示错误提示框
	* @param: result 错误信息
	 */
	protected void showErrorDialog(String result){
		// The dialog's confirm button is handled by a close listener that is given this layout.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity, "linkpay_error", "string"));
		builder.setMessage(result);
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_confirm_char", "string"), new ChinaunicomCloseClickListener(this));
		// The dialog is skipped when the activity is finishing, since its window may already be
		// going away.
		if(!activity.isFinishing()){
			builder.show();
		}
	}
	
	/**
	 * 
	* Description: 显示短信支付超时提示框
	 */
	void showTimeoutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity, "linkpay_prompt", "string"));
		builder.setMessage(ResourceTool.GetResourceId(activity, "linkpay_sms_timeout_dialog_message", "string"));
		// The positive "exit" button and the negative "cancel" button get separate listeners, each
		// given this layout.
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_exit", "string"), new ChinaunicomFailedClickListener(this));
		builder.setNegativeButton(ResourceTool.GetResourceId(activity, "linkpay_cancel", "string"), new ChinaunicomDismissListener(this));
		AlertDialog dialog = builder.create();
		if(!activity.isFinishing()){
			dialog.show();
		}
	}
	
	boolean active = true;
	
	/**
	 * A static nested class that reaches the layout only through its owner field, not through an
	 * implicit outer reference.
	 */
	public static class SMSReceiver extends BroadcastReceiver {
		private ChinaunicomSMSPaymentLatyout owner;

		protected SMSReceiver(ChinaunicomSMSPaymentLatyout paymentLayout) {
			this.owner = paymentLayout;
		}

		/**
		 * Registered without a Handler, so this runs on the main thread and can update the owner's
		 * views directly.
		 */
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// For a sent SMS the result code is Activity.RESULT_OK; any other value is taken as a
			// send failure.
			int resultCode = getResultCode();
			// Broadcasts with another action, or before any send has set a token, or with a
			// different token, fall through and leave the receiver registered.
			if ("lab.sodino.sms.send".equals(action)
					&& owner.smsSendToken.length() > 0
					&& owner.smsSendToken.equals(intent.getStringExtra("token"))) {
				// Both branches clear IsTimeOut to stop the timeout path. Only success sends message
				// 2, which starts polling for the payment result.
				if (resultCode == Activity.RESULT_OK) {
					owner.smsSendReported = true;
					PaymentActivity.IsTimeOut = false;
					owner.messageHandler.sendEmptyMessage(2);
					owner.smsContentText.setText(ResourceTool.GetResourceId(
							owner.activity, "linkpay_sms_confirm_sendsms_content",
							"string"));
					owner.rechargeButton.setVisibility(View.VISIBLE);
					owner.exitButton.setVisibility(View.GONE);
				} else {
					owner.smsSendReported = true;
					PaymentActivity.IsTimeOut = false;
					// On a failed send the wait dialog is closed and the failure text is both
					// stored on PaymentActivity and shown in an error dialog.
					owner.progressDialog.dismiss();
					PaymentActivity.paymentResult = 1;
					PaymentActivity.errorstr = owner.getResources().getString(
							ResourceTool.GetResourceId(context, "linkpay_sendsms_fail",
									"string"));
					PaymentActivity.smsoperationresult = "1";
					owner.showErrorDialog(PaymentActivity.errorstr);
				}
				// Unregistering happens only after a matching broadcast, so each send unregisters
				// its receiver at most once here.
				owner.activity.unregisterReceiver(owner.smsReceiver);
			}
		}
	}
}
