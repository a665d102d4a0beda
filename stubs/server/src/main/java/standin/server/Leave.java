// Stand-in for the Chmer app's backend: leave requests and their approval chain (G0-G8, G12, G13)
// and the notices kept for members (G9-G11).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import static standin.server.BackendServer.*;

final class Leave {
    private Leave() { }

    private static final String[] LEAVE_DATA = {"leave_id", "leave_application_date", "leave_member_id", "leave_status",
            "leave_type_id", "substitute_id", "leave_start_time", "leave_end_time", "leave_total_leave_time",
            "leave_reason", "revoke_reason"};

    // ------------------------------------------------------------ G4, G12, G3, G5

    static JsonObject types() {
        JsonObject r = ok("");
        r.add("leave_type_data", list("leave_types").deepCopy());
        return r;
    }

    static JsonObject statuses() {
        JsonObject r = ok("");
        r.add("leave_status", list("leave_statuses").deepCopy());
        return r;
    }

    static JsonObject substitutes(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonArray same = new JsonArray();
        for (JsonObject m : objects(list("members"))) {
            if (m != me && str(m, "department_name").equals(str(me, "department_name"))) same.add(substitute(m));
        }
        JsonObject r = ok("");
        r.add("default_substitute_data", defaultSubstitute(me));
        r.add("same_affiliation", same);
        return r;
    }

    static JsonObject balance(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject data = pick(me, "member_id", "member_name", "member_arrival_date", "annual_leave_start", "annual_leave_end",
                "available_leave_days", "annual_leave_days", "left_leave_days");
        data.addProperty("change_leave_days", str(me, "change_leave_hour"));
        data.addProperty("member_arrival_date", roc(str(me, "member_arrival_date")));
        JsonObject r = ok("");
        r.add("member_leave_data", data);
        r.add("default_substitute_data", defaultSubstitute(me));
        return r;
    }

    // ------------------------------------------------------------ G13, G0: length and new requests

    static JsonObject length(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        LocalDateTime a = time(str(q, "leave_start_time")), b = time(str(q, "leave_end_time"));
        JsonObject err = checkRange(me, a, b);
        if (err != null) return err;
        JsonObject r = ok("");
        r.addProperty("leave_range", "共 " + lengthText(minutes(a, b)));
        return r;
    }

    static JsonObject apply(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String id = str(me, "member_id"), typeId = str(q, "leave_type_id"), agent = str(q, "leave_agent_id");
        String reason = str(q, "leave_reason").trim();
        if (find(list("leave_types"), "leave_type_id", typeId) == null) return fail("1006", "請選擇假別");
        JsonObject sub = member(agent);
        if (sub == null || sub == me) return fail("1006", "請選擇代理人");
        if (reason.isEmpty()) return fail("1006", "請填寫請假事由");
        LocalDateTime a = time(str(q, "leave_start_time")), b = time(str(q, "leave_end_time"));
        JsonObject err = checkRange(me, a, b);
        if (err != null) return err;

        JsonObject l = new JsonObject();
        l.addProperty("leave_id", nextId(list("leaves"), "leave_id"));
        l.addProperty("leave_member_id", id);
        l.addProperty("leave_type_id", typeId);
        l.addProperty("substitute_id", agent);
        l.addProperty("leave_status", "1");
        l.addProperty("leave_application_date", LocalDate.now().format(DAY));
        l.addProperty("leave_start_time", a.format(MIN));
        l.addProperty("leave_end_time", b.format(MIN));
        l.addProperty("leave_total_leave_time", lengthText(minutes(a, b)));
        l.addProperty("leave_reason", reason);
        l.addProperty("revoke_reason", "");
        JsonArray steps = new JsonArray();
        long next = nextApprovalId();
        List<String[]> chain = new ArrayList<>();
        chain.add(new String[]{agent, "1"});
        for (JsonElement r : me.getAsJsonArray("reviewer_ids")) chain.add(new String[]{r.getAsString(), "2"});
        chain.add(new String[]{str(me, "final_approver_id"), "3"});
        for (String[] c : chain) {
            if (member(c[0]) == null || (c[0].equals(id))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("approval_id", String.valueOf(next++));
            s.addProperty("approval_member_id", c[0]);
            s.addProperty("approval_color", c[1]);
            s.addProperty("approval_status", "3");
            s.addProperty("approval_description", "");
            s.addProperty("leave_have_read", "0");
            steps.add(s);
        }
        l.add("approvals", steps);
        list("leaves").add(l);
        noticeToApprover(l, steps.get(0).getAsJsonObject());
        return applied(l, sub);
    }

    private static JsonObject applied(JsonObject l, JsonObject sub) {
        JsonObject r = ok("假單已送出，等待代理人 " + str(sub, "member_name") + " 簽核");
        r.addProperty("leave_id", str(l, "leave_id"));
        return r;
    }

    /** The failure reply for a requested range, or null when the member may take it. */
    private static JsonObject checkRange(JsonObject me, LocalDateTime a, LocalDateTime b) {
        if (a == null || b == null) return fail("1006", "請假時間格式錯誤");
        if (!b.isAfter(a)) return fail("1006", "結束時間必須晚於開始時間");
        if (minutes(a, b) == 0) return fail("1006", "所選時間不在上班時間內");
        for (JsonObject l : objects(list("leaves"))) {
            String st = str(l, "leave_status");
            if (!str(l, "leave_member_id").equals(str(me, "member_id")) || !(st.equals("1") || st.equals("2"))) continue;
            LocalDateTime s = time(str(l, "leave_start_time")), e = time(str(l, "leave_end_time"));
            if (s != null && e != null && a.isBefore(e) && s.isBefore(b)) {
                return fail("1006", "與已申請的假單時間重疊（" + str(l, "leave_start_time") + " ~ " + str(l, "leave_end_time") + "）");
            }
        }
        return null;
    }

    // ------------------------------------------------------------ G1, G2: the applicant's own requests

    static JsonObject ownList(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        YearMonth from = month(str(q, "leave_search_month_start")), to = month(str(q, "leave_search_month_end"));
        if (from == null || to == null) return fail("1006", "查詢月份格式錯誤");
        LocalDateTime lo = from.atDay(1).atStartOfDay(), hi = to.atEndOfMonth().plusDays(1).atStartOfDay();
        String status = str(q, "leave_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : objects(list("leaves"))) {
            if (!str(l, "leave_member_id").equals(str(me, "member_id"))) continue;
            if (!status.isEmpty() && !status.equals("0") && !status.equals(str(l, "leave_status"))) continue;
            LocalDateTime s = time(str(l, "leave_start_time")), e = time(str(l, "leave_end_time"));
            if (s != null && e != null && s.isBefore(hi) && e.isAfter(lo)) rows.add(leaveData(l));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "leave_start_time")).reversed());
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject r = ok("");
        r.add("personal_leave_data", a);
        return r;
    }

    static JsonObject ownDetail(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject l = find(list("leaves"), "leave_id", str(q, "leave_id"));
        if (l == null || !str(l, "leave_member_id").equals(str(me, "member_id"))) return fail("1006", "查無此假單");
        JsonObject r = ok("");
        r.add("personal_leave_data", leaveData(l));
        JsonObject log = pick(me, "annual_leave_start", "annual_leave_end",
                "available_leave_days", "annual_leave_days", "change_leave_hour", "left_leave_days");
        log.addProperty("member_arrival_date", roc(str(me, "member_arrival_date")));
        r.add("member_leave_log", log);
        r.add("approval_list", chain(l));
        return r;
    }

    // ------------------------------------------------------------ G6, G7, G8: approvers

    static JsonObject approverList(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String tab = str(q, "status_type");
        if (!tab.equals("1") && !tab.equals("2") && !tab.equals("3")) return fail("1006", "未知的簽核狀態");
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject l : objects(list("leaves"))) {
            for (JsonObject s : objects(l.getAsJsonArray("approvals"))) {
                if (!str(s, "approval_member_id").equals(str(me, "member_id"))) continue;
                if (tab.equals("3") ? turn(l, s) : str(s, "approval_status").equals(tab)) found.add(new JsonObject[]{l, s});
            }
        }
        found.sort(Comparator.comparing((JsonObject[] p) -> str(p[0], "leave_application_date"))
                .thenComparing(p -> Long.parseLong(str(p[0], "leave_id"))).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject[] p : found) {
            JsonObject h = new JsonObject();
            h.addProperty("leave_id", str(p[0], "leave_id"));
            h.addProperty("leave_approval_id", str(p[1], "approval_id"));
            h.addProperty("leave_have_read", "1".equals(str(p[1], "leave_have_read")) ? "1" : "0");
            h.addProperty("member_name", str(member(str(p[0], "leave_member_id")), "member_name"));
            h.addProperty("leave_type_name", typeName(p[0]));
            rows.add(h);
        }
        JsonObject r = ok("");
        r.addProperty("member_code", str(me, "member_code"));
        r.add("leave_head_list", rows);
        return r;
    }

    static JsonObject approverDetail(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject l = find(list("leaves"), "leave_id", str(q, "leave_id"));
        JsonObject s = l == null ? null : find(l.getAsJsonArray("approvals"), "approval_id", str(q, "leave_approval_id"));
        if (s == null || !str(s, "approval_member_id").equals(str(me, "member_id"))) return fail("1006", "查無此簽核資料");
        s.addProperty("leave_have_read", "1");
        JsonObject data = leaveData(l);
        data.addProperty("approval_button_status", turn(l, s) ? "1" : "0");
        JsonObject r = ok("");
        r.add("member_approval_data", data);
        r.add("approval_list", chain(l));
        return r;
    }

    static JsonObject sign(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject l = find(list("leaves"), "leave_id", str(q, "leave_id"));
        JsonObject s = l == null ? null : find(l.getAsJsonArray("approvals"), "approval_id", str(q, "leave_approval_id"));
        if (s == null || !str(s, "approval_member_id").equals(str(me, "member_id"))) return fail("1006", "查無此簽核資料");
        String sign = str(q, "approval_sign");
        if (!sign.equals("1") && !sign.equals("2")) return fail("1006", "請選擇同意或不同意");
        if (str(s, "approval_status").equals(sign)) return ok("已完成簽核");
        if (!str(s, "approval_status").equals("3")) return fail("1006", "您已簽核過此假單");
        if (!str(l, "leave_status").equals("1")) return fail("1006", "此假單已結案，無法簽核");
        if (!turn(l, s)) return fail("1006", "尚未輪到您簽核此假單");

        s.addProperty("approval_status", sign);
        s.addProperty("approval_description", str(q, "approval_description"));
        s.addProperty("leave_have_read", "1");
        JsonObject next = null;
        if (sign.equals("2")) {
            l.addProperty("leave_status", "3");
        } else {
            for (JsonObject o : objects(l.getAsJsonArray("approvals"))) {
                if (turn(l, o)) { next = o; break; }
            }
            if (next == null) l.addProperty("leave_status", "2");
        }
        String verdict = sign.equals("1") ? "同意" : "不同意";
        String comment = str(s, "approval_description").trim();
        notice(str(l, "leave_member_id"), "假單簽核通知：" + role(s) + " " + str(me, "member_name") + " " + verdict, l,
                role(s) + " " + str(me, "member_name") + " " + verdict + "您的" + typeName(l) + "假單（" + str(l, "leave_start_time")
                        + " ~ " + str(l, "leave_end_time") + "）。意見：" + (comment.isEmpty() ? "無" : comment)
                        + "。目前狀態：" + statusName(l) + "。");
        if (next != null) noticeToApprover(l, next);
        return ok(sign.equals("2") ? "已退回此假單"
                : next == null ? "簽核完成，假單已核准"
                : "簽核完成，已送交" + role(next) + " " + str(member(str(next, "approval_member_id")), "member_name"));
    }

    /** A step may be signed when the request is in review, the step is unsigned and every earlier step approved. */
    private static boolean turn(JsonObject l, JsonObject step) {
        if (!str(l, "leave_status").equals("1") || !str(step, "approval_status").equals("3")) return false;
        for (JsonObject o : objects(l.getAsJsonArray("approvals"))) {
            if (o == step) return true;
            if (!str(o, "approval_status").equals("1")) return false;
        }
        return false;
    }

    static int waitingSteps(String memberId) {
        int n = 0;
        for (JsonObject l : objects(list("leaves"))) {
            for (JsonObject s : objects(l.getAsJsonArray("approvals"))) {
                if (str(s, "approval_member_id").equals(memberId) && turn(l, s)) n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------ G9, G10, G11: notices

    static JsonObject notices(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : objects(list("notifications"))) {
            if (str(n, "member_id").equals(str(me, "member_id"))) rows.add(noticeRow(n));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "notification_time"))
                .thenComparing(o -> Long.parseLong(str(o, "notification_id"))).reversed());
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject r = ok("");
        r.addProperty("notification_count", String.valueOf(unreadNotices(str(me, "member_id"))));
        r.add("notification_data", a);
        return r;
    }

    static JsonObject notice(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject n = find(list("notifications"), "notification_id", str(q, "notification_id"));
        if (n == null || !str(n, "member_id").equals(str(me, "member_id"))) {
            JsonObject r = fail("1006", "查無此通知");
            r.add("notification_data", JsonNull.INSTANCE);
            return r;
        }
        n.addProperty("notification_status", "1");
        JsonObject r = ok("");
        r.add("notification_data", noticeRow(n));
        return r;
    }

    static JsonObject deleteNotices(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonElement ids = q.get("notification_id");
        JsonArray wanted = ids == null || ids.isJsonNull() ? new JsonArray() : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        if (ids != null && ids.isJsonPrimitive()) wanted.add(ids.getAsString());
        int removed = 0;
        for (Iterator<JsonElement> it = list("notifications").iterator(); it.hasNext(); ) {
            JsonObject n = it.next().getAsJsonObject();
            if (str(n, "member_id").equals(str(me, "member_id")) && contains(wanted, str(n, "notification_id"))) {
                it.remove();
                removed++;
            }
        }
        return ok("已刪除 " + removed + " 筆通知");
    }

    static int unreadNotices(String memberId) {
        int n = 0;
        for (JsonObject o : objects(list("notifications"))) {
            if (str(o, "member_id").equals(memberId) && "0".equals(str(o, "notification_status"))) n++;
        }
        return n;
    }

    private static JsonObject noticeRow(JsonObject n) {
        return pick(n, "notification_id", "notification_type", "notification_status", "notification_time", "notification_title",
                "notification_target_type", "notification_target_status", "notification_description");
    }

    private static void noticeToApprover(JsonObject l, JsonObject step) {
        String applicant = str(member(str(l, "leave_member_id")), "member_name");
        notice(str(step, "approval_member_id"), "待簽核假單：" + applicant + " " + typeName(l), l,
                applicant + " 申請" + typeName(l) + "（" + str(l, "leave_start_time") + " ~ " + str(l, "leave_end_time") + "，"
                        + str(l, "leave_total_leave_time") + "），輪到您以" + role(step) + "身分簽核。");
    }

    private static void notice(String memberId, String title, JsonObject l, String description) {
        JsonObject n = new JsonObject();
        n.addProperty("notification_id", nextId(list("notifications"), "notification_id"));
        n.addProperty("member_id", memberId);
        n.addProperty("notification_type", "1");
        n.addProperty("notification_status", "0");
        n.addProperty("notification_time", LocalDateTime.now().format(MIN));
        n.addProperty("notification_title", title);
        n.addProperty("notification_target_type", typeName(l) + "假單");
        n.addProperty("notification_target_status", statusName(l));
        n.addProperty("notification_description", description);
        list("notifications").add(n);
    }

    // ------------------------------------------------------------ working hours and dates

    /** Seed dates: start_offset days from today (moved to a working day), end after end_workdays more working days. */
    static void resolveDates(JsonObject st) {
        JsonObject wh = st.getAsJsonObject("working_hours");
        for (JsonObject l : objects(st.getAsJsonArray("leaves"))) {
            LocalDate start = workday(wh, LocalDate.now().plusDays(l.get("start_offset").getAsInt()));
            LocalDate end = start;
            for (int i = 0; i < l.get("end_workdays").getAsInt(); i++) end = workday(wh, end.plusDays(1));
            l.addProperty("leave_start_time", start.format(DAY) + " " + str(l, "start_time"));
            l.addProperty("leave_end_time", end.format(DAY) + " " + str(l, "end_time"));
            l.addProperty("leave_application_date", day(l.get("applied_offset").getAsInt()));
            l.addProperty("leave_total_leave_time", lengthText(wh, minutes(wh, time(str(l, "leave_start_time")), time(str(l, "leave_end_time")))));
        }
    }

    private static LocalDate workday(JsonObject wh, LocalDate d) {
        while (!isWorkday(wh, d)) d = d.plusDays(1);
        return d;
    }

    static boolean isWorkday(JsonObject wh, LocalDate d) {
        for (JsonElement e : wh.getAsJsonArray("weekdays")) if (e.getAsInt() == d.getDayOfWeek().getValue()) return true;
        return false;
    }

    private static long minutes(LocalDateTime a, LocalDateTime b) {
        return minutes(state().getAsJsonObject("working_hours"), a, b);
    }

    /** Working minutes between a and b. */
    private static long minutes(JsonObject wh, LocalDateTime a, LocalDateTime b) {
        long total = 0;
        for (LocalDate d = a.toLocalDate(); !d.isAfter(b.toLocalDate()); d = d.plusDays(1)) {
            if (!isWorkday(wh, d)) continue;
            for (JsonObject p : objects(wh.getAsJsonArray("periods"))) {
                LocalDateTime ps = d.atTime(LocalTime.parse(str(p, "start"))), pe = d.atTime(LocalTime.parse(str(p, "end")));
                LocalDateTime s = a.isAfter(ps) ? a : ps, e = b.isBefore(pe) ? b : pe;
                if (e.isAfter(s)) total += Duration.between(s, e).toMinutes();
            }
        }
        return total;
    }

    /** "1 天 4 小時", "4.5 小時", "2 天": days of the working day's length. */
    private static String lengthText(long min) {
        return lengthText(state().getAsJsonObject("working_hours"), min);
    }

    private static String lengthText(JsonObject wh, long min) {
        long perDay = 0;
        for (JsonObject p : objects(wh.getAsJsonArray("periods"))) {
            perDay += Duration.between(LocalTime.parse(str(p, "start")), LocalTime.parse(str(p, "end"))).toMinutes();
        }
        long days = min / perDay, rest = min % perDay;
        String hours = rest % 60 == 0 ? String.valueOf(rest / 60) : String.format(Locale.ROOT, "%.1f", rest / 60.0);
        if (days == 0) return hours + " 小時";
        return rest == 0 ? days + " 天" : days + " 天 " + hours + " 小時";
    }

    static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s.trim().replace('/', '-').substring(0, 16), MIN);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A yyyy-MM-dd date in the ROC calendar the app shows ("2019-08-01" gives "108-08-01"). */
    private static String roc(String day) {
        try {
            return (Integer.parseInt(day.substring(0, 4)) - 1911) + day.substring(4);
        } catch (RuntimeException e) {
            return day;
        }
    }

    private static YearMonth month(String s) {
        try {
            return YearMonth.parse(s.trim().replace('/', '-').substring(0, 7));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------ reply pieces

    static JsonObject leaveData(JsonObject l) {
        JsonObject d = pick(l, LEAVE_DATA);
        JsonObject applicant = member(str(l, "leave_member_id"));
        d.addProperty("leave_member_code", str(applicant, "member_code"));
        d.addProperty("leave_member_name", str(applicant, "member_name"));
        d.addProperty("leave_type_name", typeName(l));
        d.addProperty("substitute_name", str(member(str(l, "substitute_id")), "member_name"));
        return d;
    }

    private static JsonArray chain(JsonObject l) {
        JsonArray a = new JsonArray();
        for (JsonObject s : objects(l.getAsJsonArray("approvals"))) {
            JsonObject o = pick(s, "approval_id", "approval_member_id", "approval_status", "approval_description", "approval_color");
            o.addProperty("leave_id", str(l, "leave_id"));
            o.addProperty("approval_member_name", str(member(str(s, "approval_member_id")), "member_name"));
            a.add(o);
        }
        return a;
    }

    private static JsonElement defaultSubstitute(JsonObject me) {
        JsonObject sub = member(str(me, "default_substitute_id"));
        return sub == null || sub == me ? JsonNull.INSTANCE : substitute(sub);
    }

    private static JsonObject substitute(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("substitute_id", str(m, "member_id"));
        o.addProperty("substitute_name", str(m, "member_name"));
        return o;
    }

    private static long nextApprovalId() {
        long max = 0;
        for (JsonObject l : objects(list("leaves"))) max = Math.max(max, Long.parseLong(nextId(l.getAsJsonArray("approvals"), "approval_id")));
        return Math.max(max, 1);
    }

    static String typeName(JsonObject l) {
        return str(find(list("leave_types"), "leave_type_id", str(l, "leave_type_id")), "leave_type_name");
    }

    static String statusName(JsonObject l) {
        return str(find(list("leave_statuses"), "leave_status_id", str(l, "leave_status")), "leave_status_name");
    }

    private static String role(JsonObject step) {
        switch (str(step, "approval_color")) {
            case "1": return "代理人";
            case "3": return "核決";
            default: return "審核";
        }
    }
}
