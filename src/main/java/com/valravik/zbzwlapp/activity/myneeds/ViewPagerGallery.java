/*
 * A pager that shows one image per URL. setInit copies the list and installs a fresh adapter. Each
 * page is an ImageView filled by ImageLoader, and tapping it calls the finish listener, which the
 * host uses to close the preview.
 */
package com.valravik.zbzwlapp.activity.myneeds;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动浏览货物图片，点击图片关闭
 */
public class ViewPagerGallery extends ViewPager {

	public interface onImageViewFinishListener {
		void onImageFinish();
	}

	private onImageViewFinishListener mFinishListener;
	/**
	 * The pager keeps its own copy, so later changes to the caller's list do not alter the page
	 * count.
	 */
	private final List<String> mUrls = new ArrayList<String>();

	public ViewPagerGallery(Context context) {
		super(context);
	}

	public ViewPagerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnImageViewFinishListener(onImageViewFinishListener listener) {
		mFinishListener = listener;
	}

	/**
	 * Nothing shows until this is called. The new adapter rebuilds every page for the new list
	 * before the pager moves to startIndex.
	 */
	public void setInit(List<String> urls, int startIndex) {
		mUrls.clear();
		mUrls.addAll(urls);
		setAdapter(new GalleryAdapter());
		setCurrentItem(startIndex);
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the ImageView itself, so identity compares
			// page and view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener set, a tap does nothing.
					if (mFinishListener != null) {
						mFinishListener.onImageFinish();
					}
				}
			});
			ImageLoader.getInstance().displayImage(mUrls.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This undoes the addView in instantiateItem.
			container.removeView((View) object);
		}
	}
}
