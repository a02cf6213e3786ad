package tcking.github.com.giraffeplayer2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Stand-in for the GiraffePlayer2 library's VideoView: a FrameLayout holding a centred
 * android.widget.VideoView, driven through getPlayer(). Usable from XML layouts.
 */
public class VideoView extends FrameLayout {

    private final Surface surface;
    private final GiraffePlayer player;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player = new GiraffePlayer(this);
    }

    /** Loads path (a file path or URL); playback begins on getPlayer().start(). */
    public void setVideoPath(String path) {
        surface.setVideoPath(path);
    }

    public GiraffePlayer getPlayer() {
        return player;
    }

    Surface surface() {
        return surface;
    }

    void setStretch(boolean stretch) {
        surface.stretch = stretch;
        surface.requestLayout();
    }

    /** The platform VideoView, able to ignore the video's proportions and fill its parent. */
    static class Surface extends android.widget.VideoView {
        boolean stretch;

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (stretch) {
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
