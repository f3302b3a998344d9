package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FrescoConfig {
	private static com.facebook.imagepipeline.c.h pipeline;
    private static final int maxMemory=(int)Runtime.getRuntime().maxMemory();
    /**
     * One fifth of the maximum heap, e.g. 256 MB gives about 51 MB.
     */
    public static final int memoryCacheSize=maxMemory/5;

    /**
     * Built lazily and without locking, so two threads calling this at once for the first time
     * could each build a pipeline.
     */
    public static com.facebook.imagepipeline.c.h getPipeline(Context context){
            if(pipeline==null){
                com.facebook.imagepipeline.c.h.a_2 imagePipelineBuilder=  com.facebook.imagepipeline.c.h.a(context);
                configurePipeline(imagePipelineBuilder,context);
                pipeline=imagePipelineBuilder.b();
            }
            return pipeline;
    }
    private static void configurePipeline(com.facebook.imagepipeline.c.h.a_2 imagePipelineBuilder, Context context) {
    	// memory cache params are built here but not applied to the builder
    	new com.facebook.imagepipeline.b.q(
                    memoryCacheSize,
                    Integer.MAX_VALUE,
                    memoryCacheSize,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
    	imagePipelineBuilder.a(new AppTypeHelper((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)));
    	// The disk cache goes in the "imagepipeline_cache" folder under the external cache dir and
    	// is capped at 209715200 bytes (200 MB).
    	com.facebook.b.b.c_2 diskCacheConfig = com.facebook.b.b.c_2.a(context).a(getCacheDir(context)).a("imagepipeline_cache").a(209715200L).a();
    	imagePipelineBuilder.a(diskCacheConfig);
    	// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and cannot hold transparency.
    	imagePipelineBuilder.a(Bitmap.Config.RGB_565);
    	imagePipelineBuilder.a(true);
    }

    public static File getCacheDir(Context context)
    {
       File file;
       // From API 8 onward the platform provides the external cache dir, which can be null when
       // external storage is not available.
       if(isFroyoOrLater()){
    	   file = context.getExternalCacheDir();
       }else{
    	   String subPath=new StringBuilder()
                    .append("/Android/data/")
                    .append(context.getPackageName())
                    .append("/cache/")
                    .toString();
            // An empty file name makes the returned File the directory itself, created first if it
            // is missing.
            file=getOrCreateFile(Environment.getExternalStorageDirectory().getPath() + subPath, "");
        }
        return file;
    }

    public static boolean isFroyoOrLater(){
        return Build.VERSION.SDK_INT >= 8;
    }

    public static File getOrCreateFile(String path,String fileName){
        File fatherFile=new File(path);
        if(!fatherFile.exists()){
            fatherFile.mkdirs();
        }
        return new File(path,fileName);
    }
}
