/*
 * Shows the article square layout with the title "文章广场"; it has no behaviour beyond setting that
 * title.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

/**
 * 文章广场
 */
public class ArticleSquareActivity extends BaseTitleBarActivity {


    @Override
    protected int getMainView() {
        return R.layout.activity_article_square;
    }

    @Override
    protected void init() {
        setCenterTitle("文章广场");

    }
}
