// Stand-in for the Chmer app's backend: the web pages and files the app opens under the site root
// (sign-up form, decree page, lunch menu, member photos, leave calendar, overtime requests).
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.server.BackendServer.*;

final class Pages {
    private Pages() { }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        boolean post = ex.getRequestMethod().equalsIgnoreCase("POST");
        if (post) q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String[] page;   // {status, html}
        synchronized (BackendServer.class) {
            if (path.startsWith("/Upload/Member/")) {
                photo(ex, path.substring("/Upload/Member/".length()));
                return;
            }
            switch (path) {
                case "/index.php":
                    page = "member_add".equals(q.get("page_name")) ? memberAdd(post, q) : notFound("找不到此頁面");
                    break;
                case "/rwd/decree/index.php": page = decree(q); break;
                case "/rwd/lunch/index.php": page = lunch(); break;
                case "/rwd/leave_calendar/index.php": page = calendar(q); break;
                case "/rwd/work_overtime/index.php": page = overtime(post, q); break;
                default: page = notFound("找不到此頁面");
            }
        }
        send(ex, Integer.parseInt(page[0]), "text/html; charset=utf-8", page[1]);
    }

    // ------------------------------------------------------------ sign-up

    private static String[] memberAdd(boolean post, Map<String, String> f) {
        String msg = "";
        if (post) {
            String err = addMember(f);
            if (err == null) {
                JsonObject m = find(list("members"), "member_user", f.get("member_user").trim());
                return ok(html("註冊成功", "<p id=\"result\">帳號 <b>" + h(str(m, "member_user")) + "</b>（" + h(str(m, "member_name"))
                        + "，員工編號 " + h(str(m, "member_code")) + "）已建立，請回到 App 以此帳號登入。</p>", false));
            }
            msg = "<p id=\"error\" style=\"color:#c00\">" + h(err) + "</p>";
        }
        StringBuilder b = new StringBuilder(msg).append("<form method=\"post\" action=\"/index.php?page_name=member_add\"><table>");
        String[][] fields = {{"member_user", "帳號 *"}, {"member_pwd", "密碼 *"}, {"member_name", "姓名 *"}, {"department_name", "部門"},
                {"member_position", "職稱"}, {"member_company_tel", "公司電話"}, {"member_phone", "手機"}, {"member_tel", "分機"}};
        for (String[] x : fields) {
            b.append("<tr><th><label for=\"").append(x[0]).append("\">").append(x[1]).append("</label></th><td><input id=\"").append(x[0])
                    .append("\" name=\"").append(x[0]).append("\" type=\"").append(x[0].equals("member_pwd") ? "password" : "text")
                    .append("\" value=\"").append(x[0].equals("member_pwd") ? "" : h(f.getOrDefault(x[0], ""))).append("\"></td></tr>");
        }
        b.append("</table><p><button type=\"submit\">註冊</button></p></form>");
        return ok(html("註冊帳號", b.toString(), false));
    }

    // ------------------------------------------------------------ decree

    private static String[] decree(Map<String, String> q) {
        JsonObject d = find(list("decrees"), "decree_id", q.getOrDefault("Decree_Id", ""));
        if (d == null) return notFound("查無此公文");
        JsonObject me = member(q.getOrDefault("Member_Id", ""));
        String status;
        switch (str(d, "decree_sign_up_status")) {
            case "1": status = "開放報名中"; break;
            case "2": status = "尚未開放報名"; break;
            default: status = "報名已截止";
        }
        String body = "<p>日期：" + h(str(d, "decree_date")) + " " + h(str(d, "decree_starttime")) + "~" + h(str(d, "decree_endtime")) + "</p>"
                + "<p>地點：" + h(str(d, "decree_addr")) + "</p>"
                + "<div id=\"content\">" + h(str(d, "content")) + "</div>"
                + "<p>報名狀態：" + status + "（已報名 " + d.getAsJsonArray("sign_ups").size() + " 人）</p>"
                + (me == null ? "" : "<p id=\"mine\">" + h(str(me, "member_name")) + "："
                + (Agenda.signedUp(d, str(me, "member_id")) ? "已報名" : "尚未報名") + "</p>");
        return ok(html(str(d, "decree_name"), body, false));
    }

    // ------------------------------------------------------------ lunch menu

    private static String[] lunch() {
        String body = "<h2>本週菜單（" + h(str(Lunch.lunch(), "current_week")) + " 起）</h2>" + menu(Lunch.week("current_week"))
                + "<h2>訂餐週菜單（" + h(str(Lunch.lunch(), "order_week")) + " 起）</h2>"
                + "<p>訂餐截止：" + h(str(Lunch.lunch(), "deadline")) + "</p>" + menu(Lunch.week("order_week"));
        return ok(html("本週菜單", body, false));
    }

    private static String menu(LocalDate monday) {
        StringBuilder b = new StringBuilder("<table><tr><th>日期</th><th>" + h(Lunch.typeName("1")) + "</th><th>"
                + h(Lunch.typeName("2")) + "</th><th>湯品</th></tr>");
        for (LocalDate d : Lunch.days(monday)) {
            JsonObject m = Lunch.menu(d);
            b.append("<tr><td>").append(d.format(DAY)).append(" ").append(Lunch.weekName(d)).append("</td><td>")
                    .append(h(str(m, "lunch_main") + "、" + str(m, "lunch_deputy_main") + "、" + str(m, "lunch_deputy_01") + "、"
                            + str(m, "lunch_deputy_02") + "、" + str(m, "lunch_deputy_03") + "、" + str(m, "lunch_deputy_food")))
                    .append("</td><td>").append(h(str(m, "lunch_b"))).append("</td><td>")
                    .append(h(str(m, "lunch_salty_soup") + "、" + str(m, "lunch_sweet_soup"))).append("</td></tr>");
        }
        return b.append("</table><p>另可選：").append(h(Lunch.typeName("3"))).append("、").append(h(Lunch.typeName("4"))).append("</p>").toString();
    }

    // ------------------------------------------------------------ leave calendar

    private static String[] calendar(Map<String, String> q) {
        JsonObject me = member(q.getOrDefault("Member_Id", ""));
        if (me == null) return notFound("查無此會員");
        JsonObject wh = state().getAsJsonObject("working_hours");
        List<String[]> rows = new ArrayList<>();   // {date, weekday, type, hours, status}
        for (JsonObject l : objects(list("leaves"))) {
            if (!str(l, "leave_member_id").equals(str(me, "member_id"))) continue;
            LocalDateTime a = Leave.time(str(l, "leave_start_time")), b = Leave.time(str(l, "leave_end_time"));
            if (a == null || b == null) continue;
            for (LocalDate d = a.toLocalDate(); !d.isAfter(b.toLocalDate()); d = d.plusDays(1)) {
                if (!Leave.isWorkday(wh, d)) continue;
                String from = d.equals(a.toLocalDate()) ? a.toLocalTime().toString() : str(wh.getAsJsonArray("periods").get(0).getAsJsonObject(), "start");
                String to = d.equals(b.toLocalDate()) ? b.toLocalTime().toString()
                        : str(wh.getAsJsonArray("periods").get(wh.getAsJsonArray("periods").size() - 1).getAsJsonObject(), "end");
                rows.add(new String[]{d.format(DAY), Lunch.weekName(d), Leave.typeName(l), from + "~" + to, Leave.statusName(l)});
            }
        }
        rows.sort(Comparator.comparing((String[] r) -> r[0]));
        StringBuilder b = new StringBuilder("<p>" + h(str(me, "member_name")) + " 的請假紀錄</p>");
        if (rows.isEmpty()) b.append("<p id=\"empty\">目前沒有請假紀錄</p>");
        String month = "";
        for (String[] r : rows) {
            if (!r[0].substring(0, 7).equals(month)) {
                if (!month.isEmpty()) b.append("</table>");
                month = r[0].substring(0, 7);
                b.append("<h3>").append(month).append("</h3><table><tr><th>日期</th><th>假別</th><th>時間</th><th>狀態</th></tr>");
            }
            b.append("<tr><td>").append(r[0]).append(" ").append(r[1]).append("</td><td>").append(h(r[2])).append("</td><td>")
                    .append(r[3]).append("</td><td>").append(h(r[4])).append("</td></tr>");
        }
        if (!month.isEmpty()) b.append("</table>");
        return ok(html(str(me, "member_name") + "的請假行事曆", b.toString(), true));
    }

    // ------------------------------------------------------------ overtime

    private static String[] overtime(boolean post, Map<String, String> f) {
        JsonObject me = member(f.getOrDefault("Member_Id", ""));
        if (me == null) return notFound("查無此會員");
        String id = str(me, "member_id"), msg = "";
        if (post) {
            String err = null, date = f.getOrDefault("overtime_date", "").trim(), reason = f.getOrDefault("overtime_reason", "").trim();
            LocalTime s = null, e = null;
            try {
                LocalDate.parse(date, DAY);
                s = LocalTime.parse(f.getOrDefault("overtime_start", "").trim());
                e = LocalTime.parse(f.getOrDefault("overtime_end", "").trim());
            } catch (RuntimeException x) {
                err = "請填寫正確的日期與時間";
            }
            if (err == null && !e.isAfter(s)) err = "結束時間必須晚於開始時間";
            if (err == null && reason.isEmpty()) err = "請填寫加班事由";
            if (err == null) {
                JsonObject o = new JsonObject();
                o.addProperty("overtime_id", nextId(list("overtimes"), "overtime_id"));
                o.addProperty("member_id", id);
                o.addProperty("overtime_date", date);
                o.addProperty("overtime_start", s.toString());
                o.addProperty("overtime_end", e.toString());
                o.addProperty("overtime_reason", reason);
                o.addProperty("overtime_status", "1");
                list("overtimes").add(o);
                msg = "<p id=\"result\" style=\"color:#070\">已送出加班申請</p>";
            } else {
                msg = "<p id=\"error\" style=\"color:#c00\">" + h(err) + "</p>";
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : objects(list("overtimes"))) if (str(o, "member_id").equals(id)) mine.add(o);
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "overtime_date") + str(o, "overtime_start")).reversed());
        StringBuilder b = new StringBuilder(msg).append("<h3>").append(h(str(me, "member_name"))).append(" 的加班申請</h3>");
        if (mine.isEmpty()) b.append("<p id=\"empty\">目前沒有加班申請</p>");
        else b.append("<table id=\"list\"><tr><th>日期</th><th>時間</th><th>時數</th><th>事由</th><th>狀態</th></tr>");
        for (JsonObject o : mine) {
            long min = Duration.between(LocalTime.parse(str(o, "overtime_start")), LocalTime.parse(str(o, "overtime_end"))).toMinutes();
            b.append("<tr><td>").append(h(str(o, "overtime_date"))).append("</td><td>").append(h(str(o, "overtime_start"))).append("~")
                    .append(h(str(o, "overtime_end"))).append("</td><td>").append(min % 60 == 0 ? String.valueOf(min / 60) : String.format(java.util.Locale.ROOT, "%.1f", min / 60.0))
                    .append("</td><td>").append(h(str(o, "overtime_reason"))).append("</td><td>")
                    .append(h(str(state().getAsJsonObject("overtime_statuses"), str(o, "overtime_status")))).append("</td></tr>");
        }
        if (!mine.isEmpty()) b.append("</table>");
        b.append("<h3>新增加班申請</h3><form method=\"post\" action=\"/rwd/work_overtime/index.php?Member_Id=").append(h(id)).append("\">")
                .append("<p>日期 <input type=\"date\" name=\"overtime_date\" value=\"").append(LocalDate.now().format(DAY)).append("\"></p>")
                .append("<p>時間 <input type=\"time\" name=\"overtime_start\" value=\"18:00\"> ~ <input type=\"time\" name=\"overtime_end\" value=\"20:00\"></p>")
                .append("<p>事由 <input type=\"text\" name=\"overtime_reason\"></p><p><button type=\"submit\">送出</button></p></form>");
        return ok(html(str(me, "member_name") + "的加班申請", b.toString(), true));
    }

    // ------------------------------------------------------------ photos

    private static void photo(HttpExchange ex, String name) throws IOException {
        boolean known = !name.isEmpty() && !name.contains("/") && !name.contains("\\") && find(list("members"), "member_pic", name) != null;
        Path file = dataPath().toAbsolutePath().getParent().resolve(name);
        if (!known || !Files.isRegularFile(file)) {
            send(ex, 404, "text/html; charset=utf-8", html("找不到", "<p>找不到此照片</p>", false));
            return;
        }
        String lower = name.toLowerCase();
        send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg", Files.readAllBytes(file));
    }

    // ------------------------------------------------------------ helpers

    /** A page; rwd pages set the app's title through window.android and have a back button that calls it. */
    private static String html(String title, String body, boolean bridge) {
        String t = h(title);
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html lang=\"zh-Hant\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + t + "</title>"
                + "<style>body{font-family:sans-serif;margin:12px}table{border-collapse:collapse;width:100%}"
                + "th,td{border:1px solid #ccc;padding:4px;text-align:left}</style>");
        if (bridge) {
            b.append("<script>window.onload=function(){if(window.android){window.android.set_title(")
                    .append(GSON.toJson(title).replace("</", "<\\/")).append(");}};")
                    .append("function goBack(){if(window.android){window.android.activity_back();}else{history.back();}}</script>");
        }
        b.append("</head><body>");
        if (bridge) b.append("<p><button type=\"button\" id=\"back\" onclick=\"goBack()\">返回</button></p>");
        return b.append("<h1>").append(t).append("</h1>").append(body).append("</body></html>").toString();
    }

    private static String[] ok(String html) {
        return new String[]{"200", html};
    }

    private static String[] notFound(String text) {
        return new String[]{"404", html("找不到", "<p>" + h(text) + "</p>", false)};
    }

    static String h(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
