// Stand-in for ffmpeg-kit (no longer served): an ffprobe run whose output is the file's format and streams as JSON.
package com.arthenica.ffmpegkit;

public class MediaInformationSession extends AbstractSession {
    private final MediaInformationSessionCompleteCallback completeCallback;

    MediaInformationSession(String path, MediaInformationSessionCompleteCallback completeCallback) {
        // The JSON is kept only in getOutput, because this stub has no getMediaInformation to
        // parse it as ffmpeg-kit does.
        super("ffprobe", new String[]{"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", path});
        this.completeCallback = completeCallback;
        start();
    }

    @Override
    void complete() {
        if (completeCallback != null) completeCallback.apply(this);
        if (FFmpegKitConfig.mediaInformationSessionCompleteCallback != null) FFmpegKitConfig.mediaInformationSessionCompleteCallback.apply(this);
    }
}
