package com.velnono.intelligencenewmedia.ui.puzzleview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds the puzzle screen's views and sends the four click ids to PuzzleViewActivity.onClick.
 */
public class PuzzleViewActivity_ViewBinding implements Unbinder {

    private PuzzleViewActivity target;

    /**
     * References are kept so unbind can remove the click listeners it set.
     */
    private View view2131755638;
    private View view2131755639;
    private View view2131755641;
    private View view2131755642;

    @UiThread
    public PuzzleViewActivity_ViewBinding(PuzzleViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PuzzleViewActivity_ViewBinding(final PuzzleViewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is missing or of the wrong type.
        target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.puzzle1, "field 'puzzle1' and method 'onClick'");
        target.puzzle1 = Utils.castView(view, R.id.puzzle1, "field 'puzzle1'", TextView.class);
        view2131755638 = view;
        // The debouncing listener drops quick repeat taps, so one fast double tap does not save
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.puzzle2, "field 'puzzle2' and method 'onClick'");
        target.puzzle2 = Utils.castView(view, R.id.puzzle2, "field 'puzzle2'", TextView.class);
        view2131755639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.puzzle3, "field 'puzzle3' and method 'onClick'");
        target.puzzle3 = Utils.castView(view, R.id.puzzle3, "field 'puzzle3'", TextView.class);
        view2131755641 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back gets no listener here; its click is set in initViewPager.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_layout_title_left, "field 'iv_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_layout_title_right, "field 'iv_layout_title_right' and method 'onClick'");
        target.iv_layout_title_right = Utils.castView(view, R.id.iv_layout_title_right, "field 'iv_layout_title_right'", ImageView.class);
        view2131755642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PuzzleViewActivity target = this.target;
        // Unbind may run only once; the second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_ad = null;
        target.line1 = null;
        target.line2 = null;
        target.puzzle1 = null;
        target.puzzle2 = null;
        target.puzzle3 = null;
        target.iv_back = null;
        target.iv_layout_title_right = null;

        // Listeners are removed so the views no longer hold on to the target.
        view2131755638.setOnClickListener(null);
        view2131755638 = null;
        view2131755639.setOnClickListener(null);
        view2131755639 = null;
        view2131755641.setOnClickListener(null);
        view2131755641 = null;
        view2131755642.setOnClickListener(null);
        view2131755642 = null;
    }
}
