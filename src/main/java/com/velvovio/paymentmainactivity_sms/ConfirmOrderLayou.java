/*
 * Builds, in code and without XML, an order confirmation screen with four parts: an optional
 * four-step progress strip, a framed stack of caption/value rows for account, product, game,
 * provider and amount, a service-phone row and a next-step button. The constructor does all the
 * work. It creates the views and nests them as root, then scroll view, then content column. It
 * then fills the value views from the Bundle extras, converting the amount from the smallest unit
 * to a decimal. The service-phone value is filled later, when setText copies
 * PaymentActivity.contextnumber, and textApplied records whether that has happened. The layout
 * depends on the static PaymentActivity.ui_horizontal and screenUnit, so both must be set before
 * construction.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The screen is a single LinearLayout added to the activity. Its child views are kept in fields so
 * that setText, and the click listener that is handed this instance, can reach them after the
 * constructor ends.
 */
public class ConfirmOrderLayou extends LinearLayout{

	/**
	 * Kept so the amount suffix string can be looked up from the activity's resources after the
	 * views are built.
	 */
	Activity activity;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private LinearLayout stepLayout;
	private Button nextButton;
	private TextView contactNumberView;
	private Bundle extras;
	private TextView customerView;
	private TextView moneyView;
	private TextView productView;
	private TextView companyView;
	private TextView gameNameView;
	private ImageView stepOneIcon;
	private ImageView stepTwoIcon;
	private ImageView stepThreeIcon;
	private ImageView stepFourIcon;
	private TextView stepOneLabel;
	private TextView stepTwoLabel;
	private TextView stepThreeLabel;
	private TextView stepFourLabel;
	/**
	 * Set to true by setText once the service number is shown. setTextApplied lets other code set
	 * or clear it without touching the view.
	 */
	boolean textApplied = false;
	private ScrollView scrollView;
	
	/**
	 * extras must hold the keys customer, softgood, gamename, company and money. The first four
	 * are shown as given, while money is parsed and rescaled before display.
	 */
	public ConfirmOrderLayou(Activity activity, Bundle extras) {
		super(activity);
		this.activity = activity;
		this.extras = extras;
		rootLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// In horizontal mode the whole screen gets a 10 dp inset on every side. Vertical mode has
		// no padding but shows the step strip instead.
		if(PaymentActivity.ui_horizontal){
			rootLayout.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
		}
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
		scrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		scrollLayoutParams.addRule(RelativeLayout.ABOVE, Ids.LINKPAY_MAIN_ACTIVITY_COPYRIGHT_TEXTVIEW_ID);
		scrollLayoutParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
		scrollView.setLayoutParams(scrollLayoutParams);
		
		contentLayout = new LinearLayout(activity);
		FrameLayout.LayoutParams formParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(formParams);
		// Content is centered horizontally and packed from the top, so short content does not
		// stretch to fill the scroll area.
		contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The step strip is only built in vertical mode. In horizontal mode every step icon and
		// label field stays null, so code reaching them must check ui_horizontal first.
		if(!PaymentActivity.ui_horizontal){
			stepLayout = new LinearLayout(activity);
			RelativeLayout.LayoutParams stepLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			stepLayoutParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
			stepLayout.setId(Ids.LINKPAY_MAIN_STEP_LINEAR_ID);
			// The top and bottom margins are converted from dp, but the right margin of 10 is in
			// raw pixels.
			stepLayoutParams.setMargins(0, DensityUtil.dipToPx(activity, 8), 10, DensityUtil.dipToPx(activity, 10));
			stepLayout.setLayoutParams(stepLayoutParams);
			
			RelativeLayout firstLayout = new RelativeLayout(activity);
			// Width 0 with weight 1, repeated for all four cells, gives each step cell an equal
			// quarter of the strip's width.
			LinearLayout.LayoutParams firstLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			firstLayoutParams.setMargins(0, 0, 0, DensityUtil.dipToPx(activity, 10));
			firstLayout.setLayoutParams(firstLayoutParams);
			
			stepOneIcon = new ImageView(activity);
			stepOneIcon.setScaleType(ScaleType.CENTER_INSIDE );
			stepOneIcon.setId(Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
			stepOneIcon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			// Icon height comes from PaymentActivity.screenUnit, truncated to whole pixels by the
			// cast; for example, 47.8 becomes 47.
			LinearLayout.LayoutParams stepOneIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,(int)PaymentActivity.screenUnit);
			stepOneIcon.setLayoutParams(stepOneIconParams);
			// Drawables and strings are looked up by name through ResourceTool. The left-end
			// background marks the first cell, the two middle cells use the middle background, and
			// the fourth uses the right end.
			int stepLeftId = ResourceTool.GetResourceId(activity,"linkpay_step_left", "drawable");
			stepOneIcon.setBackgroundResource(stepLeftId);
			int stepOneId = ResourceTool.GetResourceId(activity, "linkpay_one_b", "drawable");
			// Step one gets the variant image and, below, a red label, while steps two to four get
			// grey labels. This is how the strip shows the first step as the current one.
			stepOneIcon.setImageResource(stepOneId);
			
			stepOneLabel = new TextView(activity);
			RelativeLayout.LayoutParams stepOneTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The BELOW rule points at the id set on the icon just above, so the label sits under
			// its own icon inside the cell. Changing that id without changing this rule detaches
			// the label.
			stepOneTextParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
			stepOneTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepOneLabel.setLayoutParams(stepOneTextParams);
			// setText with an int treats it as a string resource id, so the label shows the
			// looked-up text.
			stepOneLabel.setText(ResourceTool.GetResourceId(activity, "linkpay_step_1_text", "string"));
			stepOneLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			stepOneLabel.setTextSize(12f);
			stepOneLabel.setTextColor(Color.RED);
			
			firstLayout.addView(stepOneIcon);
			firstLayout.addView(stepOneLabel);
			
			RelativeLayout secondLayout = new RelativeLayout(activity);
			LinearLayout.LayoutParams secondLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			secondLayout.setLayoutParams(secondLayoutParams);
			
			stepTwoIcon = new ImageView(activity);
			stepTwoIcon.setScaleType(ScaleType.CENTER_INSIDE );
			stepTwoIcon.setId(Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
			stepTwoIcon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			LinearLayout.LayoutParams stepTwoIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,(int)PaymentActivity.screenUnit);
			stepTwoIcon.setLayoutParams(stepTwoIconParams);
			int stepMainId = ResourceTool.GetResourceId(activity,"linkpay_step_main", "drawable");
			stepTwoIcon.setBackgroundResource(stepMainId);
			int stepTwoId = ResourceTool.GetResourceId(activity, "linkpay_two", "drawable");
			stepTwoIcon.setImageResource(stepTwoId);
			
			stepTwoLabel = new TextView(activity);
			RelativeLayout.LayoutParams stepTwoTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			stepTwoTextParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
			stepTwoTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepTwoLabel.setLayoutParams(stepTwoTextParams);
			stepTwoLabel.setText(ResourceTool.GetResourceId(activity, "linkpay_step_2_text", "string"));
			stepTwoLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			stepTwoLabel.setTextSize(12f);
			stepTwoLabel.setTextColor(Color.parseColor("#646464"));
			
			secondLayout.addView(stepTwoIcon);
			secondLayout.addView(stepTwoLabel);
			
			RelativeLayout thirdLayout = new RelativeLayout(activity);
			LinearLayout.LayoutParams thirdLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			thirdLayout.setLayoutParams(thirdLayoutParams);
			
			stepThreeIcon = new ImageView(activity);
			stepThreeIcon.setScaleType(ScaleType.CENTER_INSIDE );
			stepThreeIcon.setId(Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
			stepThreeIcon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			LinearLayout.LayoutParams stepThreeIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,(int)PaymentActivity.screenUnit);
			stepThreeIcon.setLayoutParams(stepThreeIconParams);
			stepThreeIcon.setBackgroundResource(ResourceTool.GetResourceId(activity,"linkpay_step_main", "drawable"));
			int stepThreeId = ResourceTool.GetResourceId(activity, "linkpay_three", "drawable");
			stepThreeIcon.setImageResource(stepThreeId);
			
			stepThreeLabel = new TextView(activity);
			RelativeLayout.LayoutParams stepThreeTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			stepThreeTextParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
			stepThreeTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepThreeLabel.setLayoutParams(stepThreeTextParams);
			stepThreeLabel.setText(ResourceTool.GetResourceId(activity, "linkpay_step_3_text", "string"));
			stepThreeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
			stepThreeLabel.setTextSize(12f);
			stepThreeLabel.setTextColor(Color.parseColor("#646464"));
			
			thirdLayout.addView(stepThreeIcon);
			thirdLayout.addView(stepThreeLabel);
			
			RelativeLayout fourthLayout = new RelativeLayout(activity);
			LinearLayout.LayoutParams fourthLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			fourthLayout.setLayoutParams(fourthLayoutParams);
			
			stepFourIcon = new ImageView(activity);
			stepFourIcon.setScaleType(ScaleType.CENTER_INSIDE );
			stepFourIcon.setId(Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
			stepFourIcon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 8));
			LinearLayout.LayoutParams stepFourIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT,(int)PaymentActivity.screenUnit);
			stepFourIcon.setLayoutParams(stepFourIconParams);
			int stepRightId = ResourceTool.GetResourceId(activity,"linkpay_step_right", "drawable");
			stepFourIcon.setBackgroundResource(stepRightId);
			int stepFourId = ResourceTool.GetResourceId(activity, "linkpay_four", "drawable");
			stepFourIcon.setImageResource(stepFourId);
			
			stepFourLabel = new TextView(activity);
			RelativeLayout.LayoutParams stepFourTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			stepFourTextParams.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
			stepFourTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			stepFourLabel.setLayoutParams(stepFourTextParams);
			stepFourLabel.setText(ResourceTool.GetResourceId(activity, "linkpay_step_4_text", "string"));
			stepFourLabel.setTextSize(12f);
			stepFourLabel.setTextColor(Color.parseColor("#646464"));
			
			fourthLayout.addView(stepFourIcon);
			fourthLayout.addView(stepFourLabel);
			
			// Cells are added left to right in step order, and the strip becomes the first child
			// of the content column, above the order rows.
			stepLayout.addView(firstLayout);
			stepLayout.addView(secondLayout);
			stepLayout.addView(thirdLayout);
			stepLayout.addView(fourthLayout);
			
			contentLayout.addView(stepLayout);
		}
		
		// Each order row is a horizontal LinearLayout: a wrap-content caption on the left and a
		// match-parent value view that takes the rest of the width.
		LinearLayout orderLayout = new LinearLayout(activity);
		orderLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The top, center and bottom shape backgrounds make the five rows read as one framed
		// block, with this first row taking the top shape.
		orderLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape_top", "drawable"));
		
		TextView customernumber = new TextView(activity);
		customernumber.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		customernumber.setText(ResourceTool.GetResourceId(activity, "linkpay_charge_account", "string"));
		customernumber.setTextColor(Color.parseColor("#666666"));
		customernumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		orderLayout.addView(customernumber);
		// Left empty here and filled from the customer extra at the end of the constructor.
		this.customerView = new TextView(activity);
		this.customerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.customerView.setTextColor(Color.parseColor("#666666"));
		this.customerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		orderLayout.addView(this.customerView);
		this.contentLayout.addView(orderLayout);
		
		// This one params object is shared by the product, game, provider and amount rows, so
		// changing it changes all four.
		LinearLayout.LayoutParams layLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A top margin of -2 raw pixels pulls each of those rows up over the row before it, so
		// adjoining shape borders overlap by 2 pixels.
		layLayoutParams.setMargins(0, -2, 0, 0);
	
//		commoditylayout
		LinearLayout commodityLayout = new LinearLayout(activity);
		commodityLayout.setLayoutParams(layLayoutParams);
		commodityLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape_center", "drawable"));
		
		TextView commodityName = new TextView(activity);
		commodityName.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		commodityName.setText(ResourceTool.GetResourceId(activity, "linkpay_commodity_name", "string"));
		commodityName.setTextColor(Color.parseColor("#666666"));
		commodityName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		commodityLayout.addView(commodityName);
		this.productView = new TextView(activity);
		this.productView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.productView.setTextColor(Color.parseColor("#666666"));
		this.productView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		commodityLayout.addView(this.productView);
		this.contentLayout.addView(commodityLayout);
		
//		gameNameLayout
		LinearLayout gamenameLayout = new LinearLayout(activity);
		gamenameLayout.setLayoutParams(layLayoutParams);
		gamenameLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape_center", "drawable"));
		TextView gameName = new TextView(activity);
		gameName.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		gameName.setText(ResourceTool.GetResourceId(activity, "linkpay_game_name", "string"));
		gameName.setTextColor(Color.parseColor("#666666"));
		gameName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		gamenameLayout.addView(gameName);
		this.gameNameView = new TextView(activity);
		this.gameNameView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.gameNameView.setTextColor(Color.parseColor("#666666"));
		this.gameNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		gamenameLayout.addView(this.gameNameView);
		this.contentLayout.addView(gamenameLayout);
		
		LinearLayout companyLayout = new LinearLayout(activity);
		companyLayout.setLayoutParams(layLayoutParams);
		companyLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape_center", "drawable"));
		TextView companyName = new TextView(activity);
		companyName.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		companyName.setText(ResourceTool.GetResourceId(activity, "linkpay_game_provider", "string"));
		companyName.setTextColor(Color.parseColor("#666666"));
		companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		companyLayout.addView(companyName);
		this.companyView = new TextView(activity);
		this.companyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.companyView.setTextColor(Color.parseColor("#666666"));
		this.companyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		companyLayout.addView(this.companyView);
		this.contentLayout.addView(companyLayout);
		
		
		LinearLayout payLayout = new LinearLayout(activity);
		payLayout.setLayoutParams(layLayoutParams);
		// The bottom shape closes the framed block. This row's caption and value use orange
		// #ff6600 instead of the grey used by the other rows.
		payLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape_bottom", "drawable"));
		TextView payMoney = new TextView(activity);
		payMoney.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		payMoney.setText(ResourceTool.GetResourceId(activity, "linkpay_paymoney", "string"));
		payMoney.setTextColor(Color.parseColor("#ff6600"));
		payMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		payLayout.addView(payMoney);
		this.moneyView = new TextView(activity);
		this.moneyView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.moneyView.setTextColor(Color.parseColor("#ff6600"));
		this.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		payLayout.addView(this.moneyView);
		this.contentLayout.addView(payLayout);
		
//contactNumberLayout 
		LinearLayout dataNumberLayout = new LinearLayout(activity);
		LinearLayout.LayoutParams dataNumberLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Unlike the order rows, this row has a 10 dp gap above and a complete shape of its own,
		// so it stands apart from the block.
		dataNumberLayoutParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		dataNumberLayout.setLayoutParams(dataNumberLayoutParams);
		dataNumberLayout.setBackgroundResource(ResourceTool.GetResourceId(activity, "linkpay_shape", "drawable"));
		
		TextView customService = new TextView(activity);
		customService.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		customService.setText(ResourceTool.GetResourceId(activity, "linkpay_service_phone", "string"));
		customService.setTextColor(Color.parseColor("#666666"));
		customService.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		dataNumberLayout.addView(customService);
		// Left empty here; setText fills it from PaymentActivity.contextnumber when it is called.
		this.contactNumberView = new TextView(activity);
		this.contactNumberView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.contactNumberView.setTextColor(Color.parseColor("#666666"));
		this.contactNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		dataNumberLayout.addView(this.contactNumberView);
		this.contentLayout.addView(dataNumberLayout);
		
//		nextButton
		 nextButton = new Button(activity);
		 // Full width, a fixed 50 dp high, with a 10 dp gap below the service row.
		 LayoutParams nextButtonLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(activity, 50));
		 nextButtonLayoutParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		 nextButton.setLayoutParams(nextButtonLayoutParams);
		 int resid = ResourceTool.GetResourceId(activity, "linkpay_paymentbutton_selector", "drawable");
		 nextButton.setBackgroundResource(resid);
		 nextButton.setText(ResourceTool.GetResourceId(activity, "linkpay_next_step", "string"));
		 nextButton.setTextColor(Color.WHITE);
		 nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		 contentLayout.addView(nextButton);
		 
		 // Nesting is content column inside scroll view inside rootLayout inside this view, so a
		 // long form scrolls while keeping the button at its end.
		 scrollView.addView(contentLayout);
		 rootLayout.addView(scrollView);
		this.addView(rootLayout);
		
		 // The listener is given this layout, so it can reach the package-visible fields and the
		 // setText methods declared here.
		 nextButton.setOnClickListener(new ConfirmOrderClickListener(this));
		 
		// Bundle.getString returns null for a missing key. These four values are shown without any
		// change.
		this.customerView.setText(extras.getString("customer"));
		this.productView.setText(extras.getString("softgood"));
		this.gameNameView.setText(extras.getString("gamename"));
		this.companyView.setText(extras.getString("company"));
		// "money" must be an integer string in the smallest unit. A missing or non-numeric value
		// makes Integer.parseInt throw, so the screen is never built.
		int value = Integer.parseInt(extras.getString("money"));
	    // Dividing by 100.0 turns the smallest-unit integer into a decimal amount: "1250" gives
	    // 12.5 and "5" gives 0.05.
	    double money = value / 100.0D;
	    // Concatenation uses Double.toString, so whole amounts keep a trailing ".0" ("100" becomes
	    // "1.0") before the unit text from linkpay_yuan is appended.
	    String str = money + this.activity.getResources().getString(
	        ResourceTool.GetResourceId(this.activity, "linkpay_yuan", "string"));
	    this.moneyView.setText(str);
	}

	
	
	/**
	 * Reads PaymentActivity.contextnumber at call time rather than at construction, so that value
	 * must be set before this is called. It also marks textApplied as true.
	 */
	protected void setText(){
		contactNumberView.setText(PaymentActivity.contextnumber);
		textApplied = true;
	}

	/**
	 * Overrides the flag directly, for example to clear it so the number is applied again later.
	 */
	protected void setTextApplied(boolean applied){
		textApplied = applied;
	}

}
