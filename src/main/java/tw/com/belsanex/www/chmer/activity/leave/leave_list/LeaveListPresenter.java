/*
 * Links LeaveListActivity with LeaveListModel. getLeaveList checks the network, then builds a mode
 * G1 request from the stored member id and code plus the date range and status. It shows the
 * progress bar and hands the request to the model. onResponseLeaveDatas turns status code 200 into
 * a new adapter for the view, and other codes into error toasts. A row click packs the leave id
 * into an Intent and asks the view to open the detail screen.
 */
package tw.com.belsanex.www.chmer.activity.leave.leave_list;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.LeaveData;

/**
 * 請假清單
 */


public class LeaveListPresenter extends BasePresenter implements LeaveListContract.Presenter {

    private LeaveListAdapter leaveListAdapter;
    private LeaveListContract.View mainView;
    private LeaveListModel leaveModel;

    public LeaveListPresenter(LeaveListActivity view) {
        super(view);
        mainView = view;
        // The endpoint comes from the hji_api_url string resource, and context is provided by the
        // base class.
        leaveModel = new LeaveListModel(context,context.getString(R.string.hji_api_url),this);
    }

    public void getLeaveList(String leaveDateStart,String leaveDateEnd, String leaveStatus) {


        // When offline only a toast is shown; the progress bar is never raised, so nothing needs
        // hiding.
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {

            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "G1");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            params.put(Key.leave_search_month_start.toString(), leaveDateStart);
            params.put(Key.leave_search_month_end.toString(), leaveDateEnd);
            params.put(Key.leave_status.toString(),leaveStatus);

            // Raised before the request and lowered in onRequestFinished once the model reports
            // the request finished.
            mainView.showProgressBar();
            leaveModel.getResponse(params);

        }
    }
    //Mode:G1
    @Override
    public void onResponseLeaveDatas(Api.ApiOutLeaveDatas outLeaveDatas) {

        switch (outLeaveDatas.getStatus_code()) {
            case "200":
                List<LeaveData> items = outLeaveDatas.getPersonal_leave_data();
                // A 200 response with a null list changes nothing on screen. An empty list still
                // builds an adapter, which makes the view show its empty view.
                if(items != null) {
                    // listener is a field initializer, so it is already set when the constructor
                    // finishes and is non-null here.
                    leaveListAdapter = new LeaveListAdapter(this,items,listener,context);
                    mainView.setAdapter(leaveListAdapter);
                }
                break;
            // Code "1006" gets the data error toast; every other code except "200" gets the server
            // error toast.
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;

        }
    }


    @Override
    public void onErrorResponse(VolleyError e) {
        // The raw VolleyError text is shown to the user as well as logged.
        mainView.showToast(e.toString());
        logger.error("Error = " + e.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }


    // View 綁 Adapter 的東西給 Presenter/Model 處理
    private LeaveListAdapter.OnItemClickListener listener = new LeaveListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LeaveData item) {

            Bundle bundle = new Bundle();
            // The id travels under this literal key; changeActivity then adds the detail class and
            // request code.
            bundle.putString("BUNDLEFIELD_LEAVE_ID", item.getLeave_id());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            mainView.changeActivity(intent);

        }
    };

}
