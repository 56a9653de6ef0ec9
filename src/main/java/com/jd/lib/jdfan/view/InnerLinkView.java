/*
 * A horizontally scrolling link list with a gray divider beneath it. onResult does nothing, while
 * onFailure inflates the layout, configures the RecyclerView and appends the divider.
 */
package com.jd.lib.jdfan.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.goddess.ResultCallback;
import com.jd.lib.jdfan.view.goddess.InnerLinkAdapter;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * description 内部链接列表，包含RecyclerView，布局来自XML文件
 */
public class InnerLinkView extends LinearLayout implements ResultCallback {

    private RecyclerView recyclerView;

    @Override
    public final void onResult(@NonNull Object data) {
    }

    public InnerLinkView(Context context) {
        super(context);
    }

    public InnerLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFailure(String msg) {

        // Vertical orientation puts the divider, which is added last, under the inflated list.
        setOrientation(LinearLayout.VERTICAL);
        // inflate已将布局挂到当前视图上，返回的即是当前视图
        View root = LayoutInflater.from(getContext()).inflate(R.layout.jdfan_man_innerlinkview, this);

        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        // Items scroll horizontally in normal order, and the adapter below is built from the
        // context alone.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new GoddessLooseGridItemDecoration());
        InnerLinkAdapter adapter = new InnerLinkAdapter(getContext());
        recyclerView.setAdapter(adapter);

        //灰色分割线
        View view = new View(getContext());
        // The divider is 20 design units tall and spans the full width. Each further onFailure
        // call inflates the layout again and adds another divider.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getWidthByDesignValue720(20));
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#F2F4F5"));
        addView(view);
    }
}
