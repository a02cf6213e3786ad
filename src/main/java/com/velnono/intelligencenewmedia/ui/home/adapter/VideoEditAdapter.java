package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.widget.LargeImageView.VideoEditInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Horizontal strip of extracted video frames, each a fixed-width ImageView. */
public class VideoEditAdapter extends RecyclerView.Adapter<VideoEditAdapter.FrameHolder> {

    private final Context mContext;
    private final int mItemWidth;
    private final List<VideoEditInfo> mList = new ArrayList<>();

    /** itemWidth is each thumbnail's width in pixels; height fills the RecyclerView. */
    public VideoEditAdapter(Context context, int itemWidth) {
        this.mContext = context;
        this.mItemWidth = itemWidth;
    }

    /** Appends one frame and shows it. */
    public void addItemVideoInfo(VideoEditInfo info) {
        mList.add(info);
        notifyItemInserted(mList.size() - 1);
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code, so no layout resource is needed.
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new FrameHolder(iv);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        VideoEditInfo info = mList.get(position);
        if (info.path == null) {
            holder.image.setImageDrawable(null);
            return;
        }
        LoaderManager.getLoader().loadFile(holder.image, new File(info.path));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Holds one thumbnail view. */
    public static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        FrameHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
