package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the gallery picker library: starts the system picker or camera for a result and reads the picked items back from the result Intent. */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    // Application context kept from create(...), used to copy content: items into the cache dir.
    private static Context appContext;
    // Whether the last picker asked for compression: its items then count as compressed as they are.
    static boolean compressRequested;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment, Context context) {
        this.activity = activity;
        this.fragment = fragment;
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null, activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment, fragment.getActivity());
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * A missing handler is only logged, so no result comes back; the library starts its own picker
     * screen instead of another app.
     */
    void startForResult(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app handles " + intent.getAction(), e);
        }
    }

    /**
     * Reads the picked Uris from the result Intent's ClipData, then its data Uri, then a camera
     * thumbnail, unlike the library, which takes the selection list its own picker puts in the
     * Intent; a content: Uri becomes a copy in the cache dir, and a Uri of another scheme or a
     * failed copy is left out of the list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, pathOf(clip.getItemAt(i).getUri(), i));
            }
        } else if (data.getData() != null) {
            add(result, pathOf(data.getData(), 0));
        } else {
            // A camera capture without an output Uri returns only a thumbnail Bitmap under "data".
            Bundle extras = data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (thumbnail instanceof Bitmap) {
                add(result, saveBitmap((Bitmap) thumbnail));
            }
        }
        return result;
    }

    private static void add(List<LocalMedia> result, String path) {
        if (path != null) {
            // Every item takes the compress flag of the most recent forResult call, whichever
            // request this result answers.
            result.add(new LocalMedia(path, compressRequested));
        }
    }

    private static String pathOf(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return copyToCache(uri, index);
        }
        return null;
    }

    private static File cacheDir() {
        if (appContext == null) {
            return null;
        }
        File dir = new File(appContext.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir.isDirectory() ? dir : null;
    }

    private static String copyToCache(Uri uri, int index) {
        File dir = cacheDir();
        if (dir == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + extensionOf(resolver, uri));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not copy " + uri, e);
            file.delete();
            return null;
        }
    }

    // Keeps the picked item's extension so callers can tell videos from images by the path.
    private static String extensionOf(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                int dot = name == null ? -1 : name.lastIndexOf('.');
                if (dot >= 0 && dot < name.length() - 1) {
                    return name.substring(dot);
                }
            }
        } catch (RuntimeException ignored) {
            // Fall back to the MIME type below.
        }
        String type = resolver.getType(uri);
        String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        return ext == null ? "" : "." + ext;
    }

    private static String saveBitmap(Bitmap bitmap) {
        File dir = cacheDir();
        if (dir == null) {
            return null;
        }
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "could not save camera thumbnail", e);
            file.delete();
            return null;
        }
    }
}
