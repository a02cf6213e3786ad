package VideoHandle;

/**
 * Stand-in for the EpMedia library's EpDraw: one picture drawn over an EpVideo, scaled to
 * width x height with its top-left corner at (x, y) in the (cropped) frame.
 * The picture may be any file ffmpeg can decode (PNG, JPEG, GIF, even a video clip).
 */
public class EpDraw {

    final String picPath;
    final int x;
    final int y;
    final float width;
    final float height;
    // True for an animated picture (GIF): it is looped for as long as the video lasts.
    final boolean animation;

    public EpDraw(String picPath, int x, int y, float width, float height, boolean animation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animation = animation;
    }
}
