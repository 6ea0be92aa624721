// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.uitl;

import android.content.Context;

import java.io.File;

/**
 * Temp files live in the app's cache: pictures in cache/takephoto/ (camera output, copies and
 * compressed results), recorded videos in cache/takevideo/.
 */
public class TFileUtils {

    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    public static File getTempVIDDir(Context context) {
        File dir = new File(context.getCacheDir(), "takevideo");
        dir.mkdirs();
        return dir;
    }

    public static void deleteTempFile(Context context) {
        deleteFiles(getTempDir(context));
    }

    public static void deleteTempVIDFile(Context context) {
        deleteFiles(getTempVIDDir(context));
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
