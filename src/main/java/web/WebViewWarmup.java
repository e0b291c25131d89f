/*
 * Chains a warmup holder to a provider and then to a delegate, whose one method prefetches the
 * default font manager.
 */
package web;

public final class WebViewWarmup {
    public final Provider provider;

    public WebViewWarmup(Provider provider) {
        this.provider = provider;
    }

    public static final class Provider {
        public final Delegate delegate;

        public Provider(Delegate delegate) {
            this.delegate = delegate;
        }
    }

    public interface Delegate {
        void prefetchDefaultFontManager();
    }
}
