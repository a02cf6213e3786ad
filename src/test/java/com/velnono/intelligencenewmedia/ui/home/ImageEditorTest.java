/*
 * Drives the picture-editing screens under Robolectric with native graphics, so bitmaps hold real
 * drawn pixels that the tests can check one by one. Most tests log in and call openEditor, which
 * writes a dark 320x240 PNG, picks it on the single-picture screen and starts the editor from the
 * intent that screen produced. Each test then works one editor menu and inspects the preview
 * bitmap, saved files, started intents, dialogs or broadcasts. hasLightPixel detects drawn text or
 * brightening, because every channel of the dark grey base picture is 68, well under its threshold
 * of 200.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.CroppedImageActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditImageActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditMultipleImageActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditSingleImageActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PhotoEditActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.PosterTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.ReplaceTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.WaterMarkTemplateLibraryActivity;
import com.velnono.intelligencenewmedia.ui.home.fragment.CreateQrCodeFragmentDialog;
import com.velnono.intelligencenewmedia.utils.MD5Util;
import com.velnono.intelligencenewmedia.utils.QRCode;
import com.velnono.intelligencenewmedia.utils.RGBLuminanceSource;
import com.velnono.intelligencenewmedia.widget.editimage.StickerView;
import com.velnono.intelligencenewmedia.widget.editimage.cropper.CropImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native mode makes Bitmap, Canvas and PNG encoding do real pixel work; the colour and size
 * assertions below read actual pixel values and would mean nothing without it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest extends StandInTest {

    /** A picture of one colour and the given size, as a file the way the picker hands it back. */
    private File picture(String name, int width, int height, int color) throws Exception {
        // ARGB_8888 keeps eight bits per channel, so the erased colour is stored exactly.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Files go in the app's cache directory, and a later call with the same name overwrites
        // the earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded file has exactly
            // the erased colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor on a new dark picture as the single-picture screen does. */
    private EditImageActivity openEditor() throws Exception {
        EditSingleImageActivity single = Robolectric.setupActivity(EditSingleImageActivity.class);
        click(single.findViewById(R.id.fl_select_image));
        pick(single, picture("dark.png", 320, 240, Color.DKGRAY));
        // The count label must report one selected picture before making, which shows the pick
        // reached the screen.
        assertEquals("已选择1张", ((TextView) single.findViewById(R.id.tv_select_count)).getText().toString());
        click(single.findViewById(R.id.tv_make));
        // Robolectric only records started activities, so the editor is built from the recorded
        // intent and gets the same extras the real start would carry.
        Intent edit = shadowOf(single).getNextStartedActivity();
        final EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        // The preview may get its drawable after setup returns, so callers read the bitmap only
        // after this wait.
        waitUntil(() -> editor.mIvPic.getDrawable() != null);
        return editor;
    }

    /**
     * Scans row by row and stops at the first pixel whose red channel is above 200. Only red is
     * read, so white (255) counts, while the DKGRAY base (red 68) never does. A zero-sized bitmap
     * gives false.
     */
    private static boolean hasLightPixel(Bitmap bitmap) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.red(bitmap.getPixel(x, y)) > 200) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each check sees only the activity
     * started by the click just before it.
     */
    @Test
    public void homeEntriesLeadToTheEditors() {
        PhotoEditActivity photo = Robolectric.setupActivity(PhotoEditActivity.class);
        click(photo.findViewById(R.id.tv_single_image));
        assertEquals(EditSingleImageActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        click(photo.findViewById(R.id.tv_multiple_image));
        assertEquals(EditMultipleImageActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        PosterTemplateActivity poster = Robolectric.setupActivity(PosterTemplateActivity.class);
        click(poster.findViewById(R.id.tv_edit_template));
        assertEquals(EditTemplateActivity.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
        click(poster.findViewById(R.id.tv_replace_template));
        assertEquals(ReplaceTemplateActivity.class.getName(), shadowOf(poster).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textIsDrawnIntoTheSavedPictureAndTheGalleryIsTold() throws Exception {
        loginAs("1");
        final EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_text));
        ((EditText) editor.findViewById(R.id.et_text_content)).setText("促销");
        click(editor.findViewById(R.id.tv_right));
        // The untouched preview has no pixel with red above 200, so a light pixel can only come
        // from drawn text.
        waitUntil(() -> hasLightPixel(((android.graphics.drawable.BitmapDrawable) editor.mIvPic.getDrawable()).getBitmap()));
        click(editor.findViewById(R.id.tv_right));
        waitUntil(editor::isFinishing);

        // The output path is an extra on the intent openEditor replayed, and the saved file
        // decoded from it must still hold the text.
        String saved = editor.getIntent().getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        Bitmap result = BitmapFactory.decodeFile(saved);
        assertTrue(hasLightPixel(result));
        // The media-scan request is expected to be the first broadcast the application sent, and
        // its data path must be the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved, scan.getData().getPath());
    }

    @Test
    public void textColourComesFromTheSwatchTappedInTheDialog() throws Exception {
        loginAs("1");
        final EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_text));
        ((EditText) editor.findViewById(R.id.et_text_content)).setText("促销");
        click(editor.findViewById(R.id.fl_text_menu_style));
        click(editor.findViewById(R.id.iv_text_color));
        // The colour dialog is found by its fragment tag, and its views live in the dialog window,
        // not in the activity.
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("color_dialog");
        final android.widget.GridView row = (android.widget.GridView) dialog.getDialog().findViewById(R.id.gv_color_two);
        // The second swatch row fills asynchronously, so the test waits until all six items are
        // attached before picking one.
        waitUntil(() -> row.getChildCount() == 6);
        android.view.View swatch = row.getChildAt(3);
        // A swatch is 40dp tall, converted to pixels by the display density and rounded, for
        // example 40 at density 1.0 or 80 at density 2.0.
        assertEquals(Math.round(40 * editor.getResources().getDisplayMetrics().density), swatch.getHeight());
        // Tapping the fourth swatch (index 3) must select select_color_11, the colour searched for
        // below.
        tap(row, swatch);
        click(dialog.getDialog().findViewById(R.id.tv_complete));

        int colour = editor.getResources().getColor(R.color.select_color_11);
        android.view.View text = editor.findViewById(R.id.tsv_text);
        // Renders the text view into an offscreen bitmap of its own size, which needs the view to
        // be laid out, since createBitmap rejects a zero width or height.
        Bitmap drawn = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new android.graphics.Canvas(drawn));
        boolean found = false;
        // A linear index walks every pixel, with x = i % width and y = i / width; for a width of
        // 100, i = 250 gives (50, 2). The loop stops at the first exact match, so only a pixel
        // filled with exactly the chosen colour counts.
        for (int i = 0; i < drawn.getWidth() * drawn.getHeight() && !found; i++) {
            found = drawn.getPixel(i % drawn.getWidth(), i / drawn.getWidth()) == colour;
        }
        assertTrue(found);
    }

    @Test
    public void cropFollowsTheChosenRatio() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_crop));
        // After fl_munu_rate_11 the crop frame must be square.
        click(editor.findViewById(R.id.fl_munu_rate_11));
        final CropImageView crop = (CropImageView) editor.findViewById(R.id.civ_crop);
        waitUntil(() -> crop.getDrawable() != null);
        Bitmap cropped = crop.getCroppedImage();
        // The int sizes widen to double for this overload, which allows up to 2 px of rounding
        // between width and height.
        assertEquals(cropped.getWidth(), cropped.getHeight(), 2);
        // The square must span the drawable's shorter side, for example 240 for a 320x240
        // drawable.
        int shortSide = Math.min(crop.getDrawable().getIntrinsicWidth(), crop.getDrawable().getIntrinsicHeight());
        assertEquals(shortSide, cropped.getHeight(), 2);

        // Confirming the crop opens CroppedImageActivity with the written file's path in the
        // filePath extra, and that file must be as wide as the crop.
        click(editor.findViewById(R.id.fl_crop));
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(CroppedImageActivity.class.getName(), shown.getComponent().getClassName());
        File file = new File(shown.getStringExtra("filePath"));
        assertEquals(cropped.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
        // Recreating the result screen, as on a configuration change, must leave the cropped file
        // in place.
        Robolectric.buildActivity(CroppedImageActivity.class, shown).setup().recreate();
        assertTrue(file.exists());
        CroppedImageActivity result = Robolectric.buildActivity(CroppedImageActivity.class, shown).setup().get();
        // The right bar button closes the result screen.
        click(result.findViewById(R.id.tv_bar_right));
        assertTrue(result.isFinishing());
        // Only a full destroy, not the recreation above, removes the cropped file.
        Robolectric.buildActivity(CroppedImageActivity.class, shown).setup().destroy();
        assertFalse(file.exists());
    }

    @Test
    public void cropOpensFreeAndConfirmShowsThePictureAgain() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_crop));
        final CropImageView crop = (CropImageView) editor.findViewById(R.id.civ_crop);
        waitUntil(() -> crop.getDrawable() != null);
        // the free frame keeps the 320x240 picture's 4:3 shape
        Bitmap cropped = crop.getCroppedImage();
        // Cross-multiplies to compare ratios without division: 320x240 gives 960 on both sides.
        // The tolerance of 12 allows about 4 px of width error (each pixel moves the left side by
        // 3) or 3 px of height error (each pixel moves the right side by 4).
        assertEquals(cropped.getWidth() * 3, cropped.getHeight() * 4, 12);
        // Confirming the crop must bring the main preview back into view.
        click(editor.findViewById(R.id.tv_right));
        assertEquals(android.view.View.VISIBLE, editor.mIvPic.getVisibility());
    }

    @Test
    public void watermarkFromTheLibraryReachesTheEditor() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_watermark));
        final RecyclerView strip = (RecyclerView) editor.findViewById(R.id.rv_watermark_template);
        // The editor's watermark strip starts with three entries before anything is picked from
        // the library.
        waitUntil(() -> strip.getAdapter().getItemCount() == 3);

        WaterMarkTemplateLibraryActivity library = Robolectric.setupActivity(WaterMarkTemplateLibraryActivity.class);
        final ListView content = (ListView) library.findViewById(R.id.lv_content);
        waitUntil(() -> content.getChildCount() == 2);
        // The second library row holds the marks, and its first mark is the one picked.
        android.view.ViewGroup marks = (android.view.ViewGroup) content.getChildAt(1).findViewById(R.id.ll_marks);
        click(marks.getChildAt(0));
        assertTrue(library.isFinishing());
        // The picked mark must reach the editor that is already open, growing its strip from three
        // to four entries.
        waitUntil(() -> strip.getAdapter().getItemCount() == 4);
        // The item count can grow before the new row is attached, so the test also waits for the
        // fourth child before clicking it.
        waitUntil(() -> strip.getChildCount() == 4);
        click(strip.getChildAt(3));
        final StickerView stickers = (StickerView) editor.findViewById(R.id.sv_water_mark);
        // Clicking the new entry must put exactly one sticker on the watermark layer.
        waitUntil(() -> stickers.getBank().size() == 1);
    }

    @Test
    public void qrCodeFromAPublicAccountDecodesBackToItsText() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_qrcode));
        RecyclerView strip = (RecyclerView) editor.findViewById(R.id.rv_qrcode_template);
        // The QR strip first shows one entry, and clicking it opens the create dialog found by its
        // tag.
        waitUntil(() -> strip.getChildCount() == 1);
        click(strip.getChildAt(0));
        final CreateQrCodeFragmentDialog dialog = (CreateQrCodeFragmentDialog) editor.getSupportFragmentManager().findFragmentByTag("create_qrcode_dialog");
        final List<String> made = new ArrayList<>();
        // The listener is replaced so that the test records the content string the dialog delivers
        // and ignores the type.
        dialog.setListener((type, content) -> made.add(content));
        click(dialog.getDialog().findViewById(R.id.tv_official_accounts));
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("明达广告");
        click(dialog.getDialog().findViewById(R.id.btn_complete));
        waitUntil(() -> made.size() == 1);
        // For the public-account type the listener receives a link, not the typed text itself.
        assertEquals("http://weixin.example/r/%E6%98%8E%E8%BE%BE%E5%B9%BF%E5%91%8A", made.get(0));

        Bitmap code = QRCode.createQRCode(made.get(0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // hasQrCode must report true for a file holding a real code and false for a plain white
        // 200x200 picture.
        assertTrue(editor.hasQrCode(file.getPath()));
        assertFalse(editor.hasQrCode(picture("plain.png", 200, 200, Color.WHITE).getPath()));
        // ZXing reads the code back through the project's RGBLuminanceSource and a
        // HybridBinarizer, and the decoded text must be the exact string the dialog produced.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(BitmapFactory.decodeFile(file.getPath()))))).getText();
        assertEquals(made.get(0), decoded);
    }

    @Test
    public void qrCodeFromALinkJoinsTheStrip() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_qrcode));
        final RecyclerView strip = (RecyclerView) editor.findViewById(R.id.rv_qrcode_template);
        waitUntil(() -> strip.getChildCount() == 1);
        click(strip.getChildAt(0));
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("create_qrcode_dialog");
        click(dialog.getDialog().findViewById(R.id.tv_link));
        ((EditText) dialog.getDialog().findViewById(R.id.et_content)).setText("http://shop.example/mingda");
        click(dialog.getDialog().findViewById(R.id.btn_complete));
        // A link code adds a second entry to the strip.
        waitUntil(() -> strip.getAdapter().getItemCount() == 2);
        // The generated code image is expected in external storage, named by MD5Util.encrypt of
        // the link plus .jpg.
        assertTrue(editor.hasQrCode(new File(Environment.getExternalStorageDirectory(),
                MD5Util.encrypt("http://shop.example/mingda") + ".jpg").getPath()));
    }

    @Test
    public void adjustingShowsThePercent() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_adjust));
        ((SeekBar) editor.findViewById(R.id.sb_adjust)).setProgress(30);
        // The percent label shows the slider progress as it is, so 30 reads as 30%.
        assertEquals("30%", ((TextView) editor.findViewById(R.id.tv_percent)).getText().toString());
    }

    /** Picks an adjustment in the strip, moves the slider and reads a pixel of the preview. */
    private int adjusted(EditImageActivity editor, int type, int progress) throws Exception {
        // Scrolls first and waits for the view holder, because an item off screen has no bound
        // view to click. type is an adapter position in the adjustment strip, not a constant
        // defined here.
        final RecyclerView strip = (RecyclerView) editor.findViewById(R.id.rv_adjust);
        strip.scrollToPosition(type);
        waitUntil(() -> strip.findViewHolderForAdapterPosition(type) != null);
        click(strip.findViewHolderForAdapterPosition(type).itemView);
        ((SeekBar) editor.findViewById(R.id.sb_adjust)).setProgress(progress);
        // Samples one pixel at (10, 10) of the preview, which is enough on a one-colour picture.
        return ((android.graphics.drawable.BitmapDrawable) editor.mIvPic.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void exposureAndColourTemperatureShiftTheirChannelsAndBackLeavesAdjusting() throws Exception {
        loginAs("1");
        EditImageActivity editor = openEditor();
        click(editor.findViewById(R.id.fl_menu_adjust));
        // The item at position 3 at progress 200 must lift red from 68 to above 100 while red and
        // blue stay within 2 of each other, so all channels rise together.
        int exposed = adjusted(editor, 3, 200);
        assertTrue(Color.red(exposed) > 100);
        assertEquals(Color.red(exposed), Color.blue(exposed), 2);
        // The item at position 6 at progress 199 must push red above 100 and blue below 30, a warm
        // shift.
        int warmer = adjusted(editor, 6, 199);
        assertTrue(Color.red(warmer) > 100);
        assertTrue(Color.blue(warmer) < 30);

        // Back leaves adjusting, showing the main menu again and hiding the adjust bar.
        editor.onBackPressed();
        assertEquals(android.view.View.VISIBLE, editor.findViewById(R.id.ll_main_menu).getVisibility());
        assertEquals(android.view.View.GONE, editor.findViewById(R.id.ll_bottom_adjust).getVisibility());
        int shown = ((android.graphics.drawable.BitmapDrawable) editor.mIvPic.getDrawable()).getBitmap().getPixel(10, 10);
        // The preview must show the exact original DKGRAY again, so none of the adjustments stays
        // on the shown picture.
        assertEquals(Color.DKGRAY, shown);
    }

    @Test
    public void templatePagesLoadAndLeadBack() throws Exception {
        loginAs("1");
        ReplaceTemplateActivity replace = Robolectric.setupActivity(ReplaceTemplateActivity.class);
        final WebView page = (WebView) replace.findViewById(R.id.wv_content);
        waitUntil(() -> page.getUrl() != null);
        // The replace screen loads the templates page for user 1 from the server.
        assertEquals(server.url() + "/page/templates-1", page.getUrl());
        // the page's file input, then the chooser cancelled: the page is answered with nothing
        final List<android.net.Uri[]> answers = new ArrayList<>();
        // Calls the page's file-chooser hook directly, as if a file input were tapped, and
        // collects every value handed to the callback.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        Intent chooser = shadowOf(replace).getNextStartedActivityForResult().intent;
        // Cancelling the chooser returns no data.
        shadowOf(replace).receiveResult(chooser, android.app.Activity.RESULT_CANCELED, null);
        // The page's callback must be answered exactly once, with null for no file, or the page's
        // file input would not open again.
        assertEquals(1, answers.size());
        assertEquals(null, answers.get(0));

        EditTemplateActivity edit = Robolectric.setupActivity(EditTemplateActivity.class);
        WebView web = (WebView) edit.findViewById(R.id.wv_content);
        // The edit screen loads the template URL with userid=1, matching the logged-in user.
        assertEquals("http://portal.example/index.php?m=&c=Namecard&a=limitedtemplate&userid=1", shadowOf(web).getLastLoadedUrl());
        // Navigating to the member index page closes the template editor.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/index.php?m=&c=Member&a=index");
        assertTrue(edit.isFinishing());
    }
}
