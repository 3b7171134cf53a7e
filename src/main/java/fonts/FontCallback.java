package fonts;

import android.graphics.Typeface;

/** Gets a loaded font; the caller hands it in. */
public interface FontCallback {
    void onFontLoaded(Typeface typeface);
}
