package com.selrono.ninone.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.selrono.ninone.utils.StringUtil;

/**
 * Downloads a new APK through the platform DownloadManager, which shows the progress in a
 * notification.
 */
public class UpdateManager {
    private Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * Queues the download into the app's external files dir under Download, named after the url's
     * last path segment ("update.apk" when it has none), and keeps the download id in SpUtils
     * under "downloadId".
     */
    public void startDownload(String url) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        if (StringUtil.isBlank(fileName)) {
            fileName = "update.apk";
        }
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        request.setDescription(fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The app's own external files dir needs no storage permission from API 19 on. Its files
        // are deleted when the app is uninstalled.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloadManager.enqueue(request);
        // The id is stored so the download can be matched or queried after this method returns.
        SpUtils.getInstance(context).putLong("downloadId", id);
    }
}
