/*
 * Subclasses supply a Y_Divider for each adapter position. getItemOffsets reserves that many
 * pixels on each side of the item, and onDraw fills those same strips just outside the child's
 * bounds with each line's colour. Both sizes go through px, so the drawn strip always matches the
 * reserved gap.
 */
package com.velnono.intelligencenewmedia.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves room around each item for the lines of its Y_Divider and draws them; a null divider
 * means no lines.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Called for every child on each layout and each draw; the position is
     * RecyclerView.NO_POSITION when the child has no adapter position.
     */
    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        if (divider != null) {
            // With a null divider, outRect is left as it was passed in.
            outRect.set(px(divider.leftSideLine), px(divider.topSideLine), px(divider.rightSideLine), px(divider.bottomSideLine));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // Each strip lies outside the child; the top and bottom strips span only the child's
            // width, so the corners where two lines meet are not filled.
            draw(c, divider.leftSideLine, left - px(divider.leftSideLine), top, left, bottom);
            draw(c, divider.topSideLine, left, top - px(divider.topSideLine), right, top);
            draw(c, divider.rightSideLine, right, top, right + px(divider.rightSideLine), bottom);
            draw(c, divider.bottomSideLine, left, bottom, right, bottom + px(divider.bottomSideLine));
        }
    }

    private void draw(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        if (line.isHave) {
            mPaint.setColor(line.color);
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    private int px(Y_SideLine line) {
        // Converts dp to pixels with rounding: 0.75 dp at density 3 gives 2.25 + 0.5, which
        // truncates to 2. A side with no line is 0 whatever its widthDp.
        return line.isHave ? (int) (line.widthDp * density + 0.5f) : 0;
    }
}
