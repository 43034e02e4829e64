/*
 * Holds fixed integer view ids, used with setId on views built in code so they can be found again
 * by id. The values fall into two ranges: 1000–1005 for the pay screen and charge-type controls,
 * and 10000–10042 for the main screen, its steps, buttons and radio options.
 */
package com.velvovio.paymentmainactivity_sms;

/**
 * Every constant is a protected static final int, so it is visible within this package. As
 * compile-time constants, the values are copied into the classes that use them, so changing one
 * means recompiling those classes.
 */
public class Ids {
	
	 //上面的支付名称LinearLayout
    protected static final int LINKPAY_PAY_ACTIVITY_HEADER_LINEAR_ID = 1000;
    
    //上面的支付名称TextView
    protected static final int LINKPAY_PAY_ACTIVITY_TITLE_RELATIVE_ID = 1001;
    
    //充值类型文本显示
    protected static final int SECOND_CHAREGE_STYLE_TEXT_ID = 1002;
    
    //下一步按钮控件ID
    protected static final int CHARGETYPE_BTN_NEXT_ID = 1003;
	
	//神州付下一步按钮控件ID
	protected static final int LINKPAY_SHENZHOUFU_BTN_NEXT_ID = 1004;
	
	//神州付账号输入框LinearLayout控件ID
	protected static final int LINKPAY_SHENZHOUFU_ACCOUNT_LINEAR_ID = 1005;
    
	//上面的LinearLayout动态设置ID
	protected static final int LINKPAY_MAIN_ACTIVITY_HEADER_LINEAR_ID = 10000;
    
  //标题的RealtiveLayout动态设置ID
	protected static final int LINKPAY_MAIN_ACTIVITY_TITLE_REALTIVE_ID = 10001;
    
  //上面的Linear图标
	protected static final int LINKPAY_MAIN_STEP_1_IMAGE_ID = 10016;
      
  //上面的Linear步骤1的文字
	protected static final int LINKPAY_MAIN_STEP_1_TEXT_ID = 10017;
	
	//上面的Linear图标
	protected static final int LINKPAY_MAIN_STEP_2_IMAGE_ID = 10018;
    
  //上面的Linear步骤2的文字
	protected static final int LINKPAY_MAIN_STEP_2_TEXT_ID = 10019;
	
	//上面的Linear图标
	protected static final int LINKPAY_MAIN_STEP_3_IMAGE_ID = 10020;
    
  //上面的Linear步骤3的文字
	protected static final int LINKPAY_MAIN_STEP_3_TEXT_ID = 10021;
	
	//上面的Linear图标
	protected static final int LINKPAY_MAIN_STEP_4_IMAGE_ID = 10022;
    
  //上面的Linear步骤4的文字
	protected static final int LINKPAY_MAIN_STEP_4_TEXT_ID = 10023;
	
	//下一步按钮控件ID
	protected static final int LINKPAY_MAIN_NEXT_BTN_ID = 10024;
	//起步横向linearlayout控件ID
	protected static final int LINKPAY_MAIN_STEP_LINEAR_ID = 10025;
	
	//计费方式选择对话框隐藏framelayout控件ID
	protected static final int LINKPAY_MAIN_FRAMELAYOUT_ID = 10026;
	
	// 计费方式单选按钮
	protected static final int LINKPAY_SECOND_RADIO_BUTTON_ID = 10027;
	
	// 计费方式中关闭按钮控件ID
	protected static final int LINKPAY_SECOND_BUTTON_ID = 10028;
	
	// 支付结果图标
	protected static final int LINKPAY_FOURTH_CHARGESUCCESS_IMAGE_ID = 10029;
	
	//退出支付窗口按钮控件ID
	protected static final int LINKPAY_EXIT_BUTTON_ID = 10030;
	
	// 支付失败自动转向联通计费
	protected static final int LINKPAY_OWN_UNICOM_ID = 10031;
	
	// 关于我们和分支ScrollView控件ID
	protected static final int LINKPAY_FIRST_SCROLL_ID = 10032;
	
	// 版权所有显示Textview的控件ID
	protected static final int LINKPAY_MAIN_ACTIVITY_COPYRIGHT_TEXTVIEW_ID = 10032;
	
	//阴影Imageview的控件ID
	protected static final int LINKPAY_MAIN_ACTIVITY_SHADOW_IMAGEVIEW_ID = 10033;
	
	//话费交易记录联通号ID
	protected static final int LINKPAY_RECOUDSCONSUMPTION_CHINAUNICOM_ID = 10034;
	
	/*神州付需要用到的相关元素*/
	protected static final int LINKPAY_SHENZHOUFU_CHINA_UNICOM_RADIO_ID = 10035;
	/**
	 * These ids follow 10035 in sequence, one per operator radio option.
	 */
	protected static final int LINKPAY_SHENZHOUFU_CHINA_MOBILE_RADIO_ID = 10036;
	protected static final int LINKPAY_SHENZHOUFU_CHINA_TELE_RADIO_ID = 10037;
	
	/**
	 * One id per CARDMONEY option named 10, 20, 30, 50 and 100, numbered consecutively from 10038
	 * to 10042.
	 */
	protected static final int LINKPAY_SHENZHOUFU_CARDMONEY_10_RADIOBUTTON_ID = 10038;
	protected static final int LINKPAY_SHENZHOUFU_CARDMONEY_20_RADIOBUTTON_ID = 10039;
	protected static final int LINKPAY_SHENZHOUFU_CARDMONEY_30_RADIOBUTTON_ID = 10040;
	protected static final int LINKPAY_SHENZHOUFU_CARDMONEY_50_RADIOBUTTON_ID = 10041;
	protected static final int LINKPAY_SHENZHOUFU_CARDMONEY_100_RADIOBUTTON_ID = 10042;
	
}
