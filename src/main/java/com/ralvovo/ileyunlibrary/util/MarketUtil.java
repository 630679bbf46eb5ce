package com.ralvovo.ileyunlibrary.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class MarketUtil {

    /**
     * Brand strings that getBrandName compares, by exact match, with the upper-cased Build.BRAND.
     */
    public static class  BRAND{
        public static final String HONOR_BRAND     ="HONOR";//荣耀
        public static final String HUAWEI_BRAND    ="HUAWEI";//华为
        public static final String MEIZU_BRAND     ="MEIZU";//魅族
        public static final String OPPO_BRAND      ="OPPO";//OPPO
        public static final String VIVO_BRAND      ="VIVO";//VIVO
        public static final String XIAOMI_BRAND    ="XIAOMI";//小米
        public static final String LENOVO_BRAND    ="LENOVO";//联想
        public static final String QH360_BRAND     ="360";//360手机
        public static final String XIAOLAJIAO_BRAND="XIAOLAJIAO";//小辣椒
        public static final String ZTE_BRAND       ="ZTE";//中兴
        public static final String NIUBIA_BRAND    ="NUBIA";//努比亚
        public static final String ONE_PLUS_BRAND  ="ONEPLUS";//一加
        public static final String MEITU_BRAND     ="MEITU";//美图
        public static final String SONY_BRAND      ="SONY";//索尼
        public static final String GOOGLE_BRAND    ="GOOGLE";//谷歌
        public static final String ZUK_BRAND       ="ZUK";
        public static final String HTC_BRAND       ="HTC";//HTC
    }
    /**
     * 各应用对应的包名：
     */
    public static class PACKAGE_NAME {
        /**
         * 应用宝(腾讯市场)
         */
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        /**
         * 华为应用市场
         */
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        /**
         * 豌豆荚
         */
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        /**
         * 百度助手
         */
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        /**
         * 小米商店
         */
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        /**
         * OPPO商店
         */
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        /**
         * Vivo商店
         */
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        /**
         * 安智市场
         */
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        /**
         * 联想市场
         */
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        /**
         * 360手机助手
         */
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        /**
         * ZTE
         */
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        /**
         * 魅族
         */
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        /**
         * 卓易市场
         */
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
        /**
         * PP助手
         */
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        /**
         * 努比亚
         */
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";

        /**
         * Used as the store for the MEITU brand.
         */
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";

        /**
         * Used as the store for both the SONY and GOOGLE brands.
         */
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";
    }

    private static final String schemaUrl = "market://details?id=";
    /**
     * Created on the first getTools call; all fields are static, so any instance behaves the same.
     */
    private static MarketUtil tools;

    public static MarketUtil getTools() {
        if (tools == null) {
            tools = new MarketUtil();
        }
        return tools;
    }
    
    /**
     * Points the store at the calling app's own package and drops the boolean result.
     */
    public void startMarket(Context context) {
    	startMarket(context,context.getPackageName());
    }
    
    public boolean startMarket(Context context, String packName) {
        try {
            // 获取手机厂商
            String brand = getDeviceBrand().toUpperCase();
            if(TextUtils.isEmpty(brand)){
                Log.e("MarketUtil", "没有读取到手机厂商~~");
                return false;
            }
            // A brand not tested in getBrandName maps to an empty store package.
            String brandName = getBrandName(brand);
            // The two fixed stores take priority over the brand's store whenever they are
            // installed, and they are checked in this order.
            boolean result = isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
            if (result) {
                startMarket(context, packName,
                        PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                // true only means a launch was attempted, because the three-argument startMarket
                // handles launch failures itself and returns nothing.
                return true;
            } else {
                result = isCheckBaiduOrYYB(context,
                        PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                if (result) {
                    startMarket(context, packName,
                            PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    return true;
                }else if(!result){
                    startMarket(context, packName,
                            brandName);
                    return true;
                }else{
                    return false;
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtil", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketUtil", "其他错误：" + e.getMessage());
        }
        // Reached only after one of the catches above has logged an exception raised before the
        // hand-off.
        return false;

    }

    /**
     * 通过市场包名，启动该市场并下载app
     *
     * @param marketPkg 应用商店包名，某些应用商店可能会失败
     */
    public void startMarket(Context context, String appPkg, String marketPkg) {
        try {
            // If this throws, the same fallback as in openMarket runs: a web page opens in the
            // external browser, chosen by whether appPkg contains "doctor".
            openMarket(context, appPkg, marketPkg);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtil", "要跳转的应用市场不存在!");
            if(appPkg.contains("doctor")){
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor");
            }else{
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyun");
            }
        } catch (Exception e) {
            Log.e("MarketUtil", "其他错误：" + e.getMessage());
            if(appPkg.contains("doctor")){
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor");
            }else{
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyun");
            }
        }
    }

    /**
     * 通过市场包名，启动该市场
     *
     * @param appPkg    待下载app的包名
     * @param marketPkg 应用商店包名，某些应用商店可能会失败
     */
    private void openMarket(Context context, String appPkg, String marketPkg) {
        try {
            // The link names the app. setPackage restricts resolution to the chosen store, so a
            // store that is not installed raises ActivityNotFoundException.
            Uri uri = Uri.parse(schemaUrl + appPkg);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPkg);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtil", "要跳转的应用市场不存在!");
            // Package names containing "doctor" get the first fallback page, and all other names
            // get the second.
            if(appPkg.contains("doctor")){
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor");
            }else{
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyun");
            }
        } catch (Exception e) {
            Log.e("MarketUtil", "其他错误：" + e.getMessage());
            if(appPkg.contains("doctor")){
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyundoctor");
            }else{
                UIHelper.openExternalBrowser(context,"https://a.app.qq.com/o/simple.jsp?pkgname=com.ralvovo.aileyun");
            }
        }
    }

    /**
     * @return 检测百度和应用宝
     */
    private boolean isCheckBaiduOrYYB(Context context, String packageName) {
        // Only an install check of the given package; no other test is made.
        return isInstalled(packageName, context);
    }

    private boolean isInstalled(String packagename, Context context) {
        // An empty name counts as not installed. Any other name is looked up with flags 0, and
        // NameNotFoundException means the package is absent.
        if ("".equals(packagename)) {
            return false;
        }
        if (packagename.length() > 0) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(
                        packagename, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo == null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * @param brand
     * @return 厂商对应的应用市场包名
     */

    private String getBrandName(String brand) {
        
        // Some brands share a store: HONOR uses the HUAWEI package, ONE_PLUS the OPPO package,
        // SONY and GOOGLE the GOOGLE package, and XIAOLAJIAO the ZHUOYI package. Any other brand
        // gives "".
        if (BRAND.HUAWEI_BRAND.equals(brand)) {
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(brand)) {
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.VIVO_BRAND.equals(brand)) {
            return PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(brand)) {
            return PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(brand)) {
            return PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(brand)) {
            return PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(brand)) {
            return PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(brand)) {
            return PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if(BRAND.XIAOLAJIAO_BRAND.equals(brand)){
            return PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if(BRAND.ZTE_BRAND.equals(brand)){
            return PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if(BRAND.NIUBIA_BRAND.equals(brand)){
            return PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if(BRAND.ONE_PLUS_BRAND.equals(brand)){
            return PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if(BRAND.MEITU_BRAND.equals(brand)){
            return PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if(BRAND.SONY_BRAND.equals(brand)){
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else if(BRAND.GOOGLE_BRAND.equals(brand)){
            return PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        } else {
            return "";
        }
    }


    /**
     * @return 获取手机厂商
     */
    private String getDeviceBrand(){
        // The brand string reported by the device build, read fresh on each call.
        return Build.BRAND;
    }

    /**
     * Separate from the instance path. An empty appPkg does nothing, an empty marketPkg leaves the
     * store choice to the system, and any exception is only printed.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {

            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
