/*
 * Guards throwing IllegalStateException: checkInitialized fails when the flag differs from
 * expected, with a message matching which was expected, and checkGlThread fails off the given
 * thread.
 */
package gl;

import common.Utils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlUtils {
    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        Utils.checkState(expected ? "Renderer is not initialized." : "Renderer is already initialized.", initialized.get() == expected);
    }

    public static void checkGlThread(Thread glThread) {
        Utils.checkState("Not in the GL thread.", Thread.currentThread() == glThread);
    }
}
