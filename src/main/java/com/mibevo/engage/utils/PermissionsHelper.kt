/*
 * Checks and requests the runtime permissions the app needs, either the full set of four or the
 * camera alone. Requests go through ActivityCompat, so the answer arrives in the activity's
 * permission-result callback with the given request code. Both checks report granted below
 * Marshmallow, where these permissions are granted at install.
 */
package com.mibevo.engage.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast
import com.mibevo.engage.R

class PermissionsHelper {
    companion object {
        /**
         * Separate request codes let the result callback tell the full request apart from the
         * camera-only one.
         */
        const val PERMISSION_REQUEST_ALL = 12
        const val PERMISSION_REQUEST_CAMERA = 11

        private val PERMISSIONS = arrayOf(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE
        )


        fun requestAllPermissions(activity: Activity, requestCode: Int) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode)
        }

        fun isAllPermissionsGranted(context: Context): Boolean {
            //Check all permissions for Android Marshmallow and higher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Stops at the first permission that is not granted, so a single denial is enough
                // to return false.
                for (permission in PERMISSIONS) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }

        fun isCameraPermissionGranted(context: Context): Boolean {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        }

        fun requestCameraPermission(activity: Activity, requestCode: Int) {
            // The explanatory toast is shown before the system dialog appears.
            Toast.makeText(activity, activity.getString(R.string.message_need_camera_permission), Toast.LENGTH_LONG).show()
            ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.CAMERA), requestCode)
        }
    }
}
