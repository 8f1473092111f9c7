// Stand-in for ffmpeg-kit (no longer served).
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
