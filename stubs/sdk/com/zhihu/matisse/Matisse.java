/*
 * Stand-in for Matisse (com.zhihu.matisse, not served by any registry): from(activity).choose(...)
 * builds a pick that the system picker serves (see SelectionCreator); obtainPathResult turns the
 * picker's answer (ClipData items, else the data Uri) into file paths: a file Uri gives its path, a
 * content Uri the MediaStore DATA path when that file is readable, else a copy of its stream in the
 * app's cache dir (cache/matisse/). Items whose type is not among the chosen ones are left out, and
 * no more than maxSelectable paths are returned.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Real Matisse's obtainPathResult reads the path list that its own picker activity puts in the
 * result. This stub works paths out from the system picker's Uris, so a returned path may name a
 * copy in the cache dir rather than the original file. The last pick is kept in a static field
 * until its answer is read back.
 */
public final class Matisse {
    private static final String TAG = "Matisse";
    /** The last pick started, read back when its answer arrives. */
    static SelectionCreator sSelection;
    private static Context sAppContext;
    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        SelectionCreator selection = sSelection;
        // The system picker puts no limit on how many items are chosen, so the cap is applied
        // here. It counts paths actually produced, not Uris: with max 3 and 5 picks, where the
        // second has a type that was not chosen, the result is picks 1, 3 and 4.
        int max = selection != null ? selection.mMaxSelectable : Integer.MAX_VALUE;
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            if (selection != null && !isChosenType(uri, selection.mMimeTypes)) {
                continue;
            }
            String path = toPath(uri, paths.size());
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static boolean isChosenType(Uri uri, Set<MimeType> chosen) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && sAppContext != null) {
            type = sAppContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(ext)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
        }
        if (type == null) {
            // unknown type: the picker's own filter is trusted
            return true;
        }
        for (MimeType mimeType : chosen) {
            if (mimeType.toString().equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    private static String toPath(Uri uri, int index) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        String name = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0 && !c.isNull(dataIndex)) {
                    File file = new File(c.getString(dataIndex));
                    if (file.isFile() && file.canRead()) {
                        return file.getAbsolutePath();
                    }
                }
                int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0 && !c.isNull(nameIndex)) {
                    name = c.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot query " + uri, e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "image";
        }
        File dir = new File(sAppContext.getCacheDir(), "matisse");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replaceAll("[\\\\/:*?\"<>|]", "_"));
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }
}
