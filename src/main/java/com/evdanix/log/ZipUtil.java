/*
 * Writes a list of files and directories into one zip, walking directories recursively and
 * skipping files whose full path matches filterRegix. zipFiles must run before addToZip, because
 * it stores the package name in a static field that addToZip uses to build entry names.
 */
package com.evdanix.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    /**
     * Shared by all calls and reset by each zipFiles call, so addToZip depends on the most recent
     * context.
     */
    private static String packageName;

    /**
     * 压缩文件zip方法
     *
     * @param desFileList 源文件列表.可以是文件夹
     * @param desZipFile  目标文件 .zip
     * @throws IOException 抛出IO异常
     */
    public static void zipFiles(Context context, Collection<File> desFileList, File desZipFile,String filterRegix) throws IOException {
        packageName = context.getPackageName();
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(desZipFile));
        for (File srcFile : desFileList) {
            ZipUtil.addToZip(srcFile, zos,filterRegix);
        }
        zos.close();
    }


    public static void addToZip(File file, ZipOutputStream zos,String filterRegix) throws IOException {
        if (!file.isDirectory()) {
            //添加文件
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                String absolutePath = file.getPath();
                // A path containing the package name is cut to start there; for example,
                // /data/data/com.example.app/shared_prefs/a.xml becomes
                // com.example.app/shared_prefs/a.xml. Other files use only their own name, and if
                // two names repeat, putNextEntry throws and the catch below skips the second file.
                ZipEntry entry = absolutePath.contains(packageName) ? new ZipEntry(absolutePath.substring(absolutePath.indexOf(packageName))) : new ZipEntry(file.getName());
                // The pattern must match the whole path, not just part of it, and it is compiled
                // again for every file.
                entry = !TextUtils.isEmpty(filterRegix) && Pattern.compile(filterRegix).matcher(absolutePath).matches() ? null : entry;
                if (entry!=null){
                    zos.putNextEntry(entry);
                    byte[] buff = new byte[1024];
                    int len;
                    while ((len = fis.read(buff)) != -1) {
                        zos.write(buff, 0, len);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        } else {
            File[] files = file.listFiles();
            for (File childFile : files) {
                addToZip(childFile, zos,filterRegix);
            }
        }
    }
}
