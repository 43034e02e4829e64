/*
 * Screen that lists a customer's consumption records, with every view built in code. onCreate lays
 * out a header with a logo and greeting, a six-column heading row and a ListView. It then shows a
 * wait dialog and starts RecordsFetchTask on a new thread. getHttpMsg queries the server with
 * serverid ConsumeRecordService and posts results to messageHandler: 0 after storing records, 1
 * with an errorStr on failure, and 2 at the end in every case. initAdapter sets the list's adapter
 * to a RecordsConsumptionAdapter built from this activity.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecordsConsumptionActivity extends Activity {
	/**
	 * Shown by onCreate while records load. Nothing in this class dismisses it.
	 */
	ProgressDialog waitDialog;
	/**
	 * Built with this activity at construction. The 0, 1 and 2 messages from getHttpMsg go through
	 * it.
	 */
	private Handler messageHandler = new RecordsConsumptionHandler(this);
	private Bundle intentExtras;
	private LinearLayout rootLayout;
	private TextView greetingView;
	private ListView recordList;
	/**
	 * Filled by getHttpMsg from the reply's list field with one map per record. It is null when
	 * list is not a JSON array.
	 */
	List records;
	/**
	 * Created at field initialization, so it already exists when onCreate starts its thread.
	 */
	private Runnable fetchRunnable = new RecordsFetchTask(this);
	// 只作为 UiFunctions.exitDialog 的参数传入
	AlertDialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which runs near the end of onCreate. Requesting a
		// window feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Root
		rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		// All drawables and strings are looked up by name through ResourceTool, so they resolve
		// against the running app's package.
		rootLayout.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_background_xml", "drawable"));

		// Title
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		titleLayout.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_header", "drawable"));
		ImageView linkpayLogoView = new ImageView(this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(this, 200), DensityUtil.dipToPx(this, 40));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(0, 0, DensityUtil.dipToPx(this, 10), 0);
		linkpayLogoView.setLayoutParams(layoutParams);
		linkpayLogoView.setBackgroundResource(ResourceTool.GetResourceId(this,
				"linkpay_chinaunicom_logo", "drawable"));
		// This id is the anchor for the LEFT_OF rule on textLayout below.
		linkpayLogoView.setId(Ids.LINKPAY_RECOUDSCONSUMPTION_CHINAUNICOM_ID);
		titleLayout.addView(linkpayLogoView);

		LinearLayout textLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Places the text block to the left of the logo so they do not overlap. The rule depends
		// on the id set on the logo above.
		layoutParams2.addRule(RelativeLayout.LEFT_OF, Ids.LINKPAY_RECOUDSCONSUMPTION_CHINAUNICOM_ID);
		textLayout.setLayoutParams(layoutParams2);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setPadding(DensityUtil.dipToPx(this, 5), 0,
				DensityUtil.dipToPx(this, 5), 0);

		// 欢迎用户
		greetingView = new TextView(this);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		greetingView.setLayoutParams(layoutParams3);
		greetingView.setPadding(DensityUtil.dipToPx(this, 30),
				DensityUtil.dipToPx(this, 10), DensityUtil.dipToPx(this, 30), 0);
		greetingView.setGravity(Gravity.CENTER_VERTICAL);
		greetingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		greetingView.setTextColor(Color.WHITE);
		textLayout.addView(greetingView);

		TextView serviceTipsView = new TextView(this);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		serviceTipsView.setLayoutParams(layoutParams4);
		serviceTipsView.setPadding(DensityUtil.dipToPx(this, 30), 0,
				DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 10));
		serviceTipsView.setGravity(Gravity.CENTER_VERTICAL);
		serviceTipsView.setText(ResourceTool.GetResourceId(this,
				"linkpay_consumer_records_thirtydays", "string"));
		serviceTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		serviceTipsView.setTextColor(Color.WHITE);
		textLayout.addView(serviceTipsView);

		titleLayout.addView(textLayout);

		rootLayout.addView(titleLayout);

		// 表头
		LinearLayout cellLayout = new LinearLayout(this);
		LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cellLayout.setLayoutParams(cellLayoutParams);

		TextView orderNumCell = new TextView(this);
		// Each of the six heading cells has weight 1, so they split the row width equally.
		orderNumCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		orderNumCell.setGravity(Gravity.CENTER);
		orderNumCell.setText(ResourceTool.GetResourceId(this,
				"linkpay_ordernum", "string"));
		orderNumCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		orderNumCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(orderNumCell);

		TextView productCell = new TextView(this);
		productCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		productCell.setGravity(Gravity.CENTER);
		productCell.setText(ResourceTool.GetResourceId(this,
				"linkpay_product", "string"));
		productCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		productCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(productCell);

		TextView priceCell = new TextView(this);
		priceCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		priceCell.setGravity(Gravity.CENTER);
		priceCell.setText(ResourceTool.GetResourceId(this, "linkpay_price",
				"string"));
		priceCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		priceCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(priceCell);

		TextView paywayCell = new TextView(this);
		paywayCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		paywayCell.setGravity(Gravity.CENTER);
		paywayCell.setText(ResourceTool.GetResourceId(this, "linkpay_pay_way",
				"string"));
		paywayCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		paywayCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(paywayCell);

		TextView payresultCell = new TextView(this);
		payresultCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		payresultCell.setGravity(Gravity.CENTER);
		payresultCell.setText(ResourceTool.GetResourceId(this,
				"linkpay_pay_result", "string"));
		payresultCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		payresultCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(payresultCell);

		TextView dealtimeCell = new TextView(this);
		dealtimeCell.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
		dealtimeCell.setGravity(Gravity.CENTER);
		dealtimeCell.setText(ResourceTool.GetResourceId(this,
				"linkpay_deal_time", "string"));
		dealtimeCell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		dealtimeCell.setTextColor(Color.parseColor("#666666"));
		cellLayout.addView(dealtimeCell);

		rootLayout.addView(cellLayout);

		recordList = new ListView(this);
		// A MATCH_PARENT height lets the list fill the space left under the header and heading
		// row.
		LinearLayout.LayoutParams recordListParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		recordListParams.setMargins(DensityUtil.dipToPx(this, 5), 0,
				DensityUtil.dipToPx(this, 5), DensityUtil.dipToPx(this, 5));
		recordList.setLayoutParams(recordListParams);

		rootLayout.addView(recordList);

		setContentView(rootLayout);

		Intent intent = getIntent();
		intentExtras = intent.getExtras();

		// intentExtras must be non-null here, or this call throws NullPointerException. If
		// customer is missing, the greeting ends with the text null.
		greetingView.setText(getResources().getString(
				ResourceTool.GetResourceId(this, "linkpay_dear_user", "string"))
				+ intentExtras.getString("customer"));
		waitDialog = new ProgressDialog(this);
		String fetchText = getResources().getString(
				ResourceTool.GetResourceId(this,
						"linkpay_searching_record", "string"));
		// The wait dialog is shown before the thread starts, so it is up for the whole fetch. It
		// cannot be cancelled with the back key.
		UiFunctions.startWaitDialog(fetchText, waitDialog, this);
		new Thread(fetchRunnable).start();

	}

	/**
	 * Builds the request from the intent extras with searchtype 1 and reads the reply. If a put
	 * fails, message 1 is posted and the method carries on, so the request is still sent with the
	 * fields added so far.
	 */
	protected void getHttpMsg() {
		JSONObject request = new JSONObject();
		try {
			request.put("serverid", "ConsumeRecordService");
			request.put("softcode", intentExtras.getString("softcode"));
			request.put("keys", intentExtras.getString("keys"));
			request.put("customer", intentExtras.getString("customer"));
			request.put("searchtype", "1");
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle msgBundle = new Bundle();
			msgBundle
					.putString(
							"errorStr",
							getResources().getString(
									ResourceTool.GetResourceId(this,
											"linkpay_soft_data_error", "string")));
			Message localMessage = new Message();
			localMessage.setData(msgBundle);
			localMessage.what = 1;
			messageHandler.sendMessage(localMessage);
		}

		String response = HttpUtil.sendHttpEncodeMsg(request);

		JSONTokener jsonParser = new JSONTokener(response);

		try {
			// The reply must be a JSON object with an integer result. A non-object body or a
			// missing result, list or desc key falls into the catch below with the
			// service-system-error text.
			JSONObject responseJson = (JSONObject) jsonParser.nextValue();

			int result = responseJson.getInt("result");
			if (result == 0) {
				// records is set before message 0 is posted, so a handler acting on 0 sees the new
				// list. It may be null, or shorter than the server's array when an element is not
				// an object.
				records = JsonUtil.getList(responseJson.getString("list"));
				messageHandler.sendEmptyMessage(0);
			} else {
				String resultErrorStr = responseJson.getString("desc");
				Bundle msgBundle = new Bundle();
				msgBundle.putString("errorStr", resultErrorStr);
				Message localMessage = new Message();
				localMessage.setData(msgBundle);
				localMessage.what = 1;
				messageHandler.sendMessage(localMessage);
			}
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
			Bundle msgBundle = new Bundle();
			msgBundle.putString("errorStr", getResources().getString(
					ResourceTool.GetResourceId(this,
							"linkpay_service_system_error", "string")));
			Message localMessage = new Message();
			localMessage.setData(msgBundle);
			localMessage.what = 1;
			messageHandler.sendMessage(localMessage);
		}
		// Message 2 is posted after every outcome, including error paths that already sent 1, so
		// it is always the last message from this call.
		messageHandler.sendEmptyMessage(2);
	}

	protected void initAdapter() {
		// A transparent cache colour hint and a zero-length fading edge let the activity
		// background show through while the list scrolls.
		recordList.setCacheColorHint(Color.parseColor("#00000000"));
		recordList.setFadingEdgeLength(0);
		recordList.setAdapter(new RecordsConsumptionAdapter(this, this));
	}
}
