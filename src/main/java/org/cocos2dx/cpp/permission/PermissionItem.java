/*
 * One permission to request: its system name, the label shown in HiPermission's dialog, and the
 * drawable id for that row's icon.
 */
package org.cocos2dx.cpp.permission;

public class PermissionItem {
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        Permission = permission;
        PermissionName = permissionName;
        PermissionIconRes = permissionIconRes;
    }
}
