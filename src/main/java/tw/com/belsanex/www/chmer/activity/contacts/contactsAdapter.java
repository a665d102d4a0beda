/*
 * Binds a list of Member records to member_record rows and gives each row three actions. Tapping
 * the row passes its member to the listener supplied by the presenter, the phone icon opens the
 * dialer with the member's mobile number, and the download icon writes the member into the device
 * contacts in one batch. The icon handlers read the member through the holder's current adapter
 * position rather than the item captured at bind time. onChanged replaces the list wholesale and
 * redraws every row, and the result of the contacts insert is reported in a dialog built from
 * dialog_prompt.
 */
package tw.com.belsanex.www.chmer.activity.contacts;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.data.object.Member;

public class contactsAdapter extends RecyclerView.Adapter<contactsAdapter.ViewHolder> {
    private contactsContract.Presenter presenter;
    private List<Member> items;
    private contactsAdapter.OnItemClickListener listener;
    private Context context;
    /**
     * Shared by every row: reassigned in each holder constructor and in each onBindViewHolder, so
     * these fields hold only the views of the row most recently touched.
     */
    ImageView icon_phone,icon_download;
    public interface OnItemClickListener {
        void onItemClick(Member item);
    }
    /**
     * Keeps the caller's list reference and redraws every row, since no finer change notification
     * is given.
     */
    public void onChanged(List<Member> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public contactsAdapter(contactsPresenter presenter, List<Member> item, OnItemClickListener listener,Context context) {
        this.presenter = presenter;
        this.items = item;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public contactsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent gives the row its layout params; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()) .inflate(R.layout.member_record, parent, false);
        return new contactsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull contactsAdapter.ViewHolder holder, int position)  {
        Member item = items.get(position);
        // Rebinding the row click on every bind keeps a recycled row pointing at the member it now
        // shows.
        holder.bind(item, listener);
        holder.member_name.setText(item.getMember_name());
        // Department and position are joined with no separator, so "Sales" and "Manager" give
        // "SalesManager"; a null part shows as the text "null".
        holder.department_name.setText(item.getDepartment_name()+item.getMember_position());

        // The picture name must not be null, since equals is called on it. A non-empty name is
        // appended to the hji_base_url string plus "/Upload/Member/" and loaded by Picasso; an
        // empty one falls back to the bundled avatar.
        if(!item.getMember_pic().equals("")){
            Picasso.get().load(context.getString(R.string.hji_base_url)+"/Upload/Member/"+item.getMember_pic()).into(holder.member_photo);
        }else{
            holder.member_photo.setImageResource(R.drawable.avatar);
        }

        // Use the icons of the row being bound, not those of the last created row
        icon_phone = holder.itemView.findViewById(R.id.icon_phone);
        icon_download = holder.itemView.findViewById(R.id.icon_download);

        icon_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at click time, so a reused row acts on the member it
                // currently shows; a row that has none (being refreshed or removed) ignores the tap.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Member contact = items.get(pos);

                String phoneNumber =contact.getMember_phone();
                Log.i("Tester", "tel:" + phoneNumber);
                // ACTION_DIAL only opens the dialer with the number filled in and leaves the call
                // to the user, so no call permission is needed. A null phone becomes the text
                // "tel:null".
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            }
        });


        icon_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Member contact = items.get(pos);

                final String member_name = contact.getMember_name();
                final String member_phone = contact.getMember_phone();
                final String member_tel = contact.getMember_tel();
                final String member_company_tel = contact.getMember_company_tel();
                final String member_position = contact.getDepartment_name()+contact.getMember_position();

                // Operation 0 inserts a raw contact with null account type and name. Every later
                // operation fills raw_contact_id by back reference to operation 0's result, so all
                // data rows attach to that new contact.
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                ops.add(ContentProviderOperation.newInsert(
                        ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                //Add Name
                if (member_name != null) {
                    // Each data row is added only for a non-null value; an empty string still
                    // produces a row.
                    ops.add(ContentProviderOperation
                            .newInsert(
                                    ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                    0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                    member_name).build());
                }
                //Add Number
                if (member_phone != null) {
                    // The three numbers are stored as mobile, home and work phone types, in that
                    // order.
                    ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                    0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, member_phone)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
                }
                //Add Number
                if (member_tel != null) {
                    ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                    0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, member_tel)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());
                }
                //Add Number
                if (member_company_tel != null) {
                    ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                    0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, member_company_tel)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
                }

                //Add Work
                if (!member_position.equals("")) {
                    // member_position comes from string concatenation and is never null, so only
                    // an empty result, with both parts empty, skips this row. The row stores a
                    // fixed company name, with the department-plus-position text as the title.
                    ops.add(ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                    ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                    0)
                            .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Organization.COMPANY,
                                    "Example Corp.")
                            .withValue(
                                    ContactsContract.CommonDataKinds.Organization.TYPE,
                                    ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Organization.TITLE,
                                    member_position)
                            .withValue(
                                    ContactsContract.CommonDataKinds.Organization.TYPE,
                                    ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
                            .build());
                }


                // applyBatch runs the operations in list order, resolving back references from
                // earlier results. Any exception, including one from a missing contacts
                // permission, lands in the catch and shows the failure prompt instead.
                try {
                    context.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, ops);
                    // Success prompt: a dialog_prompt dialog whose discountDetermine view
                    // dismisses it.
                    final Dialog promptDialog = new Dialog(context,
                            R.style.dialog_default);
                    promptDialog.setContentView(R.layout.dialog_prompt);

                    final TextView alert = promptDialog
                            .findViewById(R.id.alert);
                    alert.setText("通訊錄添加成功!");

                    View discountDetermine = promptDialog.findViewById(R.id.discountDetermine);
                    discountDetermine.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();
                } catch (Exception e) {

                    e.printStackTrace();
                    // The failure prompt uses the same layout and dismiss button, with text asking
                    // the user to try again.
                    final Dialog promptDialog = new Dialog(context,
                            R.style.dialog_default);
                    promptDialog.setContentView(R.layout.dialog_prompt);

                    final TextView alert = promptDialog
                            .findViewById(R.id.alert);
                    alert.setText("通訊錄添加失敗!請重新嘗試");

                    View discountDetermine = promptDialog.findViewById(R.id.discountDetermine);
                    discountDetermine.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            promptDialog.dismiss();
                        }
                    });
                    promptDialog.show();

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, whose size sets how many rows exist.
        return items.size();
    }


    /**
     * This is a non-static inner class, so its constructor can also write the adapter's shared
     * icon fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView member_name;
        private ImageView member_photo;
        private TextView department_name;

        public ViewHolder(View itemView) {
            super(itemView);
            member_name = itemView.findViewById(R.id.member_name);
            department_name = itemView.findViewById(R.id.department_name);
            member_photo = itemView.findViewById(R.id.member_photo);
            icon_phone = itemView.findViewById(R.id.icon_phone);
            icon_download = itemView.findViewById(R.id.icon_download);
        }
        /**
         * The listener receives the member captured at bind time.
         */
        public void bind(final Member item, final contactsAdapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);

                }
            });
        }
    }
}
