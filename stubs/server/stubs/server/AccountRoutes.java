// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static stubs.server.Api.fail;
import static stubs.server.Api.obj;

/** Login (SMS, password, one-click, WeChat), profile, app version, dictionaries, uploads and files. */
final class AccountRoutes {
    private final BackendServer srv;

    AccountRoutes(BackendServer srv) { this.srv = srv; }

    private Store st() { return srv.store(); }

    /** First non-empty of several possible field names (the app's request beans are not all known). */
    private static String first(Api.Req r, String... keys) {
        for (String k : keys) {
            String v = r.str(k);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    private void checkSms(String mobile, String code) {
        String expected = mobile == null ? null : st().smsCodes.get(mobile);
        if (code == null || expected == null || !expected.equals(code)) throw fail("验证码错误");
        st().smsCodes.remove(mobile);
    }

    void register() {
        // ---- login
        srv.open("api/login/validateCode", r -> {
            String mobile = first(r, "mobile", "phone", "account");
            if (mobile == null || !mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            st().smsCodes.put(mobile, code);
            st().lastCodes.put(mobile, code);
            // No SMS is sent: the code is only printed to standard output and kept in lastCodes
            // for the stub-admin/smsCode hook, while smsCodes holds it until checkSms removes it
            // on the first correct use.
            System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
            return null;
        });
        srv.open("api/login/login", r -> {
            String mobile = first(r, "mobile", "phone", "account");
            checkSms(mobile, first(r, "smsCode", "code", "validateCode", "verifyCode"));
            JSONObject d = st().doctorByPhone(mobile);
            if (d == null) throw fail("该手机号未注册");
            return srv.login(d);
        });
        srv.open("api/login/loginTwo", r -> {
            JSONObject d = st().doctorByPhone(first(r, "account", "mobile", "phone", "userName", "username", "loginName"));
            String pwd = first(r, "password", "passWord", "pwd");
            if (d == null || pwd == null || !pwd.equals(d.getString("password"))) throw fail("账号或密码错误");
            return srv.login(d);
        });
        srv.open("api/login/jgLogin", r -> {
            String token = r.str("token");
            JSONObject d = token != null && token.startsWith("jv:") ? st().doctorByPhone(token.substring(3)) : null;
            if (d == null) throw fail("一键登录失败，请使用其他方式登录");
            return srv.login(d);
        });
        // WeChat: code -> openid (plain WeChat-style JSON, text/plain, no envelope)
        srv.open("hc-api/api/wexin/getAccessTokenWx", r -> {
            String code = r.str("code");
            // Unlike WeChat's own access_token reply, this one has no refresh_token, and the
            // openid is simply "wx-" plus the code. The same code therefore always maps to the
            // same openid and can be used any number of times, whereas a WeChat auth code works
            // only once.
            String body = code == null || code.isEmpty()
                    ? obj("errcode", 40029, "errmsg", "invalid code").toJSONString()
                    : obj("access_token", "wxat-" + UUID.randomUUID().toString().replace("-", ""),
                    "expires_in", 7200, "openid", "wx-" + code, "scope", "snsapi_userinfo").toJSONString();
            return new Api.Raw(200, "text/plain;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        });
        srv.open("api/login/getMemberInfo", r -> {
            String openId = first(r, "openId", "openid");
            JSONObject d = openId == null ? null : st().find("doctors", x -> openId.equals(x.getString("openId")));
            if (d == null) throw new Api.Fail(403, "该微信未绑定手机号");
            return srv.login(d);
        });
        srv.open("api/login/bindMobile", r -> {
            String mobile = first(r, "mobile", "phone");
            String openId = first(r, "openId");
            if (openId == null) openId = r.headers.getFirst("openId");
            if (openId == null || openId.isEmpty()) throw fail("缺少openId");
            checkSms(mobile, first(r, "smsCode", "code"));
            JSONObject d = st().doctorByPhone(mobile);
            if (d == null) throw fail("该手机号未注册");
            String oid = openId;
            for (JSONObject other : st().where("doctors", x -> oid.equals(x.getString("openId")))) other.remove("openId");
            d.put("openId", openId);
            return srv.login(d);
        });

        // ---- profile
        srv.auth("api/user/selectInfo", r -> BackendServer.userBean(r.user));
        Api.Handler update = r -> {
            JSONObject b = r.body();
            for (String k : new String[]{"headPath", "name", "departmentId", "technicalPostId", "skilledIn",
                    "brief", "sex", "synopsis", "areaCode"}) {
                if (b.containsKey(k)) r.user.put(k, k.equals("name") ? b.getString(k).trim() : b.get(k));
            }
            if (b.containsKey("birthday")) r.user.put("birthDay", b.getString("birthday"));
            if (b.getString("unitId") != null && !b.getString("unitId").isEmpty()) {
                r.user.put("unitId", b.getLong("unitId"));
                JSONObject h = st().byId("hospitals", b.getLong("unitId"));
                if (h != null) r.user.put("unitName", h.getString("name"));
            }
            JSONObject dep = st().byId("departments", b.getString("departmentId"));
            if (dep != null) r.user.put("departmentName", dep.getString("name"));
            JSONObject post = st().find("technicalPosts", p -> p.getString("id").equals(b.getString("technicalPostId")));
            if (post != null) r.user.put("technicalPost", post.getString("name"));
            return BackendServer.userBean(r.user);
        };
        srv.auth("api/user/updateExtInfo", update);
        srv.auth("api/user/updateInfo", update);
        srv.auth("api/umeng/add", r -> {
            r.user.put("umengDeviceToken", r.str("deviceToken"));
            return null;
        });

        // ---- app data and dictionaries
        srv.open("api/apk/version", r -> srv.versionInfo());
        srv.open("api/sysz/getSysz", r -> {
            JSONArray a = st().map("sysz").getJSONArray(r.str("code") == null ? "" : r.str("code"));
            return a == null ? new JSONArray() : a;
        });
        srv.open("api/sysz/getDepartments", r -> st().list("departments"));
        srv.open("api/index/selectBanner", r -> {
            String pos = r.str("position");
            return st().where("banners", b -> pos == null || pos.equals(b.getString("position")));
        });
        srv.auth("api/index/select", r -> st().list("functions"));
        srv.auth("api/index/unitSetting", r -> st().seed.getString("unitUrl"));
        srv.auth("api/hospital/list", r -> {
            String words = r.str("searchWords");
            String area = r.str("areaCode");   // a city id; 1 (or none) = every region
            return st().where("hospitals", h -> (words == null || h.getString("name").contains(words))
                    && (area == null || "1".equals(area) || area.equals(h.getString("areaCode"))));
        });
        srv.auth("api/area/allProvice", r -> provinces());
        srv.auth("api/area/allCity", r -> {
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject p : st().where("provinces", p -> true)) all.addAll(cities(p));
            return all;
        });
        srv.prefix("api/area/city", false, r -> {
            JSONObject p = st().byId("provinces", r.arg(0));
            if (p == null) throw fail("省份不存在");
            return cities(p);
        });
        srv.auth("api/area/provinceCity", r -> {
            String code = r.need("areaCode");
            for (JSONObject p : st().where("provinces", p -> true)) {
                if (code.equals(p.getString("id"))) return obj("province", Api.without(p, "cities"));
                for (JSONObject c : cities(p)) {
                    if (code.equals(c.getString("id"))) return obj("province", Api.without(p, "cities"), "city", c);
                }
            }
            throw fail("地区不存在");
        });
        srv.auth("api/cms/storeAndStatus", r -> {
            String id = r.need("articleId");
            JSONObject a = st().map("articleStore");
            return obj("store", a.getIntValue(id + ".count"), "status", a.getBooleanValue(id + ".mine"));
        });
        srv.auth("api/cms/store", r -> {
            String id = r.need("articleId");
            JSONObject a = st().map("articleStore");
            boolean on = "true".equals(r.str("status")) || "1".equals(r.str("status"));
            if (on != a.getBooleanValue(id + ".mine")) a.put(id + ".count", Math.max(0, a.getIntValue(id + ".count") + (on ? 1 : -1)));
            a.put(id + ".mine", on);
            return null;
        });

        // ---- uploads and the files they make
        srv.open("hc-files/api/upload/imgSingle", this::upload);
        srv.open("hc-files/api/upload/fileSingle", this::upload);
        srv.prefix("hc-files/files", true, r -> {
            byte[] b = st().files.get(r.arg(0));
            if (b == null) return new Api.Raw(404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return new Api.Raw(200, mimeOf(r.arg(0)), b);
        });

        // ---- test hooks
        srv.open("stub-admin/version", r -> {
            if (r.str("versionCode") != null) BackendServer.setAppVersion(r.str("versionCode"));
            return srv.versionInfo();
        });
        srv.open("stub-admin/reset", r -> {
            srv.reset();
            return null;
        });
        srv.open("stub-admin/smsCode", r -> srv.lastCode(r.need("mobile")));
    }

    private JSONArray provinces() {
        JSONArray out = new JSONArray();
        for (JSONObject p : st().where("provinces", p -> true)) out.add(Api.without(p, "cities"));
        return out;
    }

    private static List<JSONObject> cities(JSONObject province) {
        JSONArray a = province.getJSONArray("cities");
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Multipart part "file" is kept in memory and served back at https://app.example/hc-files/files/<id>.<ext>. */
    private Object upload(Api.Req r) {
        String type = r.headers.getFirst("Content-Type");
        int bi = type == null ? -1 : type.indexOf("boundary=");
        if (bi < 0) throw fail("请选择要上传的文件");
        String boundary = type.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        Part part = findPart(r.raw, boundary, "file");
        if (part == null) throw fail("请选择要上传的文件");
        String ext = extOf(part.fileName, part.contentType, r.route.endsWith("imgSingle") ? "jpg" : "mp3");
        String name = st().nextId() + "." + ext;
        st().files.put(name, part.data);
        String url = "https://app.example/hc-files/files/" + name;
        return obj("filePath", url, "path", url, "url", url, "fileName", part.fileName,
                "fileSize", part.data.length, "mimeType", part.contentType);
    }

    private static final class Part {
        String fileName;
        String contentType;
        byte[] data;
    }

    private static Part findPart(byte[] body, String boundary, String field) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int headStart = pos + delim.length + 2;             // skip CRLF after the boundary
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headStart > body.length || headEnd < 0) return null;
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            if (head.matches("(?is).*content-disposition:[^\\r\\n]*name=\"" + field + "\".*")) {
                Part p = new Part();
                java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                p.fileName = fn.find() ? fn.group(1) : field;
                java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                p.contentType = ct.find() ? ct.group(1).trim() : "application/octet-stream";
                int end = next - 2;                              // CRLF before the next boundary
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
                return p;
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String extOf(String fileName, String contentType, String fallback) {
        if (fileName != null && fileName.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        }
        if (contentType != null && contentType.contains("/")) {
            String sub = contentType.substring(contentType.indexOf('/') + 1).toLowerCase(Locale.ROOT);
            if (sub.equals("jpeg")) return "jpg";
            if (sub.equals("mpeg")) return "mp3";
            if (sub.matches("[a-z0-9]{1,5}")) return sub;
        }
        return fallback;
    }

    static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp3": return "audio/mpeg";
            case "amr": return "audio/amr";
            case "aac": case "m4a": return "audio/aac";
            default: return "application/octet-stream";
        }
    }
}
