// Stand-in for the Chmer app's backend: meetings (C0, C2, C3), activities (D0-D3) and decrees (H0-H2).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.server.BackendServer.*;

final class Agenda {
    private Agenda() { }

    // ------------------------------------------------------------ meetings

    static JsonObject meetings(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : objects(list("meetings"))) {
            JsonObject a = find(m.getAsJsonArray("members"), "member_id", str(me, "member_id"));
            if (a == null) continue;
            JsonObject row = pick(m, "meeting_id", "meeting_name", "meeting_date", "meeting_starttime", "meeting_endtime",
                    "meeting_addr", "meeting_sign_up_status");
            row.addProperty("is_register", str(a, "checked_in").isEmpty() ? "0" : "1");
            row.addProperty("is_read", "1".equals(str(a, "is_read")) ? "1" : "0");
            rows.add(row);
        }
        JsonObject r = ok("");
        r.add("meeting", sorted(rows, "meeting_date", "meeting_starttime"));
        return r;
    }

    static JsonObject meetingRead(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        JsonObject m = find(list("meetings"), "meeting_id", str(q, "meeting_id"));
        JsonObject a = m == null ? null : find(m.getAsJsonArray("members"), "member_id", str(me, "member_id"));
        if (a == null) return fail("1006", "查無此會議");
        a.addProperty("is_read", "1");
        return ok("已讀");
    }

    static JsonObject meetingMembers(JsonObject q) {
        if (who(q) == null) return fail("1009", "用戶不存在");
        JsonObject m = find(list("meetings"), "meeting_id", str(q, "meeting_id"));
        if (m == null) return fail("1006", "查無此會議");
        JsonArray rows = new JsonArray();
        int came = 0;
        for (JsonObject a : objects(m.getAsJsonArray("members"))) {
            JsonObject who = member(str(a, "member_id"));
            if (who == null) continue;
            JsonObject row = pick(who, "department_name", "member_name");
            row.addProperty("rel_meeting_member_created", str(a, "checked_in"));
            if (!str(a, "checked_in").isEmpty()) came++;
            rows.add(row);
        }
        JsonObject r = counts(rows.size(), came);
        r.add("rel_meeting_member", rows);
        return r;
    }

    static int unreadMeetings(String memberId) {
        int n = 0;
        for (JsonObject m : objects(list("meetings"))) {
            JsonObject a = find(m.getAsJsonArray("members"), "member_id", memberId);
            if (a != null && !"1".equals(str(a, "is_read"))) n++;
        }
        return n;
    }

    // ------------------------------------------------------------ activities ("activities") and decrees ("decrees")

    static JsonObject activities(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String type = str(q, "activities_type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : objects(list("activities"))) {
            if (!type.isEmpty() && !type.equals(str(e, "activities_type"))) continue;
            rows.add(row(e, str(me, "member_id"), "activities_id", "activities_type", "activities_name",
                    "activities_date", "activities_starttime", "activities_endtime", "activities_addr", "activities_sign_up_status"));
        }
        JsonObject r = ok("");
        r.add("activities", sorted(rows, "activities_date", "activities_starttime"));
        return r;
    }

    static JsonObject decrees(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : objects(list("decrees"))) {
            rows.add(row(e, str(me, "member_id"), "decree_id", "decree_name", "decree_date",
                    "decree_starttime", "decree_endtime", "decree_addr", "decree_sign_up_status"));
        }
        JsonObject r = ok("");
        r.add("decrees", sorted(rows, "decree_date", "decree_starttime"));
        return r;
    }

    private static JsonObject row(JsonObject e, String memberId, String... keys) {
        JsonObject row = pick(e, keys);
        row.addProperty("is_sign_up", signedUp(e, memberId) ? "1" : "2");
        row.addProperty("is_read", contains(e.getAsJsonArray("read_by"), memberId) ? "1" : "0");
        return row;
    }

    /** D1 / H1: sign the caller up for an activity or a decree. */
    static JsonObject signUp(JsonObject q, String kind) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String prefix = prefix(kind);
        JsonObject e = find(list(kind), prefix + "_id", str(q, prefix + "_id"));
        if (e == null) return fail("1006", "查無此項目");
        String id = str(me, "member_id"), status = str(e, prefix + "_sign_up_status");
        if (signedUp(e, id)) return fail("1006", "您已完成報名，不可重複報名");
        if (status.equals("2")) return fail("1006", "尚未開放報名");
        if (!status.equals("1")) return fail("1006", "報名已截止");
        JsonObject s = new JsonObject();
        s.addProperty("member_id", id);
        s.addProperty("created", LocalDateTime.now().format(MIN));
        e.getAsJsonArray("sign_ups").add(s);
        if (!contains(e.getAsJsonArray("read_by"), id)) e.getAsJsonArray("read_by").add(id);
        return ok("報名成功");
    }

    /** D2 / H2: read receipt. */
    static JsonObject markRead(JsonObject q, String kind) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String prefix = prefix(kind);
        JsonObject e = find(list(kind), prefix + "_id", str(q, prefix + "_id"));
        if (e == null) return fail("1006", "查無此項目");
        if (!contains(e.getAsJsonArray("read_by"), str(me, "member_id"))) e.getAsJsonArray("read_by").add(str(me, "member_id"));
        return ok("已讀");
    }

    static JsonObject activityMembers(JsonObject q) {
        if (who(q) == null) return fail("1009", "用戶不存在");
        JsonObject e = find(list("activities"), "activities_id", str(q, "activities_id"));
        if (e == null) return fail("1006", "查無此活動");
        JsonArray rows = new JsonArray();
        for (JsonObject s : objects(e.getAsJsonArray("sign_ups"))) {
            JsonObject who = member(str(s, "member_id"));
            if (who == null) continue;
            JsonObject row = pick(who, "department_name", "member_name");
            row.addProperty("rel_activities_member_created", str(s, "created"));
            rows.add(row);
        }
        JsonObject r = counts(list("members").size(), rows.size());
        r.add("rel_activities_member", rows);
        return r;
    }

    static int unread(String kind, String memberId) {
        int n = 0;
        for (JsonObject e : objects(list(kind))) if (!contains(e.getAsJsonArray("read_by"), memberId)) n++;
        return n;
    }

    // ------------------------------------------------------------ helpers

    private static String prefix(String kind) {
        return kind.equals("decrees") ? "decree" : "activities";
    }

    static boolean signedUp(JsonObject e, String memberId) {
        return find(e.getAsJsonArray("sign_ups"), "member_id", memberId) != null;
    }

    private static JsonObject counts(int should, int came) {
        JsonObject r = ok("");
        r.addProperty("should_be_to", String.valueOf(should));
        r.addProperty("actually_be_to", String.valueOf(came));
        r.addProperty("not_actually_be_to", String.valueOf(should - came));
        return r;
    }

    /** Rows by date and start time, earliest first. */
    private static JsonArray sorted(List<JsonObject> rows, String date, String time) {
        rows.sort(Comparator.comparing(o -> str(o, date) + " " + str(o, time)));
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        return a;
    }
}
