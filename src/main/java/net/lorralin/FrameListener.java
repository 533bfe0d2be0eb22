/*
 * Declares two callbacks taking an a_2 value, the second also an int stream id and long delta; the
 * nested singleton implements both by only rejecting a null a_2 argument.
 */
package net.lorralin;

import ed.a_2;

import kotlin.jvm.internal.Intrinsics;

public interface FrameListener {
    void onWindowCounter(a_2 windowCounter);

    void onWindowUpdate(int streamId, a_2 windowCounter, long delta);

    public final class NoOpFrameListener implements FrameListener {
        public static final NoOpFrameListener INSTANCE = new NoOpFrameListener();

        /**
         * The private constructor leaves INSTANCE as the sole instance.
         */
        private NoOpFrameListener() {
        }

        @Override // net.lorralin.FrameListener
        public void onWindowCounter(a_2 windowCounter) {
            Intrinsics.checkNotNullParameter(windowCounter, "windowCounter");
        }

        @Override // net.lorralin.FrameListener
        public void onWindowUpdate(int streamId, a_2 windowCounter, long delta) {
            Intrinsics.checkNotNullParameter(windowCounter, "windowCounter");
        }
    }
}
