/*
 * Drives the contacts screen by sending E0 member lookups through contactsModel and turning the
 * replies into view calls. The constructor runs the first lookup with an empty search string, and
 * getData repeats it with the user's text. When offline, both skip the request and show a network
 * toast instead. A 200 reply with member permission "1" builds a new contactsAdapter and hands it
 * to the view. Row taps reach the listener field, which opens the detail screen.
 */
package tw.com.belsanex.www.chmer.activity.contacts;

import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.contacts_detail.contacts_contentActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Member;

public class contactsPresenter extends BasePresenter implements contactsContract.Presenter {
    private final int TYPE_DEFAULT = 1;
    private final int TYPE_REFRESH = 2;

    contactsAdapter contactsAdapter;
    private contactsContract.View mainView;
    private contactsModel contactsModel;
    /**
     * Set to TYPE_DEFAULT before every request, so each permitted reply builds a fresh adapter.
     */
    private int requestType;

    public contactsPresenter(contactsActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        contactsModel = new contactsModel(context, context.getString(R.string.hji_api_url), this);

        if (net.isNetworkUnavailable()) {
            this.mainView.showToast(context.getString(R.string.toast_error_network));

        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            requestType = TYPE_DEFAULT;
            Map<String, String> params = new HashMap<String, String>();
            params.put(Key.mode.toString(), "E0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.search_s.toString(), "");
            // The spinner is shown before the request is queued; onRequestFinished hides it
            // whether the request succeeded or failed.
            this.mainView.showProgressBar();
            contactsModel.getResponse(params);

        }
    }

    public void getData(String search_Text) {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));

        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            requestType = TYPE_DEFAULT;
            Map<String, String> params = new HashMap<String, String>();
            params.put(Key.mode.toString(), "E0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.search_s.toString(), search_Text);
            mainView.showProgressBar();
            contactsModel.getResponse(params);

        }
    }


    /**
     * Errors only produce a toast and a log line; the view's current list stays as it is.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }

    @Override
    public void onResponse(Api.MemberData response) {
        // Status codes arrive as strings. "200" is handled by request type, "1006" shows the data
        // error toast, and anything else shows the server error toast.
        switch (response.getStatus_code()) {
            case "200":
                switch (requestType) {
                    case TYPE_DEFAULT:
                        // Any permission value other than "1" shows the no-permission views and
                        // builds no adapter.
                        if(response.getMember_permission().equals("1")){
                            contactsAdapter = new contactsAdapter(this, response.getMember(), listener, context);

                            mainView.setAdapter(contactsAdapter);
                        }else {
                            mainView.noPermission();
                        }
                        break;

                    case TYPE_REFRESH:
                        contactsAdapter.onChanged(response.getMember());
                        break;
                }
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }



    /**
     * Copies the tapped member's fields into a Bundle under fixed keys and opens
     * contacts_contentActivity with it through the view.
     */
    private contactsAdapter.OnItemClickListener listener = new contactsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Member item) {
            Bundle bundle = new Bundle();
            bundle.putString("member_name", item.getMember_name());
            bundle.putString("department_name", item.getDepartment_name());
            bundle.putString("member_position", item.getMember_position());
            bundle.putString("member_phone", item.getMember_phone());
            bundle.putString("member_company_tel", item.getMember_company_tel());
            bundle.putString("member_tel", item.getMember_tel());
            bundle.putString("member_pic", item.getMember_pic());
            mainView.changeActivity(getIntent(contacts_contentActivity.class,bundle));
        }
    };


}
