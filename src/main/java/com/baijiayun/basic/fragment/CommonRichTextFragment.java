/*
 * Renders an HTML string, passed in as a fragment argument, into a single TextView through the
 * RichText library.
 */
package com.baijiayun.basic.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.baijiayun.basic.R;
import com.zzhoujay.richtext.RichText;

/**
 * 显示一段 HTML 图文（如商品详情介绍）。
 */
public class CommonRichTextFragment extends BaseFragment {

    private static final String ARG_HTML = "html";

    /**
     * Stores the HTML in the arguments bundle, so the framework can restore it when it recreates
     * the fragment.
     */
    public static CommonRichTextFragment newInstcace(String html) {
        CommonRichTextFragment fragment = new CommonRichTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.basic_core_fragment_rich_text);
        TextView textView = getViewById(R.id.basic_core_rich_text_tv);
        // Reads the argument again each time the view is built; a fragment created without the
        // factory has null arguments, and this line would throw.
        RichText.from(getArguments().getString(ARG_HTML)).into(textView);
    }
}
