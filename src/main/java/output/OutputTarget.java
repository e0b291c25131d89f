/*
 * Immutable pairing of a destination File with a ResultChannel for its result.
 */
package output;

import java.io.File;

import plugin.ResultChannel;

public final class OutputTarget {
    public final File file;
    public final ResultChannel result;

    public OutputTarget(File file, ResultChannel result) {
        this.file = file;
        this.result = result;
    }
}
