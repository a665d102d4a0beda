/*
 * Loads the member's possible substitutes with the G3 request, builds the list adapter from the
 * reply, and filters the list by name as the user types. substituteUserList holds the full reply,
 * and the adapter is created only when that list is non-null, so searchUser can rely on the
 * adapter existing once the list does. Any row tap ends the screen through the view, which reads
 * the choice back with getSelectSubstituteUser.
 */
package tw.com.belsanex.www.chmer.activity.leave.select_substitute;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.belsanex.www.chmer.R;
import tw.com.belsanex.www.chmer.base.BasePresenter;
import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.Key;
import tw.com.belsanex.www.chmer.data.object.SubstituteUser;

public class SelectSubstitutePresenter extends BasePresenter implements SelectSubstituteContract.Presenter {
    // 宣告VIEW和Model用來接受傳入的實體物件
    private SelectSubstituteContract.View mainView;
    private SelectSubstituteModel model;
    private List<SubstituteUser> substituteUserList;
    /**
     * This list is reused for every search: it is cleared and refilled in place, and the adapter
     * may hold this same list between searches.
     */
    private List<SubstituteUser> searchSubstituteUserList = new ArrayList<>();
    private SelectSubstituteAdapter selectSubstituteAdapter;

    public SelectSubstitutePresenter(SelectSubstituteActivity mainView) {
        // 呼叫父類別的構造函式
        super(mainView);
        this.mainView = mainView;
        model = new SelectSubstituteModel(context,context.getString(R.string.hji_api_url),this);
    }

    public void getSubstituteUsers(){
        if (net.isNetworkUnavailable()){
            mainView.showToast(context.getString(R.string.toast_error_network));
        }else {
            logger.debug("member_id:" + sharedPref.getString("member_id"));
            Map<String,String> params = new HashMap<>();
            params.put(Key.mode.toString(), "G3");
            params.put(Key.member_id.toString(), sharedPref.getString("member_id"));
            params.put(Key.member_code.toString(), sharedPref.getString("member_code"));
            mainView.showProgressBar();
            model.getResponse(params);
        }
    }

    /**
     * Returns null before the list loads or after a tap clears the selection.
     */
    public SubstituteUser getSelectSubstituteUser(){
        if (selectSubstituteAdapter != null) {
            return selectSubstituteAdapter.getCurrentSelectUser();
        }
        return null;
    }

    public void searchUser(String text) {
        // Before the list loads, typing changes nothing.
        if (null != substituteUserList) {
            if (TextUtils.isEmpty(text)) {
                selectSubstituteAdapter.setItems(substituteUserList);
            } else {
                searchSubstituteUserList.clear();
                for (SubstituteUser item : substituteUserList) {
                    // This is a case-sensitive substring match on the name: text "ab" keeps "xaby"
                    // but not "Abc". The filtered users are the same objects as in the full list,
                    // so their selection flags survive filtering.
                    if (item.getSubstitute_name().contains(text)) {
                        searchSubstituteUserList.add(item);
                    }
                }
                selectSubstituteAdapter.setItems(searchSubstituteUserList);
            }
            selectSubstituteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fires for every tap, selecting or deselecting, and always ends the screen.
     */
    private SelectSubstituteAdapter.OnItemClickListener listener = new SelectSubstituteAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SubstituteUser item) {
            mainView.selectUserAndFinish();
        }
    };

    @Override
    public void onResponseSubstituteUsers(Api.ApiOutSubstituteUsers apiOutSubstituteUsers) {
        switch (apiOutSubstituteUsers.getStatus_code()) {
            case "200":
                // A null same_affiliation leaves no adapter, so the screen stays empty and
                // searches are ignored. Each successful reply builds a new adapter, which drops
                // the previous adapter's current choice.
                substituteUserList = apiOutSubstituteUsers.getSame_affiliation();
                if (null != substituteUserList) {
                    selectSubstituteAdapter = new SelectSubstituteAdapter(this, substituteUserList, listener, context);
                    mainView.setAdapter(selectSubstituteAdapter);
                }
                break;
            case "1006":
                mainView.showToast(context.getString(R.string.toast_error_data));
                break;
            default:
                mainView.showToast(context.getString(R.string.toast_error_server));
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only the toast and log happen here; the progress bar is hidden by onRequestFinished.
        mainView.showToast(volleyError.toString());
        logger.error("Error = " + volleyError.toString());
    }

    @Override
    public void onRequestFinished() {
        mainView.hideProgressBar();
    }
}
