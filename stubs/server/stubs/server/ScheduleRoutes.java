// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;


import static stubs.server.Api.fail;
import static stubs.server.Api.obj;

/**
 * Service settings of the logged-in doctor: text consult (ltzx), video consult (spzx) with its
 * day slots, precise reservation (jzyy) with morning/afternoon counts, and remote clinic (cloud)
 * slots. Days are keyed yyyyMMdd in the replies, as the settings screen looks them up.
 */
final class ScheduleRoutes {
    private final BackendServer srv;

    ScheduleRoutes(BackendServer srv) { this.srv = srv; }

    private JSONObject settings(Api.Req r) { return srv.store().settings(r.userId()); }

    private static String key(String day) { return day == null ? "" : day.replace("-", ""); }

    private static String hms(String t) {
        if (t == null) return null;
        t = t.trim();
        return t.length() == 5 ? t + ":00" : t;
    }

    private static int flag(Object v) {
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        if (v == null) return 0;
        String s = v.toString();
        return s.equals("true") || s.equals("1") ? 1 : 0;
    }

    private static JSONObject byField(JSONArray a, String field, Object value) {
        for (int i = 0; i < a.size(); i++) {
            if (String.valueOf(value).equals(a.getJSONObject(i).getString(field))) return a.getJSONObject(i);
        }
        return null;
    }

    private static int num(JSONObject o, String k) {
        String v = o.getString(k);
        try { return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { throw fail("数量格式错误"); }
    }

    private JSONObject reserve(JSONObject s) {
        JSONObject jzyy = Api.without(s.getJSONObject("jzyy"));
        JSONObject map = new JSONObject(true);
        JSONArray l = s.getJSONArray("reserveSchedules");
        for (int i = 0; i < l.size(); i++) {
            JSONObject d = Api.without(l.getJSONObject(i));
            d.put("morningRestNum", d.getIntValue("morningNum") - d.getIntValue("morningReservedNum"));
            d.put("afternoonRestNum", d.getIntValue("afternoonNum") - d.getIntValue("afternoonReservedNum"));
            map.put(key(d.getString("subjectsDate")), d);
        }
        jzyy.put("scheduleMap", map);
        return jzyy;
    }

    void register() {
        srv.auth("api/patientConsult/getOpenConsultStatus", r -> {
            JSONObject s = settings(r);
            JSONObject spzx = Api.without(s.getJSONObject("spzx"));
            JSONObject video = new JSONObject(true);
            JSONArray vl = s.getJSONArray("videoSchedules");
            for (int i = 0; i < vl.size(); i++) video.put(key(vl.getJSONObject(i).getString("subjectsDate")), vl.getJSONObject(i));
            spzx.put("consultVideoUserSubjectTimeMap", video);
            JSONObject cloudMap = new JSONObject(true);
            JSONArray cl = s.getJSONObject("cloud").getJSONArray("slots");
            for (int i = 0; i < cl.size(); i++) {
                JSONObject slot = cl.getJSONObject(i);
                String k = key(slot.getString("scheduleDate"));
                if (!cloudMap.containsKey(k)) cloudMap.put(k, new JSONArray());
                cloudMap.getJSONArray(k).add(slot);
            }
            return obj("ltzx", s.getJSONObject("ltzx"), "spzx", spzx, "jzyy", reserve(s),
                    "cloud", obj("map", cloudMap, "consultUser", s.getJSONObject("cloud").getJSONObject("consultUser")));
        });
        srv.auth("api/patientConsult/updateConsultUserStatus", r -> {
            JSONObject s = settings(r), b = r.body();
            JSONObject ltzx = b.getJSONObject("ltzx");
            if (ltzx != null) {
                JSONObject cur = s.getJSONObject("ltzx");
                for (String k : new String[]{"price", "unit", "smsNotice"}) if (ltzx.containsKey(k)) cur.put(k, ltzx.get(k));
                for (String k : new String[]{"startTime", "endTime"}) if (ltzx.containsKey(k)) cur.put(k, hms(ltzx.getString(k)));
                if (ltzx.containsKey("isOpen")) cur.put("isOpen", flag(ltzx.get("isOpen")));
            }
            JSONObject spzx = b.getJSONObject("spzx");
            if (spzx != null) {
                JSONObject cur = s.getJSONObject("spzx");
                if (spzx.containsKey("price")) cur.put("price", spzx.getString("price"));
                if (spzx.containsKey("unit")) cur.put("unit", spzx.get("unit"));
                if (spzx.containsKey("isOpen")) cur.put("isOpen", flag(spzx.get("isOpen")));
            }
            JSONObject day = b.getJSONObject("schedule");
            if (day != null && day.get("id") != null) {
                JSONObject cur = byField(s.getJSONArray("videoSchedules"), "id", day.get("id"));
                if (cur == null) throw fail("排班不存在");
                if (day.getString("subjectsDate") != null) cur.put("subjectsDate", day.getString("subjectsDate"));
                if (day.getString("startTime") != null) cur.put("startTime", hms(day.getString("startTime")));
                if (day.getString("endTime") != null) cur.put("endTime", hms(day.getString("endTime")));
                if (day.getString("recevieNum") != null) cur.put("recevieNum", num(day, "recevieNum"));
            }
            return null;
        });
        srv.auth("api/patientConsult/addVideoConsultSchedule", r -> {
            JSONObject s = settings(r);
            String date = r.need("subjectsDate");
            if (byField(s.getJSONArray("videoSchedules"), "subjectsDate", date) != null) throw fail("该日期已有排班");
            JSONObject d = obj("id", srv.store().nextId(), "subjectsDate", date, "startTime", hms(r.need("startTime")),
                    "endTime", hms(r.need("endTime")), "recevieNum", num(r.body(), "recevieNum"), "status", 0);
            s.getJSONArray("videoSchedules").add(d);
            return d;
        });
        srv.auth("api/patientConsult/deleteVideoConsultSchedule", r -> {
            JSONArray l = settings(r).getJSONArray("videoSchedules");
            JSONObject d = byField(l, "id", r.need("scheduleId"));
            if (d == null) throw fail("排班不存在");
            if (d.getIntValue("status") != 0) throw fail("该时段已有预约，不能删除");
            l.remove(d);
            return null;
        });

        srv.auth("api/preciseSchedule/queryPreciseSchedule", r -> reserve(settings(r)));
        srv.auth("api/preciseSchedule/updatePreciseSchedule", r -> {
            JSONObject s = settings(r), b = r.body();
            JSONObject jzyy = b.getJSONObject("jzyy");
            if (jzyy != null) {
                JSONObject cur = s.getJSONObject("jzyy");
                if (jzyy.containsKey("price")) cur.put("price", jzyy.getString("price"));
                if (jzyy.containsKey("address")) cur.put("address", jzyy.getString("address"));
                if (jzyy.containsKey("isOpen")) {
                    cur.put("isOpen", flag(jzyy.get("isOpen")));
                    cur.put("open", flag(jzyy.get("isOpen")));
                }
            }
            JSONObject day = b.getJSONObject("schedule");
            if (day != null && day.get("scheduleId") != null) {
                JSONObject cur = byField(s.getJSONArray("reserveSchedules"), "id", day.get("scheduleId"));
                if (cur == null) throw fail("排班不存在");
                int am = num(day, "morningNum"), pm = num(day, "afternoonNum");
                if (am < cur.getIntValue("morningReservedNum") || pm < cur.getIntValue("afternoonReservedNum")) throw fail("号源数不能少于已预约数");
                if (day.getString("subjectsDate") != null) cur.put("subjectsDate", day.getString("subjectsDate"));
                cur.put("morningNum", am);
                cur.put("afternoonNum", pm);
            }
            return null;
        });
        srv.auth("api/preciseSchedule/addPreciseSchedule", r -> {
            JSONObject s = settings(r);
            String date = r.need("subjectsDate");
            if (byField(s.getJSONArray("reserveSchedules"), "subjectsDate", date) != null) throw fail("该日期已有排班");
            JSONObject d = obj("id", srv.store().nextId(), "subjectsDate", date, "morningNum", num(r.body(), "morningNum"),
                    "afternoonNum", num(r.body(), "afternoonNum"), "morningReservedNum", 0, "afternoonReservedNum", 0, "status", 0);
            s.getJSONArray("reserveSchedules").add(d);
            return d;
        });
        srv.auth("api/preciseSchedule/delPreciseSchedule", r -> {
            JSONArray l = settings(r).getJSONArray("reserveSchedules");
            JSONObject d = byField(l, "id", r.need("scheduleId"));
            if (d == null) throw fail("排班不存在");
            if (d.getIntValue("morningReservedNum") + d.getIntValue("afternoonReservedNum") > 0) throw fail("该日已有预约，不能删除");
            l.remove(d);
            return null;
        });
        srv.auth("api/preciseSchedule/updateCloudConsultUser", r -> {
            JSONObject cu = settings(r).getJSONObject("cloud").getJSONObject("consultUser");
            if (r.str("price") != null) cu.put("price", r.str("price"));
            if (r.body().containsKey("isOpen")) {
                cu.put("isOpen", flag(r.body().get("isOpen")));
                cu.put("open", flag(r.body().get("isOpen")));
            }
            return null;
        });
        srv.auth("api/preciseSchedule/saveCloudSchedule", r -> {
            JSONArray slots = settings(r).getJSONObject("cloud").getJSONArray("slots");
            JSONArray del = r.body().getJSONArray("delIdList");
            if (del != null) for (Object id : del) slots.remove(byField(slots, "id", id));
            JSONArray saved = new JSONArray();
            JSONArray in = r.body().getJSONArray("cloudScheduleList");
            for (int i = 0; in != null && i < in.size(); i++) {
                JSONObject x = in.getJSONObject(i);
                JSONObject cur = x.get("id") == null ? null : byField(slots, "id", x.get("id"));
                if (cur == null) {
                    cur = obj("id", srv.store().nextId());
                    slots.add(cur);
                }
                for (String k : new String[]{"startTime", "endTime", "scheduleDate"}) if (x.getString(k) != null) cur.put(k, x.getString(k));
                if (x.get("recevieNum") != null) cur.put("recevieNum", num(x, "recevieNum"));
                saved.add(cur);
            }
            return obj("cloudScheduleList", saved);
        });
    }

}
