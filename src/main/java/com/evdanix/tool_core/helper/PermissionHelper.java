/*
 * request checks each permission and answers at once when nothing is missing or no
 * FragmentActivity is tracked; otherwise it adds a RequestFragment to the top activity. The
 * fragment carries the callback and the missing permissions in plain fields and asks the system in
 * onCreate. It then turns the answer into a granted call or a denied list, and removes itself.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. What is not yet granted is asked for on the top activity through a
 * fragment without a view.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        /**
         * @param denied the permissions that were refused
         */
        void onDenied(List<String> denied);
    }

    /**
     * Calls back at once when everything is granted, or when there is no activity to ask on
     * (then with the missing permissions as denied); otherwise after the user has answered.
     */
    public static void request(Context context, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions list also lands here and counts as granted.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        Activity top = ActivityHelper.getInstance().getTopActivity();
        // Also covers a null top activity, since instanceof is false for null.
        if (!(top instanceof FragmentActivity)) {
            callback.onDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // Only the missing permissions are asked for: with CAMERA granted and RECORD_AUDIO not,
        // the request lists just RECORD_AUDIO.
        fragment.permissions = missing.toArray(new String[0]);
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, "tool_core_permission").commitAllowingStateLoss();
    }

    /**
     * Asks once when created and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7c;
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fields are set only by request, so after the system rebuilds the fragment they
            // are null.
            if (permissions == null) {
                // Re-created by the system without a request to make.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A missing result and a refused one both count as denied; permissions [A, B] with
                // grantResults [GRANTED] deny B.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
