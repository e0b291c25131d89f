// Stand-in for the emoji2 library's EmojiCompat, holding only the callback type that the font loader reports to; the caller implements it.
package androidx.emoji2.text;

import support.MetadataRepo;

public class EmojiCompat {
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(MetadataRepo repo);

        public abstract void onFailed(Throwable error);
    }
}
