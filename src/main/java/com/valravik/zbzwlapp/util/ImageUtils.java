/*
 * Holds stateless helpers. The thumbnail loader decodes twice, first for size only and then for
 * pixels at a power-of-two sample, and scales down afterwards. The Uri helpers accept file Uris
 * directly or query the media store for content Uris.
 */
package com.valravik.zbzwlapp.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片工具: 缩略图解码与图片 Uri 到文件路径的转换
 */
public class ImageUtils {

    /**
     * 解码 path 的图片, 缩小到不超过 w x h (保持比例); 解码失败返回 null
     */
    public static Bitmap loadImgThumbnail(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills in only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // The sample doubles while another halving still leaves both sides at or above the target.
        // Example: 4000x3000 for 500x500 stops at sample 4, because 3000 / 8 is below 500, so it
        // decodes at 1000x750.
        while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // A bitmap already inside the bounds is returned as decoded, so small images are never
        // enlarged.
        if (bitmap == null || (bitmap.getWidth() <= w && bitmap.getHeight() <= h)) {
            return bitmap;
        }
        // The tighter side sets the scale, which keeps the aspect ratio; the example above becomes
        // 500x375. Math.max keeps each side at least 1 px.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * file:// 形式的 Uri 直接取其路径; 其他 Uri 返回 null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        // The scheme check is case-sensitive, so only a lowercase "file" is accepted.
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 从媒体库查询 content:// 图片 Uri 对应的文件路径; 查不到返回 null
     */
    public static String getAbsoluteImagePath(Activity context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The path comes from the DATA column of the first row.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 文件扩展名 (不含点), 无扩展名返回空串
     */
    public static String getFileFormat(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // The dot counts only after the last slash: "/x/p.jpg" gives "jpg", while "/a.b/c" gives
        // "".
        return dot > slash ? path.substring(dot + 1) : "";
    }
}
