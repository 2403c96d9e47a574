// Stand-in for the FinestWebView library (com.thefinestartist.finestwebview), which is not served.
// Written from the app's one call (BannerNavigator): new FinestWebView.Builder(context), the
// chained options, then show(url), which opens FinestWebViewActivity (a plain WebView screen;
// it must be declared in the app's manifest).
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Each Builder option is stored as an Intent extra under the keys above, and FinestWebViewActivity
 * reads it back. Only show adds the URL and starts the screen. It applies the opening animation
 * pair only when the context is an Activity; any other context starts the screen in a new task.
 */
public class FinestWebView {

    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_TITLE_DEFAULT = "finestwebview.titleDefault";
    static final String EXTRA_UPDATE_TITLE = "finestwebview.updateTitleFromHtml";
    static final String EXTRA_ICON_COLOR_RES = "finestwebview.iconDefaultColorRes";
    static final String EXTRA_TITLE_SIZE_RES = "finestwebview.titleSizeRes";
    static final String EXTRA_JAVASCRIPT = "finestwebview.webViewJavaScriptEnabled";
    static final String EXTRA_PROGRESS_HEIGHT = "finestwebview.progressBarHeight";
    static final String EXTRA_PROGRESS_COLOR_RES = "finestwebview.progressBarColorRes";
    static final String EXTRA_TITLE_COLOR_RES = "finestwebview.titleColorRes";
    static final String EXTRA_TOOLBAR_COLOR_RES = "finestwebview.toolbarColorRes";
    static final String EXTRA_STATUS_BAR_COLOR_RES = "finestwebview.statusBarColorRes";
    static final String EXTRA_BACK_PRESS_TO_CLOSE = "finestwebview.backPressToClose";
    static final String EXTRA_ANIMATIONS = "finestwebview.animations";
    static final String EXTRA_SHOW_URL = "finestwebview.showUrl";

    public static class Builder {
        private final Context context;
        private final Intent intent;
        private int[] animations;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, FinestWebViewActivity.class);
        }

        public Builder titleDefault(String title) {
            intent.putExtra(EXTRA_TITLE_DEFAULT, title);
            return this;
        }

        public Builder updateTitleFromHtml(boolean update) {
            intent.putExtra(EXTRA_UPDATE_TITLE, update);
            return this;
        }

        /** Kept for the call; the stand-in's toolbar does not scroll. */
        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder iconDefaultColorRes(int colorRes) {
            intent.putExtra(EXTRA_ICON_COLOR_RES, colorRes);
            return this;
        }

        /** Kept for the call; the stand-in has no menu. */
        public Builder showIconMenu(boolean show) {
            return this;
        }

        public Builder titleSizeRes(int dimenRes) {
            intent.putExtra(EXTRA_TITLE_SIZE_RES, dimenRes);
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            intent.putExtra(EXTRA_JAVASCRIPT, enabled);
            return this;
        }

        public Builder progressBarHeight(int heightPx) {
            intent.putExtra(EXTRA_PROGRESS_HEIGHT, heightPx);
            return this;
        }

        public Builder progressBarColorRes(int colorRes) {
            intent.putExtra(EXTRA_PROGRESS_COLOR_RES, colorRes);
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            intent.putExtra(EXTRA_TITLE_COLOR_RES, colorRes);
            return this;
        }

        public Builder toolbarColorRes(int colorRes) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR_RES, colorRes);
            return this;
        }

        public Builder statusBarColorRes(int colorRes) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR_RES, colorRes);
            return this;
        }

        /** true: the back key closes the screen; false: it first goes back in the page history. */
        public Builder backPressToClose(boolean close) {
            intent.putExtra(EXTRA_BACK_PRESS_TO_CLOSE, close);
            return this;
        }

        /** Enter animations (open: new screen in, old screen out) and exit animations (close). */
        public Builder setCustomAnimations(int enterIn, int enterOut, int exitIn, int exitOut) {
            animations = new int[]{enterIn, enterOut, exitIn, exitOut};
            intent.putExtra(EXTRA_ANIMATIONS, animations);
            return this;
        }

        public Builder showUrl(boolean show) {
            intent.putExtra(EXTRA_SHOW_URL, show);
            return this;
        }

        public void show(String url) {
            intent.putExtra(EXTRA_URL, url);
            if (context instanceof Activity) {
                context.startActivity(intent);
                if (animations != null) {
                    ((Activity) context).overridePendingTransition(animations[0], animations[1]);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
