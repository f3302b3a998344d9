/*
 * Test application that prepares the JVM environment before the real application's onCreate runs,
 * then initialises Fresco again with a configuration that needs no native code.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.lang.reflect.Field;

/**
 * The app as Robolectric runs it (it picks this class by its name). On the JVM Fresco has no
 * native libraries: SoLoader gets a folder to look in, and images are decoded by Fresco's Java
 * paths. Each test's app starts, as a new process would, without the last one's local broadcast
 * manager (a static the JVM keeps).
 */
public class TestSSXApplicationLike extends SSXApplicationLike {

    @Override
    public void onCreate() {
        // Points the native library folder at an existing app folder, so a loader that looks there
        // finds a directory instead of failing.
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        try {
            // Clearing the singleton through reflection makes the next getInstance build a new
            // manager for this test's application context.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // Shutting Fresco down first lets the initialize below take effect, even if super.onCreate
        // already initialised it.
        Fresco.shutDown();
        // Buffer memory chunks and disabled native code keep all image decoding on Java paths.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }
}
