/*
 * Runs with the plain Robolectric runner and no shared base class. Checks that the promotion
 * settings title bar shows its title and that its navigation button finishes the screen, and that
 * the register screen's login link finishes it too.
 */
package com.velnono.intelligencenewmedia.ui.main;

import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.main.activity.RegisterActivity;
import com.velnono.intelligencenewmedia.ui.mine.activity.PromotionSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    @Test
    public void titleBarShowsTheTitleAndGoesBack() {
        PromotionSettingActivity activity = Robolectric.setupActivity(PromotionSettingActivity.class);
        // The title is expected to read "promotion settings".
        assertEquals("推广设置", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The navigation button is found by type: every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerLinksBackToLogin() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Only finishing is checked; whether the login link also starts a screen is not asserted.
        activity.findViewById(R.id.tv_login).performClick();
        assertTrue(activity.isFinishing());
    }
}
