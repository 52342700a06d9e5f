/*
 * Each session shadow records its callback in a static map keyed by the session's token when
 * setCallback runs and drops it on release. The controls shadow looks up the token of the
 * controller that owns the controls and posts the matching callback method to the main looper. A
 * test must set the session's callback before sending commands, and must idle the main looper
 * before the callback runs. The map is static, so entries stay across tests unless the session is
 * released.
 */
package com.cyvoria.musicplayer;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The system hands a controller's transport controls to the session's callback, until the session
 * is released; Robolectric does not, so these shadows do, on the main looper, for sessions of this
 * process.
 */
public class SessionDispatchShadows {

    /**
     * Holds one callback per session token: a second setCallback replaces the first, and a null
     * callback is stored as null, which dispatch then ignores.
     */
    public static Map<MediaSession.Token, MediaSession.Callback> callbacks = new HashMap<>();

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        MediaSession realSession;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            // The handler argument is not used, because every dispatch goes to the main looper.
            callbacks.put(realSession.getSessionToken(), callback);
        }

        @Implementation
        protected void release() {
            callbacks.remove(realSession.getSessionToken());
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject
        MediaController.TransportControls realControls;

        void dispatch(java.util.function.Consumer<MediaSession.Callback> call) {
            // Reads the outer MediaController instance that these transport controls belong to,
            // through its hidden outer-instance field, so that the session token can be found.
            MediaController controller = ReflectionHelpers.getField(realControls, "this$0");
            MediaSession.Callback callback = callbacks.get(controller.getSessionToken());
            // With no session, a released session or a null callback, the command is dropped
            // silently and nothing is posted.
            if (callback != null) {
                // Posting instead of calling means play() returns before onPlay runs, and the
                // callback fires only when the test idles the main looper.
                new Handler(Looper.getMainLooper()).post(() -> call.accept(callback));
            }
        }

        @Implementation
        protected void play() {
            dispatch(MediaSession.Callback::onPlay);
        }

        @Implementation
        protected void pause() {
            dispatch(MediaSession.Callback::onPause);
        }

        @Implementation
        protected void skipToNext() {
            dispatch(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        protected void skipToPrevious() {
            dispatch(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        protected void stop() {
            dispatch(MediaSession.Callback::onStop);
        }
    }
}
