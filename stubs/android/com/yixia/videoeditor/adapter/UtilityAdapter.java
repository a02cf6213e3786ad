package com.yixia.videoeditor.adapter;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for the VCamera SDK's UtilityAdapter: runs an FFmpeg command line with Debian's
 * /usr/bin/ffmpeg program instead of the SDK's bundled native FFmpeg. A phone has no such
 * program, so there every run returns -1. Blocks until ffmpeg exits; call it off the main thread.
 */
public final class UtilityAdapter {

    private static final String TAG = "UtilityAdapter";
    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final int TAIL_LINES = 20;

    private UtilityAdapter() {
    }

    /**
     * Runs the ffmpeg command line cmd and returns ffmpeg's exit code (0 on success), or -1 when
     * it could not be run. cmd is split on spaces, double quotes group words and are dropped, and
     * a leading "ffmpeg" word is skipped. "-y -nostdin" is put in front unless cmd already says
     * -y or -n, so an existing output file is overwritten instead of ffmpeg asking.
     * The first argument is accepted for API compatibility and not used.
     */
    public static int FFmpegRun(String unused, String cmd) {
        List<String> words = split(cmd);
        if (!words.isEmpty() && ("ffmpeg".equals(words.get(0)) || FFMPEG.equals(words.get(0)))) {
            words.remove(0);
        }
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        if (!words.contains("-y") && !words.contains("-n")) {
            command.add("-y");
        }
        command.add("-nostdin");
        command.addAll(words);

        Deque<String> lastLines = new ArrayDeque<>();
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Drain everything so ffmpeg never blocks on a full pipe; keep the end for the log.
            while ((line = reader.readLine()) != null) {
                if (lastLines.size() == TAIL_LINES) {
                    lastLines.removeFirst();
                }
                lastLines.addLast(line);
            }
            int code = process.waitFor();
            if (code != 0) {
                Log.w(TAG, command + " exited with " + code + ":\n" + join(lastLines));
            }
            return code;
        } catch (IOException e) {
            Log.w(TAG, "cannot run " + FFMPEG, e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            if (process != null && process.isAlive()) {
                process.destroy();
            }
        }
    }

    /** Splits on whitespace; a double-quoted part may hold spaces and loses its quotes. */
    static List<String> split(String cmd) {
        List<String> words = new ArrayList<>();
        if (cmd == null) {
            return words;
        }
        StringBuilder word = new StringBuilder();
        boolean inQuotes = false;
        boolean hasWord = false;
        for (int i = 0; i < cmd.length(); i++) {
            char c = cmd.charAt(i);
            if (c == '"') {
                inQuotes = !inQuotes;
                // "" still makes an (empty) word.
                hasWord = true;
            } else if (Character.isWhitespace(c) && !inQuotes) {
                if (hasWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    hasWord = false;
                }
            } else {
                word.append(c);
                hasWord = true;
            }
        }
        if (hasWord) {
            words.add(word.toString());
        }
        return words;
    }

    private static String join(Deque<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines) {
            sb.append(l).append('\n');
        }
        return sb.toString();
    }
}
