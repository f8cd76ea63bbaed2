/*
 * Checks a list of permissions and, if some are missing, shows a dialog listing each one with its
 * name and icon before the system is asked through PermissionActivity. Callers chain create,
 * title, msg and permissions, then call checkMutiPermission. onFinish comes at once if everything
 * is granted, and onClose comes if the dialog is cancelled. After the system answers, onGuarantee
 * or onDeny comes for each missing permission, with its index in the given list. The callback is
 * handed over through PermissionActivity's static sCallback, so a second request made before the
 * first is answered replaces the first's callback.
 */
package org.cocos2dx.cpp.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
动态请求权限: 已授予则直接 onFinish，否则先弹框说明，再由 PermissionActivity 向系统申请
 */
public class HiPermission {
    private final Context mContext;
    private String mTitle;
    private String mMsg;
    /**
     * Empty by default, so a check made without permissions() calls onFinish directly.
     */
    private List<PermissionItem> mPermissions = new ArrayList<>();

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        mTitle = title;
        return this;
    }

    public HiPermission msg(String msg) {
        mMsg = msg;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        // The list is stored as given, not copied, so changes made before checkMutiPermission are
        // seen.
        mPermissions = permissions;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        // Entry k of missing and entry k of positions describe the same permission. For example,
        // with items A, B, C and only B granted, missing is [A, C] and positions is [0, 2].
        final ArrayList<String> missing = new ArrayList<>();
        final ArrayList<Integer> positions = new ArrayList<>();
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        for (int i = 0; i < mPermissions.size(); i++) {
            PermissionItem item = mPermissions.get(i);
            if (ContextCompat.checkSelfPermission(mContext, item.Permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.Permission);
                positions.add(i);
                TextView row = new TextView(mContext);
                row.setText(item.PermissionName);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setCompoundDrawablesWithIntrinsicBounds(item.PermissionIconRes, 0, 0, 0);
                row.setCompoundDrawablePadding(30);
                layout.addView(row);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMsg).setView(layout)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onClose();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before startActivity so the callback is already in place when the
                        // system's answer reaches PermissionActivity.
                        PermissionActivity.sCallback = callback;
                        Intent intent = new Intent(mContext, PermissionActivity.class);
                        intent.putExtra(PermissionActivity.PERMISSIONS, missing.toArray(new String[0]));
                        intent.putIntegerArrayListExtra(PermissionActivity.POSITIONS, positions);
                        mContext.startActivity(intent);
                    }
                }).show();
    }
}
