// Stand-in for ffmpeg-kit (no longer served): the global callbacks, session history, async pool and settings.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    static volatile FFmpegSessionCompleteCallback ffmpegSessionCompleteCallback;
    static volatile FFprobeSessionCompleteCallback ffprobeSessionCompleteCallback;
    static volatile MediaInformationSessionCompleteCallback mediaInformationSessionCompleteCallback;
    static volatile StatisticsCallback statisticsCallback;
    static volatile LogCallback logCallback;
    static volatile Level logLevel = Level.AV_LOG_INFO;
    static volatile String fontconfigPath;
    private static final LinkedList<AbstractSession> history = new LinkedList<>();
    private static int sessionHistorySize = 10;
    private static int asyncConcurrencyLimit = 10;
    private static ExecutorService pool;

    public static void enableFFmpegSessionCompleteCallback(FFmpegSessionCompleteCallback callback) {
        ffmpegSessionCompleteCallback = callback;
    }

    public static void enableFFprobeSessionCompleteCallback(FFprobeSessionCompleteCallback callback) {
        ffprobeSessionCompleteCallback = callback;
    }

    public static void enableMediaInformationSessionCompleteCallback(MediaInformationSessionCompleteCallback callback) {
        mediaInformationSessionCompleteCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setLogLevel(Level level) {
        logLevel = level;
    }

    /** Applies to the runs that start after this call. */
    public static int setFontconfigConfigurationPath(String path) {
        fontconfigPath = path;
        // This always gives 0 in the stub, while ffmpeg-kit returns the result of setting the
        // FONTCONFIG_PATH environment variable.
        return 0;
    }

    public static synchronized void setAsyncConcurrencyLimit(int limit) {
        if (limit <= 0) return;
        asyncConcurrencyLimit = limit;
        if (pool != null) pool.shutdown();
        pool = null;
    }

    public static synchronized int getAsyncConcurrencyLimit() {
        return asyncConcurrencyLimit;
    }

    /** The pool that async runs share, of asyncConcurrencyLimit daemon threads. */
    static synchronized ExecutorService pool() {
        // The threads here are daemons, unlike ffmpeg-kit's pool, which uses the default
        // non-daemon threads.
        if (pool == null) pool = Executors.newFixedThreadPool(asyncConcurrencyLimit, r -> {
            Thread t = new Thread(r, "ffmpeg-kit");
            t.setDaemon(true);
            return t;
        });
        return pool;
    }

    public static synchronized void setSessionHistorySize(int size) {
        // Any size is taken here, while ffmpeg-kit ignores sizes below 1 and throws for 1000 or
        // more.
        sessionHistorySize = size;
        trimHistory();
    }

    public static synchronized int getSessionHistorySize() {
        return sessionHistorySize;
    }

    public static synchronized void clearSessions() {
        history.clear();
    }

    static synchronized void addSession(AbstractSession session) {
        history.add(session);
        trimHistory();
    }

    private static void trimHistory() {
        while (history.size() > Math.max(sessionHistorySize, 0)) history.removeFirst();
    }

    static synchronized <T> List<T> listSessions(Class<T> type) {
        List<T> sessions = new ArrayList<>();
        for (AbstractSession s : history) if (type.isInstance(s)) sessions.add(type.cast(s));
        return sessions;
    }

    /** Splits at spaces; text in single or double quotes stays one argument, without its quotes. */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        // Unlike ffmpeg-kit, a quote after a backslash still opens or closes quoting here, and ''
        // gives an empty argument, which ffmpeg-kit drops.
        for (char c : command.toCharArray()) {
            if (quote != 0 && c == quote) {
                quote = 0;
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
                if (current == null) current = new StringBuilder();
            } else if (quote == 0 && c == ' ') {
                if (current != null) arguments.add(current.toString());
                current = null;
            } else {
                if (current == null) current = new StringBuilder();
                current.append(c);
            }
        }
        if (current != null) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}
