/*
 * Storage and file helpers built around shared static state: initDownloadPaths fills the internal
 * and external download paths from the volume list StorageHelper reads, and updateStorageState
 * then picks external (1) or built-in (2) storage by checking the external path's total size
 * through hasEnoughSpace and getStorageSpaceGb. Because paths and flags are public statics,
 * initDownloadPaths must run before they are read, and every caller sees the same values. The text
 * helpers route string paths through toFile, so blank paths make reads return null and writes
 * return false; writes first create missing parent directories via createFile and ensureDirectory.
 */
package com.evdanix.living_sdk.util2;

import android.content.Context;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils2 {

    /**
     * Positions of the available and total figures in the list getStorageSpaceGb returns; they
     * must match its add order, available first.
     */
    public static int availableIndex = 0;
    public static int totalIndex = 1;
    public static String externalDownloadPath = null;
    public static String internalDownloadPath = null;
    public static boolean hasExternalStorage = false;
    // 1: 使用外置存储, 2: 使用机身存储
    public static int storageState = 1;


    /**
     * Recomputes the download paths first; a null external path yields zero space and falls to
     * built-in storage (2). Storage 1 is kept only when newSetting is 1 and the external volume
     * reports non-zero total size.
     */
    public void updateStorageState(Context context, int newSetting) {
        FileUtils2.initDownloadPaths(context);
        if (newSetting == 1) {
            if (FileUtils2.hasEnoughSpace(externalDownloadPath)) {
                storageState = 1;
            } else {
                storageState = 2;
            }
        } else {
            storageState = 2;
        }

    }

    /**
     * Treats the first volume path as built-in storage and the second, when it exists with
     * non-zero length, as the external card, returning true only when the external path was set.
     * Volumes after the second are never used, and a null volume list returns false without
     * touching the fields.
     */
    public static boolean initDownloadPaths(Context context) {
        /** 1.在sdcard/Android/data/应用的包名/files/download目录下面,
         * 2.在机身存储的Android/data/应用的包名/files/download目录下面 */
        StorageHelper storageHelper = new StorageHelper(context);
        String[] paths = storageHelper.getVolumePaths();
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {

                if (i == 0) {
                    String path = paths[i] + File.separator
                            + "Android/data/" + context.getPackageName()
                            + File.separator + "files/download" + File.separator;
                    File filePath = new File(path);
                    if (filePath == null || !filePath.exists()) {
                        filePath.mkdirs();
                    }
                    internalDownloadPath = path;
                }
                if (i == 1 && hasContent(paths[i])) {
                    String path = paths[i] + File.separator
                            + "Android/data/" + context.getPackageName()
                            + File.separator + "files/download" + File.separator;
                    File filePath = new File(path);
                    if (filePath == null || !filePath.exists()) {
                        filePath.mkdirs();
                    }
                    externalDownloadPath = path;
                    hasExternalStorage = true;
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    /**
     * Only the total capacity decides the result; available merely picks the number pattern, which
     * is why both 0.00 and 00.00 count as zero. Example: total 0.004 GB formats as 0.00 and gives
     * false, while 0.006 GB formats as 0.01 and gives true.
     */
    public static boolean hasEnoughSpace(String volumePath) {
        //根据返回信息判断存储空间是否可用
        List<Double> storageSpace = getStorageSpaceGb(volumePath);
        double available = 0;
        double total = 0;
        if (storageSpace != null) {
            available = storageSpace.get(availableIndex);
            total = storageSpace.get(totalIndex);
        }

        DecimalFormat df;
        if (available > 10.00) {
            df = new DecimalFormat("00.00");//格式化小数
        } else {
            df = new DecimalFormat("0.00");//格式化小数
        }

        if (df.format(total).equals("0.00") || df.format(total).equals("00.00")) {
            return false;
        }
        return true;
    }

    /********
     * 判断内存卡是否有内容,例:内存卡路径下不为空
     * @param path 路径
     * @return boolean
     */
    public static boolean hasContent(String path) {
        File file = new File(path);
        if (file == null || !file.exists() || 0 == file.length()) {
            return false;
        }
        return true;
    }


    /**
     * Returns two entries, available then total, in gigabytes (bytes divided by 2^30); a null or
     * missing path yields 0.0 for both. Example: block size 4096 with 2,621,440 blocks is
     * 10,737,418,240 bytes, which is 10.0 GB.
     */
    public static List<Double> getStorageSpaceGb(String targetDir) {
        List<Double> result = new ArrayList<>();

        if (targetDir != null && pathExists(targetDir)) {
            StatFs baseFs = new StatFs(targetDir);
            // Block figures are held as doubles so their product is not computed in int
            // arithmetic, where large volumes would overflow.
            double blockSize = baseFs.getBlockSize();
            double blocks = baseFs.getBlockCount();
            double availableBlocks = baseFs.getAvailableBlocks();

            double availableCapacity = blockSize * availableBlocks / (double) (1024 * 1024 * 1024);
            result.add(availableCapacity);

            double total = blockSize * blocks;
            //单位G
            total = total / (double) (1024 * 1024 * 1024);
            result.add(total);
        } else {
            result.add(0.0);
            result.add(0.0);
        }
        return result;
    }


    /**
     * 判断路径文件夹地址是否存在
     *
     * @param path 路径
     * @return boolean
     */
    public static boolean pathExists(String path) {
        File dir = new File(path);
        return dir != null && dir.exists();
    }

    /*********
     * 判断文件是否存在
     *
     * @param path 文件
     * @return 此路径是否存在
     */
    public static boolean fileExists(File path) {
        return path != null && path.exists();
    }

    /*********
     * 判断文件是否存在
     *
     * @param filePath 文件路径【绝对路径】
     * @return 此路径是否存在
     */
    public static boolean fileExistsAt(String filePath) {
        return fileExists(toFile(filePath));
    }


    /*********
     * 检测String类型路径有效性，检测的内容路径是否为null或路径是否为空格
     *
     * @param path 在规则下的路径,可以为FilePath，可以为NetUrl
     * @return 是否为空
     */
    public static boolean isBlank(String path) {
        return path == null || path.trim().length() == 0;
    }


    /*********
     * 读取文件文本
     *
     * @param filePath 文件路径[绝对路径]
     * @param encoding 编码格式[UTF-8/GBK]，[代表utf8/gbk];
     *                 编码可以为null、可以为""、可以为任何字符串，
     *                 编码仅在设定是有效，其余则则为为System.defaultCharset()
     * @return 读取文件信息
     */
    public static String readFileText(String filePath, String encoding) {
        return readText(toFile(filePath), encoding);
    }

    /*********
     * 路径判断
     *
     * @param filePath 文件地址
     * @return 文件，路径为空时返回null
     */
    public static File toFile(String filePath) {
        // A null or whitespace-only path gives null, which the read and write helpers here turn
        // into a null result or false.
        return isBlank(filePath) ? null : new File(filePath);
    }


    /*********
     * 读取文件信息统一方法，采用缓存进行读取
     *
     * @param rwFile   读写文件类
     * @param encoding 编码格式
     * @return 读取文件信息
     */
    public static String readText(File rwFile, String encoding) {
        // Returns null for a null file, for an open or read failure including an unsupported
        // encoding (both surface as IOException), and when the joined text is two characters or
        // shorter.
        String mStrOut = null;
        if (rwFile == null) return null;
        /** 创建字符串缓存接收数据 */
        StringBuilder mSbText = null;
        BufferedReader br = null;
        try {
            mSbText = new StringBuilder();
            /** 进行字符流缓存 */
            if (isBlank(encoding)) {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(rwFile)));
            } else {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(rwFile), encoding));
            }
            /** 进行字符串读取 */
            String lineTxt = null;
            while ((lineTxt = br.readLine()) != null) {
                mSbText.append(lineTxt);
                // Each line gets a CR LF and the final one is cut off below, so lines a and b
                // become a, CR LF, b.
                mSbText.append("\r\n");
            }
            // Only text longer than the trailing separator is kept, so an empty file or a file
            // holding one empty line returns null rather than an empty string.
            if (mSbText != null && mSbText.length() > 2) {
                mSbText = mSbText.delete(mSbText.length() - 2, mSbText.length());
                mStrOut = mSbText.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mStrOut;
    }

    /**********************************************************************************************************
     * 往文件中写入数据
     *
     * @param aimText  写入的字符
     * @param filePath 写入路径
     * @param isAppend true：追加，false：替换
     **********************************************************************************************************/
    public static boolean writeFileText(String filePath, String aimText, boolean isAppend) {
        return writeText(toFile(filePath), aimText, isAppend);
    }

    /**********************************************************************************************************
     * 往文件中写入数据【工具类】
     *
     * @param aimRWFile 路径
     * @param aimText   写入的字符
     * @param isAppend  true：追加，false：替换
     **********************************************************************************************************/
    public static boolean writeText(File aimRWFile, String aimText, boolean isAppend) {
        BufferedWriter bw = null;
        boolean outBoo = false;
        // A null text is refused rather than written as empty, and an existing directory at the
        // path also fails here because createFile requires a regular file.
        if (aimRWFile == null || aimText == null || !createFile(aimRWFile)) return false;
        try {
            // FileWriter encodes with the platform default charset; isAppend false truncates the
            // file before writing.
            bw = new BufferedWriter(new FileWriter(aimRWFile, isAppend));
            bw.write(aimText);
            outBoo = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outBoo;
    }

    /**********************************************************************************************************
     * 创建文件，没有此文件则在路径上添加此文件，如果创建失败将直接返回false
     *
     * @param aimRwFile 创建的文件
     **********************************************************************************************************/
    public static boolean createFile(File aimRwFile) {
        if (aimRwFile == null) return false;
        boolean exists = false;
        // An existing path counts as success only if it is a regular file; a directory of that
        // name returns false.
        if (fileExists(aimRwFile)) return aimRwFile.isFile();
        // A bare relative name such as a.txt has no parent, so ensureDirectory receives null and
        // creation fails.
        if (ensureDirectory(aimRwFile.getParentFile())) {
            try {
                exists = aimRwFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return exists;
    }

    /*********
     * 判断目录路径是否存在，如果不存在则自动创建 创建失败将返回False
     *
     * @param dir 目录路径
     * @return true-->成功。反之则反
     */
    public static boolean ensureDirectory(File dir) {
        /** 此路径存在修改 */
        if (dir == null) return false;
        // An existing plain file at the directory path returns false instead of being replaced.
        if (fileExists(dir)) return dir.isDirectory();
        return dir.mkdirs();
    }





}
