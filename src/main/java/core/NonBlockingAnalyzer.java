/*
 * Abstract analyzer holding a lock and two image slots, posted and cached, for subclasses.
 */
package core;

public abstract class NonBlockingAnalyzer {
    public final Object lock = new Object();
    public ImageProxy postedImage;
    public ImageProxy cachedImage;

    public abstract void analyze(ImageProxy image);
}
