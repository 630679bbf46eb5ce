/*
 * Entry holding a display name and an icon path string. Both stay null until their setters run.
 */
package com.ralvovo.ileyunlibrary.bean.old;

public class FunctionItem {
    private String name;
    private String iconPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
