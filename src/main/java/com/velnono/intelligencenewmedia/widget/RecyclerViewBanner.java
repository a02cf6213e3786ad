/*
 * Hosts a horizontal RecyclerView with PagerSnapHelper under a row of indicator dots, and keeps
 * only an item count. setRvBannerData resets that count, the adapter asks OnSwitchRvBannerListener
 * to fill each page's image view, and taps report the page position. Auto-play posts mPlayTask on
 * a main-thread Handler. startPlay clears the pending task before reposting, and posts only while
 * attached with more than one page and a positive interval. The scroll listener pauses play while
 * the user drags; when scrolling settles it syncs mCurrent and the dots, then restarts the timer.
 */
package com.velnono.intelligencenewmedia.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 横向 RecyclerView 轮播图，带指示点，按间隔自动翻页；图片由 OnSwitchRvBannerListener 填充。
 */
public class RecyclerViewBanner extends FrameLayout {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout mIndicatorLayout;
    private OnSwitchRvBannerListener mSwitchListener;
    private OnRvBannerClickListener mClickListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mInterval = 3000;
    /**
     * Number of pages; the data list itself is not kept.
     */
    private int mSize;
    /**
     * Index of the page that the dots highlight and that auto-play advances from.
     */
    private int mCurrent;
    private boolean mAttached;

    // 自动翻到下一页
    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mSize <= 1) {
                return;
            }
            // Wraps to the first page: with 3 pages, 2 becomes 0 and the list scrolls back across
            // all pages.
            mCurrent = (mCurrent + 1) % mSize;
            mRecyclerView.smoothScrollToPosition(mCurrent);
            updateIndicator();
            mHandler.postDelayed(this, mInterval);
        }
    };

    public RecyclerViewBanner(Context context) {
        this(context, null);
    }

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(new BannerAdapter());
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mHandler.removeCallbacks(mPlayTask); // 手动拖动时暂停
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // PagerSnapHelper normally leaves one page fully visible after settling. The
                    // method returns -1 when none is, and the range check skips that case.
                    int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (pos >= 0 && pos < mSize) {
                        mCurrent = pos;
                        updateIndicator();
                    }
                    // This also runs when an auto-play scroll settles, so the next delay counts
                    // from the end of that scroll rather than from when it started.
                    startPlay();
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorLayout, lp);
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener l) {
        mSwitchListener = l;
    }

    public void setOnRvBannerClickListener(OnRvBannerClickListener l) {
        mClickListener = l;
    }

    public void setIndicatorInterval(int millis) {
        // A zero or negative interval stops auto-play, since startPlay posts only for positive
        // values.
        mInterval = millis;
        startPlay();
    }

    public void setRvBannerData(List data) {
        mSize = data == null ? 0 : data.size();
        mCurrent = 0;
        // The adapter reads mSize in getItemCount, so mSize must be set before this notification.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
        // 重建指示点
        mIndicatorLayout.removeAllViews();
        // No dots are made for zero or one page, so updateIndicator then has nothing to colour.
        for (int i = 0; mSize > 1 && i < mSize; i++) {
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.leftMargin = dotLp.rightMargin = dp(3);
            mIndicatorLayout.addView(new View(getContext()), dotLp);
        }
        updateIndicator();
        startPlay();
    }

    private void updateIndicator() {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            // Opaque white for the current page, half-transparent white for the rest.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private void startPlay() {
        mHandler.removeCallbacks(mPlayTask);
        // mAttached keeps a view that is not in a window from queuing auto-play work.
        if (mAttached && mSize > 1 && mInterval > 0) {
            mHandler.postDelayed(mPlayTask, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Clears any pending task so no auto-play runs while detached; onAttachedToWindow restarts
        // it.
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppCompatImageView view = new AppCompatImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 while the adapter is updating, hence the range
                    // check before reporting.
                    int pos = holder.getAdapterPosition();
                    if (mClickListener != null && pos >= 0 && pos < mSize) {
                        mClickListener.onClick(pos);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mSwitchListener != null) {
                // The cast holds because onCreateViewHolder only creates AppCompatImageView items.
                mSwitchListener.switchBanner(position, (AppCompatImageView) holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            return mSize;
        }
    }

    public interface OnSwitchRvBannerListener {
        void switchBanner(int position, AppCompatImageView bannerView);
    }

    public interface OnRvBannerClickListener {
        void onClick(int position);
    }
}
