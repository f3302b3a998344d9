/*
 * Builds one Fresco ImagePipelineConfig on the first call and caches it in a static field. The
 * config takes its bitmap memory cache sizes from MemoryCacheParamsProvider. It uses a disk cache
 * under the app's external cache directory, RGB_565 bitmaps and downsampling. getCacheDir and
 * getOrCreateFile pick and create that directory.
 */
package com.garvador.app.Tiiku.Duia.KJZ.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class FrescoConfig {
	private static ImagePipelineConfig pipeline;
    /**
     * memoryCacheSize is one fifth of the maximum heap; a 256 MB heap gives about 51 MB.
     */
    private static final int maxMemory=(int)Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize=maxMemory/5;

    /**
     * The null check is not synchronized, and only the Context from the first call is used; later
     * calls return the cached config whatever context they pass.
     */
    public static ImagePipelineConfig getPipeline(Context context){
            if(pipeline==null){
                ImagePipelineConfig.Builder imagePipelineBuilder=  ImagePipelineConfig.newBuilder(context);
                configurePipeline(imagePipelineBuilder,context);
                pipeline=imagePipelineBuilder.build();
            }
            return pipeline;
    }
    private static void configurePipeline(ImagePipelineConfig.Builder imagePipelineBuilder, Context context) {
    	// memory cache params are built here but not applied to the builder
    	new MemoryCacheParams(
                    memoryCacheSize,
                    Integer.MAX_VALUE,
                    memoryCacheSize,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
    	imagePipelineBuilder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsProvider((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)));
    	// 209715200 bytes is 200 × 1024 × 1024, a 200 MB cap, stored in the "imagepipeline_cache"
    	// folder.
    	DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(getCacheDir(context)).setBaseDirectoryName("imagepipeline_cache").setMaxCacheSize(209715200L).build();
    	imagePipelineBuilder.setMainDiskCacheConfig(diskCacheConfig);
    	// RGB_565 uses 2 bytes per pixel instead of 4 and drops the alpha channel.
    	imagePipelineBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
    	imagePipelineBuilder.setDownsampleEnabled(true);
    }

    public static File getCacheDir(Context context)
    {
       File file;
       // Before API level 8, the path is built by hand as /Android/data/<package>/cache/ on
       // external storage.
       if(isFroyoOrLater()){
    	   file = context.getExternalCacheDir();
       }else{
    	   String subPath=new StringBuilder()
                    .append("/Android/data/")
                    .append(context.getPackageName())
                    .append("/cache/")
                    .toString();
            file=getOrCreateFile(Environment.getExternalStorageDirectory().getPath() + subPath, "");
        }
        return file;
    }

    public static boolean isFroyoOrLater(){
        return Build.VERSION.SDK_INT >= 8;
    }

    public static File getOrCreateFile(String path,String fileName){
        File fatherFile=new File(path);
        // The return value of mkdirs is ignored, so the returned File may point to a directory
        // that was not created.
        if(!fatherFile.exists()){
            fatherFile.mkdirs();
        }
        return new File(path,fileName);
    }
}
