package ir.tapsell.mediation;

public final class R {
	private R() {}

	public static final class drawable {
		public static int bg_rounded_corners = 0x7f0800ae;
		public static int bg_rounded_corners_green = 0x7f0800af;
		public static int bg_rounded_corners_stroke = 0x7f0800b0;
		public static int bg_rounded_corners_top = 0x7f0800b1;
		public static int logo_gdpr_tapsell = 0x7f080176;
	}

	public static final class id {
		public static int imgLogo = 0x7f0a014f;
		public static int rvContent = 0x7f0a0281;
		public static int rvHeader = 0x7f0a0282;
		public static int tapsell_native_ad_cta = 0x7f0a02d4;
		public static int tapsell_native_ad_description = 0x7f0a02d5;
		public static int tapsell_native_ad_logo = 0x7f0a02d6;
		public static int tapsell_native_ad_media = 0x7f0a02d7;
		public static int tapsell_native_ad_sponsored = 0x7f0a02d8;
		public static int tapsell_native_ad_title = 0x7f0a02d9;
		public static int tvDescription = 0x7f0a030b;
		public static int tvLink = 0x7f0a030c;
		public static int tvNo = 0x7f0a030d;
		public static int tvTitle = 0x7f0a030e;
		public static int tvYes = 0x7f0a030f;
	}

	public static final class layout {
		public static int dialog_user_consent = 0x7f0d0036;
		public static int native_ad_template = 0x7f0d009e;
	}

	public static final class string {
		public static int description_link = 0x7f120050;
		public static int gdpr_description = 0x7f1200a5;
		public static int gdpr_no_see_ads_that_are_less_relevant = 0x7f1200a6;
		public static int gdpr_see_more = 0x7f1200a7;
		public static int gdpr_title = 0x7f1200a8;
		public static int gdpr_yes_continue_to_see_relevant_ads = 0x7f1200a9;
		public static int tapsell_string = 0x7f12010a;
	}
}
