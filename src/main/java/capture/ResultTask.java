package capture;

public final class ResultTask implements Runnable {
    public final PictureRequest request;
    public final Object value;
    public final int type;

    // Type 0 delivers a captured image, type 1 a post-view bitmap.
    public ResultTask(PictureRequest request, Object value, int type) {
        this.request = request;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        // Runs on whichever executor it is posted to; a null value is passed on unchanged.
        request.imageResult.success(value);
    }
}
