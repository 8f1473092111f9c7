// Stand-in for ffmpeg-kit (no longer served): an ffprobe run.
package com.arthenica.ffmpegkit;

public class FFprobeSession extends AbstractSession {
    private final FFprobeSessionCompleteCallback completeCallback;

    FFprobeSession(String[] arguments, FFprobeSessionCompleteCallback completeCallback) {
        super("ffprobe", arguments);
        this.completeCallback = completeCallback;
        start();
    }

    @Override
    void complete() {
        // If this callback throws, the global one is skipped, while ffmpeg-kit still calls it.
        if (completeCallback != null) completeCallback.apply(this);
        if (FFmpegKitConfig.ffprobeSessionCompleteCallback != null) FFmpegKitConfig.ffprobeSessionCompleteCallback.apply(this);
    }
}
