// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.Api.fail;
import static stubs.server.Api.obj;

/**
 * Consultations and their chat, reply templates, health records, video calls, my messages and
 * appointment verification codes (hx).
 * Consultation status: 0 unpaid, 7 cancelled, 8 finished, 9 in progress, 10 waiting for the doctor.
 * The first reply to a waiting consultation accepts it (status 10 -> 9).
 */
final class ConsultRoutes {
    private final BackendServer srv;

    ConsultRoutes(BackendServer srv) { this.srv = srv; }

    private Store st() { return srv.store(); }

    private JSONObject myConsult(Api.Req r, Object id) {
        JSONObject c = st().byId("consults", id);
        if (c == null || c.getLongValue("userId") != r.userId()) throw fail("没有找到咨询记录");
        return c;
    }

    static JSONArray messages(JSONObject consult) {
        JSONArray a = consult.getJSONArray("messages");
        if (a == null) { a = new JSONArray(); consult.put("messages", a); }
        return a;
    }

    private static JSONObject lastMessage(JSONObject c) {
        JSONArray m = messages(c);
        return m.isEmpty() ? null : m.getJSONObject(m.size() - 1);
    }

    private static String lastDate(JSONObject c) {
        JSONObject m = lastMessage(c);
        return m != null ? m.getString("createDate") : c.getString("createDate");
    }

    private static String preview(JSONObject m) {
        switch (m.getIntValue("contentType")) {
            case 2: return "[图片]";
            case 3: return "[语音]";
            default: return m.getString("content");
        }
    }

    /** A ConsultBean row of the consultation list. */
    private JSONObject row(JSONObject c, JSONObject me) {
        JSONObject mem = st().member(c.get("memberId"));
        JSONObject last = lastMessage(c);
        int unread = 0;
        for (int i = 0; i < messages(c).size(); i++) {
            JSONObject m = messages(c).getJSONObject(i);
            if ("member".equals(m.getString("userType")) && !m.getBooleanValue("read")) unread++;
        }
        return obj("id", c.getLong("id"), "orderSn", c.getString("orderSn"), "memberId", c.getLong("memberId"),
                "userId", c.getLong("userId"), "memberName", mem.getString("memberName"), "sex", mem.getInteger("sex"),
                "age", mem.getString("age"), "headPath", mem.getString("headPath"), "unreplyNum", unread,
                "content", last != null ? preview(last) : c.getString("content"), "lastestConsultDate", lastDate(c),
                "consultType", c.getInteger("consultType"), "status", c.getInteger("status"),
                "userName", me.getString("name"), "createDate", c.getString("createDate"));
    }

    /** ChatDetailBean {mainInfo, memberInfo, chatList}. */
    private JSONObject chatDetail(JSONObject c) {
        JSONObject mem = st().member(c.get("memberId"));
        JSONObject doc = st().doctor(c.getLongValue("userId"));
        JSONObject main = Api.without(c, "messages", "openTagIds", "userId", "memberId", "id");
        main.put("consultId", c.getLong("id"));
        if (main.get("fileList") == null) main.put("fileList", new JSONArray());
        JSONArray chat = new JSONArray();
        for (int i = 0; i < messages(c).size(); i++) {
            JSONObject m = messages(c).getJSONObject(i);
            boolean member = "member".equals(m.getString("userType"));
            JSONObject who = member ? mem : doc;
            chat.add(obj("replyId", m.getLong("replyId"), "content", m.getString("content"),
                    "createDate", m.getString("createDate"), "timeLen", m.getString("timeLen"),
                    "userType", member ? "member" : "user", "headPath", who.getString("headPath"),
                    "contentType", m.getIntValue("contentType"), "name", member ? who.getString("memberName") : who.getString("name")));
        }
        return obj("mainInfo", main,
                "memberInfo", obj("memberId", mem.getLong("id"), "memberName", mem.getString("memberName"),
                        "sex", mem.getInteger("sex"), "age", mem.getString("age"), "headPath", mem.getString("headPath")),
                "chatList", chat);
    }

    void register() {
        srv.auth("api/patientConsult/getConsultListWx", r -> {
            Integer replyStatus = r.lng("replyStatus") == null ? null : r.lng("replyStatus").intValue();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st().where("consults", c -> c.getLongValue("userId") == r.userId()
                    && (replyStatus == null || replyStatus == c.getIntValue("status")))) rows.add(row(c, r.user));
            Comparator<JSONObject> byDate = Comparator.comparing(o -> o.getString("lastestConsultDate"));
            rows.sort(r.intOr("sort", 1) == 0 ? byDate : byDate.reversed());
            return Api.page(rows, r);
        });
        srv.auth("api/patientConsult/getUnreplyNum", r -> {
            int n = 0;
            for (JSONObject c : st().where("consults", c -> c.getLongValue("userId") == r.userId())) n += row(c, r.user).getIntValue("unreplyNum");
            return n;
        });
        srv.auth("api/patientConsult/getConsultPatientInfo", r -> PatientRoutes.patientInfo(st(), r, r.needLong("memberId")));
        srv.auth("api/patientConsult/skilledInMark", r -> st().list("questionTags"));

        srv.prefix("api/patientConsult/chatDetail", false, r -> {
            JSONObject c = myConsult(r, r.arg(0));
            for (int i = 0; i < messages(c).size(); i++) messages(c).getJSONObject(i).put("read", true);
            return chatDetail(c);
        });
        // {memberId}/{userId}/{loadSize}/{consultType}: the loadSize-th earlier consultation of this pair, or no data
        srv.prefix("api/patientConsult/chatHistoryDetail", false, r -> {
            long memberId = Long.parseLong(r.arg(0));
            int n = Integer.parseInt(r.arg(2));
            List<JSONObject> all = st().where("consults", c -> c.getLongValue("memberId") == memberId && c.getLongValue("userId") == r.userId());
            all.sort(Comparator.comparing((JSONObject c) -> c.getString("createDate")).reversed());
            return n >= 1 && n < all.size() ? chatDetail(all.get(n)) : null;
        });
        srv.auth("api/patientConsult/chat", r -> {
            JSONObject c = myConsult(r, r.need("consultId"));
            int status = c.getIntValue("status");
            if (status != 9 && status != 10) throw fail(status == 7 ? "订单已取消，无法发送消息" : "咨询已结束，无法发送消息");
            String content = r.str("content"), filePath = r.str("filePath"), bak = r.str("bak");
            if ((content == null || content.isEmpty()) && (filePath == null || filePath.isEmpty())) throw fail("回复内容不能为空");
            int type = 1;
            if (filePath != null && !filePath.isEmpty()) {
                boolean audio = (bak != null && !bak.isEmpty()) || AccountRoutes.mimeOf(filePath).startsWith("audio");
                type = audio ? 3 : 2;
                content = filePath;
            }
            if (status == 10) {
                c.put("status", 9);
                c.put("startDate", Store.now());
            }
            JSONObject m = obj("replyId", st().nextId(), "userType", "user", "contentType", type, "content", content,
                    "timeLen", type == 3 ? bak : null, "createDate", Store.now(), "read", true);
            messages(c).add(m);
            return obj("id", m.getLong("replyId"), "consultId", c.getLong("id"), "content", content,
                    "filePaths", type == 1 ? null : content, "timeLen", m.getString("timeLen"), "contentType", type,
                    "userId", r.userId(), "userName", r.user.getString("name"), "userType", "user",
                    "userHeadPath", r.user.getString("headPath"), "createDate", m.getString("createDate"));
        });
        srv.auth("api/patientConsult/withdrawReply", r -> {
            JSONObject c = myConsult(r, r.need("id"));
            String replyId = r.need("replyId");
            JSONArray msgs = messages(c);
            for (int i = 0; i < msgs.size(); i++) {
                JSONObject m = msgs.getJSONObject(i);
                if (replyId.equals(m.getString("replyId"))) {
                    if (!"user".equals(m.getString("userType"))) throw fail("只能撤回自己的消息");
                    msgs.remove(i);
                    return null;
                }
            }
            throw fail("消息不存在");
        });
        srv.prefix("api/patientConsult/withdrawConsult", false, r -> {
            String sn = r.arg(0);
            JSONObject c = st().find("consults", x -> sn.equals(x.getString("orderSn")) && x.getLongValue("userId") == r.userId());
            if (c == null) throw fail("订单不存在");
            if (c.getIntValue("status") != 10 && c.getIntValue("status") != 9) throw fail("当前状态不能退诊");
            c.put("status", 7);
            c.put("withDrawReason", r.str("reason"));
            c.put("endDate", Store.now());
            return null;
        });
        srv.auth("api/patientConsult/openQuestion", r -> {
            JSONObject c = myConsult(r, r.need("consultId"));
            c.put("openTagIds", r.body().getJSONArray("ids"));
            c.put("opened", true);
            return null;
        });
        srv.auth("api/patientConsult/updateReConsult", r -> {
            JSONObject c = myConsult(r, r.need("id"));
            c.put("reConsult", true);
            return "已开启复诊";
        });
        srv.auth("api/patientConsult/getConsultDetailWx", r -> {
            long memberId = r.needLong("memberId");
            JSONObject mem = st().member(memberId);
            if (mem == null) throw fail("患者不存在");
            JSONObject info = PatientRoutes.patientInfo(st(), r, memberId);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : st().where("consults", c -> c.getLongValue("memberId") == memberId && c.getLongValue("userId") == r.userId())) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < messages(c).size(); i++) {
                    JSONObject m = messages(c).getJSONObject(i);
                    list.add(obj("id", m.getLong("replyId"), "content", m.getString("content"), "createDate", m.getString("createDate"),
                            "timeLen", m.getString("timeLen"), "userType", m.getString("userType")));
                }
                rows.add(obj("id", String.valueOf(c.get("id")), "consultId", String.valueOf(c.get("id")), "code", c.getString("orderSn"),
                        "memberId", String.valueOf(memberId), "userId", String.valueOf(r.userId()), "memberName", mem.getString("memberName"),
                        "headPath", mem.getString("headPath"), "type", String.valueOf(c.get("consultType")), "age", mem.getString("age"),
                        "bak", info.getString("bak"), "tagName", info.getString("tagName"), "black", info.getBoolean("black"),
                        "replyStatus", String.valueOf(c.get("status")), "withDrawReason", c.getString("withDrawReason"),
                        "userName", r.user.getString("name"), "createDate", c.getString("createDate"), "consultList", list));
            }
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
            return Api.page(rows, r);
        });

        // ---- reply templates (this doctor's, "top" ones first)
        srv.auth("api/doctorConsultTemplate/getConsultTemplates", r -> {
            List<JSONObject> l = st().where("templates", t -> t.getLongValue("userId") == r.userId());
            l.sort(Comparator.comparingLong((JSONObject t) -> t.getLongValue("topTime")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : l) out.add(Api.without(t, "userId", "topTime"));
            return out;
        });
        srv.auth("api/doctorConsultTemplate/addConsultTemplates", r -> {
            JSONObject t = obj("id", st().nextId(), "userId", r.userId(), "title", r.need("title"),
                    "content", r.str("content"), "path", r.str("path") == null ? "[]" : r.str("path"), "topTime", 0);
            st().list("templates").add(t);
            return Api.without(t, "userId", "topTime");
        });
        srv.auth("api/doctorConsultTemplate/editTemplates", r -> {
            JSONObject t = myTemplate(r);
            for (String k : new String[]{"title", "content", "path"}) if (r.str(k) != null) t.put(k, r.str(k));
            return Api.without(t, "userId", "topTime");
        });
        srv.auth("api/doctorConsultTemplate/topConsultTemplates", r -> {
            myTemplate(r).put("topTime", System.nanoTime());
            return null;
        });
        srv.auth("api/doctorConsultTemplate/removeConsultTemplates", r -> {
            st().list("templates").remove(myTemplate(r));
            return null;
        });

        // ---- health record
        srv.auth("api/patientConsult/getHealthArchives", r -> {
            Object a = st().map("healthArchives").get(r.need("memberId"));
            return a != null ? a : "没有找到咨询记录";
        });
        srv.auth("api/patientConsult/getPatientCoupleInfo", r -> {
            Object a = st().map("cycles").get(r.need("memberId"));
            return a != null ? a : "没有找到咨询记录";
        });

        // ---- video calls
        srv.auth("api/patientConsult/videoUserInfo", r -> {
            JSONObject mem = st().member(r.need("memberId"));
            if (mem == null) throw fail("患者不存在");
            return obj("userName", r.user.getString("name"), "userHeadPath", r.user.getString("headPath"),
                    "memberName", mem.getString("memberName"), "memberHeadPath", mem.getString("headPath"));
        });
        srv.auth("api/patientConsult/signature", r -> "stub-sig-" + r.userId() + "-" + Long.toHexString(st().nextId()));
        srv.auth("api/patientConsult/startPhone", r -> {
            if (st().member(r.need("memberId")) == null) throw fail("患者不存在");
            st().list("calls").add(obj("userId", r.userId(), "memberId", r.needLong("memberId"), "startDate", Store.now()));
            return null;
        });
        srv.auth("api/patientConsult/endPhone", r -> {
            st().list("calls").add(obj("userId", r.lng("userId"), "memberId", r.lng("memberId"),
                    "watchTime", r.lng("watchTime"), "endDate", Store.now()));
            return null;
        });
        srv.auth("api/patientConsult/receivePhone", r -> null);

        // ---- my messages
        srv.auth("api/messageCenter/myMessageList", r -> {
            List<JSONObject> l = st().where("messages", m -> m.getLongValue("toUserId") == r.userId());
            l.sort(Comparator.comparing((JSONObject m) -> m.getString("lastestConsultDate")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : l) {
                JSONObject o = Api.without(m, "toUserId");
                o.put("memberId", m.getString("memberId"));
                o.put("userId", m.getString("userId"));
                out.add(o);
            }
            return Api.page(out, r);
        });
        srv.auth("api/messageCenter/unRead", r -> st().where("messages", m -> m.getLongValue("toUserId") == r.userId() && !m.getBooleanValue("read")).size());

        // ---- appointment verification (hx)
        srv.auth("api/patientConsult/verificationList", r -> {
            List<JSONObject> l = st().where("hx", h -> h.getLongValue("userId") == r.userId() && h.getString("verificationDate") != null);
            l.sort(Comparator.comparing((JSONObject h) -> h.getString("verificationDate")).reversed());
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : l) out.add(Api.without(h, "verificationCode", "userId"));
            return Api.page(out, r);
        });
        srv.auth("api/patientConsult/getVerificationByCode", r -> {
            String code = r.need("verificationCode");
            JSONObject h = st().find("hx", x -> code.equals(x.getString("verificationCode")) && x.getLongValue("userId") == r.userId());
            if (h == null) throw fail("核销码不存在");
            if (h.getString("verificationDate") != null) throw fail("该核销码已使用");
            return Api.without(h, "verificationCode", "userId");
        });
        srv.auth("api/patientConsult/confirmVerification", r -> {
            JSONObject h = st().byId("hx", r.need("verificationId"));
            if (h == null || h.getLongValue("userId") != r.userId()) throw fail("核销记录不存在");
            if (h.getString("verificationDate") != null) throw fail("该核销码已使用");
            h.put("verificationDate", Store.now());
            return null;
        });
    }

    private JSONObject myTemplate(Api.Req r) {
        JSONObject t = st().byId("templates", r.need("id"));
        if (t == null || t.getLongValue("userId") != r.userId()) throw fail("模板不存在");
        return t;
    }

}
