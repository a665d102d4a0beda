/*
 * Declares the select-substitute screen's contract: the view takes a built adapter and ends with
 * the current choice, and the presenter receives the parsed G3 response in addition to the base
 * callbacks.
 */
package tw.com.belsanex.www.chmer.activity.leave.select_substitute;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface SelectSubstituteContract {
    // 主活動的View
    interface View extends BaseView {
        void setAdapter(SelectSubstituteAdapter selectSubstituteAdapter);

        void selectUserAndFinish();
    }


    //做網路請求,處理結果回傳
    interface Presenter extends BasePresenter {

        void onResponseSubstituteUsers(Api.ApiOutSubstituteUsers apiOutSubstituteUsers);
    }
}
