/*
 * Singleton building a Typeface from the file path of the first FontInfo; context, style and later
 * entries play no part.
 */
package fontcompat;

import android.content.Context;
import android.graphics.Typeface;

import fonts.FontInfo;

public final class TypefaceHelper {
    public static final TypefaceHelper implementation = new TypefaceHelper();

    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        return Typeface.createFromFile(fonts[0].uri.getPath());
    }
}
