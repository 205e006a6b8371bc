/*
 * Document Uris are resolved by provider. External storage joins the id part after the colon onto
 * the external storage root. Downloads use either a raw path or a numeric id looked up in the
 * public downloads table, and media ids are looked up in the external images table. Other content
 * Uris are queried directly, file Uris give their own path, and anything else gives null.
 */
package com.valravik.zbzwlapp.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由图库返回的Uri取得文件路径(兼容4.4的文档Uri)
 */
public class GetPathFromUri4kitkat {

	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids have the form type:rest; for example, "primary:DCIM/a.jpg" becomes the
			// storage root plus "/DCIM/a.jpg".
			String[] split = docId.split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// The part before the colon is not used, so the path is always built on the
				// primary external storage root.
				return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				if (docId.startsWith("raw:")) {
					// Removes the four-character "raw:" prefix and returns the remaining path.
					return docId.substring(4);
				}
				Long id;
				try {
					// An id that is not a number gives null instead of an exception.
					id = Long.valueOf(docId);
				} catch (NumberFormatException e) {
					return null;
				}
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"), id);
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// Media documents are always looked up in the images table; for example,
				// "image:42" queries _id = 42.
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Returns the DATA column of the first matching row, or null when there is no row, and always
	 * closes the cursor.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
					selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
