/*
 * Fills a grid of company-intro pictures from a map of position to path and picks a source for
 * each cell. An empty or missing path shows the default picture, a path starting with / loads a
 * local file, and anything else is loaded from the media host. Each filled cell shows a delete
 * button that reports its position to the listener.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;

import java.io.File;
import java.util.HashMap;

/**
 * 公司简介图片：空位显示默认图；本地路径（以 / 开头）读文件，否则为服务器上的图片
 */
public class GvPicCompanyIntroAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Keyed by grid position. getCount uses the map's size and getView looks up each position as a
     * key, so the keys are expected to run from 0 to size minus 1.
     */
    private HashMap<Integer, String> mList;
    private OnDeleteListener mListener;

    public GvPicCompanyIntroAdapter(Context context, HashMap<Integer, String> list) {
        mContext = context;
        mList = list;
    }

    public void setData(HashMap<Integer, String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setListener(OnDeleteListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_pic_company_intro, parent, false);
        }
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
        View delete = convertView.findViewById(R.id.iv_delete);
        String url = mList.get(position);
        // The default picture serves as both the placeholder and the error image for file loads
        // and network loads.
        ILoader.Options options = new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default);
        // A null value from an absent key also lands here, since isEmpty treats null as empty.
        if (TextUtils.isEmpty(url)) {
            LoaderManager.getLoader().loadResource(pic, R.mipmap.ic_select_pic_default);
        } else if (url.startsWith("/")) {
            LoaderManager.getLoader().loadFile(pic, new File(url), options);
        } else {
            LoaderManager.getLoader().loadNet(pic, "http://media.example/" + url, options);
        }
        // Empty cells hide the delete button, so only real pictures can be removed.
        delete.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position captured at bind time. Changing the map is left to the
                    // listener, which then needs to call setData so the grid redraws.
                    mListener.delete(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }
}
