// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Api.fail;
import static stubs.server.Api.obj;

/**
 * Patients of the logged-in doctor (members who consulted them), the doctor's patient tags
 * (a member sits in at most one tag of a doctor), per-doctor patient notes (bak/note/black),
 * and the doctor team (groups: owner userId added doctor groupUserId).
 */
final class PatientRoutes {
    private final BackendServer srv;

    PatientRoutes(BackendServer srv) { this.srv = srv; }

    private Store st() { return srv.store(); }

    /** This doctor's members, most recent consultation first, each with that consultation. */
    static Map<Long, JSONObject> myMembers(Store st, long doctorId) {
        List<JSONObject> cs = st.where("consults", c -> c.getLongValue("userId") == doctorId);
        cs.sort(Comparator.comparing((JSONObject c) -> c.getString("createDate")).reversed());
        Map<Long, JSONObject> out = new LinkedHashMap<>();
        for (JSONObject c : cs) out.putIfAbsent(c.getLong("memberId"), c);
        return out;
    }

    static JSONObject notes(Store st, long doctorId, long memberId) {
        JSONObject all = st.map("memberNotes");
        String k = doctorId + ":" + memberId;
        if (all.getJSONObject(k) == null) all.put(k, obj("bak", "", "note", "", "black", false));
        return all.getJSONObject(k);
    }

    static JSONObject tagOf(Store st, long doctorId, long memberId) {
        return st.find("tags", t -> t.getLongValue("userId") == doctorId && t.getJSONArray("memberIds") != null
                && t.getJSONArray("memberIds").toJavaList(Long.class).contains(memberId));
    }

    /** ConsultPatientBean of a member as this doctor sees it. */
    static JSONObject patientInfo(Store st, Api.Req r, long memberId) {
        JSONObject m = st.member(memberId);
        if (m == null) throw fail("患者不存在");
        JSONObject n = notes(st, r.userId(), memberId);
        JSONObject tag = tagOf(st, r.userId(), memberId);
        return obj("memberId", memberId, "userId", r.userId(), "memberName", m.getString("memberName"),
                "headPath", m.getString("headPath"), "age", m.getString("age"), "sex", String.valueOf(m.get("sex")),
                "mobile", m.getString("mobile"), "bak", n.getString("bak"), "note", n.getString("note"),
                "black", n.getBooleanValue("black"), "tagId", tag == null ? null : tag.getLong("id"),
                "tagName", tag == null ? "" : tag.getString("tagName"));
    }

    private JSONObject memberRow(Api.Req r, JSONObject consult) {
        JSONObject info = patientInfo(st(), r, consult.getLongValue("memberId"));
        info.put("consultId", consult.getLong("id"));
        return info;
    }

    private JSONObject myTag(Api.Req r, String id) {
        JSONObject t = st().byId("tags", id);
        if (t == null || t.getLongValue("userId") != r.userId()) throw fail("标签不存在");
        return t;
    }

    private static boolean matches(JSONObject info, String words) {
        return words == null || words.isEmpty() || info.getString("memberName").contains(words)
                || info.getString("tagName").contains(words) || String.valueOf(info.get("mobile")).contains(words);
    }

    void register() {
        srv.auth("api/search/searchData", r -> {
            String words = r.str("searchWords");
            JSONArray list = new JSONArray();
            for (JSONObject c : myMembers(st(), r.userId()).values()) {
                JSONObject info = memberRow(r, c);
                if (matches(info, words)) list.add(info);
            }
            return obj("memberLsit", list);
        });
        srv.auth("api/patientConsult/getConsultMemberList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : myMembers(st(), r.userId()).values()) {
                JSONObject info = memberRow(r, c);
                if (matches(info, r.str("searchName"))) rows.add(info);
            }
            return Api.page(rows, r);
        });
        srv.auth("api/patientInfo/groupTagMemberList", r -> {
            Map<Long, JSONObject> mine = myMembers(st(), r.userId());
            JSONArray groups = new JSONArray();
            JSONArray untagged = new JSONArray();
            for (JSONObject t : st().where("tags", t -> t.getLongValue("userId") == r.userId())) {
                JSONArray list = new JSONArray();
                for (Long id : t.getJSONArray("memberIds").toJavaList(Long.class)) {
                    if (mine.containsKey(id) && matches(memberRow(r, mine.get(id)), r.str("searchName"))) list.add(memberRow(r, mine.get(id)));
                }
                groups.add(obj("id", t.getLong("id"), "tagName", t.getString("tagName"), "memberList", list));
            }
            for (JSONObject c : mine.values()) {
                JSONObject info = memberRow(r, c);
                if (info.get("tagId") == null && matches(info, r.str("searchName"))) untagged.add(info);
            }
            if (!untagged.isEmpty()) groups.add(obj("tagName", "未分组", "memberList", untagged));
            return groups;
        });
        srv.auth("api/patientInfo/shieldMember", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : myMembers(st(), r.userId()).values()) {
                JSONObject info = memberRow(r, c);
                if (!info.getBooleanValue("black")) continue;
                rows.add(obj("id", String.valueOf(c.get("id")), "consultId", String.valueOf(c.get("id")),
                        "memberId", String.valueOf(c.get("memberId")), "userId", String.valueOf(r.userId()),
                        "memberName", info.getString("memberName"), "headPath", info.getString("headPath"),
                        "age", info.getString("age"), "bak", info.getString("bak"), "tagName", info.getString("tagName"),
                        "black", true, "type", String.valueOf(c.get("consultType")), "code", c.getString("orderSn"),
                        "createDate", c.getString("createDate")));
            }
            return Api.page(rows, r);
        });
        srv.auth("api/patientConsult/getConsultBlackWx", r -> patientInfo(st(), r, r.needLong("memberId")));
        srv.auth("api/patientConsult/updateConsultBlackWx", r -> {
            long memberId = r.needLong("memberId");
            patientInfo(st(), r, memberId);
            JSONObject n = notes(st(), r.userId(), memberId);
            for (String k : new String[]{"bak", "note"}) if (r.str(k) != null) n.put(k, r.str(k));
            if (r.str("black") != null) n.put("black", "true".equals(r.str("black")) || "1".equals(r.str("black")));
            return patientInfo(st(), r, memberId);
        });

        // ---- tags
        srv.auth("api/patientConsult/getUserTagList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : st().where("tags", t -> t.getLongValue("userId") == r.userId())) {
                out.add(obj("id", t.getLong("id"), "tagName", t.getString("tagName"), "memberCount", t.getJSONArray("memberIds").size()));
            }
            return out;
        });
        srv.auth("api/patientConsult/addUserTag", r -> {
            String name = r.need("tagName");
            if (st().find("tags", t -> t.getLongValue("userId") == r.userId() && name.equals(t.getString("tagName"))) != null) throw fail("标签已存在");
            JSONObject t = obj("id", st().nextId(), "userId", r.userId(), "tagName", name, "memberIds", new JSONArray());
            st().list("tags").add(t);
            return obj("id", t.getLong("id"), "tagName", name);
        });
        srv.auth("api/patientConsult/editUserTags", r -> {
            myTag(r, r.need("id")).put("tagName", r.need("tagName"));
            return null;
        });
        srv.auth("api/patientConsult/removeUserTag", r -> {
            st().list("tags").remove(myTag(r, r.need("id")));
            return null;
        });
        // wire {id: tagId, memberId}: moves the member into this tag
        srv.auth("api/patientConsult/addUserMemberTags", r -> {
            JSONObject t = myTag(r, r.need("id"));
            long memberId = r.needLong("memberId");
            if (st().member(memberId) == null) throw fail("患者不存在");
            JSONObject old = tagOf(st(), r.userId(), memberId);
            if (old != null) old.getJSONArray("memberIds").removeIf(x -> Long.parseLong(x.toString()) == memberId);
            t.getJSONArray("memberIds").add(memberId);
            return null;
        });
        // {id: memberId}: takes the member out of its tag
        srv.auth("api/patientConsult/removeUserMemberTags", r -> {
            long memberId = r.needLong("id");
            JSONObject old = tagOf(st(), r.userId(), memberId);
            if (old != null) old.getJSONArray("memberIds").removeIf(x -> Long.parseLong(x.toString()) == memberId);
            return null;
        });
        srv.auth("api/patientConsult/userServerStatistics", r -> {
            Map<Long, JSONObject> mine = myMembers(st(), r.userId());
            List<JSONObject> cs = st().where("consults", c -> c.getLongValue("userId") == r.userId());
            long waiting = cs.stream().filter(c -> c.getIntValue("status") == 10).count();
            return obj("memberNum", mine.size(), "consultNum", cs.size(), "waitingNum", waiting);
        });

        // ---- doctor team
        srv.auth("api/user/selectUserGroupPage", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st().where("groups", g -> g.getLongValue("userId") == r.userId())) {
                rows.add(groupRow(st().doctor(g.getLongValue("groupUserId")), r.user, 1));
            }
            return Api.page(rows, r);
        });
        srv.auth("api/user/myInGroupPage", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st().where("groups", g -> g.getLongValue("groupUserId") == r.userId())) {
                rows.add(groupRow(st().doctor(g.getLongValue("userId")), r.user, 1));
            }
            return Api.page(rows, r);
        });
        srv.auth("api/user/selectUserGroupByParam", r -> {
            if (!r.user.getBooleanValue("groupAdmin")) throw fail("暂无权限");
            String w = r.str("searchWord");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : st().where("doctors", d -> d.getLongValue("id") != r.userId())) {
                boolean hit = w == null || w.isEmpty() || d.getString("name").contains(w) || d.getString("mobile").contains(w)
                        || String.valueOf(d.get("unitName")).contains(w) || String.valueOf(d.get("departmentName")).contains(w);
                if (!hit) continue;
                boolean added = inGroup(r.userId(), d.getLongValue("id"));
                rows.add(groupRow(d, r.user, added ? 1 : null));
            }
            return Api.page(rows, r);
        });
        srv.auth("api/user/addUserGroup", r -> {
            JSONArray ids = r.array();
            if (ids.isEmpty()) throw fail("请选择医生");
            for (Object o : ids) if (st().doctor(Long.parseLong(o.toString())) == null) throw fail("医生不存在");
            for (Object o : ids) {
                long id = Long.parseLong(o.toString());
                if (id != r.userId() && !inGroup(r.userId(), id)) {
                    st().list("groups").add(obj("userId", r.userId(), "groupUserId", id, "createDate", Store.now()));
                }
            }
            return null;
        });
        srv.auth("api/user/delUserGroup", r -> {
            long id = r.needLong("userId");
            JSONObject g = st().find("groups", x -> x.getLongValue("userId") == r.userId() && x.getLongValue("groupUserId") == id);
            if (g == null) throw fail("该医生不在团队中");
            st().list("groups").remove(g);
            return null;
        });
    }

    private boolean inGroup(long owner, long other) {
        return st().find("groups", g -> g.getLongValue("userId") == owner && g.getLongValue("groupUserId") == other) != null;
    }

    /** DoctorGroupUser: userId is the other doctor of the row. */
    private static JSONObject groupRow(JSONObject other, JSONObject me, Integer status) {
        return obj("userId", other.getLong("id"), "groupUserId", me.getLong("id"), "userName", other.getString("name"),
                "groupUserName", me.getString("name"), "technicalPost", other.getString("technicalPost"),
                "status", status, "headPath", other.getString("headPath"), "unitId", other.getLong("unitId"),
                "unitName", other.getString("unitName"), "departmentName", other.getString("departmentName"),
                "isAdded", status != null && status == 1, "added", status != null && status == 1);
    }
}
