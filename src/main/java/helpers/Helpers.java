/*
 * Main-thread check plus a reader that walks a font's table directory to the meta table and
 * returns a slice over its Emji map's bytes.
 */
package helpers;

import android.os.Looper;

import common.Utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

public final class Helpers {
    private static final int META_TAG = 0x6D657461;
    private static final int EMJI_TAG = 0x456D6A69;

    public static void checkMainThread() {
        Utils.checkState("Not in application's main thread", Looper.getMainLooper() == Looper.myLooper());
    }

    // Returns the bytes of the Emji map in the font's meta table.
    public static ByteBuffer readMetadata(MappedByteBuffer font) throws IOException {
        // duplicate keeps the caller's position and limit untouched.
        ByteBuffer buffer = font.duplicate();
        buffer.position(4);
        // Masked so the 16-bit count is read as unsigned.
        int numTables = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        // Records are 16 bytes, read as tag, skipped int, offset, skipped int, so the third starts
        // at 12 + 2 * 16 = 44.
        for (int i = 0; i < numTables; i++) {
            int tag = buffer.getInt();
            buffer.getInt();
            int offset = buffer.getInt();
            buffer.getInt();
            if (tag != META_TAG) {
                continue;
            }
            buffer.position(offset + 12);
            int mapCount = buffer.getInt();
            for (int j = 0; j < mapCount; j++) {
                int mapTag = buffer.getInt();
                int dataOffset = buffer.getInt();
                int dataLength = buffer.getInt();
                if (mapTag == EMJI_TAG) {
                    // For a table at 1000 with data offset 40 and length 200, the slice spans
                    // bytes 1040 to 1239.
                    return buffer.limit(offset + dataOffset + dataLength).position(offset + dataOffset).slice();
                }
            }
            throw new IOException("The meta table has no Emji map.");
        }
        throw new IOException("The font has no meta table.");
    }
}
