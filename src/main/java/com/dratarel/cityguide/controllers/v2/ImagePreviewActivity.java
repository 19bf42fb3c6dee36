/*
 * Swipes through images with a ViewPager. Page 0 is the item's main image, and pages 1 to n are
 * the Photo rows whose poiId is the "poiId" extra, each built by ImagePreviewPageFragment.
 * "imageType" picks the table that holds the main image's owner and is passed on unchanged to the
 * photo pages. The pager opens at the "photoNumber" page.
 */
package com.dratarel.cityguide.controllers.v2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dratarel.cityguide.R;
import com.dratarel.cityguide.controllers.BaseActivity;
import com.dratarel.cityguide.models.Photo;
import com.dratarel.cityguide.models.PhotoDao;
import com.dratarel.cityguide.utils.CommonHelper;
import com.dratarel.cityguide.utils.ImageType;

import java.util.List;

/**
 * Pages through the item's main image (page 0) and its gallery photos, opening at "photoNumber".
 */
public class ImagePreviewActivity extends BaseActivity {

	/**
	 * Loaded once in onCreate; page i above 0 shows photos.get(i - 1).
	 */
	protected List<Photo> photos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview_layout);
		final int imageType = getIntent().getIntExtra("imageType", 0);
		final long id = getIntent().getLongExtra("poiId", 0l);
		final String imageUrl = getIntent().getStringExtra("imageUrl");
		// Photos are matched on the "poiId" extra whatever imageType says.
		photos = CommonHelper.photoDao.queryBuilder().where(PhotoDao.Properties.PoiId.eq(id)).list();
		// Without an image of its own, the item's external image is shown when the URL is usable.
		final int mainType = (getMainImage(imageType, id) == null && imageUrl != null
				&& !imageUrl.equals("") && !imageUrl.equals("null")) ? ImageType.EXTERNAL.ordinal() : imageType;

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// One extra page for the main image, so 3 photos give 4 pages.
				return photos.size() + 1;
			}

			@Override
			public Fragment getItem(int position) {
				if (position == 0) {
					// Page 0 gets mainType, which may be EXTERNAL, and the item's own id.
					return ImagePreviewPageFragment.newInstance(mainType, id, 0, imageUrl);
				}
				return ImagePreviewPageFragment.newInstance(imageType, photos.get(position - 1).getId(), position, imageUrl);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("photoNumber", 0));
	}

	/**
	 * EVENT_IMAGE reads the events table, PAGE_IMAGE the pages table, and any other type the POIs;
	 * the id must exist in the chosen table.
	 */
	protected Bitmap getMainImage(int imageType, long id) {
		if (imageType == ImageType.EVENT_IMAGE.ordinal()) {
			return CommonHelper.eventDao.load(id).getImage(this);
		} else if (imageType == ImageType.PAGE_IMAGE.ordinal()) {
			return CommonHelper.pageDao.load(id).getImage(this);
		}
		return CommonHelper.poiDao.load(id).getImage(this);
	}
}
