/*
 * Pairs a Source that produces ArrayList snapshots with a sink consuming them; the bridge only
 * stores the two.
 */
package bridge;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ResultBridge {
    public final Consumer<ArrayList> sink;
    public final Source source;

    public ResultBridge(Consumer<ArrayList> sink, Source source) {
        this.sink = sink;
        this.source = source;
    }

    public interface Source {
        ArrayList snapshot();
    }
}
