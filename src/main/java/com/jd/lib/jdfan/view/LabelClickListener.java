/*
 * Click handler bound to one label position. On click it casts the list element at that position
 * to LabelEntity and passes it to FlexLabelsLayout.onLabelClicked. The list is read at click time,
 * so it reflects any changes made after the listener was created.
 */
package com.jd.lib.jdfan.view;

import android.view.View;

import com.jd.lib.jdfan.entity.LabelEntity;

import java.util.List;

final class LabelClickListener implements View.OnClickListener {
    final FlexLabelsLayout labelLayout;
    final List labels;
    final int position;

    LabelClickListener(FlexLabelsLayout labelLayout, List labels, int position) {
        this.labelLayout = labelLayout;
        this.labels =labels;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        labelLayout.onLabelClicked((LabelEntity) labels.get(position));
    }
}
