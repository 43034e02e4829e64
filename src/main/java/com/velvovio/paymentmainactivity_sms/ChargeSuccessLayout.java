/*
 * Builds the screen shown after a successful charge entirely in code: a success image, a thanks
 * message and a button that runs RemoveChargeSuccessListener. PaymentActivity.ui_horizontal picks
 * between a compact layout and one that also shows a four-column step strip above the image. Both
 * branches must create successText and backButton, because the code after the branch sets the
 * message and click listener on them. Drawables and strings are resolved from a name and a type
 * through ResourceTool.GetResourceId.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ChargeSuccessLayout extends LinearLayout {

	/**
	 * The Activity passed to the constructor; every child view and every resource lookup uses it
	 * as context.
	 */
	Activity activity;
	/**
	 * Assigned in both branches; its text is set once, at the end of the constructor.
	 */
	private TextView successText;
	private LinearLayout stepsLayout;
	/**
	 * Assigned in both branches. The click listener is attached after the branch, so a branch that
	 * skipped it would throw NullPointerException.
	 */
	private Button backButton;
	/**
	 * The step views are filled in only by the non-horizontal branch and stay null in horizontal
	 * mode.
	 */
	private TextView step1Text;
	private ImageView step1Icon;
	private TextView step2Text;
	private ImageView step2Icon;
	private TextView step3Text;
	private ImageView step3Icon;
	private TextView step4Text;
	private ImageView step4Icon;
	/**
	 * Reads PaymentActivity.ui_horizontal and PaymentActivity.screenUnit once, so changing them
	 * later does not rebuild an existing instance.
	 */
	public ChargeSuccessLayout(Activity context) {
		super(context);
		this.activity = context;
		// Horizontal mode: a single centered column of image, message and button, with no step
		// strip.
		if (PaymentActivity.ui_horizontal) {
			LinearLayout linear = new LinearLayout(activity);
			linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);

			ImageView imageView2 = new ImageView(activity);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only the top margin is set, spacing the image 10 from the top of the column. The
			// value goes through DensityUtil.dipToPx, like every size here except the raw pixel
			// margins in the other branch.
			params2.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			imageView2.setLayoutParams(params2);
			imageView2.setBackgroundResource(ResourceTool.GetResourceId(activity,
					"linkpay_chenggong", "drawable"));
			linear.addView(imageView2);

			/* 信息框 */

			successText = new TextView(activity);
			// Full width so the padded text wraps inside the column; its text is filled in after
			// the branch.
			successText.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			successText.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10),
					DensityUtil.dipToPx(activity, 10), 0);

			successText.setTextColor(Color.parseColor("#666666"));
			successText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			linear.addView(successText);

			/* 返回游戏按钮 */
			backButton = new Button(activity);
			// Fixed 200 by 50 size through DensityUtil.dipToPx, with a 10 top margin separating
			// the button from the message.
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					DensityUtil.dipToPx(activity, 200), DensityUtil.dipToPx(activity, 50));
			btnParams
					.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			backButton.setLayoutParams(btnParams);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_paymentbutton_selector", "drawable"));
			backButton.setGravity(Gravity.CENTER);
			// setText with an int id lets the TextView resolve the string itself, unlike
			// successText at the end, which calls getString.
			backButton.setText(ResourceTool.GetResourceId(activity,"linkpay_back_game","string"));
			backButton.setTextColor(Color.WHITE);
			backButton
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			linear.addView(backButton);
			// The column is the only direct child of this LinearLayout.
			addView(linear);
		} else {

			// Vertical mode: the same image, message and button, preceded by a row of four
			// progress steps.
			LinearLayout linear = new LinearLayout(activity);
			LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// These margins are raw pixels, not passed through DensityUtil.dipToPx, so their
			// physical size varies with screen density.
			linearLayoutParam
					.setMargins(15, 20, 15, 0);
			linear.setLayoutParams(linearLayoutParam);

			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.CENTER_HORIZONTAL);
			// A horizontal row, the LinearLayout default orientation, holding the four step
			// columns.
			stepsLayout = new LinearLayout(activity);
			RelativeLayout.LayoutParams stepsLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			stepsLayoutParam.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID);
			stepsLayout.setId(Ids.LINKPAY_MAIN_STEP_LINEAR_ID);
			stepsLayout.setLayoutParams(stepsLayoutParam);

			/* 第一步 */
			RelativeLayout step1Layout = new RelativeLayout(activity);
			// Width 0 with weight 1 in each of the four step columns splits the row into equal
			// quarters. Only step 1 gets this 10 bottom margin.
			LinearLayout.LayoutParams stepLayoutParam = new LinearLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT, 1);
			stepLayoutParam.setMargins(0, 0, 0,
					DensityUtil.dipToPx(activity, 10));
			step1Layout.setLayoutParams(stepLayoutParam);
			step1Icon = new ImageView(activity);
			step1Icon.setScaleType(ScaleType.CENTER_INSIDE);
			// The label below is anchored to this id through a BELOW rule, so both must use the
			// same Ids constant.
			step1Icon.setId(Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
			step1Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3),
					DensityUtil.dipToPx(activity, 8));
			// The variable is reused for the icon, with content width and a height of
			// PaymentActivity.screenUnit truncated to int; for example, 42.7 becomes 42.
			stepLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) PaymentActivity.screenUnit);
			step1Icon
					.setLayoutParams(stepLayoutParam);
			// Step backgrounds use linkpay_step_left here, then linkpay_step_main for steps 2 and
			// 3, then linkpay_step_right for step 4.
			step1Icon.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_step_left", "drawable"));
			// Steps 1 to 3 all show linkpay_over, while step 4 shows linkpay_four_b and red text,
			// which sets the last step apart.
			step1Icon.setImageResource(ResourceTool.GetResourceId(activity,
					"linkpay_over", "drawable"));
			step1Text = new TextView(activity);
			RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_1_IMAGE_ID);
			// CENTER_HORIZONTAL centers the label in its column, under the icon.
			relativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step1Text.setLayoutParams(relativeLayoutParam);
			step1Text.setText(ResourceTool.GetResourceId(
					activity, "linkpay_step_1_text", "string"));
			step1Text.setGravity(Gravity.CENTER_HORIZONTAL);
			step1Text.setTextSize(12);
			step1Text.setTextColor(Color.parseColor("#646464"));
			step1Layout.addView(step1Icon);
			step1Layout.addView(step1Text);

			/* 第二步 */
			RelativeLayout step2Layout = new RelativeLayout(activity);
			// A fresh params object for each column, so the step 1 bottom margin is not shared
			// with the others.
			stepLayoutParam = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1);
			step2Layout.setLayoutParams(stepLayoutParam);
			step2Icon = new ImageView(activity);
			step2Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step2Icon.setId(Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
			step2Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3),
					DensityUtil.dipToPx(activity, 8));
			stepLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) PaymentActivity.screenUnit);
			step2Icon
					.setLayoutParams(stepLayoutParam);
			step2Icon.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_step_main", "drawable"));
			step2Icon.setImageResource(ResourceTool.GetResourceId(activity,
					"linkpay_over", "drawable"));
			step2Text = new TextView(activity);
			relativeLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_2_IMAGE_ID);
			relativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step2Text.setLayoutParams(relativeLayoutParam);
			
			step2Text.setText(ResourceTool.GetResourceId(
					activity, "linkpay_step_2_text", "string"));
			
			
			step2Text.setGravity(Gravity.CENTER_HORIZONTAL);
			step2Text.setTextSize(12);
			step2Text.setTextColor(Color.parseColor("#646464"));
			step2Layout.addView(step2Icon);
			step2Layout.addView(step2Text);

			/* 第三步 */
			RelativeLayout step3Layout = new RelativeLayout(activity);
			stepLayoutParam = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1);
			step3Layout.setLayoutParams(stepLayoutParam);
			step3Icon = new ImageView(activity);
			step3Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step3Icon.setId(Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
			step3Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3),
					DensityUtil.dipToPx(activity, 8));
			stepLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) PaymentActivity.screenUnit);
			step3Icon
					.setLayoutParams(stepLayoutParam);
			step3Icon.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_step_main", "drawable"));
			step3Icon.setImageResource(ResourceTool.GetResourceId(activity,
					"linkpay_over", "drawable"));
			step3Text = new TextView(activity);
			relativeLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_3_IMAGE_ID);
			relativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step3Text.setLayoutParams(relativeLayoutParam);
			
			step3Text.setText(ResourceTool.GetResourceId(
					activity, "linkpay_step_3_text", "string"));
			
			step3Text.setGravity(Gravity.CENTER_HORIZONTAL);
			step3Text.setTextSize(12);
			step3Text.setTextColor(Color.parseColor("#646464"));
			step3Layout.addView(step3Icon);
			step3Layout.addView(step3Text);

			/* 第四步 */
			RelativeLayout step4Layout = new RelativeLayout(activity);
			stepLayoutParam = new LinearLayout.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 1);
			step4Layout.setLayoutParams(stepLayoutParam);
			step4Icon = new ImageView(activity);
			step4Icon.setScaleType(ScaleType.CENTER_INSIDE);
			step4Icon.setId(Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
			step4Icon.setPadding(0, DensityUtil.dipToPx(activity, 6), DensityUtil.dipToPx(activity, 3),
					DensityUtil.dipToPx(activity, 8));
			stepLayoutParam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					(int) PaymentActivity.screenUnit);
			step4Icon
					.setLayoutParams(stepLayoutParam);
			step4Icon.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_step_right", "drawable"));
			step4Icon.setImageResource(ResourceTool.GetResourceId(activity,
					"linkpay_four_b", "drawable"));
			step4Text = new TextView(activity);
			relativeLayoutParam = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.addRule(RelativeLayout.BELOW, Ids.LINKPAY_MAIN_STEP_4_IMAGE_ID);
			relativeLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			step4Text.setLayoutParams(relativeLayoutParam);
			
			step4Text.setText(ResourceTool.GetResourceId(
					activity, "linkpay_step_4_text", "string"));
			
			step4Text.setTextSize(12);
			// Only step 4 uses red text; the other three labels use the same grey.
			step4Text.setTextColor(Color.RED);
			step4Layout.addView(step4Icon);
			step4Layout.addView(step4Text);

			// 加入四步
			stepsLayout.addView(step1Layout);
			stepsLayout.addView(step2Layout);
			stepsLayout.addView(step3Layout);
			stepsLayout.addView(step4Layout);
			linear.addView(stepsLayout);

			// From here on, this branch repeats the horizontal one: success image, message and
			// back button in the same order and sizes.
			ImageView imageView2 = new ImageView(activity);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params2.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			imageView2.setLayoutParams(params2);
			imageView2.setBackgroundResource(ResourceTool.GetResourceId(activity,
					"linkpay_chenggong", "drawable"));
			linear.addView(imageView2);

			/* 信息框 */

			successText = new TextView(activity);
			successText.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			successText.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10),
					DensityUtil.dipToPx(activity, 10), 0);

			successText.setTextColor(Color.parseColor("#666666"));
			successText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			linear.addView(successText);

			/* 返回游戏按钮 */
			backButton = new Button(activity);
			LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
					DensityUtil.dipToPx(activity, 200), DensityUtil.dipToPx(activity, 50));
			btnParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
			backButton.setLayoutParams(btnParams);
			backButton.setBackgroundResource(ResourceTool.GetResourceId(
					activity, "linkpay_paymentbutton_selector", "drawable"));
			backButton.setGravity(Gravity.CENTER);
			backButton.setText(ResourceTool.GetResourceId(activity,"linkpay_back_game","string"));
			backButton.setTextColor(Color.WHITE);
			backButton
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			linear.addView(backButton);
			addView(linear);
		}
		
		// Runs after either branch, so both branches must have assigned backButton; the listener
		// receives this layout.
		backButton.setOnClickListener(new RemoveChargeSuccessListener(this));
		// Looked up through this view's Resources with the id from ResourceTool.GetResourceId, so
		// both modes show the same thanks message.
		successText.setText(this.getResources().getString(
				ResourceTool.GetResourceId(activity,
						"linkpay_sms_pay_success_thanks", "string")));
		
	}
	
	
}
