/*
 * Drives the decree list. The constructor builds the model and sends H0 with the stored member_id,
 * and onResponse turns a "200" reply into a DecreeListAdapter that shares the one listener field.
 * A row tap sends H2 for that decree and opens DecreeContentActivity with the decree's fields.
 * Each request shows the progress bar first, and onRequestFinished hides it. context, net,
 * sharedPref, logger and getIntent come from BasePresenter.
 */
package tw.com.belsanex.www.chmer.activity.decree_list;

import android.os.Bundle;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.activity.decree_content.DecreeContentActivity;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.Decree;

/**
 * Loads the decree list with mode H0 when constructed. A tapped decree is sent with mode H2, and
 * then its content screen opens.
 */
public class DecreeListPresenter extends BasePresenter implements DecreeListContract.Presenter {
    private DecreeListContract.View mainView;
    private DecreeListModel model;

    /**
     * A field initializer, so it exists before the constructor body runs; it reads mainView and
     * model only when a row is tapped, by which time both are set.
     */
    private DecreeListAdapter.OnItemClickListener listener = new DecreeListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(Decree item) {
            if (net.isNetworkUnavailable()) {
                mainView.showToast(context.getString(R.string.toast_error_network));
            } else {
                Map<String, String> params = new HashMap<>();
                params.put(Key.mode.toString(), "H2");
                params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
                params.put(Key.decree_id.toString(), item.getDecree_id());
                mainView.showProgressBar();
                // The model only logs the H2 reply, so a failed H2 shows nothing beyond the toast
                // from onErrorResponse.
                model.getResponse(params);
            }
            // The content screen opens whether or not the H2 request was sent.
            Bundle bundle = new Bundle();
            bundle.putString("decree_id", item.getDecree_id());
            bundle.putString("decree_name", item.getDecree_name());
            bundle.putString("decree_date", item.getDecree_date());
            bundle.putString("decree_starttime", item.getDecree_starttime());
            bundle.putString("decree_endtime", item.getDecree_endtime());
            bundle.putString("decree_addr", item.getDecree_addr());
            bundle.putString("decree_sign_up_status", item.getDecree_sign_up_status());
            bundle.putString("is_sign_up", item.getIs_sign_up());
            // The bundle keys become the content screen's extras; changeActivity hands the intent
            // to the view's toActivity.
            mainView.changeActivity(getIntent(DecreeContentActivity.class, bundle));
        }
    };

    /**
     * The constructor sends the request immediately, so the view's progress bar must already be
     * set up.
     */
    public DecreeListPresenter(DecreeListActivity mainView) {
        super(mainView);
        this.mainView = mainView;
        model = new DecreeListModel(context, context.getString(R.string.hji_api_url), this);
        if (net.isNetworkUnavailable()) {
            this.mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "H0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            this.mainView.showProgressBar();
            model.getResponse(params);
        }
    }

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
    public void onResponse(Api.DecreeData data) {
        // A reply without status_code makes this switch on null throw NullPointerException.
        switch (data.getStatus_code()) {
            case "200":
                // A new adapter is built per reply; the view shows the empty view instead when the
                // list has no items.
                mainView.setAdapter(new DecreeListAdapter(data.getDecrees(), listener, context));
                break;
            // 1006 is treated as a data error and any other code as a server error; neither
            // changes the list.
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }
}
