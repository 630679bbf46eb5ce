/*
 * No-argument callback that returns nothing, so the implementer must fetch any unread count
 * itself.
 */
package com.ralvovo.ileyunlibrary.interfaces;

public interface UpdateUnreadInterface {
    void updateUnread();
}
