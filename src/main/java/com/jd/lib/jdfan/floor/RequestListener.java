/*
 * Receives the outcome of one page request for its presenter and hands every UI change to the
 * activity as a posted runnable. onStart shows the loading footer for pages after the first. onEnd
 * writes the paging cursor and limits back into the presenter and posts the parsed products.
 * onError resets the footer and may show a toast.
 */
package com.jd.lib.jdfan.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RequestListener implements HttpGroup.OnAllListener {

    final GoddessFloorPresenter presenter;

    RequestListener(GoddessFloorPresenter goddessFloorPresenter) {
        presenter = goddessFloorPresenter;
    }

    public final void onEnd(HttpResponse response) {
        // loading is cleared on every path, so a later scroll can start the next page whatever
        // this response holds, but only after page and offSet are updated.
        JDJSONObject fastJsonObject = response.getFastJsonObject();
        // When there is no parsed JSON body, the footer goes to its error state on the first page
        // or back to normal later, as in onError.
        if (fastJsonObject == null) {
            presenter.loading = false;
            presenter.activity.post(new UpdateFooterRunnable(presenter));
            return;
        }
        JDJSONArray contentsArray = fastJsonObject.getJSONArray("contents");
        // A body without a contents array is treated as the end of the list.
        if (contentsArray == null) {
            presenter.loading = false;
            presenter.activity.post(new ShowEndRunnable(this));
            return;
        }
        presenter.activity.post(new SetFooterIdleRunnable(this));
        presenter.page = fastJsonObject.optInt("page");
        presenter.offSet = fastJsonObject.optString("offSet");
        presenter.moduleNum = fastJsonObject.optInt("moduleNum");
        // A zero limit keeps the value the presenter already has.
        if (fastJsonObject.optInt("maxPages") != 0) {
            presenter.maxPages = fastJsonObject.optInt("maxPages");
        }
        if (fastJsonObject.optInt("maxSum") != 0) {
            presenter.maxSum = fastJsonObject.optInt("maxSum");
        }
        presenter.loading = false;
        // products holds only this page, and ShowProductsRunnable appends this page's list.
        presenter.products = JDJSON.parseArray(contentsArray.toString(), GoddessProductEntity.class);
        presenter.activity.post(new ShowProductsRunnable(this, presenter.products));
    }

    public final void onError(HttpError httpError) {
        // The JSON code becomes a string so ErrorToastRunnable can compare it with "1", "-1" and
        // "14".
        String code = String.valueOf(httpError.getJsonCode());
        presenter.loading = false;
        presenter.activity.post(new UpdateFooterRunnable(presenter));
        presenter.activity.post(new ErrorToastRunnable(this, code));
    }

    public final void onProgress(int current, int total) {
    }

    public final void onStart() {
        // The loading footer is shown only for pages after the first; page is -1 before the first
        // response.
        if (presenter.page >= 0 && !presenter.refreshing) {
            presenter.activity.post(new ShowLoadingRunnable(this));
        }
    }
}
