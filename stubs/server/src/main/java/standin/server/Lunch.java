// Stand-in for the Chmer app's backend: lunch ordering (F0 order form, F1 save, F2 orders with dishes).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.BackendServer.*;

final class Lunch {
    private Lunch() { }

    static final String[] DISHES = {"lunch_main", "lunch_deputy_main", "lunch_deputy_01", "lunch_deputy_02", "lunch_deputy_03",
            "lunch_deputy_food", "lunch_b", "lunch_sweet_soup", "lunch_salty_soup"};
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** current_week (its Monday), order_week (the Monday of the week on order) and deadline, and the seed orders. */
    static void resolveDates(JsonObject st) {
        JsonObject lunch = st.getAsJsonObject("lunch");
        int before = lunch.get("deadline_days_before").getAsInt();
        LocalTime at = LocalTime.parse(str(lunch, "deadline_time"));
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        while (monday.minusDays(before).atTime(at).isBefore(LocalDateTime.now())) monday = monday.plusWeeks(1);
        LocalDate current = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        lunch.addProperty("current_week", current.format(DAY));
        lunch.addProperty("order_week", monday.format(DAY));
        lunch.addProperty("deadline", monday.minusDays(before).atTime(at).format(MIN));
        JsonObject orders = new JsonObject();
        for (Map.Entry<String, JsonElement> m : lunch.getAsJsonObject("current_week_orders").entrySet()) {
            JsonObject mine = new JsonObject();
            for (Map.Entry<String, JsonElement> d : m.getValue().getAsJsonObject().entrySet()) {
                mine.addProperty(current.plusDays(Integer.parseInt(d.getKey()) - 1).format(DAY), d.getValue().getAsString());
            }
            orders.add(m.getKey(), mine);
        }
        lunch.add("orders", orders);
    }

    static JsonObject orderForm(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        if (!"1".equals(str(me, "member_lunch"))) return fail("1006", "無點餐權限");
        JsonArray rows = new JsonArray();
        for (LocalDate d : days(week("order_week"))) {
            JsonObject row = new JsonObject();
            row.addProperty("lunch_date", d.format(DAY));
            row.addProperty("lunch_date_format", d.format(DateTimeFormatter.ofPattern("MM/dd")));
            row.addProperty("lunch_week", weekName(d));
            row.addProperty("lunch_order_type", order(str(me, "member_id"), d));
            rows.add(row);
        }
        JsonObject r = ok("");
        r.addProperty("issubmit", closed() ? 1 : 0);
        r.add("lunchs", rows);
        return r;
    }

    static JsonObject saveOrders(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        if (!"1".equals(str(me, "member_lunch"))) return fail("1006", "無點餐權限");
        if (closed()) return fail("1006", "已超過訂餐截止時間（" + str(lunch(), "deadline") + "）");
        JsonElement e = q.get("lunch_orders");
        if (e != null && e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString());
        JsonArray items = e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        List<String> open = new ArrayList<>();
        for (LocalDate d : days(week("order_week"))) open.add(d.format(DAY));
        for (JsonObject o : objects(items)) {
            if (!open.contains(str(o, "lunch_date"))) return fail("1006", "無法訂購 " + str(o, "lunch_date") + " 的餐點");
            if (!lunch().getAsJsonObject("types").has(str(o, "lunch_order_type"))) return fail("1006", "餐點種類錯誤");
        }
        JsonObject orders = lunch().getAsJsonObject("orders");
        if (!orders.has(str(me, "member_id"))) orders.add(str(me, "member_id"), new JsonObject());
        for (JsonObject o : objects(items)) {
            orders.getAsJsonObject(str(me, "member_id")).addProperty(str(o, "lunch_date"), str(o, "lunch_order_type"));
        }
        return ok("訂餐成功");
    }

    static JsonObject showOrders(JsonObject q) {
        JsonObject me = who(q);
        if (me == null) return fail("1009", "用戶不存在");
        String mode = str(q, "week_mode");
        if (!mode.equals("1") && !mode.equals("2")) return fail("1006", "未知的 week_mode");
        JsonArray rows = new JsonArray();
        for (LocalDate d : days(week(mode.equals("1") ? "current_week" : "order_week"))) {
            JsonObject row = pick(menu(d), DISHES);
            row.addProperty("lunch_date", d.format(DAY));
            row.addProperty("lunch_week", weekName(d));
            row.addProperty("lunch_order_type", order(str(me, "member_id"), d));
            rows.add(row);
        }
        JsonObject r = ok("");
        r.add("lunchs", rows);
        return r;
    }

    // ------------------------------------------------------------ helpers (also used by the menu page)

    static JsonObject lunch() {
        return state().getAsJsonObject("lunch");
    }

    static LocalDate week(String key) {
        return LocalDate.parse(str(lunch(), key), DAY);
    }

    /** The days of the week starting on that Monday that have a menu. */
    static List<LocalDate> days(LocalDate monday) {
        List<LocalDate> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) if (menu(monday.plusDays(i)) != null) out.add(monday.plusDays(i));
        return out;
    }

    static JsonObject menu(LocalDate d) {
        return lunch().getAsJsonObject("menu_by_weekday").getAsJsonObject(String.valueOf(d.getDayOfWeek().getValue()));
    }

    static String weekName(LocalDate d) {
        return WEEK[d.getDayOfWeek().getValue() - 1];
    }

    static String typeName(String type) {
        return str(lunch().getAsJsonObject("types"), type);
    }

    private static String order(String memberId, LocalDate d) {
        return str(lunch().getAsJsonObject("orders").getAsJsonObject(memberId), d.format(DAY));
    }

    private static boolean closed() {
        return !LocalDateTime.now().isBefore(LocalDateTime.parse(str(lunch(), "deadline"), MIN));
    }
}
