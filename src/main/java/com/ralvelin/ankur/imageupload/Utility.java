package com.ralvelin.ankur.imageupload;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class Utility {
    public static final int PERMISSIONS_REQUEST = 123;

    /**
     * True when the app may read the gallery's images and the phone state; otherwise asks for both
     * and returns false.
     */
    public static boolean checkPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        activity.requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST);
        return false;
    }
}
