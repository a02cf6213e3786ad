/*
 * Shows the pictures whose paths arrive in the "piclist" argument inside a PuzzleView, arranged by
 * a layout template, and lets the user switch templates from a bottom popup. The picture count
 * picks both a JSON asset of coordinate sets (getFileName) and a list of thumbnail drawables
 * (calculatePics). The index of the tapped thumbnail is used as the index into that asset's style
 * list, so the two lists must stay in the same order. Template 0 is applied when the view is first
 * built, and lastSelect remembers the applied index. saveImage renders the surrounding
 * LinearLayout to a bitmap and stores it as a JPEG.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.puzzleview.model.Puzzle;
import com.velnono.intelligencenewmedia.utils.DisplayUtil;
import com.velnono.intelligencenewmedia.utils.FileUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.utils.sticker.PuzzleView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 拼图时选择的背景
 *
 */
public class PuzzleFragment1 extends Fragment {
    private View parentView;
    private PuzzleView puzzleView;
    private ArrayList<String> piclist;
    /**
     * Asset name chosen from the picture count; it stays null when the count is outside 2 to 9,
     * and then no template is ever applied.
     */
    private String pathFileName;
    /**
     * Created anew each time the template popup opens; the adapter's click handler dismisses it.
     */
    private PopupWindow Pop;
    private TextView tv_template;
    /**
     * Drawable ids of the template thumbnails for the current picture count, refilled by
     * calculatePics; its size, not the picture list, is the adapter's item count.
     */
    private List<Integer> templateList;
    private GalleryAdapter mAdapter;
    private LinearLayout puzzleLL;
    /**
     * Last successfully parsed template data; a parse that throws leaves the earlier value in
     * place.
     */
    private Puzzle puzzleEntity;
    /**
     * Index of the template applied last; it starts at 0 because iniData applies template 0.
     */
    private int lastSelect =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the fragment's view is
        // recreated, so UI and data setup run only once per fragment instance.
        if (parentView ==null){
            parentView= inflater.inflate(R.layout.fragment_puzzle_fragment1, container, false);

            iniUI();
            iniData();
        }
        return parentView;
    }

    private void iniUI() {
        puzzleLL=(LinearLayout)parentView.findViewById(R.id.puzzle_ll);
        puzzleView=(PuzzleView) parentView.findViewById(R.id.puzzle_view);
        tv_template =(TextView)parentView.findViewById(R.id.tv_fragment1_template);
        tv_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUploadPicPops();
            }
        });
    }

    private void iniData() {
        templateList = new ArrayList<>();
        // Requires arguments holding a "piclist" string list; its entry count picks the asset and
        // the thumbnails.
        piclist=getArguments().getStringArrayList("piclist");

        // Must run before the null check below, since it sets pathFileName. Example: 4 pictures
        // give "num_four_style".
        getFileName(piclist.size());
        puzzleView.setPics(piclist);
        if (pathFileName!=null){
            // Applies the first template of the asset so the pictures have positions before the
            // user picks one.
            initCoordinateData(pathFileName,0);
        }
    }


    /**
     * 初始化图片的位置
     */
    private void initCoordinateData(String pathFileName, int templateNum) {
        // The asset text is parsed with Gson into a Puzzle whose style list holds one coordinate
        // set per template.
        String data = new FileUtil(getActivity()).readAsset(pathFileName);
        try {
            Gson gson = new Gson();
            puzzleEntity = gson.fromJson(data, Puzzle.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Coordinates reach the view only when the parsed data, its style list and the chosen
        // entry's pic list are all present; otherwise the view keeps its current layout.
        if (puzzleEntity != null && puzzleEntity.getStyle()!=null && puzzleEntity.getStyle().get(templateNum).getPic()!=null){
            puzzleView.setPathCoordinate(puzzleEntity.getStyle().get(templateNum).getPic());
        }
    }

    private void showUploadPicPops() {
        // Rebuilds the thumbnail list on every opening, so the popup always matches the current
        // picture count.
        calculatePics(piclist.size());

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_fragment1_templet, null);
        RecyclerView mRecyclerView = (RecyclerView)contentView.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(getActivity(), piclist);
        mRecyclerView.setAdapter(mAdapter);

        Pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Pop.setAnimationStyle(R.style.popwin_anim_style);
        // Fully transparent background; together with outside-touchable and focusable, a tap
        // outside or the back key closes the popup.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        Pop.setBackgroundDrawable(cd);
        Pop.setOutsideTouchable(true);
        Pop.setFocusable(true);

        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.pop_fragment1_templet, null);
        Pop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 150, 0);
        Pop.update();
    }


    /**
     * Horizontal list of template thumbnails; a tap applies the matching coordinate set and closes
     * the popup.
     */
    public class GalleryAdapter extends
            RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private ArrayList<String> mDatas;

        public GalleryAdapter(Context context, ArrayList<String> datas) {
            mInflater = LayoutInflater.from(context);
            mDatas = datas;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            public ViewHolder(View itemView) {
                super(itemView);

            }
        }

        @Override
        public int getItemCount() {
            // The count comes from templateList, so with an unsupported picture count the list
            // shows no items.
            return templateList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            FragmentActivity context=getActivity();

            // Each item is built in code: a RelativeLayout holding one ImageView with 10dp side
            // margins, 5dp top and bottom margins and 1dp padding.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rl_params.setMargins(DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 5), DisplayUtil.dip2px(context, 10), DisplayUtil.dip2px(context, 5));
            ImageView imageView= new ImageView(context);
            relativeLayout.addView(imageView, rl_params);
            ViewHolder viewHolder = new ViewHolder(relativeLayout);
            viewHolder.imageView = imageView;
            viewHolder.imageView .setPadding(DisplayUtil.dip2px(context, 1),
                    DisplayUtil.dip2px(context,1),
                    DisplayUtil.dip2px(context,1),
                    DisplayUtil.dip2px(context,1)
            );

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // position doubles as the template index into the asset's style list; with 3 pictures,
            // tapping the third thumbnail (position 2) loads style 2 of "num_three_style".
            holder.imageView.setImageResource(templateList.get(position));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the template already applied skips the reload and only closes the
                    // popup.
                    if (position !=lastSelect){
                        initCoordinateData(pathFileName, position);
                        // Forces a redraw so the new coordinates show at once.
                        puzzleView.invalidate();
                        lastSelect=position;
                    }
                    Pop.dismiss();
                }
            });
        }

    }

    /**
     * Thumbnail ids per picture count, in the order matching the style entries of the asset named
     * by getFileName. Counts: 2 gives 4, 3 gives 6, 4 and 5 give 12, 6 gives 14, 7 gives 11, 8
     * gives 7, 9 gives 4; any other count leaves the list empty.
     */
    private void calculatePics(int selectedImageSize) {
        templateList .clear();
        switch (selectedImageSize) {
            case 2:
                templateList.add( R.drawable.m_2_1_2x);
                templateList.add(R.drawable.m_2_2_2x);
                templateList.add( R.drawable.m_2_3_2x);
                templateList.add(R.drawable.m_2_4_2x);
                break;

            case 3:
                templateList.add(R.drawable.m_3_1_2x);
                templateList.add(R.drawable.m_3_2_2x);
                templateList.add( R.drawable.m_3_3_2x);
                templateList.add(R.drawable.m_3_4_2x);
                templateList.add( R.drawable.m_3_5_2x);
                templateList.add( R.drawable.m_3_6_2x);
                break;

            case 4:
                templateList.add( R.drawable.m_4_1_2x);
                templateList.add( R.drawable.m_4_2_2x);
                templateList.add( R.drawable.m_4_3_2x);
                templateList.add( R.drawable.m_4_4_2x);
                templateList.add( R.drawable.m_4_5_2x);
                templateList.add( R.drawable.m_4_6_2x);
                templateList.add( R.drawable.m_4_7_2x);
                templateList.add( R.drawable.m_4_8_2x);
                templateList.add(R.drawable.m_4_9_2x);
                templateList.add( R.drawable.m_4_10_2x);
                templateList.add( R.drawable.m_4_11_2x);
                templateList.add(R.drawable.m_4_12_2x);
                break;

            case 5:
                templateList.add(R.drawable.m_5_1_2x);
                templateList.add( R.drawable.m_5_2_2x);
                templateList.add(R.drawable.m_5_3_2x);
                templateList.add( R.drawable.m_5_4_2x);
                templateList.add( R.drawable.m_5_5_2x);
                templateList.add( R.drawable.m_5_6_2x);
                templateList.add( R.drawable.m_5_7_2x);
                templateList.add(R.drawable.m_5_8_2x);
                templateList.add( R.drawable.m_5_9_2x);
                templateList.add(R.drawable.m_5_10_2x);
                templateList.add( R.drawable.m_5_11_2x);
                templateList.add( R.drawable.m_5_12_2x);
                break;

            case 6:
                templateList.add(R.drawable.m_6_1_2x);
                templateList.add(R.drawable.m_6_2_2x);
                templateList.add(R.drawable.m_6_3_2x);
                templateList.add(R.drawable.m_6_4_2x);
                templateList.add(R.drawable.m_6_5_2x);
                templateList.add(R.drawable.m_6_6_2x);
                templateList.add(R.drawable.m_6_7_2x);
                templateList.add(R.drawable.m_6_8_2x);
                templateList.add(R.drawable.m_6_9_2x);
                templateList.add(R.drawable.m_6_10_2x);
                templateList.add(R.drawable.m_6_11_2x);
                templateList.add(R.drawable.m_6_12_2x);
                templateList.add(R.drawable.m_6_13_2x);
                templateList.add(R.drawable.m_6_14_2x);
                break;

            case 7:
                templateList.add(R.drawable.m_7_1_2x);
                templateList.add(R.drawable.m_7_2_2x);
                templateList.add(R.drawable.m_7_3_2x);
                templateList.add(R.drawable.m_7_4_2x);
                templateList.add( R.drawable.m_7_5_2x);
                templateList.add(R.drawable.m_7_6_2x);
                templateList.add( R.drawable.m_7_7_2x);
                templateList.add(R.drawable.m_7_8_2x);
                templateList.add( R.drawable.m_7_9_2x);
                templateList.add(R.drawable.m_7_10_2x);
                templateList.add( R.drawable.m_7_11_2x);
                break;

            case 8:
                templateList.add(R.drawable.m_8_1_2x);
                templateList.add(R.drawable.m_8_2_2x);
                templateList.add( R.drawable.m_8_3_2x);
                templateList.add(R.drawable.m_8_4_2x);
                templateList.add( R.drawable.m_8_5_2x);
                templateList.add(R.drawable.m_8_6_2x);
                templateList.add( R.drawable.m_8_7_2x);
                break;

            case 9:
                templateList.add( R.drawable.m_9_1_2x);
                templateList.add( R.drawable.m_9_2_2x);
                templateList.add( R.drawable.m_9_3_2x);
                templateList.add( R.drawable.m_9_4_2x);
                break;
        }
    }



    /**
     * Maps picture counts 2 to 9 to asset names; any other count leaves pathFileName unchanged.
     */
    private void getFileName(int size) {
        switch (size) {
            case 2:
                pathFileName = "num_two_style";
                break;

            case 3:
                pathFileName = "num_three_style";
                break;

            case 4:
                pathFileName = "num_four_style";
                break;

            case 5:
                pathFileName = "num_five_style";
                break;

            case 6:
                pathFileName = "num_six_style";
                break;

            case 7:
                pathFileName = "num_seven_style";
                break;

            case 8:
                pathFileName = "num_eight_style";
                break;

            case 9:
                pathFileName = "num_nine_style";
                break;
        }
    }


    /**
     * Renders puzzleLL and stores it as a JPEG named "dd" plus the current time in milliseconds;
     * the success toast shows only when saveBitmapJPG throws no IOException.
     */
    public void saveImage() {
        buildDrawingCache(puzzleLL);
        puzzleLL.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // The cached bitmap is copied into a mutable RGB_565 bitmap, and that copy is what gets
        // saved.
        Bitmap bitmap = puzzleLL.getDrawingCache().copy(Bitmap.Config.RGB_565, true);
        try {
            FileUtil.saveBitmapJPG(getActivity(),"dd"+ System.currentTimeMillis(),bitmap);
            ToastUtil.showLongToast("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Measures with UNSPECIFIED specs so the view takes its natural size, lays it out at that size
     * from the origin, then builds the drawing cache from that layout. A failing measure or layout
     * is only logged, and the cache is still built.
     */
    private void buildDrawingCache(View view) {
        try{
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }catch (Exception e) {
            e.printStackTrace();
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
    }
}
