// Stand-in for XXPermissions before v10 (com.hjq.permissions), written from the app's calls:
// the result of a request: the granted list (with whether that is all of them) and the denied
// list (with whether any was denied for good, so no dialog can ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
