/*
 * Stand-in for yanzhenjie's Album image picker (not served by any registry): reads the images
 * picked through the system's image picker out of its result Intent, as file paths.
 */
package com.yanzhenjie.album;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public final class Album {

    private Album() {
    }

    /**
     * The paths of the picked images, in pick order: several from the Intent's ClipData, else
     * one from its data Uri. A content:// Uri becomes the file path the media store gives for it,
     * or the Uri's path when it gives none; a file:// Uri becomes its path. Never null.
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addPath(paths, clipData.getItemAt(i).getUri());
            }
        }
        if (paths.isEmpty()) {
            addPath(paths, data.getData());
        }
        return paths;
    }

    private static void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = queryFilePath(uri);
        }
        if (path == null || path.isEmpty()) {
            path = uri.getPath();
        }
        if (path != null && !path.isEmpty()) {
            paths.add(path);
        }
    }

    /**
     * Asks the media store for the file behind a content Uri; null when it cannot tell.
     */
    private static String queryFilePath(Uri uri) {
        Context context = applicationContext();
        if (context == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver()
                .query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return column < 0 ? null : cursor.getString(column);
        } catch (RuntimeException e) {
            // No provider, no permission or no such column: the caller falls back to the path.
            return null;
        }
    }

    /**
     * parseResult gets no Context from its callers, so the running application is looked up.
     */
    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return app instanceof Context ? (Context) app : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
