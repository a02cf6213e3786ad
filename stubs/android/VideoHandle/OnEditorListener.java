package VideoHandle;

/**
 * Stand-in for the EpMedia library's OnEditorListener: hears how an EpEditor run ends.
 * EpEditor calls every method on the main thread.
 */
public interface OnEditorListener {

    /** The ffmpeg run exited with 0 and the output file exists. */
    void onSuccess();

    /** ffmpeg could not be started, exited non-zero or left no output file. */
    void onFailure();

    /** Progress as a 0..1 fraction of the output duration. */
    void onProgress(float progress);
}
