/*
 * Receives the outcomes of one HiPermission.checkMutiPermission request.
 */
package org.cocos2dx.cpp.permission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
