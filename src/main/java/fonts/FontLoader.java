/*
 * Keeps one Typeface per asset path for the process's lifetime, in a static map.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads the app's fonts from assets, each path once.
 */
public class FontLoader {
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * synchronized makes the lookup and the put one step, so two threads cannot both load the same
     * path; the key is the path only, so the context merely supplies the assets.
     */
    public static synchronized Typeface load(Context context, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            cache.put(path, typeface);
        }
        return typeface;
    }
}
