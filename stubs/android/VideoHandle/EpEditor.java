package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the EpMedia library's EpEditor: renders an EpVideo (clip, crop, picture overlays)
 * to a new MP4 by running Debian's /usr/bin/ffmpeg program on a background thread instead of the
 * library's bundled native FFmpeg. A phone has no /usr/bin/ffmpeg, so there every run reports
 * onFailure. Listener callbacks arrive on the main thread.
 */
public class EpEditor {

    private static final String TAG = "EpEditor";
    // One worker, so runs writing the same output file never overlap.
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EpEditor-ffmpeg");
            t.setDaemon(true);
            return t;
        }
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The context is accepted for API compatibility; nothing here needs it. */
    public EpEditor(Context context) {
    }

    /** Where exec writes its result; an existing file there is overwritten. */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /**
     * Renders video to output.outPath and reports through listener on the main thread. The
     * edits are read now, so later changes to video do not affect this run.
     */
    public void exec(EpVideo video, OutputOption output, final OnEditorListener listener) {
        final List<String> args = buildArgs(video, output);
        final String outPath = output.outPath;
        final float start = video.clipDuration > 0 ? video.clipStart : 0f;
        final float max = video.clipDuration;
        post(listener, 0f, false, false);
        try {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    File parent = new File(outPath).getAbsoluteFile().getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    final int[] lastPercent = {0};
                    StringBuilder tail = new StringBuilder();
                    int code = FfmpegRunner.run(args, start, max, new FfmpegRunner.ProgressSink() {
                        @Override
                        public void onProgress(float fraction) {
                            // Posting only whole-percent changes keeps the main queue light.
                            int percent = (int) (fraction * 100);
                            if (percent > lastPercent[0]) {
                                lastPercent[0] = percent;
                                post(listener, fraction, false, false);
                            }
                        }
                    }, tail);
                    boolean ok = code == 0 && new File(outPath).isFile();
                    if (!ok) {
                        Log.w(TAG, "ffmpeg " + args + " failed with exit code " + code + ":\n" + tail);
                    }
                    post(listener, 1f, ok, !ok);
                }
            });
        } catch (RejectedExecutionException e) {
            post(listener, 0f, false, true);
        }
    }

    /** Delivers a progress value, then success or failure when asked, on the main thread. */
    private void post(final OnEditorListener listener, final float progress,
                      final boolean success, final boolean failure) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onProgress(1f);
                    listener.onSuccess();
                } else if (failure) {
                    listener.onFailure();
                } else {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * ffmpeg arguments (without the program name) for one exec run:
     * -y -nostdin -hide_banner [-ss S -t D] -i video {[-ignore_loop 0] -i picture}
     * [-filter_complex crop, then per picture scale,tpad + overlay=x:y:shortest=1 -map [vN]]
     * (or -map 0:v:0 without edits) -map 0:a?
     * -c:v libx264 -preset ultrafast -pix_fmt yuv420p -c:a aac -movflags +faststart out.
     */
    static List<String> buildArgs(EpVideo video, OutputOption output) {
        List<String> args = new ArrayList<>();
        args.add("-y");
        args.add("-nostdin");
        args.add("-hide_banner");
        if (video.clipDuration > 0) {
            // Seeking before -i makes the clip start at time 0 in the output.
            args.add("-ss");
            args.add(num(video.clipStart));
            args.add("-t");
            args.add(num(video.clipDuration));
        }
        args.add("-i");
        args.add(video.videoPath);
        for (EpDraw draw : video.draws) {
            if (draw.animation) {
                // Loop an animated GIF for as long as the video runs.
                args.add("-ignore_loop");
                args.add("0");
            }
            args.add("-i");
            args.add(draw.picPath);
        }

        StringBuilder graph = new StringBuilder();
        String base = "0:v";
        int step = 0;
        if (video.cropWidth > 0 && video.cropHeight > 0) {
            // Clamped to the frame and rounded down to even sizes, which libx264 needs;
            // ffmpeg itself moves x/y back inside the frame when they run over.
            graph.append("[0:v]crop=w='trunc(min(iw,").append(Math.round(video.cropWidth)).append(")/2)*2'")
                    .append(":h='trunc(min(ih,").append(Math.round(video.cropHeight)).append(")/2)*2'")
                    .append(":x=").append(Math.round(video.cropX))
                    .append(":y=").append(Math.round(video.cropY))
                    .append("[v").append(step).append(']');
            base = "v" + step;
            step++;
        }
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw draw = video.draws.get(i);
            int input = i + 1;
            if (graph.length() > 0) {
                graph.append(';');
            }
            // tpad holds the picture's last frame forever and shortest=1 ends the overlay with
            // the video, so a still picture stays to the end and a longer clip is cut off.
            graph.append('[').append(input).append(":v]scale=")
                    .append(Math.max(1, Math.round(draw.width))).append(':')
                    .append(Math.max(1, Math.round(draw.height)))
                    .append(",tpad=stop=-1:stop_mode=clone[p").append(input).append("];");
            graph.append('[').append(base).append("][p").append(input).append("]overlay=")
                    .append(draw.x).append(':').append(draw.y).append(":shortest=1")
                    .append("[v").append(step).append(']');
            base = "v" + step;
            step++;
        }
        if (graph.length() > 0) {
            args.add("-filter_complex");
            args.add(graph.toString());
            args.add("-map");
            args.add("[" + base + "]");
        } else {
            args.add("-map");
            args.add("0:v:0");
        }
        // The "?" keeps inputs without sound working.
        args.add("-map");
        args.add("0:a?");
        args.add("-c:v");
        args.add("libx264");
        args.add("-preset");
        args.add("ultrafast");
        args.add("-pix_fmt");
        args.add("yuv420p");
        args.add("-c:a");
        args.add("aac");
        args.add("-movflags");
        args.add("+faststart");
        args.add(output.outPath);
        return args;
    }

    private static String num(float value) {
        return String.format(Locale.US, "%.3f", value);
    }
}
