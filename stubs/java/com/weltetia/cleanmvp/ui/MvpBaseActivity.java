// Stand-in for the host SDK's MVP base Activity: sets createLayout() as the content view and attaches the page to its presenter.
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;

public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity implements IBaseUI {

    private P presenter;

    protected abstract BasePresenter createPresenter();

    protected abstract N createNavigator();

    protected abstract int createLayout();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createLayout());
        presenter = (P) createPresenter();
        presenter.attachUI(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachUI();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }
}
