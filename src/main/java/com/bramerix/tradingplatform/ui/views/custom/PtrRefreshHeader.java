/*
 * A pull indicator for PtrFrameLayout that inflates a layout into itself and then drives its icon
 * and text from the frame's PtrUIHandler callbacks. The four texts are fixed at construction. The
 * public constructor uses the header layout and refresh texts, and the protected one lets a
 * subclass pass its own layout and texts. Around each refresh the frame calls prepare, begin,
 * complete and reset, and it reports position changes while the user pulls. Begin starts a rotate
 * animation, which complete and reset clear. The layout must contain views with the ids iv_image
 * and tv_text, because every callback dereferences them.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-down header for PtrFrameLayout: a spinning icon and a text that follows the pull state.
 */
public class PtrRefreshHeader extends LinearLayout implements PtrUIHandler {
    private ImageView ivImage;
    private TextView tvText;
    private final String pull;
    private final String release;
    private final String busy;
    private final String done;

    public PtrRefreshHeader(Context context) {
        this(context, R.layout.view_refresh_header, "下拉刷新", "释放刷新", "正在刷新...", "刷新完成");
    }

    /**
     * The same view for another pull: its layout and its texts for pulling, past the line, busy
     * and done.
     */
    protected PtrRefreshHeader(Context context, int layout, String pull, String release, String busy,
            String done) {
        super(context);
        this.pull = pull;
        this.release = release;
        this.busy = busy;
        this.done = done;
        // With attachToRoot set to true, the inflated root becomes a child of this LinearLayout,
        // so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(layout, this, true);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvText = (TextView) findViewById(R.id.tv_text);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText(pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // A new pull starts from the pull text, because the previous cycle left the done text
        // showing.
        tvText.setText(pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ivImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
        tvText.setText(busy);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        ivImage.clearAnimation();
        tvText.setText(done);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
            PtrIndicator indicator) {
        // The text switches only while the finger is down in the prepare state.
        // isOverOffsetToRefresh reports whether the pull has passed the refresh threshold. After
        // release, onUIRefreshBegin replaces the text with the busy text.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            tvText.setText(indicator.isOverOffsetToRefresh() ? release : pull);
        }
    }
}
