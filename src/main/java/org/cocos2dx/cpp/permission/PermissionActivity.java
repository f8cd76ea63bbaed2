/*
 * Asks the system for the permissions in the PERMISSIONS extra. When the answer comes, it finishes
 * and reports each permission to the callback that HiPermission left in sCallback, together with
 * the matching POSITIONS entry.
 */
package org.cocos2dx.cpp.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.List;

/*
向系统申请权限并接收结果，逐个回报 onGuarantee / onDeny
 */
public class PermissionActivity extends Activity {
    static final String PERMISSIONS = "permissions";
    static final String POSITIONS = "positions";
    static PermissionCallback sCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<Integer> positions = getIntent().getIntegerArrayListExtra(POSITIONS);
        PermissionCallback callback = sCallback;
        // The callback is copied into a local and the static field is cleared, so the field no
        // longer holds it after this answer.
        sCallback = null;
        finish();
        // grantResults follows the order of the requested array, which is also the order of
        // POSITIONS; an empty result reports nothing.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], positions.get(i));
            } else {
                callback.onDeny(permissions[i], positions.get(i));
            }
        }
    }
}
