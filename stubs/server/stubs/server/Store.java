// Stand-in for the app's backend server (the real one is not available), used by tests and the start command.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory data of the stand-in backend, seeded from seed.json. Collections are fastjson
 * JSONArrays of JSONObjects that the routes read and change in place.
 * Seed strings "@day+N" become the date N days from today (yyyy-MM-dd) and "@now-N[d|h|m]"
 * a time that far from now (yyyy-MM-dd HH:mm:ss), so the seed stays fresh.
 */
final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final JSONObject seed;
    final Map<String, Long> sessions = new ConcurrentHashMap<>();     // token -> doctor id
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();   // mobile -> code not yet used
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();  // mobile -> last code sent
    final Map<String, byte[]> files = new ConcurrentHashMap<>();      // stored file name -> bytes
    private final AtomicLong ids = new AtomicLong(900000);

    Store() {
        seed = resolveDates(JSON.parseObject(readSeed(), Feature.OrderedField));
        for (String name : new String[]{"hx", "consults"}) {
            for (JSONObject o : where(name, o -> "".equals(o.getString("week")))) {
                String day = o.getString(o.containsKey("subjectDate") ? "subjectDate" : "date");
                if (day != null) o.put("week", WEEK[java.time.LocalDate.parse(day, DAY).getDayOfWeek().getValue() - 1]);
            }
        }
        for (Object name : list("images")) files.put((String) name, read("files/" + name));
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static String readSeed() {
        return new String(read("seed.json"), StandardCharsets.UTF_8);
    }

    /** A file beside seed.json: a class path resource under /stubs/server, else under stubs/server in the working dir. */
    private static byte[] read(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/" + name)) {
            if (in != null) return in.readAllBytes();
        } catch (IOException ignored) {
        }
        Path p = Paths.get("stubs/server", name);
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            throw new IllegalStateException("[stub-server] " + name + " not found on class path nor at " + p.toAbsolutePath(), e);
        }
    }

    private static final Pattern REL = Pattern.compile("^@(day|now)([+-]\\d+)?([dhm]?)$");

    private static <T> T resolveDates(T node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) e.setValue(resolveDates(e.getValue()));
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) a.set(i, resolveDates(a.get(i)));
        } else if (node instanceof String) {
            Matcher m = REL.matcher((String) node);
            if (m.matches()) {
                long n = m.group(2) == null ? 0 : Long.parseLong(m.group(2));
                LocalDateTime t = LocalDateTime.now().withNano(0);
                if (m.group(1).equals("day")) {
                    @SuppressWarnings("unchecked") T s = (T) t.plusDays(n).format(DAY);
                    return s;
                }
                String unit = m.group(3).isEmpty() ? "m" : m.group(3);
                t = unit.equals("d") ? t.plusDays(n) : unit.equals("h") ? t.plusHours(n) : t.plusMinutes(n);
                @SuppressWarnings("unchecked") T s = (T) t.format(TIME);
                return s;
            }
        }
        return node;
    }

    long nextId() { return ids.incrementAndGet(); }

    static String now() { return LocalDateTime.now().withNano(0).format(TIME); }

    JSONArray list(String name) {
        JSONArray a = seed.getJSONArray(name);
        if (a == null) { a = new JSONArray(); seed.put(name, a); }
        return a;
    }

    JSONObject map(String name) {
        JSONObject o = seed.getJSONObject(name);
        if (o == null) { o = new JSONObject(true); seed.put(name, o); }
        return o;
    }

    List<JSONObject> where(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject o = list(name).getJSONObject(i);
            if (p.test(o)) out.add(o);
        }
        return out;
    }

    JSONObject find(String name, Predicate<JSONObject> p) {
        List<JSONObject> l = where(name, p);
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject byId(String name, Object id) {
        if (id == null) return null;
        String s = id.toString();
        return find(name, o -> s.equals(o.getString("id")));
    }

    JSONObject doctor(long id) { return byId("doctors", id); }

    JSONObject doctorByPhone(String phone) {
        if (phone == null) return null;
        String p = phone.trim();
        return find("doctors", d -> p.equals(d.getString("mobile")) || p.equals(d.getString("account")));
    }

    JSONObject member(Object id) { return byId("members", id); }

    /** Per-doctor schedule settings (text/video/reservation/cloud), made empty on first use. */
    JSONObject settings(long doctorId) {
        JSONObject all = map("settings");
        JSONObject s = all.getJSONObject(String.valueOf(doctorId));
        if (s == null) {
            s = JSON.parseObject("{\"ltzx\":{\"isOpen\":0,\"smsNotice\":false,\"price\":\"0\",\"startTime\":\"08:00:00\",\"endTime\":\"18:00:00\",\"unit\":24,\"type\":1},"
                    + "\"spzx\":{\"isOpen\":0,\"price\":\"0\",\"unit\":15,\"type\":2},\"videoSchedules\":[],"
                    + "\"jzyy\":{\"open\":0,\"isOpen\":0,\"price\":\"0\",\"address\":\"\",\"type\":4},\"reserveSchedules\":[],"
                    + "\"cloud\":{\"consultUser\":{\"isOpen\":0,\"open\":0,\"price\":\"0\"},\"slots\":[]}}", Feature.OrderedField);
            s.getJSONObject("ltzx").put("id", nextId());
            s.getJSONObject("spzx").put("id", nextId());
            s.getJSONObject("jzyy").put("id", nextId());
            s.getJSONObject("cloud").getJSONObject("consultUser").put("id", nextId());
            all.put(String.valueOf(doctorId), s);
        }
        return s;
    }
}
