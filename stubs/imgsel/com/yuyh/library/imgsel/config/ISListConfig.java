// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), written from the app's calls:
// the options of a gallery pick (multiSelect/maxNum limit the result; the colours and title
// style the screen's title bar).
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

/**
 * In this stub, ISListActivity reads only multiSelect and maxNum; the library also applies the
 * colours, title, crop, camera entry and remembered selection.
 */
public class ISListConfig implements Serializable {
    public boolean multiSelect = true;
    public boolean rememberSelected = true;
    public int btnBgColor, btnTextColor, statusBarColor, backResId, titleColor, titleBgColor;
    public String title = "";
    public boolean needCrop, needCamera = true;
    public int maxNum = 9;

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder multiSelect(boolean v) { c.multiSelect = v; return this; }
        public Builder rememberSelected(boolean v) { c.rememberSelected = v; return this; }
        public Builder btnBgColor(int v) { c.btnBgColor = v; return this; }
        public Builder btnTextColor(int v) { c.btnTextColor = v; return this; }
        public Builder statusBarColor(int v) { c.statusBarColor = v; return this; }
        public Builder backResId(int v) { c.backResId = v; return this; }
        public Builder title(String v) { c.title = v; return this; }
        public Builder titleColor(int v) { c.titleColor = v; return this; }
        public Builder titleBgColor(int v) { c.titleBgColor = v; return this; }
        public Builder needCrop(boolean v) { c.needCrop = v; return this; }
        public Builder needCamera(boolean v) { c.needCamera = v; return this; }
        public Builder maxNum(int v) { c.maxNum = v; return this; }

        public ISListConfig build() {
            return c;
        }
    }
}
