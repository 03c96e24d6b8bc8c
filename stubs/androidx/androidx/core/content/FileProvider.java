/*
 * Stand-in for AndroidX core's FileProvider, under the shrunk method name that PlatformHelper uses:
 * it gives the content URI under which the app shares a file.
 */
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FileProvider {
    public static Uri b(Context context, File file) {
        return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".fileprovider")
                .appendPath("root").appendEncodedPath(file.getAbsolutePath().substring(1)).build();
    }
}
