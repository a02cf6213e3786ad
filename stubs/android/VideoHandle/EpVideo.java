package VideoHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EpMedia library's EpVideo: an input clip plus the edits to apply to it
 * (a time range, a crop and picture overlays), which EpEditor turns into ffmpeg arguments.
 * Edits accumulate: each addDraw adds one more overlay, clip and crop replace the earlier value.
 */
public class EpVideo {

    final String videoPath;
    // Clip range in seconds; a negative duration means "no clip".
    float clipStart;
    float clipDuration = -1f;
    // Crop rectangle in pixels; a negative width means "no crop".
    float cropWidth = -1f;
    float cropHeight;
    float cropX;
    float cropY;
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    /** Keeps only duration seconds starting at start seconds. */
    public void clip(float start, float duration) {
        this.clipStart = start;
        this.clipDuration = duration;
    }

    /** Keeps the width x height rectangle whose top-left corner is at (x, y). */
    public void crop(float width, float height, float x, float y) {
        this.cropWidth = width;
        this.cropHeight = height;
        this.cropX = x;
        this.cropY = y;
    }

    /** Adds one picture overlay on top of those already added. */
    public void addDraw(EpDraw draw) {
        draws.add(draw);
    }
}
