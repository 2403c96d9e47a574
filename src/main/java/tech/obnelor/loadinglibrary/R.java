package tech.obnelor.loadinglibrary;

public final class R {
    public static final class attr {
        public static final int emptyDrawable = 0x7f040111;
        public static final int emptyText = 0x7f040112;
        public static final int emptyView = 0x7f040113;
        public static final int errorDrawable = 0x7f040114;
        public static final int errorText = 0x7f040116;
        public static final int errorView = 0x7f040118;
        public static final int loadingAnimator = 0x7f040182;
        public static final int loadingBackground = 0x7f040183;
        public static final int loadingProgressDrawable = 0x7f040184;
        public static final int loadingView = 0x7f040185;
        public static final int retryLoadAlways = 0x7f04020f;
        public static final int showLoadingDebug = 0x7f040230;
    }
    public static final class drawable {
        public static final int icon_empty = 0x7f080144;
        public static final int icon_failure = 0x7f080145;
    }
    public static final class id {
        public static final int empty_img = 0x7f09017b;
        public static final int empty_text = 0x7f09017e;
        public static final int failure_img = 0x7f0901a2;
        public static final int failure_text = 0x7f0901a3;
    }
    public static final class layout {
        public static final int empty_view = 0x7f0b00b8;
        public static final int failure_view = 0x7f0b00b9;
    }
    public static final class string {
        public static final int content_empty = 0x7f0e00d5;
        public static final int fetch_data_failure = 0x7f0e0113;
    }
    public static final class styleable {
        public static final int[] LoadingLayout = { 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040116, 0x7f040118, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f04020f, 0x7f040230 };
        public static final int LoadingLayout_emptyDrawable = 0;
        public static final int LoadingLayout_emptyText = 1;
        public static final int LoadingLayout_emptyView = 2;
        public static final int LoadingLayout_errorDrawable = 3;
        public static final int LoadingLayout_errorText = 4;
        public static final int LoadingLayout_errorView = 5;
        public static final int LoadingLayout_loadingAnimator = 6;
        public static final int LoadingLayout_loadingBackground = 7;
        public static final int LoadingLayout_loadingProgressDrawable = 8;
        public static final int LoadingLayout_loadingView = 9;
        public static final int LoadingLayout_retryLoadAlways = 10;
        public static final int LoadingLayout_showLoadingDebug = 11;
    }
}
