/*
 * Tests EmojiTaskRunnable case 6 with a FontMetadataLoader, which reads a font file and reports
 * either a MetadataRepo or a failure to its callback. The callback records every outcome in one
 * list, so the tests check both what arrives and how often, and that the loader drops its callback
 * afterwards.
 */
package app.emoji.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.emoji2.text.EmojiCompat;

import emoji.FontMetadataLoader;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.MetadataRepo;

@RunWith(RobolectricTestRunner.class)
public class FontMetadataTest {
    private final ArrayList<Object> outcomes = new ArrayList<>();
    private final EmojiCompat.MetadataRepoLoaderCallback callback = new EmojiCompat.MetadataRepoLoaderCallback() {
        @Override
        public void onFailed(Throwable error) {
            outcomes.add(error);
        }

        @Override
        public void onLoaded(MetadataRepo repo) {
            outcomes.add(repo);
        }
    };

    /**
     * Uses the Robolectric application context and a file URI for the given font.
     */
    private FontMetadataLoader loader(File font) {
        return new FontMetadataLoader(RuntimeEnvironment.getApplication(), Uri.fromFile(font), callback);
    }

    // A table directory holding one meta table whose Emji map is the given bytes, or no table.
    private File font(byte[] emji) throws IOException {
        ByteBuffer font = ByteBuffer.allocate(60);
        // The table count is 1 only when bytes are given, so a null argument yields a font with no
        // tables.
        font.putInt(0x00010000).putShort((short) (emji == null ? 0 : 1)).put(new byte[6]);
        if (emji != null) {
            font.putInt(0x6D657461).putInt(0).putInt(28).putInt(28 + emji.length);
            font.putInt(1).putInt(0).putInt(0).putInt(1).putInt(0x456D6A69).putInt(28).putInt(emji.length).put(emji);
        }
        File file = File.createTempFile("emoji", ".ttf");
        Files.write(file.toPath(), font.array());
        return file;
    }

    @Test
    public void loadsTheEmojiMetadataOfTheFont() throws Exception {
        // The repo must hold a typeface and metadata whose remaining bytes equal the ones written
        // into the font.
        FontMetadataLoader loader = loader(font(new byte[] {7, 8, 9}));
        new EmojiTaskRunnable(6, loader).run();
        MetadataRepo repo = (MetadataRepo) outcomes.get(0);
        assertNotNull(repo.typeface);
        byte[] read = new byte[repo.metadata.remaining()];
        repo.metadata.get(read);
        assertEquals("[7, 8, 9]", Arrays.toString(read));
        assertNull(loader.callback);
    }

    @Test
    public void failuresReachTheCallbackOnce() throws Exception {
        // A missing file fails with a fetch error and a font without the table with an
        // IOException; each failure arrives once and the callback is cleared.
        new EmojiTaskRunnable(6, loader(new File("/no/such/emoji.ttf"))).run();
        assertEquals("fetchFonts result is not OK. (1)", ((RuntimeException) outcomes.get(0)).getMessage());
        FontMetadataLoader noMeta = loader(font(null));
        new EmojiTaskRunnable(6, noMeta).run();
        assertTrue(outcomes.get(1) instanceof IOException);
        assertEquals(2, outcomes.size());
        assertNull(noMeta.callback);
    }
}
