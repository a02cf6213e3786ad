/*
 * Shows a grid of photo paths, loading each image from a fixed base address plus its path, with
 * per-cell buttons to delete a photo or swap it with its left or right neighbour. Each edit
 * changes the adapter's list in place, assigns it to the hosting activity's mList field and calls
 * notifyDataSetChanged, so the grid redraws and the activity holds the new order. setData replaces
 * the whole list and redraws.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.activity.AddAlbumsPhotoActivity;

import java.util.List;

public class GvAlbumsPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private AddAlbumsPhotoActivity mActivity;

    public GvAlbumsPhotoAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;

        // The context must be an AddAlbumsPhotoActivity; any other context makes this cast throw
        // when the adapter is built.
        this.mActivity = (AddAlbumsPhotoActivity) mContext;
    }

    public void setData(List<String> list) {
        this.mList = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of a crash.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_albums_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cells are recycled, so the image is reloaded on every bind for the path now at this
        // position.
        LoaderManager.getLoader().loadNet(holder.mIvPic, "http://assets.example/" + mList.get(position), new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));

        // Each listener captures this bind's position; after any edit, notifyDataSetChanged
        // rebinds the visible cells, so the captured positions are renewed to match the changed
        // list.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity shares this list, so one removal serves both.
                mList.remove(position);
                mActivity.mList = mList;
                notifyDataSetChanged();
            }
        });

        holder.mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps with the previous item; the first cell has no left neighbour and the tap
                // does nothing. Example: [a, b, c] with left tapped on c (position 2) becomes [a,
                // c, b].
                if (position > 0) {
                    String post = mList.get(position - 1);
                    mList.set(position - 1, mList.get(position));
                    mList.set(position, post);
                    mActivity.mList = mList;
                    notifyDataSetChanged();
                }
            }
        });

        holder.mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the left move; the last cell has no right neighbour. Example: [a, b,
                // c] with right tapped on a (position 0) becomes [b, a, c].
                if (position < mList.size() - 1) {
                    String post = mList.get(position + 1);
                    mList.set(position + 1, mList.get(position));
                    mList.set(position, post);
                    mActivity.mList = mList;
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pic)
        ImageView mIvPic;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.iv_left)
        ImageView mIvLeft;
        @BindView(R.id.iv_right)
        ImageView mIvRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
