/*
 * Robolectric tests that drive the video-making, clip-trimming, sticker-editing and picture-puzzle
 * screens with real media files. Each clip is encoded by running the external ffmpeg tool and then
 * registered with the shadow MediaMetadataRetriever, so the app sees the clip's width, height,
 * duration and, for some clips, a first frame. The length and size of each output are measured
 * with ffprobe. Each test builds an activity, acts on it through the inherited click, pick and
 * waitUntil helpers, and builds the next activity from the intent the previous one started.
 */
package com.velnono.intelligencenewmedia.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.velnono.intelligencenewmedia.App;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.ui.home.activity.EditMultipleImageActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditVideoTypeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.VideoCropActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.VideoMakeActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.VideoShareActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.VideoTemplateActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.VideoTemplateDetailActivity;
import com.velnono.intelligencenewmedia.ui.home.editvideo.Main2Activity;
import com.velnono.intelligencenewmedia.ui.home.editvideo.VideoPlayActivity;
import com.velnono.intelligencenewmedia.ui.puzzleview.PhotoSelectActivity;
import com.velnono.intelligencenewmedia.ui.puzzleview.PuzzleViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap erase, compress and decode, and Canvas drawing, produce real
 * pixels. The PNG photos, the sticker layer size check and the red-pixel scan all depend on this.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAndPuzzleTest extends StandInTest {

    /**
     * Starts a command with stderr merged into stdout, reads everything it prints, and fails the
     * test with that output as the message on a non-zero exit. It then returns the output trimmed.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token. Empty output makes next() throw NoSuchElementException.
        String output = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The output is read before waitFor(), so a process that prints a lot drains its pipe
        // instead of blocking on it.
        assertEquals(output, 0, process.waitFor());
        return output.trim();
    }

    /** A 320×240 test clip made by ffmpeg, known to the metadata retriever as Android would read it. */
    private String clip(String name) throws Exception {
        // Defaults to a two-second clip.
        return clip(name, 2);
    }

    /**
     * Builds a 320×240 clip and registers a solid blue frame for it, so the retriever can hand
     * back a thumbnail. The four-argument overload registers no frame.
     */
    private String clip(String name, int seconds) throws Exception {
        String path = clip(name, seconds, 320, 240);
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        // getFrameAtTime() asks the shadow for the frame at 1 µs
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame);
        return path;
    }

    /** A clip of the given size whose first frame the retriever cannot decode. */
    private String clip(String name, int seconds, int width, int height) throws Exception {
        // Files go into the application's cache directory. Reusing a name overwrites the file,
        // because ffmpeg gets -y.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // testsrc produces a synthetic pattern at 10 frames per second, so a 12-second clip has
        // 120 frames. yuv420p keeps the pixel format widely decodable.
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=" + width + "x" + height + ":rate=10", "-pix_fmt", "yuv420p", file.getPath());
        String path = file.getPath();
        // The shadow retriever reports only what is registered here. It does not read the encoded
        // file, so these values must match the ffmpeg arguments.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        // Duration is given in milliseconds by appending three zeros: 2 becomes "2000" and 12
        // becomes "12000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, seconds + "000");
        return path;
    }

    /**
     * ffprobe prints only the container duration as a bare number, for example "2.000000", which
     * parses to 2.0. Callers compare it with a 0.2-second tolerance.
     */
    private static double seconds(String path) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
    }

    /**
     * Writes a solid 200×150 PNG of one colour into the cache directory. PNG is lossless, so every
     * pixel keeps the exact colour.
     */
    private File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Consumes the next started intent and returns its target class name. A second call sees the
     * following start, and it throws NullPointerException if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void videoMenusLeadToTheMakers() {
        EditVideoTypeActivity type = Robolectric.setupActivity(EditVideoTypeActivity.class);
        GridView grid = (GridView) type.findViewById(R.id.gv_video_template);
        // Simulates a tap on the first template: the item view is built from the adapter at
        // position 0 and clicked with position 0 and id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(VideoTemplateDetailActivity.class.getName(), started(type));
        click(type.findViewById(R.id.iv_video_template));
        assertEquals(VideoTemplateActivity.class.getName(), started(type));
        // The header image both opens the template list and finishes the type screen.
        assertTrue(type.isFinishing());

        VideoTemplateDetailActivity detail = Robolectric.setupActivity(VideoTemplateDetailActivity.class);
        click(detail.findViewById(R.id.tv_start_making));
        Intent make = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoMakeActivity.class.getName(), make.getComponent().getClassName());
        assertEquals("/storage/emulated/0/newMedia/backgroundvideo.mp4", make.getStringExtra("url"));

        VideoPlayActivity play = Robolectric.setupActivity(VideoPlayActivity.class);
        click(play.findViewById(R.id.tv_right));
        assertEquals(EditVideoTypeActivity.class.getName(), started(play));
    }

    /**
     * A picture picked on the make screen is composed onto the template clip. The result is then
     * passed to the share screen and sent as an mp4.
     */
    @Test
    public void aPictureIsBurntIntoTheClipAndShared() throws Exception {
        String clip = clip("template.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMakeActivity.class).putExtra("url", clip);
        VideoMakeActivity make = Robolectric.buildActivity(VideoMakeActivity.class, intent).setup().get();
        click(make.findViewById(R.id.iv_add));
        pick(make, photo("logo.png", Color.RED));
        // The output is expected at the save path with "out.mp4" appended directly.
        final File out = new File(App.getSavePath() + "out.mp4");
        // Both conditions are needed: the file can already have bytes while composing is still
        // under way, so the wait also requires the latest dialog to be closed.
        waitUntil(() -> out.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Overlaying the picture must leave the two-second length unchanged, within 0.2 s.
        assertEquals(2.0, seconds(out.getPath()), 0.2);

        click(make.findViewById(R.id.tv_next));
        Intent share = shadowOf(make).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        VideoShareActivity sharing = Robolectric.buildActivity(VideoShareActivity.class, share).setup().get();
        click(sharing.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        // Sharing goes through a chooser, so the actual SEND intent is read from its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
    }

    @Test
    public void aPickedClipIsTrimmedToTenSeconds() throws Exception {
        VideoMakeActivity make = Robolectric.buildActivity(VideoMakeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoMakeActivity.class).putExtra("url", clip("template.mp4"))).setup().get();
        click(make.findViewById(R.id.iv_add));
        // Picking a 12-second video, longer than the ten-second limit, sends the user to the crop
        // screen instead of composing.
        pick(make, new File(clip("long.mp4", 12)));
        Intent crop = shadowOf(make).getNextStartedActivity();
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        VideoCropActivity trim = Robolectric.buildActivity(VideoCropActivity.class, crop).setup().get();
        click(trim.findViewById(R.id.iv_complete));
        // Trimming runs asynchronously, so the result intent is read only after the crop screen
        // finishes itself.
        waitUntil(trim::isFinishing);
        // The 12-second source comes back as 10 seconds, within 0.2 s.
        assertEquals(10.0, seconds(shadowOf(trim).getResultIntent().getStringExtra("video_path")), 0.2);
    }

    @Test
    public void aFailedCompositionIsNotShared() throws Exception {
        VideoMakeActivity make = Robolectric.buildActivity(VideoMakeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoMakeActivity.class).putExtra("url", clip("template.mp4"))).setup().get();
        // The file has a .png name but holds plain text bytes, so decoding it as a picture fails.
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        click(make.findViewById(R.id.iv_add));
        pick(make, broken);
        // Waits for the "editing failed" toast.
        waitUntil(() -> "编辑失败".equals(ShadowToast.getTextOfLatestToast()));
        click(make.findViewById(R.id.tv_next));
        // Without a composed video, Next only shows a "video not yet composed" toast and starts
        // nothing.
        assertEquals("视频还未合成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(make).getNextStartedActivity());
    }

    /**
     * The crop screen gets a 480×240 clip with no registered frame, so the retriever cannot supply
     * a thumbnail.
     */
    @Test
    public void aWideClipWithoutAReadableFrameIsCroppedInsideItsHeight() throws Exception {
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), VideoCropActivity.class)
                .putExtra("videoPath", clip("wide.mp4", 2, 480, 240));
        VideoCropActivity trim = Robolectric.buildActivity(VideoCropActivity.class, crop).setup().get();
        click(trim.findViewById(R.id.iv_complete));
        waitUntil(trim::isFinishing);
        String out = shadowOf(trim).getResultIntent().getStringExtra("video_path");
        // The output must be 360 wide, narrower than the 480-pixel source, while keeping the full
        // 240 height. csv=s=x prints the stream as "360x240".
        assertEquals("360x240", run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height", "-of", "csv=s=x:p=0", out));
    }

    /**
     * Playback stops while the editor is paused and resumes with it. A choice dialog opened by a
     * later editor belongs to that editor, not to the destroyed one.
     */
    @Test
    public void theEditorStaysPausedInTheBackgroundAndItsDialogFollowsTheScreen() throws Exception {
        ActivityController<Main2Activity> first = Robolectric.buildActivity(Main2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("url", clip("play.mp4"))).setup();
        VideoView player = (VideoView) first.get().findViewById(R.id.vv_play);
        // The shadow VideoView has no decoder, so a duration is set and the prepared callback is
        // fired by hand with a null player.
        shadowOf(player).setDuration(2000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        // Runs the work posted from onPrepared so that playback actually starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        first.pause();
        // Lets 1.5 s of delayed main-thread work run while paused, so any callback that might
        // restart playback gets its chance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(player.isPlaying());
        first.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // the choice dialog is left open when the screen goes; the next screen gets its own
        click(first.get().findViewById(R.id.ll_add_video));
        // The first editor is torn down while its dialog is still open.
        first.pause().stop().destroy();
        Main2Activity second = Robolectric.setupActivity(Main2Activity.class);
        click(second.findViewById(R.id.ll_add_video));
        // The latest dialog must wrap the second editor as its base context.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void stickersAreBurntIntoAPickedClip() throws Exception {
        String clip = clip("pick.mp4");
        Main2Activity editor = Robolectric.buildActivity(Main2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class).putExtra("url", clip).putExtra("type", 2)).setup().get();
        // The right-hand title action composes the clip, then finishes the editor and opens the
        // player.
        click(editor.findViewById(R.id.tv_right));
        waitUntil(editor::isFinishing);
        Intent played = shadowOf(editor).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), played.getComponent().getClassName());
        // The composed file keeps the clip's two-second length.
        assertEquals(2.0, seconds(played.getStringExtra("path")), 0.2);
        // the sticker layer is laid over the clip at the clip's own size
        Bitmap layer = BitmapFactory.decodeFile(App.VIDEO_PATH + "/tuya.png");
        // 320×240 equals the size registered for the clip in clip(name, seconds).
        assertEquals(320, layer.getWidth());
        assertEquals(240, layer.getHeight());
    }

    @Test
    public void picturesArePuzzledAndSavedThreeWays() throws Exception {
        EditMultipleImageActivity multiple = Robolectric.setupActivity(EditMultipleImageActivity.class);
        // The multi-image screen starts photo selection during its own setup.
        assertEquals(PhotoSelectActivity.class.getName(), started(multiple));
        PhotoSelectActivity select = Robolectric.setupActivity(PhotoSelectActivity.class);
        // Three solid-colour photos produce a puzzle intent whose piclist holds three paths.
        pick(select, photo("a.png", Color.RED), photo("b.png", Color.GREEN), photo("c.png", Color.BLUE));
        Intent puzzle = shadowOf(select).getNextStartedActivity();
        assertEquals(PuzzleViewActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(3, puzzle.getStringArrayListExtra("piclist").size());

        PuzzleViewActivity screen = Robolectric.buildActivity(PuzzleViewActivity.class, puzzle).setup().get();
        // The three-picture layout asset must be readable and contain the text "style".
        assertTrue(new com.velnono.intelligencenewmedia.utils.FileUtil(screen).readAsset("num_three_style").contains("style"));
        File dir = new File(App.getSavePath());
        // dir.list() returns null if the save directory does not exist, which would fail here with
        // NullPointerException.
        int before = dir.list().length;
        // The sequence is: save once, switch to the third layout, save again. That yields exactly
        // two new files in the save directory.
        click(screen.findViewById(R.id.iv_layout_title_right));
        click(screen.findViewById(R.id.puzzle3));
        click(screen.findViewById(R.id.iv_layout_title_right));
        assertEquals(before + 2, dir.list().length);
    }

    @Test
    public void stickersLoadOnceStorageIsGranted() throws Exception {
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(photo("d.png", Color.RED).getPath());
        pictures.add(photo("e.png", Color.RED).getPath());
        PuzzleViewActivity screen = Robolectric.buildActivity(PuzzleViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PuzzleViewActivity.class).putStringArrayListExtra("piclist", pictures)).setup().get();
        // Tapping the two-picture layout asks for storage permission before stickers load.
        click(screen.findViewById(R.id.puzzle2));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The permission is granted in the shadow application, and the result callback is
        // delivered by hand. The idle call then runs whatever loading that callback posts.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        View stickers = screen.findViewById(R.id.sticker_view);
        // The sticker view is drawn into an offscreen bitmap. A zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap drawn = Bitmap.createBitmap(stickers.getWidth(), stickers.getHeight(), Bitmap.Config.ARGB_8888);
        stickers.draw(new Canvas(drawn));
        boolean red = false;
        // Scans pixels in row-major order and stops at the first pure red one. Index i maps to x =
        // i % width and y = i / width; with width 100, i = 250 is pixel (50, 2). Both photos are
        // solid red, so a red pixel shows a picture was drawn.
        for (int i = 0; i < drawn.getWidth() * drawn.getHeight() && !red; i++) {
            red = drawn.getPixel(i % drawn.getWidth(), i / drawn.getWidth()) == Color.RED;
        }
        assertTrue(red);
    }
}
