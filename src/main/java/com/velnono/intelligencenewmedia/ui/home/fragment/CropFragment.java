/*
 * Image-editing panel that inflates the crop layout and binds six ratio-option text views through
 * ButterKnife. Binding happens in onCreateView and is released in onDestroyView; the onShow hook
 * is left empty.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.editimage.BaseEditFragment;

public class CropFragment extends BaseEditFragment {
    /**
     * Public constants, a fixed index of 1 and the class name as TAG, let callers identify this
     * panel.
     */
    public static final int INDEX = 1;
    public static final String TAG = CropFragment.class.getName();
    @BindView(R.id.tv_rate_freedom)
    TextView mTvRateFreedom;
    @BindView(R.id.tv_1_rate_1)
    TextView mTv1Rate1;
    @BindView(R.id.tv_3_rate_4)
    TextView mTv3Rate4;
    @BindView(R.id.tv_4_rate_3)
    TextView mTv4Rate3;
    @BindView(R.id.tv_9_rate_16)
    TextView mTv9Rate16;
    @BindView(R.id.tv_16_rate_9)
    TextView mTv16Rate9;
    private View mainView;
    Unbinder unbinder;

    public static CropFragment newInstance() {
        CropFragment fragment = new CropFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root LayoutParams are not resolved against
        // a parent; the given container is not used.
        mainView = inflater.inflate(R.layout.fragment_edit_image_crop, null);
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view references so they do not outlive the destroyed view.
        unbinder.unbind();
    }
}
