package com.velnono.intelligencenewmedia.ui.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnono.intelligencenewmedia.R;

/**
 * Only inflates its layout; it has no binding or logic of its own.
 */
public class EditMultipleImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_multiple_image);
    }
}
