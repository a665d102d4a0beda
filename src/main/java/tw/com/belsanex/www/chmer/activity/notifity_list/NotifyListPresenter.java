package tw.com.belsanex.www.chmer.activity.notifity_list;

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
import tw.com.belsanex.www.chmer.data.object.NotifyData;

/**
 * Loads the list with mode "G9" and deletes with mode "G11". One adapter is kept across reloads.
 */
public class NotifyListPresenter extends BasePresenter implements NotifyListContract.Presenter {
    private NotifyListContract.View mainView;
    private NotifyListModel notifyListModel;
    private NotifyListAdapter notifyListAdapter;
    private boolean isEditor = false;

    /**
     * Shared by every row. A tap opens the detail screen with the notice id under
     * "BUNDLEFIELD_NOTIFY_ID".
     */
    private NotifyListAdapter.OnItemClickListener listener = new NotifyListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(NotifyData item) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLEFIELD_NOTIFY_ID", item.getNotification_id());

            Intent intent = new Intent();
            intent.putExtras(bundle);
            mainView.changeActivity(intent);
        }

        @Override
        public void deleteItems(List<String> idList, List<String> actionList) {
            mainView.deleteItems(idList, actionList);
        }
    };

    public NotifyListPresenter(NotifyListActivity view) {
        super(view);
        this.mainView = view;

        notifyListModel = new NotifyListModel(context, context.getString(R.string.hji_api_url), this);
    }

    public void getNotifyList() {
        // When isNetworkUnavailable returns true, only the network toast is shown and no request goes
        // out.
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        }
        else {
            logger.debug(Key.Ruby.toString(), "member_id:" + sharedPref.getString("member_id"));

            Map<String, String> params = new HashMap<>();
            params.put(Key.mode.toString(), "G9");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));

            // Shown before sending and hidden through onRequestFinished.
            mainView.showProgressBar();
            notifyListModel.getResponse(params);
        }
    }

    @Override
    public void onResponseNotifyList(Api.ApiOutNotifyList api) {
        // status_code is compared as text. "200" is success, "1006" shows the data error, and
        // anything else shows the server error. A null code throws.
        switch (api.getStatus_code()) {
            case "200":
                List<NotifyData> dataList = api.getNotification_data();

                // A null list leaves the current rows and badge as they are. The adapter is
                // created on the first successful load and only refilled afterwards, so its edit
                // state and listener persist.
                if (dataList != null) {
                    mainView.updateAppIconBadge(api.getNotification_count());
                    if (notifyListAdapter == null) {
                        notifyListAdapter = new NotifyListAdapter(this, dataList, listener, context);
                        mainView.setAdapter(notifyListAdapter);
                    }
                    else {
                        notifyListAdapter.setItems(dataList);
                    }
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

    //進入編輯模式階段
    public void editNotifyList(boolean isEditor) {
        // Ignored until a list has loaded once.
        if(notifyListAdapter == null)
            return;

        notifyListAdapter.setEditor(isEditor);
    }

    //選擇與取消全部列表階段
    public void editNotifySelectAllList(boolean isEditor, boolean isSelect) {
        if(notifyListAdapter == null)
            return;

        notifyListAdapter.setSelectAllItems(isEditor, isSelect);
    }

    //刪除公告清單
    public void deleteNotifyItems(List<String> idList) {
        if (net.isNetworkUnavailable()) {
            mainView.showToast(context.getString(R.string.toast_error_network));
        }
        else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));

            Map<String, Object> params = new HashMap<>();
            params.put(Key.mode.toString(), "G11");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            // The id list goes in as it is and is sent as a JSON array. member_code is not part of
            // the delete request.
            params.put(Key.notification_id.toString(), idList);

            mainView.showProgressBar();
            notifyListModel.getResponseDeleteNotifyList(params);
        }
    }

    @Override
    public void onResponseDeleteNotifyList(Api.ApiOut api) {
        switch (api.getStatus_code()) {
            case "200":
                // A successful delete reloads the list, which also refreshes the app icon badge.
                if (notifyListAdapter != null)
                    getNotifyList();//更新列表資料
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
        // Shows Volley's error text as it is. The progress bar is still hidden through
        // onRequestFinished.
        mainView.showToast(error.toString());
        logger.error("Error = " + error.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }
}
