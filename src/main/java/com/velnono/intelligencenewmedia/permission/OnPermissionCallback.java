/*
 * Callback with one method per permission-request outcome, each given the permission name.
 */
package com.velnono.intelligencenewmedia.permission;

public interface OnPermissionCallback {
    void onRequestAllow(String permissionName);

    void onRequestRefuse(String permissionName);

    void onRequestNoAsk(String permissionName);
}
