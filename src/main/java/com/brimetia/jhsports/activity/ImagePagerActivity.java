/*
 * Shows the image URLs passed in the launching intent in a ViewPager, one full-size image per
 * page, starting at the requested index. onCreate builds the display options once and hands the
 * URL array to an inner PagerAdapter. For each page, the adapter inflates a layout and asks the
 * inherited imageLoader to load that page's URL with those options, showing a spinner while it
 * loads. Pages the pager drops are removed from the container.
 */
package com.brimetia.jhsports.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brimetia.jhsports.R;
import com.brimetia.jhsports.photo.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Full-size stadium photos, one a page, opened at the photo tapped in StadiumPhotoActivity.
 */
public class ImagePagerActivity extends BaseActivity {

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		String[] imageUrls = getIntent().getStringArrayExtra(Constants.Extra.IMAGES);
		// Defaults to the first page when the extra is absent.
		int pagerPosition = getIntent().getIntExtra(Constants.Extra.IMAGE_POSITION, 0);
		// Built before the adapter is set, because instantiateItem reads this field for every
		// page. An empty URI shows ic_empty and a failed load shows ic_error. RGB_565 uses two
		// bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls));
		// Set after the adapter so the index refers to that adapter's pages.
		pager.setCurrentItem(pagerPosition);
	}

	@Override
	public boolean mHandlerMessage(Message msg) {
		return false;
	}

	/**
	 * Each page's key object is its inflated root view, which isViewFromObject compares by
	 * identity and destroyItem removes.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private String[] images;

		ImagePagerAdapter(String[] images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Not attached here because the view is added to the container explicitly below.
			View imageLayout = getLayoutInflater().inflate(R.layout.item_pager_image, container, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The spinner appears when loading starts and is hidden again whether the load fails
			// or completes.
			imageLoader.displayImage(images[position], imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});
			// The returned root is the object the pager later hands back to isViewFromObject and
			// destroyItem.
			container.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
