// Stand-in for JVerification one-click login (cn.jiguang.verifysdk.api), written from the app's calls:
// the auth page's look. The stand-in page uses the number colour/size, the login button text,
// colour and size, the privacy texts and links, the privacy checkbox state/visibility and the
// custom views; the other settings are kept (getSetting) but not drawn.
package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {
    public static class CustomView {
        public final View view;
        public final boolean finishFlag;
        public final JVerifyUIClickCallback callback;

        CustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            this.view = view;
            this.finishFlag = finishFlag;
            this.callback = callback;
        }
    }

    final Map<String, Object> settings = new HashMap<>();
    final List<CustomView> customViews = new ArrayList<>();

    public Object getSetting(String name) {
        return settings.get(name);
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    public static class Builder {
        private final JVerifyUIConfig c = new JVerifyUIConfig();

        private Builder put(String key, Object value) {
            c.settings.put(key, value);
            return this;
        }

        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            c.customViews.add(new CustomView(view, finishFlag, callback));
            return this;
        }

        public Builder setSloganTextColor(int v) { return put("sloganTextColor", v); }
        public Builder setLogoOffsetY(int v) { return put("logoOffsetY", v); }
        public Builder setNumFieldOffsetY(int v) { return put("numFieldOffsetY", v); }
        public Builder setLogoImgPath(String v) { return put("logoImgPath", v); }
        public Builder setLogoHidden(boolean v) { return put("logoHidden", v); }
        public Builder setNavTransparent(boolean v) { return put("navTransparent", v); }
        public Builder setNavReturnImgPath(String v) { return put("navReturnImgPath", v); }
        public Builder setCheckedImgPath(String v) { return put("checkedImgPath", v); }
        public Builder setUncheckedImgPath(String v) { return put("uncheckedImgPath", v); }
        public Builder setNumberColor(int v) { return put("numberColor", v); }
        public Builder setNumberSize(Number v) { return put("numberSize", v); }
        public Builder setLogBtnImgPath(String v) { return put("logBtnImgPath", v); }
        public Builder setLogBtnTextColor(int v) { return put("logBtnTextColor", v); }
        public Builder setLogBtnText(String v) { return put("logBtnText", v); }
        public Builder setLogBtnTextSize(int v) { return put("logBtnTextSize", v); }
        public Builder setLogBtnOffsetY(int v) { return put("logBtnOffsetY", v); }
        public Builder setLogBtnWidth(int v) { return put("logBtnWidth", v); }
        public Builder setLogBtnHeight(int v) { return put("logBtnHeight", v); }
        public Builder setAppPrivacyColor(int base, int link) { put("privacyBaseColor", base); return put("privacyLinkColor", link); }
        public Builder setPrivacyTopOffsetY(int v) { return put("privacyTopOffsetY", v); }
        public Builder setPrivacyText(String t1, String t2, String t3, String t4) { return put("privacyText", new String[]{t1, t2, t3, t4}); }
        public Builder setPrivacyCheckboxHidden(boolean v) { return put("privacyCheckboxHidden", v); }
        public Builder setPrivacyState(boolean v) { return put("privacyState", v); }
        public Builder setPrivacyTextCenterGravity(boolean v) { return put("privacyTextCenterGravity", v); }
        public Builder setPrivacyTextSize(int v) { return put("privacyTextSize", v); }
        public Builder setAppPrivacyOne(String name, String url) { return put("privacyOne", new String[]{name, url}); }
        public Builder setAppPrivacyTwo(String name, String url) { return put("privacyTwo", new String[]{name, url}); }
        public Builder setPrivacyOffsetX(int v) { return put("privacyOffsetX", v); }
        public Builder setPrivacyTextWidth(int v) { return put("privacyTextWidth", v); }
        public Builder setPrivacyCheckboxSize(int v) { return put("privacyCheckboxSize", v); }

        public JVerifyUIConfig build() {
            return c;
        }
    }
}
