/*
 * Drives the member directory screen under Robolectric, reached through the Other tab, against
 * BackendServer, whose shared JSON state the tests read and edit. The first test walks one flow in
 * order: the list loads, a keyword search narrows it, a row's phone icon dials, its download icon
 * writes a contact as a batch of provider operations, and a tap on the row opens the detail page,
 * whose numbers place a call. The second test logs in as a member without directory rights, then
 * edits the server data so that a search ends in the error toast. Both tests reach the screen
 * through directory, which logs in with otherTab and clicks through.
 */
package tw.com.belsanex.www.chmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;
import tw.com.belsanex.www.chmer.activity.contacts.contactsActivity;
import tw.com.belsanex.www.chmer.activity.contacts_detail.contacts_contentActivity;
import tw.com.belsanex.www.chmer.activity.other.otherActivity;

public class ContactsTest extends OtherTabBase {

    @Test
    public void directoryListsSearchesDialsSavesAndOpensAMember() {
        contactsActivity screen = directory("staff", "staff123");
        RecyclerView list = screen.findViewById(R.id.meetingRecord);
        waitUntil("the directory", () -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("林小華", text(first, R.id.member_name));
        assertEquals("業務部專員", text(first, R.id.department_name));
        ImageView photo = first.findViewById(R.id.member_photo);
        waitUntil("the photo", () -> photo.getDrawable() != null);
        // A created-from resource id of -1 means the photo was not built from a resource, so it
        // came from image data. Row 4 has no photo and falls back to the avatar resource.
        assertEquals(-1, shadowOf(photo.getDrawable()).getCreatedFromResId());
        ImageView none = row(list, 4).findViewById(R.id.member_photo);
        assertEquals(R.drawable.avatar, shadowOf(none.getDrawable()).getCreatedFromResId());

        type(screen, R.id.keyword, "經理");
        click(screen, R.id.btn_search);
        // The search runs asynchronously. A count of 2 also shows that the filter dropped three of
        // the five rows.
        waitUntil("the search", () -> list.getAdapter().getItemCount() == 2);
        View manager = row(list, 0);
        assertEquals("張志明", text(manager, R.id.member_name));
        assertEquals("管理部總經理", text(row(list, 1), R.id.department_name));

        manager.findViewById(R.id.icon_phone).performClick();
        // getNextStartedActivity removes the dial intent from the queue, so later checks start
        // from what comes after it.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912-000-103", dial.getDataString());

        manager.findViewById(R.id.icon_download).performClick();
        assertEquals("通訊錄添加成功!", dialogText(R.id.alert));
        // The save is read back from the batch recorded for the contacts authority. Its first
        // operation inserts the raw contact, and each later operation refers back to that insert.
        List<ContentProviderOperation> ops = shadowOf(screen.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        // A made-up result for the insert, with id 7, lets every data row resolve its back
        // reference. The count of 1 says one result is available, which covers a reference to
        // batch index 0.
        ContentProviderResult[] raw = {new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/7"))};
        List<String> rows = new ArrayList<>();
        for (ContentProviderOperation op : ops.subList(1, ops.size())) {
            rows.add(op.resolveValueBackReferences(raw, 1).toString());
        }
        String saved = rows.toString();
        // The values are checked against the joined string, so the check does not depend on the
        // order of the rows or on which row holds each value.
        for (String value : new String[]{"data1=張志明", "data1=0912-000-103", "data1=02-2700-1234", "data1=103", "data4=業務部經理"}) {
            assertTrue(saved, saved.contains(value));
        }
        // Shows that the back reference resolved to the made-up id 7.
        assertTrue(saved, saved.contains("raw_contact_id=7"));

        manager.performClick();
        contacts_contentActivity detail = next(screen, contacts_contentActivity.class);
        View page = detail.getWindow().getDecorView();
        assertEquals("張志明", text(page, R.id.member_name));
        assertEquals("0912-000-103", text(page, R.id.member_phone));
        assertEquals("02-2700-1234", text(page, R.id.member_company_tel));
        assertEquals("103", text(page, R.id.member_tel));
        shadowOf(detail).clearNextStartedActivities();   // the directory asked for WRITE_CONTACTS
        // Without CALL_PHONE, clicking the first number starts nothing.
        click(detail, R.id.phone1);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The permission is granted on the application, so the next click goes straight to a call
        // on the company number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.phone2);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02-2700-1234", call.getDataString());
    }

    @Test
    public void memberWithoutPermissionSeesTheNoPermissionViewAndErrorsAreToasted() {
        contactsActivity screen = directory("clerk", "clerk123");
        // For clerk the reply shows the no-permission picture instead of a list.
        waitUntil("the reply", () -> screen.findViewById(R.id.per_pic).isShown());
        assertTrue(screen.findViewById(R.id.member_name).isShown());

        // Edits to the server state lock on BackendServer.class, the same lock the other tests
        // here take when they touch it.
        synchronized (BackendServer.class) {
            // Removing the fifth member makes the next search end in the server-error toast, which
            // is what the test waits for.
            BackendServer.state().getAsJsonArray("members").remove(4);
        }
        click(screen, R.id.btn_search);
        waitUntil("the error toast", () -> screen.getString(R.string.toast_error_server).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Logs in through otherTab, taps the directory entry and returns the directory screen that
     * this starts.
     */
    private static contactsActivity directory(String user, String password) {
        otherActivity other = otherTab(user, password);
        click(other, R.id.txtContent);
        return next(other, contactsActivity.class);
    }
}
