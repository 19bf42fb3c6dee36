package com.dratarel.cityguide.controllers;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.views.CustomWebView;

import java.util.List;

/**
 * Shows the Page whose slug is the "htmlDocName" extra, or, with "centerImageUrl", that image
 * alone (drawn by the subclass once the window has focus and the view has its width).
 */
public abstract class HtmlDocActivity extends BaseActivity {

    protected boolean showImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_doc_layout);
        showImage = getIntent().hasExtra("centerImageUrl");
        if (!showImage) {
            initiateWebView();
        }
    }

    protected abstract void initiateWebView();

    protected void setWebViewContent(CustomWebView view) {
        view.setWebViewClient(prepareWebViewClient(view));
        // White text on the dark theme, as on the details screen.
        view.setBackgroundColor(0);
        List<Page> pages = CommonHelper.pageDao.queryBuilder()
                .where(PageDao.Properties.Slug.eq(getIntent().getStringExtra("htmlDocName"))).list();
        if (pages.size() > 0) {
            view.setContent(pages.get(0).getContent(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage()), R.color.white);
        }
    }

    protected WebViewClient prepareWebViewClient(WebView view) {
        return new WebViewClient();
    }

    /**
     * Takes the view's width twice, then the image URL.
     */
    protected String prepareHtmlString() {
        return "<html><body style=\"margin:0\"><div style=\"width:%dpx\"><img width=\"%d\" src=\"%s\"/></div></body></html>";
    }
}
