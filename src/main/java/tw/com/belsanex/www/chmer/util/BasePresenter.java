package tw.com.belsanex.www.chmer.util;

import com.android.volley.VolleyError;

/**
 * What every model calls back on its presenter besides the reply itself. Each screen's
 * Contract.Presenter extends it. Not to be confused with the base.BasePresenter class.
 */
public interface BasePresenter {

    /**
     * The request failed: no connection, a timeout, an HTTP error, or a reply that is not JSON.
     */
    void onErrorResponse(VolleyError error);

    /**
     * Called once the request has ended, whether it succeeded or failed.
     */
    void onRequestFinished();
}
