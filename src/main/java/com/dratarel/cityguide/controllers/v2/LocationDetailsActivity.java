/*
 * Details screen for a POI, an event or a top-100 entry, using whichever of the inherited poi,
 * event and top100 fields is non-null, checked in that order. onCreate takes the description, id,
 * image type and external URL from that model, then builds a photo list. Slot 0 holds the main
 * image, followed by gallery photos whose PoiId matches the id. Previous and next buttons step
 * photoIndex through that list. Tapping the image opens the preview activity with extras named
 * like the bundle keys ImagePreviewPageFragment reads. Navigation and a call action on the phone
 * field are wired up as well.
 */
package com.dratarel.cityguide.controllers.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.models.Photo;
import com.dratarel.cityguide.models.PhotoDao;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.utils.ImageType;
import com.dratarel.cityguide.views.CustomWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationDetailsActivity extends com.dratarel.cityguide.controllers.LocationDetailsActivity {

	protected ImageType imageType;
	protected Long extraId;
	protected Integer photoIndex;
	/**
	 * Slot 0 is always the main image, possibly null. Later slots follow photoModels in order.
	 */
	protected List<Bitmap> photos;
	protected List<Photo> photoModels;
	protected String externalUrl;
	/**
	 * Only the POI and event branches assign this, so it stays null for a top-100 entry.
	 */
	protected String extraTag;

	public int WEBVIEW_TEXT_COLOR = R.color.white;
	public int WEBVIEW_BACKGROUND_COLOR = Color.TRANSPARENT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String descriptionString = "";
		// Reset before preparePhotos, because setPhoto bounds-checks the photoIndex field rather
		// than its argument.
		photoIndex = 0;
		// At least one of poi, event or top100 must be non-null. Otherwise getMainPhoto
		// dereferences a null top100.
		if (poi != null) {
			descriptionString = poi.getDescription(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage());
			extraId = poi.getId();
			imageType = ImageType.POI_IMAGE;
			externalUrl = poi.getExternalImageUrl();
			extraTag = "POI_ID";

		} else if (event != null) {
			descriptionString = event.getDescription(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage());
			extraId = event.getId();
			imageType = ImageType.EVENT_IMAGE;
			externalUrl = event.getExternalImageUrl();
			extraTag = "EVENT_ID";


		} else if (top100 != null) {
			descriptionString = top100.getDescription(commonHelper.getCurrentLanguage(), commonHelper.getDefaultLanguage());
			extraId = top100.getId();
			imageType = ImageType.TOP100_IMAGE;
			externalUrl = top100.getExternalImageUrl();
		}
		// Must run after extraId is set, since the gallery query filters on it.
		preparePhotos();
		CustomWebView htmlView = (CustomWebView) findViewById(R.id.detailsWebView);

		htmlView.setContent(descriptionString, WEBVIEW_TEXT_COLOR);
		htmlView.setBackgroundColor(WEBVIEW_BACKGROUND_COLOR);
		hideShowRoute();
	}

	@Override
	protected void fillViewWithData() {
		super.fillViewWithData();

		View detailWrap = findViewById(R.id.details_table_wrap);
		if (isAllFieldsEmpty) {
			detailWrap.setVisibility(View.GONE);
		}

		final TextView phone = (TextView) findViewById(R.id.phone);

		// The phone becomes tappable only when shown and the device has telephony. ACTION_CALL
		// places the call directly, which Android allows only with the CALL_PHONE permission.
		if (phone.getVisibility() == View.VISIBLE &&
				getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			phone.setClickable(true);
			phone.setPaintFlags(phone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					intent.setData(Uri.parse("tel:" + phone.getText()));
					startActivity(intent);
				}
			});
		}

	}

	protected void preparePhotos() {
		Bitmap mainPhoto = getMainPhoto();
		photos = new ArrayList<Bitmap>();
		photos.add(mainPhoto);

		// The PoiId column is matched against whichever entity id was chosen above, event ids
		// included.
		photoModels = CommonHelper.photoDao.queryBuilder()
				.where(PhotoDao.Properties.PoiId.eq(extraId)).build().list();
		for (Photo photoModel : photoModels) {
			photos.add(photoModel.getImage(this));
		}

		// The photo area is hidden only with no main photo, no gallery photo and no external URL.
		if (thereArePhotos() || thereIsExternalUrl()) {
			setPhoto(0);
			setOnClickPhoto();
		} else {
			hidePhotoWrap();
		}
	}

	protected Bitmap getMainPhoto() {
		return (poi != null) ? poi.getImage(this)
				: (event != null) ? event.getImage(this) : top100.getImage(this);
	}

	protected void hidePhotoWrap() {
		findViewById(R.id.image_wrap).setVisibility(View.GONE);
	}

	protected boolean thereIsExternalUrl() {
		return externalUrl != null && !externalUrl.equals("") && !externalUrl.equals("null");
	}

	protected boolean thereArePhotos() {
		// The list always has slot 0, so get(0) is in range. For example, a null main photo plus
		// one gallery photo gives size 2 and returns true.
		return photos.size() > 1 || photos.get(0) != null;
	}

	protected void hideShowRoute() {
		Button button = (Button) findViewById(R.id.showRoute);
		View routeText = findViewById(R.id.showRouteText);

		// The route text only follows the button into GONE. It is never made visible again here.
		if (button.getVisibility() == Button.GONE) {
			routeText.setVisibility(Button.GONE);
		}
	}

	/**
	 * photoIndex is read at click time, so the preview opens on the photo currently shown.
	 */
	protected void setOnClickPhoto() {
		ImageView imgView = (ImageView) findViewById(R.id.image);
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(
						LocationDetailsActivity.this, LocationDetailsActivity.this.commonHelper.getClassForKey(CommonHelper.AvalibleActivities.ImagePreviewActivity));
				intent.putExtra("imageType", LocationDetailsActivity.this.imageType.ordinal());
				intent.putExtra("poiId", LocationDetailsActivity.this.extraId);
				intent.putExtra("photoNumber", LocationDetailsActivity.this.photoIndex);
				intent.putExtra("imageUrl", LocationDetailsActivity.this.externalUrl);
				startActivity(intent);
			}
		});
	}

	/**
	 * setPhoto hides the next button on the last slot, which keeps this increment within range in
	 * normal use.
	 */
	public void onNextPhoto(View view) {
		photoIndex++;
		setPhoto(photoIndex);
	}

	public void onPreviousPhoto(View view) {
		photoIndex--;
		setPhoto(photoIndex);
	}

	/**
	 * Out-of-range indexes return without changing the view. With three photos, index 0 hides
	 * previous and index 2 hides next. A single photo hides both.
	 */
	protected void setPhoto(Integer index) {
		if (photoIndex >= photos.size() || photoIndex < 0) {
			return;
		}
		ImageView imgView = (ImageView) findViewById(R.id.image);
		View nextPhoto = findViewById(R.id.next_photo);
		View prevPhoto = findViewById(R.id.prev_photo);

		TextView imageExternalText = (TextView) findViewById(R.id.image_extern_url);

		Bitmap bm = photos.get(photoIndex);
		// A null slot shows the no_photo placeholder and the external-image text.
		if (bm == null) {
			imageExternalText.setVisibility(View.VISIBLE);
			imgView.setImageResource(R.drawable.no_photo);
		} else {
			imgView.setImageBitmap(bm);
			imageExternalText.setVisibility(View.GONE);
		}

		nextPhoto.setVisibility(View.VISIBLE);
		prevPhoto.setVisibility(View.VISIBLE);
		if (index == photos.size() - 1) {
			nextPhoto.setVisibility(View.INVISIBLE);
		}
		if (index == 0) {
			prevPhoto.setVisibility(View.INVISIBLE);
		}
	}

	public void onNavigate(View view) {
		String url;
		Poi model = null;

		if (poi != null) {
			model = poi;
		}
		// top100 overrides poi when both are set. The event is used only when neither is.
		if (top100 != null) {
			model = top100;
		}
		if (model != null) {
			// Locale.US keeps a decimal point in the coordinates, for example 48.500000 rather
			// than 48,500000.
			url = String.format(Locale.US, "google.navigation:q=%f,%f",
					model.getLatitude(), model.getLongitude());
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(url));
			startActivity(i);
		} else if (event != null) {
			url = String.format(Locale.US, "google.navigation:q=%f,%f",
					event.getLatitude(), event.getLongitude());
			Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(url));
			startActivity(i);
		}
	}

}
