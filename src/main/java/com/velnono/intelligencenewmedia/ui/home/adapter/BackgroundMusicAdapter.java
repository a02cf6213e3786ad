/*
 * Backs a list of background tracks, showing each track's name with a select button that passes
 * the track's id to a listener. setData swaps in a new list and redraws. The listener may be set
 * at any time because it is read only when a button is tapped.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.model.BackgroundMusicModel;

import java.util.List;

/**
 * 背景音乐列表：点击"选择"把该音乐的 id 交给监听者
 */
public class BackgroundMusicAdapter extends BaseAdapter {

    private Context mContext;
    private List<BackgroundMusicModel.MusicListBean> mList;
    private OnSelectListener mListener;

    public BackgroundMusicAdapter(Context context, List<BackgroundMusicModel.MusicListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<BackgroundMusicModel.MusicListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled, so every binding below must overwrite what a
        // previous position set.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_background_music, null);
        }
        final BackgroundMusicModel.MusicListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        // The handler is replaced on each bind, so it captures the bean for this position and not
        // one from a recycled row. Taps made before a listener is set are ignored.
        convertView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.select(bean.getId());
                }
            }
        });
        return convertView;
    }

    public interface OnSelectListener {
        void select(String id);
    }
}
