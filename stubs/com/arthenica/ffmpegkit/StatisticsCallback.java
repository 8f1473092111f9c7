// Stand-in for ffmpeg-kit (no longer served).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
