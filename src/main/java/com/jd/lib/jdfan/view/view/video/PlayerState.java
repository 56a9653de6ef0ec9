/*
 * Mutable playback state with positions defaulting to -1; SharedState.instance is the one instance
 * ItemVideoView shares.
 */
package com.jd.lib.jdfan.view.view.video;

import com.weltetia.common.widget.custom.CustomIjkPlayer;

public final class PlayerState {
    public int videoPosition = -1;
    public int lastPosition = -1;
    public int pendingPosition = -1;
    public boolean isPlaying = false;
    public CustomIjkPlayer player;

    static final class SharedState {
        static PlayerState instance = new PlayerState();
    }
}
