package com.lantalio.aduz.ayo.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-wide actions shared by several screens.
 */
public class AppConfig {

    /**
     * Shares the file through the system share sheet: a FileProvider content URI (authority
     * package + ".fileprovider"), the MIME type from the extension, read permission granted.
     */
    public static void shareFile(Activity activity, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // The extension is taken by hand: recording names hold a space and colons, which
        // MimeTypeMap.getFileExtensionFromUrl rejects.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }
}
