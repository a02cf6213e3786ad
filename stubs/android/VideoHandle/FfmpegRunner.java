package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in helper for the EpMedia library's native FFmpeg core: runs the desktop /usr/bin/ffmpeg
 * program (Debian's ffmpeg package; a phone has no such program, so there every run fails) and
 * turns its "Duration:" and "time=" lines into a progress fraction. Blocks; call it off the main
 * thread.
 */
final class FfmpegRunner {

    static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int TAIL_LINES = 20;
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Receives progress on the worker thread. */
    interface ProgressSink {
        void onProgress(float fraction);
    }

    private FfmpegRunner() {
    }

    /**
     * Runs ffmpeg with args (program name not included) and returns its exit code, or -1 when it
     * could not be started or the thread was interrupted. The expected output length is the first
     * input's duration minus start, capped at maxSeconds when that is positive. The last output
     * lines are appended to tail when it is not null.
     */
    static int run(List<String> args, float start, float maxSeconds, ProgressSink sink, StringBuilder tail) {
        List<String> command = new ArrayList<>(args.size() + 1);
        command.add(FFMPEG);
        command.addAll(args);
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        Deque<String> lastLines = new ArrayDeque<>();
        Process process = null;
        try {
            process = builder.start();
            // ffmpeg reads nothing from us; closing stdin keeps it from waiting on a prompt.
            process.getOutputStream().close();
            float total = maxSeconds;
            boolean durationSeen = false;
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // readLine also splits on '\r', which ffmpeg uses between its progress lines.
            while ((line = reader.readLine()) != null) {
                if (lastLines.size() == TAIL_LINES) {
                    lastLines.removeFirst();
                }
                lastLines.addLast(line);
                if (!durationSeen) {
                    Matcher d = DURATION.matcher(line);
                    if (d.find()) {
                        // Only the first Duration line belongs to the main input.
                        durationSeen = true;
                        float length = seconds(d) - start;
                        if (length > 0 && (maxSeconds <= 0 || length < maxSeconds)) {
                            total = length;
                        }
                    }
                }
                Matcher t = TIME.matcher(line);
                if (t.find() && total > 0 && sink != null) {
                    sink.onProgress(Math.max(0f, Math.min(1f, seconds(t) / total)));
                }
            }
            return process.waitFor();
        } catch (IOException e) {
            lastLines.addLast("cannot run " + FFMPEG + ": " + e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            if (process != null && process.isAlive()) {
                process.destroy();
            }
            if (tail != null) {
                for (String l : lastLines) {
                    tail.append(l).append('\n');
                }
            }
        }
    }

    private static float seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600f + Integer.parseInt(m.group(2)) * 60f
                + Float.parseFloat(m.group(3));
    }
}
