/*
 * Shows one image full-size in a pager page, chosen by the arguments that newInstance packs and
 * onCreateView unpacks. A positive photo number means a Photo row is looked up by the id: its
 * cached file is decoded if present, otherwise it is downloaded and cached. An external image type
 * with a URL is downloaded directly. Event and page types, and every other type, decode the image
 * of the model loaded by the id. Both AsyncTasks show a progress dialog from construction until
 * onPostExecute, then set the bitmap, or show the not-loaded notice for a null result.
 */
package com.dratarel.cityguide.controllers.v2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Event;
import com.dratarel.cityguide.models.JsonDataImporter;
import com.dratarel.cityguide.models.Page;
import com.dratarel.cityguide.models.Photo;
import com.dratarel.cityguide.models.Poi;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.utils.ImageType;

import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ImagePreviewPageFragment extends Fragment {
	protected ImageView image;
	protected TextView imageNotLoadedText;
	protected CommonHelper commonHelper;

	/**
	 * The four values are unboxed into primitive bundle entries, so a null imageType, id or
	 * photoNumber throws NullPointerException here. The "poiId" key carries the id for every image
	 * type, not only POIs.
	 */
	public static final ImagePreviewPageFragment newInstance(
			Integer imageType, Long id, Integer photoNumber, String externalUrl) {
		ImagePreviewPageFragment page = new ImagePreviewPageFragment();
		Bundle bundle = new Bundle(4);
		bundle.putInt("imageType", imageType);
		bundle.putLong("poiId", id);
		bundle.putInt("photoNumber", photoNumber);
		bundle.putString("imageUrl", externalUrl);

		page.setArguments(bundle);
		return page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.image_preview_page_layout, container, false);

		imageNotLoadedText = (TextView) rootView.findViewById(R.id.image_not_loaded_text);
		image = (ImageView) rootView.findViewById(R.id.image);
		// The host activity must be a BaseActivity, or this cast throws ClassCastException.
		commonHelper = ((BaseActivity) getActivity()).getHelper();


		Bundle data = getArguments();
		// Bundle getters return 0 for a missing key, so missing arguments fall through to the
		// final POI branch with id 0.
		Integer imageType = data.getInt("imageType");
		Long id = data.getLong("poiId");
		Integer photoNumber = data.getInt("photoNumber");
		String externalUrl = data.getString("imageUrl");


		// A positive photo number wins over imageType. LoadingFromServerRequiresConnection runs
		// first and either shows the cached file or starts a download. Connectivity is checked
		// only when it returns true, because of the short-circuit &&.
		if (photoNumber > 0) {
			if (LoadingFromServerRequiresConnection(id) && !isConnectedToNetwork()) {
				setNoInternetImage();
			}
		} else if (imageType == ImageType.EXTERNAL.ordinal() && externalUrl != null) {
			// Without a network no download is attempted, and the notice replaces the image.
			if (!isConnectedToNetwork()) {
				setNoInternetImage();
			} else {
				DownloadImageFromUrl(externalUrl);
			}

		} else if (imageType == ImageType.EVENT_IMAGE.ordinal()) {
			Event e = CommonHelper.eventDao.loadByRowId(id);
			Bitmap bitmap = e.getImage(getActivity());
			image.setImageBitmap(bitmap);
		} else if (imageType == ImageType.PAGE_IMAGE.ordinal()) {
			Page p = CommonHelper.pageDao.loadByRowId(id);
			Bitmap bitmap = p.getImage(getActivity());
			image.setImageBitmap(bitmap);

		} else {
			// POI_IMAGE and any other type, such as TOP100_IMAGE, are loaded through poiDao.
			Poi p = CommonHelper.poiDao.loadByRowId(id);
			Bitmap bitmap = p.getImage(getActivity());
			image.setImageBitmap(bitmap);
		}
		return rootView;
	}

	protected void DownloadImageFromUrl(String externalUrl) {
		// Relative URLs are resolved against the configured server
		if (!externalUrl.startsWith("http://")
				&& !externalUrl.startsWith("https://")) {
			SharedPreferences sp = getActivity()
					.getSharedPreferences("CityGuide", Context.MODE_PRIVATE);
			String u = sp.getString("serverUrl", "");
			// For example, a stored serverUrl "S" and a path "/img/a.jpg" give "S/img/a.jpg". With
			// no stored value the empty default leaves the path unchanged.
			externalUrl = String.format("%s%s", u, externalUrl);
		}

		new DownloadImageTask(getActivity(), image).execute(externalUrl);
	}

	/**
	 * Returns false when the photo's cached file exists and was decoded into the view. Returns
	 * true when there is no usable local path or file and a caching download has just been
	 * started.
	 */
	protected boolean LoadingFromServerRequiresConnection(Long id) {
		boolean result = false;
		JsonDataImporter jdi = new JsonDataImporter(getActivity(), commonHelper);
		Photo p = CommonHelper.photoDao.loadByRowId(id);

		if (p.getImageLocalPath() != null && !p.getImageLocalPath().equals("") && jdi.fileExists(jdi.getPathForTempFile(p.getImageLocalPath()))) {
			Bitmap bitmap = BitmapFactory.decodeFile(jdi.getPathForTempFile(p.getImageLocalPath()));
			image.setImageBitmap(bitmap);
		} else {
			result = true;
			new DownloadAndCacheImageTask(getActivity(), image, p, jdi).execute(p.getImageUrl());
		}
		return result;
	}

	protected boolean isConnectedToNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The device counts as connected whenever an active network is reported.
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * The bitmap already on the view is left as it is. Only the notice and the white background
	 * are added.
	 */
	protected void setNoInternetImage() {
		imageNotLoadedText.setVisibility(View.VISIBLE);
		image.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * Downloads the photo to a file named by a fresh random UUID, records that name as the photo's
	 * local path and saves the row. A later preview then finds the cached file instead of
	 * downloading again.
	 */
	protected class DownloadAndCacheImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
		ProgressDialog progressDialog;
		Photo photo;
		JsonDataImporter importer;

		public DownloadAndCacheImageTask(Context context, ImageView bmImage, Photo p, JsonDataImporter jdi) {

			this.bmImage = bmImage;
			this.photo = p;
			this.importer = jdi;
			String message = getResources().getString(R.string.loading);
			progressDialog = ProgressDialog.show(context, "", message, true);
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			UUID uuid = UUID.randomUUID();

			importer.loadFileFromNet(null, urldisplay, uuid.toString());
			// The path is set before decoding, because the decode reads the file through
			// getPathForTempFile of this stored name.
			photo.setImageLocalPath(uuid.toString());
			Bitmap bitmap = BitmapFactory.decodeFile(importer.getPathForTempFile(photo.getImageLocalPath()));

			// Saving the row persists the new local path for the cached-file check in
			// LoadingFromServerRequiresConnection.
			CommonHelper.photoDao.update(photo);

			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			// A null bitmap shows the not-loaded notice.
			bmImage.setImageBitmap(result);
			// isAdded guards the notice, because the fragment may have been detached while the
			// task ran. setNoInternetImage needs its resources.
			if (result == null && isAdded()) setNoInternetImage();
			progressDialog.dismiss();
		}
	}

	/**
	 * Streams an image straight from a URL into a bitmap, without writing any file.
	 */
	protected class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;
		ProgressDialog progressDialog;

		public DownloadImageTask(Context context, ImageView bmImage) {
			this.bmImage = bmImage;
			String message = getResources().getString(R.string.loading);
			progressDialog = ProgressDialog.show(context, "", message, true);
		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			// try-with-resources closes the stream whether decoding succeeds or throws.
			try (InputStream in = new URL(urldisplay).openStream()) {
				// Any failure returns null, which shows the not-loaded notice in onPostExecute.
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			bmImage.setImageBitmap(result);
			if (result == null && isAdded()) setNoInternetImage();
			progressDialog.dismiss();
		}
	}

}
