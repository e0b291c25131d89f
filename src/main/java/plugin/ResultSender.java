/*
 * Sends either an OutputResults object or a path string as a success through the given channel,
 * without transforming it.
 */
package plugin;

import core.OutputResults;

public final class ResultSender {
    public static void sendResults(OutputResults results, ResultChannel channel) {
        channel.success(results);
    }

    public static void sendPath(String path, ResultChannel channel) {
        channel.success(path);
    }
}
