/*
 * Stand-in for the com.hjq.permissions library's OnPermissionCallback, written from this app's callers:
 * the answer to an XXPermissions request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions now granted; all is true when every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions still denied; never is true when the system will no longer ask for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
