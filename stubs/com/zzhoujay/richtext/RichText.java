// Stand-in for the RichText library (com.zzhoujay.richtext), which is not served.
// Written from the app's calls: RichText.initCacheDir(context), RichText.debugMode,
// RichText.from(text).into(textView). The text (HTML) is shown through Html.fromHtml.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.File;

public class RichText {
    /** When true, the text handed to into() is logged. */
    public static boolean debugMode;

    private static File cacheDir;

    private final String text;

    private RichText(String text) {
        this.text = text;
    }

    /** Uses the app's cache folder for images; this stand-in loads no images, so it only keeps the folder. */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    public static RichText from(String text) {
        return new RichText(text);
    }

    public void into(TextView textView) {
        if (debugMode) {
            android.util.Log.d("RichText", "into " + textView + " (cache " + cacheDir + "): " + text);
        }
        textView.setText(Html.fromHtml(text == null ? "" : text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
