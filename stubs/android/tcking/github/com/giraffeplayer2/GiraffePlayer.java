package tcking.github.com.giraffeplayer2;

/**
 * Stand-in for the GiraffePlayer2 library's player object: the controls VideoView.getPlayer()
 * hands out, acting on the android.widget.VideoView inside that view.
 */
public class GiraffePlayer {

    private final VideoView view;

    GiraffePlayer(VideoView view) {
        this.view = view;
    }

    /** Starts playback, or starts it as soon as the current path is prepared. */
    public void start() {
        view.surface().start();
    }

    /**
     * Sets how the picture fills the view: 1 stretches it over the whole view, any other value
     * fits it inside, centred, keeping its proportions (the default).
     */
    public void aspectRatio(int mode) {
        view.setStretch(mode == 1);
    }
}
