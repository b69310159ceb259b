/*
 * Loads font files from the app's assets and caches them in a static SparseArray keyed by Key
 * constants, so each font is read at most once per process. get looks in the cache first. On a
 * miss it maps the key to a file name, builds the asset path, loads the Typeface through the
 * application context's AssetManager and stores it. The single instance is reached through
 * getInstance.
 */
package mall.com.ua.thefrenchboulevard.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceProducer {
    private static final SparseArray<Typeface> CACHE = new SparseArray<>();

    public interface Key {
        /**
         * These values serve only as cache keys and as switch labels in getFilename, so they must
         * stay distinct.
         */
        int LIGHT = 28675;
        int REGULAR = 28677;
    }

    private interface Path {
        String DIR = "fonts/";
        String EXTENSION = ".ttf";
        String LIGHT = "OpenSans-Light";
        String REGULAR = "OpenSans-Regular";
    }

    private TypefaceProducer() {}

    public static TypefaceProducer getInstance() {
        return TypefaceProducerHolder.INSTANCE;
    }

    public final Typeface get(Context context, int key) {
        Typeface typeface = CACHE.get(key);
        if (null == typeface) {
            // The application context's assets are used, so the caller's context is needed only
            // for this lookup.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                    buildPath(getFilename(key)));
            CACHE.put(key, typeface);
        }
        return typeface;
    }

    private String getFilename(int key) {
        switch (key) {
            case Key.LIGHT:
                return Path.LIGHT;
            case Key.REGULAR:
                return Path.REGULAR;
        }

        return null;
    }

    private String buildPath(String filename) {
        // For example, Key.LIGHT maps to "OpenSans-Light", which gives the path
        // "fonts/OpenSans-Light.ttf".
        return Path.DIR + filename + Path.EXTENSION;
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call.
     */
    private static class TypefaceProducerHolder {
        private static final TypefaceProducer INSTANCE = new TypefaceProducer();
    }
}
