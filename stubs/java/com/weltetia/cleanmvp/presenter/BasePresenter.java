// Stand-in for the host SDK's MVP presenter base: holds the attached UI.
package com.weltetia.cleanmvp.presenter;

import com.weltetia.cleanmvp.common.BaseEvent;

public abstract class BasePresenter<UI extends IBaseUI> {

    private UI ui;

    protected abstract void onAttach(IBaseUI view);

    protected abstract void onDetach(IBaseUI view);

    protected abstract IBaseUI createNullObject();

    protected abstract void onSuspend();

    public abstract void onEvent(BaseEvent event);

    public abstract void onEventMainThread(BaseEvent event);

    /**
     * Called by the page once it is created.
     */
    public void attachUI(UI ui) {
        this.ui = ui;
        onAttach(ui);
    }

    /**
     * Called by the page when it is destroyed; getUI() then falls back to createNullObject().
     */
    public void detachUI() {
        UI old = ui;
        ui = null;
        onDetach(old);
    }

    /**
     * The attached UI, or createNullObject() when none is attached.
     */
    @SuppressWarnings("unchecked")
    public UI getUI() {
        return ui != null ? ui : (UI) createNullObject();
    }
}
