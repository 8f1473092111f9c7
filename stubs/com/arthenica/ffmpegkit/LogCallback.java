// Stand-in for ffmpeg-kit (no longer served).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
