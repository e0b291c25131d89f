package emoji;

import android.content.Context;
import android.net.Uri;
import android.provider.FontsContract;

import androidx.emoji2.text.EmojiCompat;

import fonts.FontInfo;

import java.io.File;

public final class FontMetadataLoader {
    public final Context context;
    public final Uri uri;
    public EmojiCompat.MetadataRepoLoaderCallback callback;
    public final Object lock = new Object();

    public FontMetadataLoader(Context context, Uri uri, EmojiCompat.MetadataRepoLoaderCallback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    // The font is the file the loader was given: result code 0 when it exists, 1 when it is not found.
    public FontInfo fetchFont() {
        // The uri needs a path, because new File(null) throws NullPointerException.
        return new FontInfo(uri, new File(uri.getPath()).exists() ? FontsContract.Columns.RESULT_CODE_OK : FontsContract.Columns.RESULT_CODE_FONT_NOT_FOUND);
    }

    public void cleanup() {
        // Clearing under lock orders this against other code that synchronizes on the same lock.
        synchronized (lock) {
            callback = null;
        }
    }
}
