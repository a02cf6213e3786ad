/*
 * Main menu page of the image editor. onCreateView inflates its layout, binds the RecyclerView
 * with ButterKnife, and fills it with a horizontal row of five fixed labels through
 * RvEditImageMainMenuAdapter. onDestroyView releases that binding.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvEditImageMainMenuAdapter;
import com.velnono.intelligencenewmedia.widget.editimage.BaseEditFragment;

import java.util.ArrayList;
import java.util.List;

public class MainMenuFragment extends BaseEditFragment {

    public static final String TAG = MainMenuFragment.class.getName();
    /**
     * Index constant exposed to other classes; nothing in this class reads it.
     */
    public static final int INDEX = 0;

    @BindView(R.id.rv_menu)
    RecyclerView mRvMenu;

    private   View                      mainView;
    /**
     * Kept from onCreateView so onDestroyView can release the ButterKnife binding; it is null
     * until the view has been created.
     */
    Unbinder unbinder;
    private RvEditImageMainMenuAdapter mAdapter;

    public static MainMenuFragment newInstance() {
        MainMenuFragment fragment = new MainMenuFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_edit_image_main_menu, null);
        unbinder = ButterKnife.bind(this, mainView);
        // init must run after ButterKnife.bind, because it reads mRvMenu, which only the binding
        // sets.
        init();
        return mainView;
    }

    @Override
    public void onShow() {

    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMenu.setLayoutManager(linearLayoutManager);
        List<String> list = new ArrayList<>();
        // The label order fixes each item's adapter position, from 0 for 裁剪 through 4 for 覆盖.
        list.add("裁剪");
        list.add("文字");
        list.add("水印");
        list.add("二维码");
        list.add("覆盖");
        mAdapter = new RvEditImageMainMenuAdapter(R.layout.item_edit_image_main_menu, list);
        mRvMenu.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
