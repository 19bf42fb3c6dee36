package com.dratarel.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that shows a piece of HTML in a given text colour.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String html, int colorResource) {
        String color = String.format("#%06X", 0xFFFFFF & getResources().getColor(colorResource));
        loadDataWithBaseURL(null, "<html><body style=\"color:" + color + "\">" + html + "</body></html>",
                "text/html", "utf-8", null);
    }
}
