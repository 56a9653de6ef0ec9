/*
 * A FrameLayout overlay that inflates vl_view_player_state into itself and caches its subviews.
 * All four constructors call initViews, which ends in resetState. The reset state shows the
 * overlay and the play layout with no click handling and hides the error layout. ItemVideoView
 * calls resetState when the shared player is taken away from its owner.
 */
package com.jd.lib.jdfan.view.view.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.R;

public class PlayerStateView extends FrameLayout {
    public PlayerStateView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public PlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private View playClickLayout;
    private View errorLayout;
    private SimpleDraweeView playButton;
    private TextView errorTipText;
    private TextView playText;

    private void initViews() {
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below find them.
        inflate(getContext(), R.layout.vl_view_player_state, this);

        playClickLayout = findViewById(R.id.play_click_layout);
        errorLayout = findViewById(R.id.error_layout);
        // These casts require the layout to declare these view types; any other type throws
        // ClassCastException.
        playButton = (SimpleDraweeView) findViewById(R.id.play_btn);
        errorTipText = (TextView) findViewById(R.id.error_tip_text);
        playText = (TextView) findViewById(R.id.play_text);

        resetState();
    }

    public final void resetState() {
        setVisibility(VISIBLE);

        playClickLayout.setVisibility(VISIBLE);
        // setOnClickListener makes a view clickable even when passed null, so setClickable(false)
        // must come after it.
        playClickLayout.setOnClickListener(null);
        playClickLayout.setClickable(false);
        errorLayout.setVisibility(GONE);
    }
}
