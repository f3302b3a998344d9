package support;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/** Fresco for screens with SimpleDraweeViews; its SoLoader needs a native library folder. */
public final class Images {

    private Images() {
    }

    public static void init(Application app) {
        if (!Fresco.hasBeenInitialized()) {
            app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
            Fresco.initialize(app);
        }
    }
}
