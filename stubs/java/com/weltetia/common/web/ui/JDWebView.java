// Stand-in for the host's web view: only its constant is used here.
package com.weltetia.common.web.ui;

public final class JDWebView {

    /**
     * Scroll distance in px over which a title bar goes from transparent to opaque.
     */
    public static final int MAX_SCROLL_HEIGHT_ALPHA = 300;

    private JDWebView() {
    }
}
