/*
 * Holds three config maps, a consent map, a log channel and a worker thread. ConsentOwner queues
 * its tasks on that worker. Each map holds one entry per package name, so a later config or
 * consent for the same package replaces the earlier one. The ready and started flags are only ever
 * set to true by the code shown.
 */
package app.parcel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-package config and consent state, and the one worker thread the config tasks run on. The
 * maps are only written from the worker.
 */
public final class ServiceCore {
    /**
     * These three maps are keyed by packageName. A second config for the same package overwrites
     * the first in that map only.
     */
    public final Map<String, AppConfig> applied = new HashMap<>();
    public final Map<String, AppConfig> handled = new HashMap<>();
    public final Map<String, AppConfig> processed = new HashMap<>();
    /**
     * This map is private, so consent is read and written only through getConsent and setConsent.
     * getConsent returns null for a package that was never set.
     */
    private final Map<String, ConsentSettings> consent = new HashMap<>();
    private final Worker worker = new Worker();
    private final Logger logger = new Logger();
    /**
     * These flags are volatile so a value set on one thread is seen on other threads without a
     * lock.
     */
    private volatile boolean ready;
    private volatile boolean started;

    /** Every task calls this first; it marks the core as in use. */
    public void ensureReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void start() {
        started = true;
    }

    /** Throws IllegalStateException until start() has been called. */
    public void checkStarted() {
        if (!started) {
            throw new IllegalStateException("Not started");
        }
    }

    public Worker worker() {
        return worker;
    }

    public Logger logger() {
        return logger;
    }

    public void applyConfig(AppConfig config) {
        applied.put(config.packageName, config);
    }

    public void handleConfig(AppConfig config) {
        handled.put(config.packageName, config);
    }

    public void processConfig(AppConfig config) {
        processed.put(config.packageName, config);
    }

    public ConsentSettings getConsent(String packageName) {
        return consent.get(packageName);
    }

    public void setConsent(String packageName, ConsentSettings settings) {
        consent.put(packageName, settings);
    }

    /** One HandlerThread and its Handler. */
    public static final class Worker {
        /**
         * The thread starts inside the Worker constructor. Creating a ServiceCore therefore starts
         * it immediately, and post needs no separate start call.
         */
        public final HandlerThread thread = new HandlerThread("ServiceCore");
        private final Handler handler;

        Worker() {
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public void post(Runnable task) {
            handler.post(task);
        }

        /** Throws IllegalStateException when called off the worker thread. */
        public void assertOnThread() {
            // Compares the caller's Looper with the worker's Looper. A thread with no Looper gets
            // null and fails this check too.
            if (Looper.myLooper() != thread.getLooper()) {
                throw new IllegalStateException("Call expected on the worker thread");
            }
        }
    }

    /** Holds the log channels; messages goes to android.util.Log. */
    public static final class Logger {
        public final Channel messages = new Channel();
    }

    public static final class Channel {
        public void log(Object a, Object b, String message) {
            // For example, log(1, "x", "set") writes "set: 1, x" at debug level under the
            // ServiceCore tag.
            Log.d("ServiceCore", message + ": " + a + ", " + b);
        }
    }
}
