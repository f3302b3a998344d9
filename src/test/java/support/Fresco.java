package support;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * Starts Fresco for screens that show images, as the app does, but on the JVM: without its native
 * libraries (Fresco's Java paths instead).
 */
public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
        context.getApplicationInfo().nativeLibraryDir = context.getFilesDir().getPath();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
