package com.garvador.app.Tiiku.Duia.KJZ.application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

/**
 * The app as Robolectric runs it (it picks this class by its name). On the JVM Fresco has no
 * native libraries: SoLoader gets a folder to look in, and images are decoded by Fresco's Java
 * paths.
 */
public class TestSSXApplicationLike extends SSXApplicationLike {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
