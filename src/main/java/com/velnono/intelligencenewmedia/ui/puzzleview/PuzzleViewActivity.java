/*
 * Shows one of three puzzle layouts for the image paths in the "piclist" extra. All three
 * fragments receive the same list and are created once, up front. The three tabs swap the fragment
 * shown in fl_ad and record the choice in type, and the right title icon saves the image from the
 * fragment matching type. Fragment 1 is shown first, so type starts at 1.
 */
package com.velnono.intelligencenewmedia.ui.puzzleview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.puzzleview.fragment.PuzzleFragment1;
import com.velnono.intelligencenewmedia.ui.puzzleview.fragment.PuzzleFragment2;
import com.velnono.intelligencenewmedia.ui.puzzleview.fragment.PuzzleFragment3;

import java.util.ArrayList;

public class PuzzleViewActivity extends BaseActivity {
    @BindView(R.id.fl_ad)
    FrameLayout fl_ad;
    @BindView(R.id.line1)
    TextView line1;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.puzzle1)
    TextView puzzle1;
    @BindView(R.id.puzzle2)
    TextView puzzle2;
    @BindView(R.id.puzzle3)
    TextView puzzle3;

    @BindView(R.id.iv_layout_title_left)
    ImageView iv_back;
    @BindView(R.id.iv_layout_title_right)
    ImageView iv_layout_title_right;

    private ArrayList<String> piclist;
    /**
     * Values 1–3 match fragments 1–3 and the tab last chosen. The save button reads this value to
     * pick the fragment.
     */
    private int type = 1;

    private PuzzleFragment1 puzzleFragment1;
    private PuzzleFragment2 puzzleFragment2;
    private PuzzleFragment3 puzzleFragment3;

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_puzzle_view;
    }

    @Override
    protected void init() {
        super.init();
        // The list is passed on unchanged; each fragment gets its own Bundle referring to it.
        piclist = getIntent().getStringArrayListExtra("piclist");
        initViewPager();
    }

    private void initViewPager() {
        puzzleFragment1 = new PuzzleFragment1();
        Bundle args = new Bundle();
        args.putStringArrayList("piclist", piclist);
        puzzleFragment1.setArguments(args);
        mFragmentList.add(puzzleFragment1);

        puzzleFragment2 = new PuzzleFragment2();
        Bundle args2 = new Bundle();
        args2.putStringArrayList("piclist", piclist);
        puzzleFragment2.setArguments(args2);
        mFragmentList.add(puzzleFragment2);

        puzzleFragment3 = new PuzzleFragment3();
        Bundle args3 = new Bundle();
        args3.putStringArrayList("piclist", piclist);
        puzzleFragment3.setArguments(args3);
        mFragmentList.add(puzzleFragment3);

        FragmentManager cfm = getSupportFragmentManager();
        FragmentTransaction bt = cfm.beginTransaction();
        // Only the first fragment is shown at start. The others wait in mFragmentList, and the
        // same instances are reused on every switch.
        bt.replace(R.id.fl_ad, mFragmentList.get(0));
        bt.commit();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.puzzle1, R.id.puzzle2, R.id.puzzle3, R.id.iv_layout_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.puzzle1:
                // Updating type together with switchPage keeps the save target equal to the
                // visible fragment.
                type = 1;
                // The selected tab gets the highlight colour and the other two get the dark one.
                puzzle1.setBackgroundColor(Color.parseColor("#E10D48"));
                puzzle2.setBackgroundColor(Color.parseColor("#333333"));
                puzzle3.setBackgroundColor(Color.parseColor("#333333"));
                // Tab 1 shows only line2, tab 2 shows neither line, and tab 3 shows only line1.
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                switchPage(0);
                break;
            case R.id.puzzle2:
                type = 2;
                puzzle2.setBackgroundColor(Color.parseColor("#E10D48"));
                puzzle1.setBackgroundColor(Color.parseColor("#333333"));
                puzzle3.setBackgroundColor(Color.parseColor("#333333"));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                switchPage(1);
                break;
            case R.id.puzzle3:
                type = 3;
                puzzle3.setBackgroundColor(Color.parseColor("#E10D48"));
                puzzle1.setBackgroundColor(Color.parseColor("#333333"));
                puzzle2.setBackgroundColor(Color.parseColor("#333333"));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                switchPage(2);
                break;
            case R.id.iv_layout_title_right:
                // The icon saves from the fragment picked by type, which is the one currently in
                // fl_ad.
                if (type == 1) {
                    puzzleFragment1.saveImage();
                } else if (type == 2) {
                    puzzleFragment2.saveImage();
                } else if (type == 3) {
                    puzzleFragment3.saveImage();
                }
                break;
        }
    }

    /**
     * The position maps directly to an index in mFragmentList, 0 to 2. Each switch is a replace
     * without a back stack entry, so Back does not step through earlier tabs.
     */
    private void switchPage(int position) {
        FragmentManager cfm = getSupportFragmentManager();
        FragmentTransaction bt = cfm.beginTransaction();
        switch (position) {
            case 0:
                bt.replace(R.id.fl_ad, mFragmentList.get(0));
                break;
            case 1:
                bt.replace(R.id.fl_ad, mFragmentList.get(1));
                break;
            case 2:
                bt.replace(R.id.fl_ad, mFragmentList.get(2));
                break;
        }
        bt.commit();
    }

}
