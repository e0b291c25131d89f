package camera2;

public final class CameraController {
    // 0 closed, 1 open, 4 closing, 5 releasing, 10 waiting to reopen.
    public int state;

    public void finishClose(boolean reopen) {
        state = 0;
        if (reopen) {
            // reopen runs after the reset, so a reopening close ends at state 1.
            reopen();
        }
    }

    public void reopen() {
        state = 1;
    }
}
