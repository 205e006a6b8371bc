/*
 * Configures the shared image loader with three threads and an unbounded disk cache in a directory
 * that StorageUtils resolves from the given name.
 */
package com.valravik.zbzwlapp.image;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * Sets up Universal Image Loader once for the whole app.
 */
public class ImageLoaderConfig {

	public static void initImageLoader(Context context, String cacheDir) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)
				.diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(context, cacheDir)))
				.build();
		// Only the first call initialises the loader; later calls build a configuration that is
		// dropped, so their cacheDir has no effect.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(config);
		}
	}
}
