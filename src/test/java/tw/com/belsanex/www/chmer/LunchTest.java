/*
 * Covers lunch ordering reached from the other tab: the permission check, the weekly order form
 * sent as an F1 request, the saved choices shown again, the menu web page, the deadline refusal
 * and the order inquiry. Tests read the ordering week and current week from the "lunch" object of
 * BackendServer state. They also edit that object, holding the BackendServer class lock, to set
 * deadlines and orders before the app asks for them. orderForm builds on hub and waits until the
 * form's list has rows, so a test begins with a filled form. chosen and label express a row's
 * highlighted meal and the expected meal per day in the same A, B, vegetarian, none order as
 * MEALS.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.order_foods.foodInquiryActivity;
import tw.com.belsanex.www.chmer.activity.order_foods.foodReservationActivity;
import tw.com.belsanex.www.chmer.activity.order_foods.orderSystemActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;

public class LunchTest extends OtherTabBase {

    /**
     * Order matters: day i clicks MEALS[i % 4], label(i) expects the text of that same button, and
     * chosen checks buttons in this order.
     */
    private static final int[] MEALS = {R.id.btn_a, R.id.btn_b, R.id.btn_vegetarian, R.id.btn_none};

    @Test
    public void lunchEntryOpensTheHubOnlyWithLunchPermission() {
        otherActivity other = otherTab("staff", "staff123");
        click(other, R.id.tv_order);
        // staff has lunch permission so the hub opens, while clerk gets an alert dialog and no
        // activity is started.
        next(other, orderSystemActivity.class);

        otherActivity clerk = otherTab("clerk", "clerk123");
        click(clerk, R.id.tv_order);
        assertEquals("無點餐權限!", dialogText(R.id.alert));
        assertNull(shadowOf(clerk).getNextStartedActivity());
    }

    @Test
    public void orderEveryDaySeeTheChoicesAgainAndTheMenu() throws IOException {
        foodReservationActivity form = orderForm();
        RecyclerView list = form.findViewById(R.id.rcv_content);
        int days = list.getAdapter().getItemCount();
        // The first row is the Monday of order_week, shown as MM/dd, and nothing is chosen yet.
        assertEquals(week("order_week").format(DateTimeFormatter.ofPattern("MM/dd")), text(row(list, 0), R.id.tv_date));
        assertEquals("星期一", text(row(list, 0), R.id.tv_week));
        assertEquals("", chosen(row(list, 0)));

        // Sending with no choice is refused on the device: the alert shows and no F1 request is
        // recorded.
        click(form, R.id.btn_send);
        assertEquals("資料未填寫完整！", dialogText(R.id.alert));
        assertNull(BackendServer.lastRequest("F1"));

        // Each day gets the next button in turn; with five days the choices are A, B, vegetarian,
        // none, A.
        for (int i = 0; i < days; i++) row(list, i).findViewById(MEALS[i % 4]).performClick();
        click(form, R.id.btn_send);
        waitUntil("the F1 reply", () -> "送出成功!".equals(dialogText(R.id.alert)));
        // Confirming the success dialog returns to the hub.
        ShadowDialog.getLatestDialog().findViewById(R.id.discountDetermine).performClick();
        orderSystemActivity hub = next(form, orderSystemActivity.class);

        click(hub, R.id.tv_reservation);
        form = next(hub, foodReservationActivity.class);
        RecyclerView again = form.findViewById(R.id.rcv_content);
        // The reopened form fills from a reply, so the wait checks for the same day count before
        // comparing each row with the choice made for it.
        waitUntil("the order form", () -> again.getAdapter().getItemCount() == days);
        for (int i = 0; i < days; i++) assertEquals(label(i), chosen(row(again, i)));

        // The menu button swaps the list for a WebView loading the lunch index page.
        click(form, R.id.btn_menu);
        WebView menu = form.findViewById(R.id.wbv_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.GONE, again.getVisibility());
        String url = shadowOf(menu).getLastLoadedUrl();
        assertEquals(form.getString(R.string.hji_base_url) + "/rwd/lunch/index.php", url);
        String page;
        // The page is read directly from its URL as UTF-8 so its contents can be checked.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // LocalDate.toString gives ISO yyyy-MM-dd, so the page must hold the current week's Monday
        // date followed by its main dish in the next table cell.
        assertTrue(page, page.contains(week("current_week") + " 星期一</td><td>三杯雞"));
    }

    @Test
    public void pastTheDeadlineNothingIsOrdered() {
        foodReservationActivity form = orderForm();
        RecyclerView list = form.findViewById(R.id.rcv_content);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) row(list, i).findViewById(R.id.btn_a).performClick();
        // The deadline is moved into the past only after the form loaded, so the form still takes
        // input and the refusal has to come from the F1 reply.
        synchronized (BackendServer.class) {
            lunch().addProperty("deadline", "2020-01-01 00:00");
        }
        click(form, R.id.btn_send);
        waitUntil("the refusal", () -> form.getString(R.string.toast_error_data).equals(ShadowToast.getTextOfLatestToast()));
        // Kept to prove later that no further F1 request is sent.
        Map<String, Object> refused = BackendServer.lastRequest("F1");

        form.onBackPressed();
        orderSystemActivity hub = next(form, orderSystemActivity.class);
        click(hub, R.id.tv_reservation);
        foodReservationActivity late = next(hub, foodReservationActivity.class);
        RecyclerView again = late.findViewById(R.id.rcv_content);
        waitUntil("the order form", () -> again.getAdapter().getItemCount() > 0);
        // After reloading, no earlier choice is shown, since the refused order was not stored.
        assertEquals("", chosen(row(again, 0)));
        row(again, 0).findViewById(R.id.btn_b).performClick();
        // The reopened form now knows the deadline has passed and refuses on the device;
        // assertSame shows lastRequest still holds the refused request object.
        click(late, R.id.btn_send);
        assertEquals("已超過系統填單日期，無法填單！", dialogText(R.id.alert));
        assertSame(refused, BackendServer.lastRequest("F1"));
    }

    @Test
    public void inquiryShowsEachDaysChoiceAndTheDishesOfAAndBMeals() {
        synchronized (BackendServer.class) {
            // Member 101 (the staff member) gets the value "2" for the ordering week's date before
            // the inquiry loads, which the inquiry shows as B餐.
            lunch().getAsJsonObject("orders").getAsJsonObject("101").addProperty(week("order_week").toString(), "2");
        }
        orderSystemActivity hub = hub();
        click(hub, R.id.tv_inquiry);
        foodInquiryActivity inquiry = next(hub, foodInquiryActivity.class);
        RecyclerView list = inquiry.findViewById(R.id.rcv_content);
        // The current week shows five rows.
        waitUntil("this week's orders", () -> list.getAdapter().getItemCount() == 5);

        View monday = row(list, 0);
        assertEquals(week("current_week") + "  星期一", text(monday, R.id.tv_date));
        assertEquals("A餐", text(monday, R.id.tv_orderType));
        assertShown(monday, R.id.tv_mainCourseVal, "三杯雞");
        assertShown(monday, R.id.tv_saltySoupVal, "味噌湯");
        // An A row shows main course and soup but hides the B dish; a B row does the reverse; a
        // vegetarian row hides the whole detail block.
        assertFalse(monday.findViewById(R.id.tv_mealBVal).isShown());
        View tuesday = row(list, 1);
        assertEquals("B餐", text(tuesday, R.id.tv_orderType));
        assertShown(tuesday, R.id.tv_mealBVal, "海鮮炒飯");
        assertFalse(tuesday.findViewById(R.id.tv_mainCourseVal).isShown());
        View wednesday = row(list, 2);
        assertEquals("素食", text(wednesday, R.id.tv_orderType));
        assertFalse(wednesday.findViewById(R.id.rl_content).isShown());

        // Here the menu button switches to the ordering week; the wait ends when the first row's
        // date changes.
        click(inquiry, R.id.btn_menu);
        String next = week("order_week") + "  星期一";
        waitUntil("the ordering week", () -> next.equals(text(row(list, 0), R.id.tv_date)));
        assertEquals("B餐", text(row(list, 0), R.id.tv_orderType));
        assertShown(row(list, 0), R.id.tv_mealBVal, "紅燒牛肉麵");
        // Tuesday of that week has no order, so its type is empty and its detail block hidden.
        assertEquals("", text(row(list, 1), R.id.tv_orderType));
        assertFalse(row(list, 1).findViewById(R.id.rl_content).isShown());
    }

    private static orderSystemActivity hub() {
        // Logs in as staff, opens the other tab and follows the lunch entry to the hub.
        otherActivity other = otherTab("staff", "staff123");
        click(other, R.id.tv_order);
        return next(other, orderSystemActivity.class);
    }

    private static foodReservationActivity orderForm() {
        orderSystemActivity hub = hub();
        click(hub, R.id.tv_reservation);
        foodReservationActivity form = next(hub, foodReservationActivity.class);
        RecyclerView list = form.findViewById(R.id.rcv_content);
        // The list's rows come from a reply, so the form is handed over only once it has at least
        // one.
        waitUntil("the order form", () -> list.getAdapter().getItemCount() > 0);
        return form;
    }

    /** The label of the highlighted meal button of a row ("" when none is). */
    private static String chosen(View row) {
        for (int id : MEALS) {
            Button b = row.findViewById(id);
            // A button counts as chosen when its text colour equals colorWhite resolved through
            // the button's context; the first match in MEALS order wins.
            if (b.getCurrentTextColor() == b.getContext().getColor(R.color.colorWhite)) return b.getText().toString();
        }
        return "";
    }

    private static String label(int day) {
        // Same cycle as MEALS: day 5 gives 5 % 4 = 1, which is "B餐".
        return new String[]{"A餐", "B餐", "素食", "無"}[day % 4];
    }

    private static void assertShown(View row, int id, String text) {
        // isShown also needs every ancestor to be visible, so this fails when the enclosing block
        // is hidden.
        assertTrue(row.findViewById(id).isShown());
        assertEquals(text, text(row, id));
    }

    private static JsonObject lunch() {
        return BackendServer.state().getAsJsonObject("lunch");
    }

    private static LocalDate week(String key) {
        // Parses the value under key as an ISO date; a missing key makes get return null and this
        // throws.
        return LocalDate.parse(lunch().get(key).getAsString());
    }
}
