/*
 * Lists the user's products with name, price and picture, and gives each row edit, move-to-top and
 * delete actions. Edit opens CreateNewProductActivity with the row's id; move-to-top and delete
 * each post a signed request built from the uid and token read from shared preferences at
 * construction. A successful move asks the hosting CreateProductActivity to reload all products,
 * while a successful delete removes the row locally. Server errors show their message as a toast,
 * and network failures are only logged.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateNewProductActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateProductActivity;
import com.velnono.intelligencenewmedia.ui.home.model.ProductInfoModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class LvCreateProductAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductInfoModel.ProductInfoBean> mList = new ArrayList<>();

    private String mUId;
    private String mToken;

    public LvCreateProductAdapter(Context context, List<ProductInfoModel.ProductInfoBean> list) {
        mContext = context;
        mList = list;

        // Credentials are read once, with an empty default, so later changes to the stored values
        // are not seen by this adapter.
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
    }

    public void setData(List<ProductInfoModel.ProductInfoBean> list) {
        this.mList = list;

        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_create_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The top row cannot move higher, so its button is hidden; INVISIBLE rather than GONE
        // keeps that row's layout the same as the others.
        if (position == 0) {
            holder.mTvToUp.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvToUp.setVisibility(View.VISIBLE);
        }

        holder.mTvName.setText(mList.get(position).getPname());

        String price;
        // A missing or empty price is shown as "0"; the formatted text then goes through
        // Html.fromHtml, so the string resource may carry markup.
        if (TextUtils.isEmpty(mList.get(position).getPrice())) {
            price = String.format(mContext.getResources().getString(R.string.create_product_price), "0");
        } else {
            price = String.format(mContext.getResources().getString(R.string.create_product_price), mList.get(position).getPrice());
        }
        holder.mTvPrice.setText(Html.fromHtml(price));

        LoaderManager.getLoader().loadNet(holder.mTvPic, "http://assets.example/" + mList.get(position).getPhotoimage(), new ILoader.Options(R.mipmap.ic_select_pic_default, R.mipmap.ic_select_pic_default));

        holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CreateNewProductActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });

        holder.mTvToUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's sort value, not its adapter position, identifies the product to the
                // server.
                sortProduct(mList.get(position).getSort(), position);
            }
        });

        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteProduct(mList.get(position).getId(), position);

            }
        });

        return convertView;
    }

    /**
     * 【App端】商品置顶
     */
    private void sortProduct(String sort, final int position) {
        // The signature is computed from key=value strings mirroring the posted fields, except
        // that the timestamp entry has a fixed suffix appended; adding or changing a field means
        // changing both the list and the request.
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        list.add("sort=" + sort);
        list.add("timestamp=" + timestamp + "13000000000");

        String sign = GetSignUtil.getSign(list);

        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Product&a=up_product")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("sort", sort)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);

        request.request(new ACallback<ResultModel>() {

            @Override
            public void onSuccess(ResultModel data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // The new order comes from the server, so the whole list is reloaded through
                    // the activity rather than reordered here; this requires the context to be a
                    // CreateProductActivity.
                    CreateProductActivity activity = (CreateProductActivity) mContext;
                    activity.getProduct();
                } else {
                    ToastUtil.showShortToast(data.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Network failures are only logged; the user sees no message.
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * 【App端】商品删除
     */
    private void deleteProduct(String id, final int position) {
        // Captured before the asynchronous request, because position may point to another row by
        // the time the reply arrives.
        final ProductInfoModel.ProductInfoBean product = mList.get(position);
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        list.add("id=" + id);
        // Same signing scheme as sortProduct, with id in place of sort.
        list.add("timestamp=" + timestamp + "13000000000");

        String sign = GetSignUtil.getSign(list);

        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Product&a=delete_product")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("id", id)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign);

        request.request(new ACallback<ResultModel>() {

            @Override
            public void onSuccess(ResultModel data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // Removes the product that was tapped, wherever it now is; after a refresh
                    // it is no longer in the list and nothing is removed.
                    mList.remove(product);
                    notifyDataSetChanged();
                } else {
                    // A non-zero code leaves the row in place and shows the server's message.
                    ToastUtil.showShortToast(data.getMessage());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            }
        });
    }

    /**
     * Views are bound once per inflated row and reached again through the row's tag when it is
     * recycled.
     */
    static class ViewHolder {
        @BindView(R.id.tv_pic)
        ImageView mTvPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_to_up)
        TextView mTvToUp;
        @BindView(R.id.tv_edit)
        TextView mTvEdit;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
