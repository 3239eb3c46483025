package com.selrono.ninone.update;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for the storage permissions the update download wants.
 */
public class PermissionManager {
    private static PermissionManager instance;

    private PermissionManager() {
    }

    /**
     * synchronized so the lazy instance is built once across threads.
     */
    public synchronized static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Requests read and write external storage when write is not yet granted; the answer comes
     * back to the activity's onRequestPermissionsResult with requestCode.
     */
    public void checkPermission(Activity activity, int requestCode) {
        // Only write is checked, yet both are requested; when write is already held nothing is
        // asked and no result callback arrives.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, requestCode);
        }
    }
}
