package com.lanvelor.fnsdk.tool.toutiaostat;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int background_light_dark = 0x7f050014;
		public static final int black = 0x7f050015;
		public static final int colorAccent = 0x7f050016;
		public static final int colorControlActivated = 0x7f050017;
		public static final int colorPrimaryDark = 0x7f050018;
		public static final int colorSplashBackground = 0x7f050019;
		public static final int colorToolbarText = 0x7f05001a;
		public static final int colorTransparent = 0x7f05001b;
		public static final int defaultDivisionLine = 0x7f05001c;
		public static final int defaultHintText = 0x7f05001d;
		public static final int defaultLinkText = 0x7f05001e;
		public static final int defaultMainText = 0x7f05001f;
		public static final int switch_blue = 0x7f050020;
		public static final int w1 = 0x7f050021;
		public static final int w2 = 0x7f050022;
		public static final int w3 = 0x7f050023;
		public static final int w4 = 0x7f050024;
		public static final int w5 = 0x7f050025;
		public static final int white = 0x7f050026;
	}

	public static final class dimen {
		public static final int mohist_utility_large_pad_min_height = 0x7f060058;
		public static final int mohist_utility_large_pad_min_width = 0x7f060059;
	}

	public static final class drawable {
		public static final int base_login_loading_circle = 0x7f020001;
		public static final int base_login_loading_text = 0x7f020002;
		public static final int fnsdk_demo_app_icon = 0x7f02002b;
		public static final int pay_real_name_notice = 0x7f020022;
		public static final int pay_real_name_reset = 0x7f020023;
		public static final int pay_real_name_shengfen = 0x7f020024;
		public static final int pay_real_name_tips = 0x7f020025;
		public static final int pay_real_name_username = 0x7f020026;
	}

	public static final class id {
		public static final int edt_pay_price = 0x7f0a0027;
		public static final int fn_btn_show_banner_ad = 0x7f0a0028;
		public static final int fn_btn_show_splash_ad = 0x7f0a0026;
		public static final int fn_btn_test = 0x7f0a0029;
		public static final int fn_tv_show_name = 0x7f0a002a;
		public static final int text_tip = 0x7f0a0025;
	}

	public static final class layout {
		public static final int activity_simulate = 0x7f030010;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
		public static final int hours_ago = 0x7f080035;
		public static final int just_now = 0x7f080036;
		public static final int minutes_ago = 0x7f080037;
	}
}
