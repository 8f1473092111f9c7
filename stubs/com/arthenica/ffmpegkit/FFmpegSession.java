// Stand-in for ffmpeg-kit (no longer served): an ffmpeg run, whose progress reports go to the statistics callback.
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {
    private final FFmpegSessionCompleteCallback completeCallback;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback) {
        super("ffmpeg", arguments);
        this.completeCallback = completeCallback;
        start();
    }

    @Override
    void onLine(String line) {
        super.onLine(line);
        StatisticsCallback statistics = FFmpegKitConfig.statisticsCallback;
        if (statistics != null && line.contains("time=") && line.contains("speed=")) statistics.apply(new Statistics(getSessionId(), line));
    }

    @Override
    void complete() {
        // If this callback throws, the global one is skipped, while ffmpeg-kit catches and logs
        // each callback's exception.
        if (completeCallback != null) completeCallback.apply(this);
        if (FFmpegKitConfig.ffmpegSessionCompleteCallback != null) FFmpegKitConfig.ffmpegSessionCompleteCallback.apply(this);
    }
}
