/*
 * Loads the attendee list for the meeting chosen in the list screen. The constructor checks the
 * network, builds C3 params from the stored member_id and list_meeting_id, shows the progress bar
 * and hands the params to the model. The model later calls onResponse, onErrorResponse and
 * onRequestFinished. onResponse branches on the server status code, and for "200" on mode: the
 * default mode builds a new adapter, while refresh updates the existing one.
 */
package tw.com.belsanex.www.chmer.activity.meeting_list;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Meeting_member;

public class meeting_listPresenter extends BasePresenter implements meeting_listContract.Presenter {
    //防呆
    private final int modeDefault = 1, modeRefresh = 2;
    private int mode;
    private meeting_listContract.View mainView;
    private meeting_listModel meeting_listModel;
    meeting_listAdapter meeting_listAdapter;


    private meeting_listAdapter.OnItemClickListener listener = new meeting_listAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Meeting_member item) {

        }
    };



    /**
     * The activity serves as both context and view, and the request starts inside this
     * constructor, so the activity's widgets must already exist. With no network only a toast is
     * shown: no request is sent, and the progress bar and counts stay untouched.
     */
    public meeting_listPresenter(meeting_listActivity Context) {
        super(Context);
        mainView = Context;
        meeting_listModel = new meeting_listModel(context, context.getString(R.string.hji_api_url), this);
//如果沒得internet
        if(net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));

        }else {
            logger.debug("member_id:"+sharedPref.getString("member_id"));


            mode = modeDefault;
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "C3");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            // Read from the preferences the activity wrote just before constructing this
            // presenter.
            params.put(Key.meeting_id.toString(), sharedPref.getString("list_meeting_id"));

            // Shown before the request is queued; onRequestFinished hides it after success or
            // failure.
            mainView.showProgressBar();
            meeting_listModel.getResponse(params);

        }


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the raw VolleyError text to the user and logs the same text.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }


    @Override
    public void onResponse(Api.Meeting_memberData data) {
        // The status code is compared as a string: "200" shows the data, "1006" shows the
        // data-error toast, and any other value shows the server-error toast.
        switch (data.getStatus_code()) {
            case "200":
                switch (mode) {
                    case modeDefault:
                        mainView.showAmount(data.getShould_be_to(), data.getActually_be_to(), data.getNot_actually_be_to());
                        meeting_listAdapter = new meeting_listAdapter(this, data.getRel_meeting_member(),listener,context);
                        mainView.setAdapter(meeting_listAdapter);
                        break;


                    case modeRefresh:
                        // Replaces only the member rows; the three counts are not refreshed in
                        // this mode.
                        meeting_listAdapter.onChanged(data.getRel_meeting_member());
                        break;



                }
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }
    }


}
