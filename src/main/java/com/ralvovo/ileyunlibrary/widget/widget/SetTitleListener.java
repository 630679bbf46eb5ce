/*
 * Callback that receives a visibility value, as an int, for a title.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

public interface SetTitleListener {
    void setTitle(int visibility);
}
