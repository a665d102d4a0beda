/*
 * Builds the lunch-order requests and turns the server's replies into screen updates. Each request
 * method first checks the network; if it is down, it shows a toast and sends nothing. Otherwise it
 * adds the mode and the member_id from shared preferences, shows the progress bar and calls
 * orderModel. Mode F0 fetches the order list, F1 submits the chosen types, and F2 fetches details
 * for a week mode. Replies come back through the onResponse methods, and onRequestFinished hides
 * the progress bar.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.BaseObject;
import tw.com.belsanex.www.chmer.data.object.LunchMenu;

public class orderPresenter extends BasePresenter implements orderContract.Presenter {

    private orderContract.View mainView;
    private orderModel orderModel;

    /**
     * There is one constructor for each screen class. Both store the screen as the contract View
     * and point orderModel at the API url string.
     */
    public orderPresenter(foodReservationActivity view) {
        super(view);
        mainView = view;
        orderModel = new orderModel(context, context.getString(R.string.hji_api_url), this);
    }
    public orderPresenter(foodInquiryActivity view) {
        super(view);
        mainView = view;
        orderModel = new orderModel(context, context.getString(R.string.hji_api_url), this);
    }
    public void getOrderData() {

        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "F0");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            mainView.showProgressBar();
            orderModel.getResponse(params);
        }
    }

    public void updateOrderData(List<LunchMenu> items) {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            // Object values are needed here because the orders travel as a nested JSONArray rather
            // than a string.
            Map<String, Object> params = new HashMap<>();
            params.put(Key.mode.toString(), "F1");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));

            // Each order becomes an object with lunch_date and lunch_order_type. For example, two
            // days give a two-element array placed under lunch_orders.
            JSONArray orders = new JSONArray();
            // The try wraps the whole loop, so a JSONException stops adding orders, but the array
            // built so far is still sent.
            try {
                for (LunchMenu item : items) {
                    JSONObject order = new JSONObject();
                    order.put("lunch_date", item.getLunch_date());
                    order.put("lunch_order_type", item.getLunch_order_type());
                    orders.put(order);
                }
            } catch (JSONException e) {
                logger.error("JSONException = " + e.toString());
            }
            params.put(Key.lunch_orders.toString(), orders);

            mainView.showProgressBar();
            logger.debug(params.toString());
            orderModel.getResponseUpdateOrder(params);
        }
    }

    /**
     * weekMode is passed through as given, and the reply arrives in onResponseOrderLunchDetail.
     */
    public void showOrderData(String weekMode)
    {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        } else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "F2");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.week_mode.toString(),weekMode);
            mainView.showProgressBar();
            orderModel.getResponse(params);
        }
    }
    @Override
    public void onResponseOrderLunch(Api.LunchData object){
        // Status 200 passes the data to the screen. Status 1006 shows the data-error toast, and
        // any other code shows the server-error toast, with nothing passed on.
        switch (object.getStatus_code()) {

            case "200":
                mainView.setOrderData(object);
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }

    @Override
    public void onResponseUpdateOrder(BaseObject object) {
        // Uses the same status rules as onResponseOrderLunch; only 200 leads to
        // updateOrderSuccess.
        switch (object.getStatus_code()) {
            case "200":
                mainView.updateOrderSuccess();
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }
    @Override
    public void onResponseOrderLunchDetail(Api.LunchDetailData object){

        // Uses the same status rules, and only 200 reaches setLunchDetailData.
        switch (object.getStatus_code()) {

            case "200":
                mainView.setLunchDetailData(object);
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the Volley error's text as the toast. The progress bar is hidden separately by
        // onRequestFinished.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        // Called through the finished listener that orderModel registers, so it runs after each
        // request it sends.
        mainView.hideProgressBar();
    }
}
