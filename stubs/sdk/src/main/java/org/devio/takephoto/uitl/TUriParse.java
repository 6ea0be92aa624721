// Small working replacement of TakePhoto (not served here), written from the app's callers.
package org.devio.takephoto.uitl;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class TUriParse {

    /** A new file in the temp dir, as a content uri of the app's FileProvider ("<package>.fileprovider"). */
    public static Uri getTempUri(Context context) {
        File file = new File(TFileUtils.getTempDir(context), System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
