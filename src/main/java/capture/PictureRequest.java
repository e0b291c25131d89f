/*
 * Bundles an executor, an OutputTarget and a ResultChannel for the image result; all three are
 * final and set once in the constructor.
 */
package capture;

import java.util.concurrent.Executor;

import output.OutputTarget;

import plugin.ResultChannel;

public final class PictureRequest {
    public final Executor executor;
    public final OutputTarget output;
    public final ResultChannel imageResult;

    public PictureRequest(Executor executor, OutputTarget output, ResultChannel imageResult) {
        this.executor = executor;
        this.output = output;
        this.imageResult = imageResult;
    }
}
