package device;

import processing.SurfaceProcessor;

public final class DeviceTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * For run, target must be a SurfaceProcessor or the cast fails.
     */
    public DeviceTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // Type 5: a surface request's listener; its processor checks whether it can release.
    @Override
    public void run() {
        ((SurfaceProcessor) target).checkRelease();
    }
}
