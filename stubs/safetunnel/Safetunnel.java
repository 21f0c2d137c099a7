package safetunnel;

import java.io.File;

/**
 * Stand-in for the native tunnel library, which can't be had here. It checks and remembers the
 * working folder and opens no tunnel.
 */
public final class Safetunnel {
    private static String dir;

    private Safetunnel() {
    }

    public static long newInstance(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            return 1;
        }
        if (!file.canWrite()) {
            return 2;
        }
        dir = path;
        return 0;
    }

    public static long start() {
        return dir == null ? 3 : 0;
    }
}
