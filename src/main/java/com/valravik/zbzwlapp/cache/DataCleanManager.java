/*
 * Empties the app's cache directory, the databases directory beside its files directory, or any
 * given directory, by recursive deletion that leaves the top directory itself in place.
 */
package com.valravik.zbzwlapp.cache;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches and databases.
 */
public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	public static void cleanDatabases(Context context) {
		deleteFilesByDirectory(new File(context.getFilesDir().getParentFile(), "databases"));
	}

	public static void cleanCustomCache(File dir) {
		deleteFilesByDirectory(dir);
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) return;
		for (File item : directory.listFiles()) {
			// A subdirectory is emptied first, since a directory deletes only when empty.
			if (item.isDirectory()) deleteFilesByDirectory(item);
			item.delete();
		}
	}
}
