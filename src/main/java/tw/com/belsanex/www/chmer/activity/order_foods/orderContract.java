/*
 * Declares the callbacks between the lunch order screens and orderPresenter. View methods receive
 * fetched lunch data, detail data and update success, and Presenter methods receive orderModel's
 * parsed responses.
 */
package tw.com.belsanex.www.chmer.activity.order_foods;

import tw.com.belsanex.www.chmer.data.Api;
import tw.com.belsanex.www.chmer.data.object.BaseObject;
import tw.com.belsanex.www.chmer.util.BasePresenter;
import tw.com.belsanex.www.chmer.util.BaseView;

public interface orderContract {

    interface View extends BaseView {

        void setOrderData(Api.LunchData object);

        void updateOrderSuccess();

        void setLunchDetailData(Api.LunchDetailData object);
    }

    interface Presenter extends BasePresenter {

        void onResponseOrderLunch(Api.LunchData object);

        void onResponseUpdateOrder(BaseObject object);

        void onResponseOrderLunchDetail(Api.LunchDetailData object);
    }
}
