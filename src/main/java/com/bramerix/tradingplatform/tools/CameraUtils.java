/*
 * Starts the camera or the system image picker with startActivityForResult, then turns a returned
 * uri into a File. startCamera creates the target file name first and returns it at once; the
 * camera intent is sent only from the camera permission callback. Picked uris go first through the
 * media store's DATA column and, when that gives no readable path, are copied into the cache
 * folder. Each launch goes through start, which shows a toast instead of crashing when no app can
 * handle the intent.
 */
package com.bramerix.tradingplatform.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.bramerix.tradingplatform.interfaces.VuCallBack;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Camera (result 10001) and system image picker (result 10002) helpers.
 */
public class CameraUtils {
    /**
     * Private, so the calling screen's onActivityResult has to compare against the same literal
     * numbers.
     */
    private static final int REQUEST_CAMERA = 10001;
    private static final int REQUEST_ALBUM = 10002;

    /**
     * Returns the file the photo will be written to; it exists only once the camera answers
     * RESULT_OK. Needs the FileProvider whose authority is the package name on Android 7 and later.
     */
    public static File startCamera(final Activity activity) {
        // Null when external storage is not available; the internal files folder below is used
        // instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // Its result is ignored; false for an existing folder is normal.
        dir.mkdirs();
        // Named by timestamp, such as IMG_1700000000000.jpg, so successive photos do not overwrite
        // each other.
        final File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The callback runs at once when the permission is already held, or later once the user
        // grants it; either way the file is returned before the photo exists.
        PermissionUtil.getInstance(activity).CAMERA(new VuCallBack<Integer>() {
            @Override
            public void execute(int type, Integer data) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority has to match the provider declared in the manifest; a file
                        // outside its configured paths throws IllegalArgumentException, handled
                        // below.
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                } catch (IllegalArgumentException e) {
                    ToastUtils.getInstance().showToast(activity, "无法保存照片");
                    return;
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Lets the camera app write into the content uri that it did not create.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                start(activity, intent, REQUEST_CAMERA, "未找到可用的相机");
            }
        });
        return file;
    }

    /**
     * One image; the result's getData() is the picked uri.
     */
    public static void startAlbm(Activity activity) {
        start(activity, albumIntent(), REQUEST_ALBUM, "未找到可用的相册");
    }

    /**
     * Several images at once (getClipData(), or getData() for one), read with Album.parseResult.
     * The system picker cannot pre-select, so checkedList is not shown.
     */
    public static void startAlbm(Activity activity, List<String> checkedList) {
        Intent intent = albumIntent();
        // Pickers that ignore this extra still return a single image in getData().
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        start(activity, intent, REQUEST_ALBUM, "未找到可用的相册");
    }

    /**
     * The picked image as a readable file: its own path when the media store gives one, otherwise
     * a copy in the cache folder. Null when the uri cannot be read.
     */
    public static File getRealPathFromURI(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            // moveToFirst is false for an empty result, which leads to the copy.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex gives -1 when the provider has no DATA column.
                String path = index >= 0 ? cursor.getString(index) : null;
                if (!StringUtils.isEmpty(path) && new File(path).canRead()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(activity, uri);
    }

    private static File copyToCache(Activity activity, Uri uri) {
        // Cache files may be deleted by the system when storage runs low, so the caller should use
        // the copy soon.
        File file = new File(activity.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            // openInputStream can return null when the provider has nothing to give.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed on every path; close skips the one that was never opened.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * CATEGORY_OPENABLE limits the results to uris that openInputStream can read, which the copy
     * step needs.
     */
    private static Intent albumIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * missing is the toast shown when no installed app handles the intent.
     */
    private static void start(Activity activity, Intent intent, int requestCode, String missing) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().showToast(activity, missing);
        }
    }
}
