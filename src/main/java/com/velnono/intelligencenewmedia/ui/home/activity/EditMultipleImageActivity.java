package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.puzzleview.PhotoSelectActivity;

/**
 * Multi-picture editing: hands on to the photo puzzle, which starts by picking the pictures.
 */
public class EditMultipleImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_multiple_image);
        startActivity(new Intent(this, PhotoSelectActivity.class));
        finish();
    }
}
