/*
 * Shows an HTML document and, above it, the image of the stored Page whose slug matches the
 * "htmlDocName" intent extra. Tapping that image opens the image preview screen. The web view is
 * filled through inherited helpers. When the inherited showImage flag is set, a centered image
 * page is loaded once the window gains focus.
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.models.PageDao;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.utils.ImageType;
import com.dratarel.cityguide.views.CustomWebView;

import java.util.List;

public class HtmlDocActivity extends com.dratarel.cityguide.controllers.HtmlDocActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so the layout holding R.id.pageImage already exists. If
		// no page matches the slug, the image view keeps whatever visibility the layout gives it.
		preparePageImageIfPresent();
	}

	@Override
	protected void initiateWebView() {
		CustomWebView htmlView = (CustomWebView) findViewById(R.id.CustomHtmlView);
		setWebViewContent(htmlView);
	}

	protected void preparePageImageIfPresent() {
		String docName = this.getIntent().getStringExtra("htmlDocName");
		List<Page> pages = CommonHelper.pageDao.queryBuilder()
				.where(PageDao.Properties.Slug.eq(docName)).build().list();
		if (pages.size() > 0) {
			final Page page = pages.get(0);

			ImageView pageImage = (ImageView) findViewById(R.id.pageImage);
			if (page.getImage(this) != null) {
				pageImage.setVisibility(View.VISIBLE);
				pageImage.setImageBitmap(page.getImage(this));
				pageImage.setAdjustViewBounds(true);
				pageImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(HtmlDocActivity.this, HtmlDocActivity.this.commonHelper.getClassForKey(CommonHelper.AvalibleActivities.ImagePreviewActivity));
						// With PAGE_IMAGE, a photoNumber of 0 makes ImagePreviewPageFragment skip
						// its gallery-photo branch and reload this Page by its id.
						intent.putExtra("imageType", ImageType.PAGE_IMAGE.ordinal());
						intent.putExtra("poiId", page.getId());
						intent.putExtra("photoNumber", 0);
						intent.putExtra("imageUrl", page.getExternalImageUrl());
						startActivity(intent);
					}
				});
			} else {
				pageImage.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (showImage) {
			// Initiate WebView
			CustomWebView htmlView = (CustomWebView) findViewById(R.id.CustomHtmlView);

			// Reading information from intent
			String imageUrl = this.getIntent().getStringExtra("centerImageUrl");
			// The width is read on focus rather than in onCreate because the view has been laid
			// out by then; before layout, getWidth returns 0.
			int width = htmlView.getWidth();

			htmlView.setWebViewClient(prepareWebViewClient(htmlView));
			// The template's first two format slots take the width and the third takes the image
			// URL.
			htmlView.loadDataWithBaseURL("blarg://ignored", String.format(prepareHtmlString(), width, width, imageUrl),
					"text/html", "utf-8", "");

			// Clearing the flag stops later focus changes, such as coming back from another
			// window, from reloading the page.
			showImage = false;
		}
	}
}
