/*
 * Row click listener created on each InnerLinkAdapter bind, holding the adapter that created it.
 */
package com.jd.lib.jdfan.view.goddess;

import android.view.View;

final class InnerLinkClickListener implements View.OnClickListener {
    final InnerLinkAdapter adapter;

    InnerLinkClickListener(InnerLinkAdapter innerlinkadapter) {
        super();
        adapter = innerlinkadapter;
    }

    public void onClick(View view) {
    }
}
