package com.player.video;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in once, and idles the main looper until Volley's answer is in. */
public final class TestSupport {
    private static BackendServer backend;

    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(System.getProperty("backend.url", "http://127.0.0.1:8080"));
        }
    }

    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    /** Lays a list out on a large area, so that all its rows are there to look at and tap. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 9000);
        return view;
    }

    /** Whether the view shows on the screen, in the window that its activity laid out. */
    public static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect()) && view.getHeight() > 0;
    }

    /** Volley's network threads that are running, four for each request queue not stopped. */
    public static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    public static boolean idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
