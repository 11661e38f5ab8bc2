package ir.tapsell.mediation.billboard;

/**
 * The private constructor blocks instances. Nested classes group ids by resource kind.
 */
public final class R {
    private R() {
    }

    /**
     * These fields are not final, so they are not inlined into callers and can be reassigned at
     * runtime.
     */
    public static final class drawable {
        public static int _tpsl_ic_chevron_left = 2131230737;
        public static int _tpsl_ic_circle = 2131230738;
        public static int _tpsl_ic_dismiss = 2131230739;
        public static int _tpsl_ic_drag = 2131230740;
        public static int _tpsl_ic_speaker_off = 2131230741;
        public static int _tpsl_ic_speaker_on = 2131230742;
        public static int _tpsl_ic_star = 2131230743;
    }

    /**
     * View ids inside player_view. They must match the packaged layout for lookups to succeed.
     */
    public static final class id {
        public static int billboard_player_content_frame = 2131361940;
        public static int billboard_player_shutter = 2131361941;
    }

    public static final class layout {
        public static int player_view = 2131558574;
    }
}
