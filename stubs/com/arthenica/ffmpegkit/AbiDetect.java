// Stand-in for ffmpeg-kit (no longer served): this machine's Android ABI name.
package com.arthenica.ffmpegkit;

public class AbiDetect {
    public static String getAbi() {
        String arch = System.getProperty("os.arch");
        return arch.equals("aarch64") ? "arm64-v8a" : arch.equals("amd64") || arch.equals("x86_64") ? "x86_64" : arch;
    }

    public static String getCpuAbi() {
        return getAbi();
    }
}
