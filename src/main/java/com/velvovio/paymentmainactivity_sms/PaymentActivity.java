package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 移动手机话费支付开发包主类
 */
public class PaymentActivity extends Activity {

	/**
	 * Goods id held in a static field, so it outlives this activity instance; unlike most payment
	 * fields it is not cleared in onCreate.
	 */
	protected static String static_goodid = "";// 商品ID
	
	protected  static final String SDK_VERSION = "2";

	// 支付结果，默认1
	protected static int paymentResult = 1;

	// 错误原因字符串
	protected static String errorstr = "";

	// 是否是联通的SIM卡
	protected static boolean IsUnicomSIM = true;

	// 是否超时
	protected static boolean IsTimeOut = false;

	// 取得的计费请求id，用于请求支付结果
	protected static String smspaymentid = "";

	// 神州付支付id，用于请求支付结果
	protected static String szpaymentid = "";

	// 易宝请求id，请求支付结果
	protected static String yeeaymentid = "";

	// 神州付支付的结果
	protected static String szoperationresult = "1";

	// sms请求支付结果
	protected static String smsoperationresult = "1";

	// playerid
	protected static String payment_playerid = "";

	// contextnumber
	protected static String contextnumber = "";

	// sms good expand
	protected static String smsgoodexpand = "";

	// 短代计费代码
	protected static String smsCode = "";

	// 神州付
	protected static String szfCode = "";

	// 支付宝
	protected static String zfbCode = "";

	// 联通wo币
	protected static String wobiCode = "";

	// intent 传入的playerid
	protected static final String PAYMENT_PLAYERID = "payment_playerid";

	// intent 传入的playersi
	protected static final String PAYMENT_PLAYERSI = "payment_playersi";

	// 中国联通短信计费
	protected static final int CHINAUNICOMSMSFLAG = 1;

	// 神州付支付
	protected static final int SHENZHOUFUFLAG = 2;

	// 支付宝
	protected static final int ZHIFUBAOFLAG = 3;

	// 联通wo币
	protected static final int WOBIFALG = 4;

  //财付通
  protected static final int CAIFUTONGFLAG = 5;

	// 易宝支付请求码
	protected static final int YEEPAYREQUESTCODE = 200;

	/**
	 * Order-confirmation view that begins each payment; onCreate builds it with the launch extras
	 * and makes it the first child of contentFrame.
	 */
	ConfirmOrderLayou confirmOrderLayout;

	/**
	 * SMS payment view; showSmsPaymentStep and showSmsPaymentLayout each build a new instance and
	 * replace the old one.
	 */
	ChinaunicomSMSPaymentLatyout chinaunicomSmsLayout;

	/**
	 * Success view; showChargeSuccessStep and showChargeSuccessLayout each build a new instance.
	 */
	ChargeSuccessLayout chargeSuccessLayout;
	
	GetSMSErrorLayout getSmsErrorLayout;

	/**
	 * Holder for the current step's view; every show* method empties it before adding, so after
	 * any of them it holds exactly one step view.
	 */
	FrameLayout contentFrame;

	/**
	 * Rows of the four-step side menu, in order: confirm order, charge style, charge operating and
	 * achieve charge. They are built only in the horizontal branch of onCreate and stay null in
	 * portrait.
	 */
	LinearLayout confirmOrderItem;

	LinearLayout chargeStyleItem;

	LinearLayout chargeOperatingItem;

	LinearLayout achieveChargeItem;

	/**
	 * Narrow marker bars at the left of each menu row; the visible one marks the current step, and
	 * the others stay INVISIBLE.
	 */
	ImageView confirmOrderCheck;

	ImageView chargeStyleCheck;

	ImageView chargeOperatingCheck;

	ImageView achieveChargeCheck;

	/**
	 * Step number icons; a finished step gets the linkpay_over drawable and the current step gets
	 * the drawable with the _b suffix.
	 */
	ImageView confirmOrderIcon;

	ImageView chargeStyleIcon;

	ImageView chargeOperatingIcon;

	ImageView achieveChargeIcon;

	/**
	 * Row labels; after the first step change, the current step is drawn white and the rest
	 * #646464, while at start the first label is red and the others black.
	 */
	TextView confirmOrderLabel;

	TextView chargeStyleLabel;

	TextView chargeOperatingLabel;

	TextView achieveChargeLabel;
	
	/**
	 * Root of the whole view tree, passed to setContentView at the end of the layout build.
	 */
	private RelativeLayout rootLayout;
	
	/**
	 * Exit button in the title bar; both layouts create it, and onCreate binds it to
	 * PaymentBackClickListener after the channel check.
	 */
	private TextView backButton;
	
	/**
	 * Launch intent extras; onCreate reads ui_horizontal from them and hands them to
	 * ConfirmOrderLayou and ChinaunicomSMSPaymentLatyout.
	 */
	Bundle extras;
	
	String availablePayType = "";

	String randomCode = "";

	int retryCount = 0;
	
	/**
	 * One eighth of the screen width reported by PhoneBaseUtil, e.g. a width of 480 gives 60;
	 * static, so it holds the value from the most recently created instance.
	 */
	static float screenUnit;

	// 获取goodinfo时等待
	ProgressDialog waitDialog;

	// 为true时按返回键直接退出，否则先弹出确认框
	boolean isPaymentDone = true;

	// 是否横屏界面
	public static boolean ui_horizontal;

	// 渠道号码
	public static String channelid;

	// 获取商品信息
	protected Runnable mCheckGoodRun = new GoodInfoFetchTask(this);

	/**
	 * Like mCheckGoodRun, these tasks are built with a reference to this activity during field
	 * initialization, which runs before onCreate; this class only holds them and never starts them
	 * itself.
	 */
	Runnable checkChargeRunnable = new PayCheckRandomTask(
			this);

	Runnable payFailedReportRunnable = new PayFailedReportTask(this);

	Handler resultHandler = new PaymentActivityHandler(this);

	// 只作为 UiFunctions 对话框的参数传入
	AlertDialog exitDialog;

	AlertDialog confirmDialog;
	
	/**
	 * Order matters here: the full tree is built before setContentView, the channel check comes
	 * before any state reset, and the receiver and fetch start only once the first view is in
	 * place, so an invalid channel leaves just the exit dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, otherwise the platform refuses to change window
		// features after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taken once per creation; a rotation that recreates the activity recomputes it from the
		// new width.
		screenUnit = PhoneBaseUtil.getScreenWidth(this) / 8;
		rootLayout = new RelativeLayout(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(layoutParams);
		
		// Root background; the portrait branch gives contentFrame the same drawable as well.
		rootLayout.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_background_xml", "drawable"));
		// The extras bundle must be present, because getBoolean is called on it directly.
		this.extras = getIntent().getExtras();
		// ui_horizontal defaults to false, so a launch intent without it gets the portrait layout.
		if(extras.getBoolean("ui_horizontal", false)) {
			// Static record of the chosen layout; only this branch creates the menu views that the
			// *Step methods update.
			ui_horizontal = true;
			LinearLayout header = new LinearLayout(this);
			// Header is 55dp tall and pinned to the top; the title below is 40dp, so the body
			// starts 95dp down.
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 55.0f));
			headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			header.setLayoutParams(headerParams);
			header.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_header", "drawable"));
			header.setGravity(Gravity.CENTER);
			// The header and title ids are targets of the BELOW rules for the title, body and shadow.
			// They must stay unique within rootLayout.
			header.setId(Ids.LINKPAY_PAY_ACTIVITY_HEADER_LINEAR_ID);
			ImageView logo = new ImageView(this);
			logo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 200.0f), DensityUtil.dipToPx(this, 40.0f)));
			logo.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_chinaunicom_logo", "drawable"));
			header.addView(logo);
			rootLayout.addView(header);
			
			RelativeLayout title = new RelativeLayout(this);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40.0f));
			titleParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_PAY_ACTIVITY_HEADER_LINEAR_ID);
			title.setLayoutParams(titleParams);
			title.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_title", "drawable"));
			title.setId(Ids.LINKPAY_PAY_ACTIVITY_TITLE_RELATIVE_ID);
			// Back button is 55x30dp, pinned left and vertically centred with a 10dp left margin.
			backButton = new TextView(this);
			RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this, 55.0f), DensityUtil.dipToPx(this, 30.0f));
			buttonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonParam.addRule(RelativeLayout.CENTER_VERTICAL);
			buttonParam.setMargins(DensityUtil.dipToPx(this, 10.0f), 0, 0, 0);
			backButton.setLayoutParams(buttonParam);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_backbutton_selector", "drawable"));
			backButton.setPadding(DensityUtil.dipToPx(this, 5.0f), 0, 0, 0);
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(this, "linkpay_exit", "string"));
			backButton.setTextColor(Color.WHITE);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.addView(backButton);
			
			// Title text fills the whole title bar with centred gravity, so icon and label sit in
			// the middle while the back button overlaps at the left.
			LinearLayout titleText = new LinearLayout(this);
			RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			titleText.setLayoutParams(titleTextParams);
			titleText.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(this);
			icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30.0f), DensityUtil.dipToPx(this, 30.0f)));
			icon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_icon", "drawable"));
			titleText.addView(icon);
			TextView text = new TextView(this);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(DensityUtil.dipToPx(this, 5.0f), 0, 0, 0);
			text.setLayoutParams(textParams);
			text.setText(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_mobile_calls_pay", "string"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
			text.setTextColor(Color.parseColor("#666666"));
			titleText.addView(text);
			title.addView(titleText);
			rootLayout.addView(title);
			
			// Body sits below the title and splits horizontally: a 170dp step menu, a 2dp divider,
			// then contentFrame filling the remaining width.
			LinearLayout body = new LinearLayout(this);
			RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			bodyParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_PAY_ACTIVITY_TITLE_RELATIVE_ID);
			body.setLayoutParams(bodyParams);
			LinearLayout confirmItemMenu = new LinearLayout(this);
			confirmItemMenu.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 170.0f), RelativeLayout.LayoutParams.FILL_PARENT));
			confirmItemMenu.setBackgroundColor(Color.parseColor("#e7e7e7"));
			confirmItemMenu.setOrientation(LinearLayout.VERTICAL);
			// First row starts selected: highlighted lest_b background, visible marker, icon one_b
			// and red label.
			confirmOrderItem = new LinearLayout(this);
			confirmOrderItem.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40f)));
			confirmOrderItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest_b", "drawable"));
			confirmOrderItem.setGravity(Gravity.CENTER);
			confirmOrderCheck = new ImageView(this);
			confirmOrderCheck.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 5), LinearLayout.LayoutParams.MATCH_PARENT));
			confirmOrderCheck.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_xuanzhong", "drawable"));
			confirmOrderItem.addView(confirmOrderCheck);
			confirmOrderIcon = new ImageView(this);
			confirmOrderIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 30)));
			confirmOrderIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_one_b", "drawable"));
			confirmOrderItem.addView(confirmOrderIcon);
			confirmOrderLabel = new TextView(this);
			confirmOrderLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			confirmOrderLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			confirmOrderLabel.setText(ResourceTool.GetResourceId(this, "linkpay_confirm_order", "string"));
			confirmOrderLabel.setTextColor(Color.RED);
			confirmOrderLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			confirmOrderItem.addView(confirmOrderLabel);
			confirmItemMenu.addView(confirmOrderItem);
			
			// Rows two to four start unselected; their markers are INVISIBLE rather than GONE, so
			// they keep their 5dp width and the row content does not shift when a marker later
			// becomes visible.
			chargeStyleItem = new LinearLayout(this);
			chargeStyleItem.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40f)));
			chargeStyleItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
			chargeStyleItem.setGravity(Gravity.CENTER);
			chargeStyleCheck = new ImageView(this);
			chargeStyleCheck.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 5), LinearLayout.LayoutParams.MATCH_PARENT));
			chargeStyleCheck.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_xuanzhong", "drawable"));
			chargeStyleCheck.setVisibility(View.INVISIBLE);
			chargeStyleItem.addView(chargeStyleCheck);
			chargeStyleIcon = new ImageView(this);
			chargeStyleIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 30)));
			chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_two", "drawable"));
			chargeStyleItem.addView(chargeStyleIcon);
			chargeStyleLabel = new TextView(this);
			chargeStyleLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			chargeStyleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			chargeStyleLabel.setText(ResourceTool.GetResourceId(this, "linkpay_choice_charge_style_left", "string"));
			chargeStyleLabel.setTextColor(Color.BLACK);
			chargeStyleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			chargeStyleItem.addView(chargeStyleLabel);
			confirmItemMenu.addView(chargeStyleItem);
			
			chargeOperatingItem = new LinearLayout(this);
			chargeOperatingItem.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40f)));
			chargeOperatingItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
			chargeOperatingItem.setGravity(Gravity.CENTER);
			chargeOperatingCheck = new ImageView(this);
			chargeOperatingCheck.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 5), LinearLayout.LayoutParams.MATCH_PARENT));
			chargeOperatingCheck.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_xuanzhong", "drawable"));
			chargeOperatingCheck.setVisibility(View.INVISIBLE);
			chargeOperatingItem.addView(chargeOperatingCheck);
			chargeOperatingIcon = new ImageView(this);
			chargeOperatingIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 30)));
			chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_three", "drawable"));
			chargeOperatingItem.addView(chargeOperatingIcon);
			chargeOperatingLabel = new TextView(this);
			chargeOperatingLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			chargeOperatingLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			chargeOperatingLabel.setText(ResourceTool.GetResourceId(this, "linkpay_charge_operating", "string"));
			chargeOperatingLabel.setTextColor(Color.BLACK);
			chargeOperatingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			chargeOperatingItem.addView(chargeOperatingLabel);
			confirmItemMenu.addView(chargeOperatingItem);
			
			achieveChargeItem = new LinearLayout(this);
			achieveChargeItem.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40f)));
			achieveChargeItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
			achieveChargeItem.setGravity(Gravity.CENTER);
			achieveChargeCheck = new ImageView(this);
			achieveChargeCheck.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 5), LinearLayout.LayoutParams.MATCH_PARENT));
			achieveChargeCheck.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_xuanzhong", "drawable"));
			achieveChargeCheck.setVisibility(View.INVISIBLE);
			achieveChargeItem.addView(achieveChargeCheck);
			achieveChargeIcon = new ImageView(this);
			achieveChargeIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 30)));
			achieveChargeIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_four", "drawable"));
			achieveChargeItem.addView(achieveChargeIcon);
			achieveChargeLabel = new TextView(this);
			achieveChargeLabel.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			achieveChargeLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			achieveChargeLabel.setText(ResourceTool.GetResourceId(this, "linkpay_achieve_charge", "string"));
			achieveChargeLabel.setTextColor(Color.BLACK);
			achieveChargeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			achieveChargeItem.addView(achieveChargeLabel);
			confirmItemMenu.addView(achieveChargeItem);
			
			body.addView(confirmItemMenu);
			
			// Divider between the step menu and contentFrame.
			ImageView split = new ImageView(this);
			split.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 2), RelativeLayout.LayoutParams.FILL_PARENT));
			split.setBackgroundColor(Color.parseColor("#8a8a8a"));
			body.addView(split);
			
			contentFrame = new FrameLayout(this);
			contentFrame.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			body.addView(contentFrame);
			rootLayout.addView(body);
			
			// The shadow is added after the body, so RelativeLayout draws it on top of the body's
			// top edge; it uses the same BELOW rule on the title.
			ImageView shadow = new ImageView(this);
			RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 6f));
			shadowParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_PAY_ACTIVITY_TITLE_RELATIVE_ID);
			shadow.setLayoutParams(shadowParams);
			shadow.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_shadow", "drawable"));
			rootLayout.addView(shadow);
		} else {
			ui_horizontal = false;
			// Portrait header mirrors the horizontal one but uses the MAIN ids, so the two layouts
			// never share an id within rootLayout.
			LinearLayout header = new LinearLayout(this);
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 55.0f));
			headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			header.setLayoutParams(headerParams);
			header.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_header", "drawable"));
			header.setGravity(Gravity.CENTER);
			header.setId(Ids.LINKPAY_MAIN_ACTIVITY_HEADER_LINEAR_ID);
			ImageView logo = new ImageView(this);
			logo.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 200.0f), DensityUtil.dipToPx(this, 40.0f)));
			logo.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_chinaunicom_logo", "drawable"));
			header.addView(logo);
			rootLayout.addView(header);
			
			RelativeLayout title = new RelativeLayout(this);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 40.0f));
			titleParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_HEADER_LINEAR_ID);
			title.setLayoutParams(titleParams);
			title.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_title2", "drawable"));
			title.setId(Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
			backButton = new TextView(this);
			RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this, 55.0f), DensityUtil.dipToPx(this, 30.0f));
			buttonParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			buttonParam.addRule(RelativeLayout.CENTER_VERTICAL);
			// The 15dp right margin spaces the title text, which is placed RIGHT_OF this button.
			buttonParam.setMargins(DensityUtil.dipToPx(this, 10.0f), 0, DensityUtil.dipToPx(this, 15.0f), 0);
			backButton.setLayoutParams(buttonParam);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_backbutton_selector", "drawable"));
			backButton.setPadding(DensityUtil.dipToPx(this, 5.0f), 0, 0, 0);
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_exit", "string"));
			backButton.setTextColor(Color.WHITE);
			// Id needed as the anchor for the RIGHT_OF rule on titleText below.
			backButton.setId(Ids.LINKPAY_EXIT_BUTTON_ID);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			title.addView(backButton);
			
			LinearLayout titleText = new LinearLayout(this);
			RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
			titleTextParams.addRule(RelativeLayout.RIGHT_OF, Ids.LINKPAY_EXIT_BUTTON_ID);
			titleText.setLayoutParams(titleTextParams);
			titleText.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(this);
			icon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(this, 30.0f), DensityUtil.dipToPx(this, 30.0f)));
			icon.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_icon", "drawable"));
			titleText.addView(icon);
			TextView text = new TextView(this);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(DensityUtil.dipToPx(this, 5.0f), 0, 0, 0);
			text.setLayoutParams(textParams);
			text.setText(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_mobile_calls_pay", "string"));
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			text.setTextColor(Color.parseColor("#666666"));
			titleText.addView(text);
			title.addView(titleText);
			rootLayout.addView(title);
			
			contentFrame = new FrameLayout(this);
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			contentParams.setMargins(DensityUtil.dipToPx(this, 5.0f), DensityUtil.dipToPx(this, 5.0f), DensityUtil.dipToPx(this, 5.0f), DensityUtil.dipToPx(this, 5.0f));
			contentFrame.setBackgroundResource(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_background_xml", "drawable"));
			contentFrame.setLayoutParams(contentParams);
			contentParams.addRule(RelativeLayout.ABOVE, 10031);
			contentParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
			contentFrame.setId(Ids.LINKPAY_MAIN_FRAMELAYOUT_ID);
			
			TextView copyright = new TextView(this);
			RelativeLayout.LayoutParams copyrightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			copyrightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			copyrightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			copyright.setText(ResourceTool.GetResourceId(this, "linkpay_copyright", "string"));
			copyright.setLayoutParams(copyrightParams);
			// The one-argument setTextSize uses scaled pixels, the same unit as the explicit
			// COMPLEX_UNIT_SP calls elsewhere.
			copyright.setTextSize(14f);
			copyright.setId(10031);
			
			rootLayout.addView(contentFrame);
			rootLayout.addView(copyright);			
		}
		// Attaches the finished tree; from here on, requestWindowFeature could no longer be
		// called.
		setContentView(rootLayout);

		//获取渠道号码
    channelid = getSoftChannel(); 
		// An empty channel id, from a missing, malformed or unreadable meta-data value, ends setup
		// here. The exit dialog is shown, and none of the state resets, the receiver registration
		// or the goods fetch below take place.
		if ("".equals(channelid)) {
			String exitStr = getResources().getString(
					ResourceTool.GetResourceId(this, "linkpay_wrong_channelid", "string"));
			UiFunctions.exitDialog(this, exitStr, null);
			return;
		}

		// 初始化错误信息
		errorstr = getResources().getString(
				ResourceTool.GetResourceId(this, "linkpay_no_payment", "string"));
		// 初始化支付结果
		paymentResult = 1;

		// Static flags are reset here because they keep values from any earlier payment in the
		// same process; the ids and contextnumber below are cleared for the same reason.
		IsUnicomSIM = true;

		IsTimeOut = false;

		// 取得的计费请求id，用于请求支付结果
		smspaymentid = "";

		// 神州付支付id，用于请求支付结果
		szpaymentid = "";

		// 易宝请求id，请求支付结果
		yeeaymentid = "";

		// 神州付支付的结果
		szoperationresult = "";

		// Both operation results are reset to the empty string, not the "1" of their declarations,
		// so after a full onCreate they read as empty until something sets them.
		smsoperationresult = "";

		contextnumber = "";

		// bind exit button on the title.
		backButton.setOnClickListener(new PaymentBackClickListener(this));

		// goto confirm layout to start pay process.
		confirmOrderLayout = new ConfirmOrderLayou(
				this,
				this.extras);
		// The confirmation view stays the only child of contentFrame until a show* method replaces
		// it.
		contentFrame.addView(confirmOrderLayout);

		/**
		 * register broadcast
		 */
		registerBoradcastReceiver();

		// The dialog is shown before the fetch thread starts, so it is already on screen while the
		// goods info loads.
		waitDialog = new ProgressDialog(this);
		System.out.println("show dialog");
		UiFunctions.startWaitDialog(
				getResources()
						.getString(
								ResourceTool.GetResourceId(this, "linkpay_waiting_detail_a", "string")), waitDialog, this);
		// The fetch runs on a new thread so its work does not block the main thread.
		new Thread(mCheckGoodRun).start();
	}

	/**
	 * Registers resultReceiver for five custom actions; onDestroy unregisters it. No Handler is
	 * passed, so onReceive runs on the main thread, where it can change views directly.
	 */
	protected void registerBoradcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("remove_confirmorder_view");
		intentFilter.addAction("remove_chargetype_view");
		intentFilter.addAction("remove_shenzhoufu_view");
		intentFilter.addAction("remove_chargesuccess_view");
		intentFilter.addAction("get_smsresult_error");
		registerReceiver(resultReceiver, intentFilter);
	}

	/**
	 * 通过短信发送计费指令.
	 */
	public void sendSMS(String smsData) {
		// 借助短信通道发送信息.
		SmsManager sm = SmsManager.getDefault();
		// With null sent and delivery PendingIntents, and sendTextMessage returning nothing, this
		// method gets no report of whether the message went out or arrived.
		sm.sendTextMessage("1065556000000000", null, smsData, null, null);
	}

	/**
	 * 用于显示超时退出对话框
	 */
	final void showTimeoutDialog() {

		// Exit runs SmsFailedConfirmListener and cancel runs PaymentDismissListener, both built
		// with this activity.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				PaymentActivity.this);
		dialog.setTitle(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_prompt", "string"));
		dialog.setMessage(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_sms_timeout_dialog_message", "string"));
		dialog.setPositiveButton(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_exit", "string"),
				new SmsFailedConfirmListener(this));
		dialog.setNegativeButton(ResourceTool.GetResourceId(PaymentActivity.this, "linkpay_cancel", "string"),
				new PaymentDismissListener(this));
		AlertDialog alertDialog = dialog.create();
		// Showing a dialog for an activity that is finishing can fail with a bad window token, so
		// the dialog is skipped in that case.
		if (!PaymentActivity.this.isFinishing()) {
			alertDialog.show();
		}
	}

	/**
	 * 用于显示退出对话框
	 */
	final void showExitConfirmDialog() {
		// Same structure as showTimeoutDialog but with the exit-while-waiting message; exit goes
		// to PaymentFailedClickListener and cancel to DismissDialogListener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				PaymentActivity.this);
		dialog.setTitle(ResourceTool
						.GetResourceId(PaymentActivity.this, "linkpay_prompt", "string"));
		dialog.setMessage(ResourceTool
						.GetResourceId(PaymentActivity.this, "linkpay_sms_exit_getresult_dialog_message",
								"string"));
		dialog.setPositiveButton(ResourceTool
				.GetResourceId(PaymentActivity.this, "linkpay_exit", "string"),
				new PaymentFailedClickListener(this));
		dialog.setNegativeButton(ResourceTool
				.GetResourceId(PaymentActivity.this, "linkpay_cancel", "string"),
				new DismissDialogListener(this));
		AlertDialog alertDialog = dialog.create();
		if (!PaymentActivity.this.isFinishing()) {
			alertDialog.show();
		}
	}

	/* 设置支付框架的返回值 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key priority: the timeout dialog first, then an immediate return when isPaymentDone
		// is true, otherwise the exit confirmation. Each path returns true, so the default back
		// handling, which would finish without this result intent, never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (IsTimeOut) {
				showTimeoutDialog();
				return true;
			} else {
				if (isPaymentDone) {
					Intent intent = new Intent();
					// The caller receives result code 1000 with extras "result" and "errorstr". If
					// no step changed them, these are 1 and the no-payment message set in
					// onCreate.
					intent.putExtra("result", paymentResult);
					intent.putExtra("errorstr", errorstr);

					// 设置返回码和返回信息
					setResult(1000, intent);
					finish();
					return true;
				} else {
					// 用于显示退出对话框
					showExitConfirmDialog();
					return true;
				}
			}

		}
		// Keys other than back keep the platform's default handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 接收界面切换的广播
	 */
	private BroadcastReceiver resultReceiver = new PaymentActionReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, which happens when onCreate returned early on an empty channel id; the catch
		// absorbs that.
		try {
			unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取渠道号函数
	public String getSoftChannel() {
		// The empty default is returned on any failure, including a missing metaData bundle, whose
		// NullPointerException the catch absorbs.
		String sourceScid = "";

		try {
			PackageManager packageManager = this.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			String gameScid = applicationInfo.metaData
					.getString("CHINA_UNICOM_MOBILE_CHANNEL");

			// Only a value of exactly four characters is accepted, and every "U" is then removed.
			// For example, "U012" becomes "012", while a five-character value or a missing key
			// yields "", and so does "UUUU" after the removal; onCreate then shows the exit
			// dialog.
			if (gameScid != null && gameScid.length() == 4) {
				sourceScid = gameScid.toString().replace("U", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sourceScid;
	}

	/**
	 * 显示短信计费界面，并更新横屏左侧的步骤菜单
	 */
	void showSmsPaymentStep(int chargeType) {
		// Each call builds a fresh SMS view and makes it the only child of contentFrame. The menu
		// views used below exist only in the horizontal layout.
		chinaunicomSmsLayout = new ChinaunicomSMSPaymentLatyout(this, extras);
		contentFrame.removeAllViews();
		contentFrame.addView(chinaunicomSmsLayout);
		// First pass over the menu: step one is marked done with linkpay_over and step two becomes
		// current.
		confirmOrderCheck.setVisibility(View.INVISIBLE);
		confirmOrderIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_over", "drawable"));
		chargeStyleCheck.setVisibility(View.VISIBLE);
		chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_two_b", "drawable"));
		chargeStyleItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest_b", "drawable"));
		confirmOrderItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
		chargeStyleLabel.setTextColor(Color.WHITE);
		chargeOperatingLabel.setTextColor(Color.parseColor("#646464"));
		achieveChargeLabel.setTextColor(Color.parseColor("#646464"));
		confirmOrderLabel.setTextColor(Color.parseColor("#646464"));
		// Second pass: step two is marked done and step three becomes current. The net state is
		// marker three visible, icons one and two linkpay_over, row three highlighted and only
		// label three white.
		chargeStyleCheck.setVisibility(View.INVISIBLE);
		chargeStyleIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_over", "drawable"));
		chargeOperatingCheck.setVisibility(View.VISIBLE);
		chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_three_b", "drawable"));
		chargeStyleItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
		chargeOperatingItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest_b", "drawable"));
		achieveChargeItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
		chargeStyleLabel.setTextColor(Color.parseColor("#646464"));
		chargeOperatingLabel.setTextColor(Color.WHITE);
		achieveChargeLabel.setTextColor(Color.parseColor("#646464"));
		confirmOrderLabel.setTextColor(Color.parseColor("#646464"));
	}

	/**
	 * 显示短信计费界面
	 */
	void showSmsPaymentLayout(int chargeType) {
		// Portrait counterpart of showSmsPaymentStep; it swaps the view only and touches none of
		// the menu fields, which portrait never creates.
		chinaunicomSmsLayout = new ChinaunicomSMSPaymentLatyout(this, extras);
		contentFrame.removeAllViews();
		contentFrame.addView(chinaunicomSmsLayout);
	}

	/**
	 * 显示计费成功界面，并更新横屏左侧的步骤菜单
	 */
	void showChargeSuccessStep() {
		// Builds a fresh success view and moves the menu from step three to step four: marker four
		// visible, icon three linkpay_over, only row four highlighted and only label four white.
		// Row one's background is not set here and keeps what an earlier call left.
		chargeSuccessLayout = new ChargeSuccessLayout(this);
		contentFrame.removeAllViews();
		contentFrame.addView(chargeSuccessLayout);
		chargeOperatingCheck.setVisibility(View.INVISIBLE);
		chargeOperatingIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_over", "drawable"));
		achieveChargeCheck.setVisibility(View.VISIBLE);
		achieveChargeIcon.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_four_b", "drawable"));
		chargeStyleItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
		achieveChargeItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest_b", "drawable"));
		chargeOperatingItem.setBackgroundResource(ResourceTool.GetResourceId(this, "linkpay_lest", "drawable"));
		chargeStyleLabel.setTextColor(Color.parseColor("#646464"));
		chargeOperatingLabel.setTextColor(Color.parseColor("#646464"));
		achieveChargeLabel.setTextColor(Color.WHITE);
		confirmOrderLabel.setTextColor(Color.parseColor("#646464"));
	}

	/**
	 * 显示计费成功界面
	 */
	void showChargeSuccessLayout() {
		// Portrait counterpart of showChargeSuccessStep; removeAllViews drops whatever step view
		// was shown before the new success view is added.
		chargeSuccessLayout = new ChargeSuccessLayout(this);
		contentFrame.removeAllViews();
		contentFrame.addView(chargeSuccessLayout);
	}
}
