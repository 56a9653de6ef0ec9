/*
 * A FrameLayout for one list item's video. Views are supplied from outside through bindViews and
 * setContainer, and setVideoInfo stores the item's data and size. When its window becomes GONE, it
 * hides the overlays and zeroes the progress bar. If this view holds a player, it also releases
 * the single shared player in PlayerState.SharedState and detaches it from whatever parent holds
 * it. bindViews must run before the window turns GONE, because the bound views are used there
 * without null checks.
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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.jdfan.entity.GoddessProductEntity;
import com.weltetia.common.widget.custom.CustomIjkPlayer;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ItemVideoView extends FrameLayout {

    public ItemVideoView(@NonNull Context context) {
        super(context);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ItemVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private CustomIjkPlayer player;

    private PlayerStateView stateView;
    private View errorLayout;
    private RelativeLayout container;
    private TextView titleText;
    private ProgressBar progressBar;

    public final void bindViews(PlayerStateView stateView, ProgressBar progressBar, View errorLayout, TextView titleText) {
        // D is a static field on Log, so this setting applies to every reader of it, not only to
        // this view.
        Log.D = true;
        this.stateView = stateView;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
        this.titleText = titleText;
    }


    public final void setContainer(RelativeLayout container) {
        this.container = container;
    }

    private int paddingStart = DPIUtil.dip2px(0.0F);
    private int paddingEnd = DPIUtil.dip2px(0.0F);

    /**
     * Zero means no size is known yet; setVideoInfo only overwrites these with non-zero values.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == GONE) {

            if (container != null) {
                container.setVisibility(GONE);
            }

            errorLayout.setVisibility(GONE);
            titleText.setVisibility(GONE);

            progressBar.setProgress(0);

            // Only a view that holds its own player reference triggers release of the shared
            // player.
            if (player != null) {
                PlayerState state = PlayerState.SharedState.instance;
                if (state.player != null) {
                    state.player.releaseInThread();
                    // The shared player may sit in another ItemVideoView or in some other parent,
                    // which is cast to ViewGroup.
                    ViewParent viewParent = state.player.getParent();
                    if (viewParent != null) {
                        if (viewParent instanceof ItemVideoView) {
                            ItemVideoView ownerView = (ItemVideoView) viewParent;
                            if (ownerView.player != null) {
                                // The owning view loses both the child and its reference, and its
                                // state view is reset. That state view must have been bound
                                // through bindViews on the owner.
                                ownerView.removeView(ownerView.player);
                            }
                            ownerView.player = null;
                            ownerView.stateView.resetState();
                        } else {
                            ((ViewGroup) viewParent).removeView(state.player);
                        }
                    }
                }

                // The shared reference is cleared even when no player was present.
                state.player = null;
            }
        }
    }

    /**
     * Stays -1 until a complete videoInfo is accepted.
     */
    int position = -1;
    public GoddessProductEntity.GoddessVideoInfo videoInfo;

    public final void setVideoInfo(GoddessProductEntity.GoddessVideoInfo videoInfo, int position, int videoWidth, int videoHeight) {
        // Incomplete info is ignored, keeping the previous position, info and size.
        if (videoInfo == null || videoInfo.videoUrl == null || videoInfo.videoId == null) return;

        this.position = position;
        this.videoInfo = videoInfo;

        // setVideoInfo(info, 3, 0, 720) keeps the previous width and sets the height to 720.
        if (videoWidth != 0) {
            this.videoWidth = videoWidth;
        }

        if (videoHeight != 0) {
            this.videoHeight = videoHeight;
        }

    }
}
