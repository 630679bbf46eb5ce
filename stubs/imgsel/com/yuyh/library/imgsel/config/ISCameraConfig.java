// Stand-in for the yuyh image selector (com.yuyh.library.imgsel), written from the app's calls:
// what a camera shot returns: cropped to cropSize (centre crop, outputX x outputY) when needCrop.
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISCameraConfig implements Serializable {
    public boolean needCrop;
    public int aspectX = 1, aspectY = 1, outputX = 400, outputY = 400;

    public static class Builder {
        private final ISCameraConfig config = new ISCameraConfig();

        public Builder needCrop(boolean needCrop) {
            config.needCrop = needCrop;
            return this;
        }

        /**
         * Only outputX and outputY shape this stub's crop; the library's crop step also applies
         * aspectX and aspectY.
         */
        public Builder cropSize(int aspectX, int aspectY, int outputX, int outputY) {
            config.aspectX = aspectX;
            config.aspectY = aspectY;
            config.outputX = outputX;
            config.outputY = outputY;
            return this;
        }

        public ISCameraConfig build() {
            return config;
        }
    }
}
