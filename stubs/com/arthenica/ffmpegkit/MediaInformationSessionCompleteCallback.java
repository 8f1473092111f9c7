// Stand-in for ffmpeg-kit (no longer served).
package com.arthenica.ffmpegkit;

public interface MediaInformationSessionCompleteCallback {
    void apply(MediaInformationSession session);
}
