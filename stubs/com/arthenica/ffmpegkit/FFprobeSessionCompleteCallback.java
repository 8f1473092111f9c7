// Stand-in for ffmpeg-kit (no longer served).
package com.arthenica.ffmpegkit;

public interface FFprobeSessionCompleteCallback {
    void apply(FFprobeSession session);
}
