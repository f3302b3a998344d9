/*
 * Collects diagnostic data from the app, packs it into one zip and hands the zip to the uploader.
 * init must run first, because it sets the context, the product name and the external-storage log
 * directory that dumpLogcat, packArchive and uploadContent read. upload does its work on an io
 * thread: it writes filtered logcat output plus any extra text to log.txt, copies the named
 * databases into the cache directory, zips files and directories through ZipUtil into one archive
 * in the cache directory, and emits the archive path. On the main thread that path goes to
 * LogFileUploader under productName plus a generated name and the suffix.
 */
package com.evdanix.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.log.upload.LogFileUploader;
import com.evdanix.log.util.LogNameProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LogUploader {
    public String tag = "UpLoadLog";

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object and every caller shares its fields.
     */
    public static LogUploader instance = new LogUploader();
    /**
     * Default remote folder, which init replaces; uploadContent puts it in front of the uploaded
     * file name.
     */
    String productName = "duia-android";
    Context context;
    String folderName;
    /**
     * Set only by init, as the external storage root plus folderName; for example, root /sdcard
     * and folderName logs give /sdcard/logs.
     */
    public String logDir;

    /**
     * Kept across uploads: a later upload call with null leaves the previous buffer in place, and
     * dumpLogcat appends its text after the logcat lines.
     */
    StringBuffer extraLog;

    private LogUploader(){
    }
    public static LogUploader getInstance() {
        return instance;
    }
    
    public void init(Context context,String folderName,String productName){
        this.context = context;
        this.folderName = folderName;
        this.productName = productName;
        logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName;

    }

    /**
     * With dbNames null, no databases are copied and the whole databases directory is archived
     * instead. logPaths adds further files or directories, filterRegix keeps matching paths out of
     * the zip, and suffix ends the uploaded file name.
     */
    public void upload(final ArrayList<String> dbNames, StringBuffer extraLog,final String suffix, final ArrayList<String> logPaths, final  String filterRegix){
        if (extraLog != null){
            this.extraLog = extraLog;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // The dump runs before packing so that log.txt exists when packArchive checks for
                // it; a null result only leaves logcat out of the archive.
                File logcatFile =  dumpLogcat();
                if (dbNames != null){
                    for (String dbName : dbNames) {
                        copyDatabase(context, dbName);
                    }
                }
                try {
                    String zipPath;
                    // Both branches pass the same value, because logPaths is null whenever the
                    // else branch runs.
                    if(logPaths != null){
                        zipPath = packArchive(context,logcatFile,dbNames,logPaths,filterRegix);
                    }else {
                        zipPath = packArchive(context,logcatFile,dbNames,null,filterRegix);
                    }
                    e.onNext(zipPath);
                    e.onComplete();
                } catch (IOException ex) {
                    // On IOException nothing is emitted and onComplete is not called, so no upload
                    // starts and the failure shows only in the stack trace.
                    ex.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Observer<String>() {

               @Override
               public void onSubscribe(@NonNull Disposable d) {
               }

               @Override
               public void onNext(String value) {
                   uploadContent(value);
               }

               @Override
               public void onError(Throwable e) {
               }

               @Override
               public void onComplete() {
               }


               // Remote name is productName, a separator, then the generated name, an underscore,
               // the suffix and .zip; productName app with suffix crash gives
               // app/<name>_crash.zip, and the local archive path goes in as the second argument.
               public void uploadContent(String value) {
                   String uLogPath = productName+File.separator;
                   String fileName = LogNameProvider.getName()+ "_" + suffix +   ".zip";
                   LogFileUploader.getInstance(context).upload(uLogPath+fileName,value);
               }

           });
    }

    /**
     * Runs logcat -d -v time, which prints the current buffer and exits. It keeps the matching
     * lines, appends the extra text and overwrites logDir/log.txt in UTF-8; any exception,
     * including a null logDir before init, returns null.
     */
    public File dumpLogcat() {
        File outputFile = null;
        try {

            String extraInfo = "";
            if (extraLog != null && !TextUtils.isEmpty(extraLog.toString())){
                extraInfo = extraLog.toString();
            }

            ArrayList<String> commandList = new ArrayList<>();
            commandList.add("logcat");
            commandList.add("-d");
            commandList.add("-v");
            commandList.add("time");

            //clear logcat
            ArrayList<String> clearLog = new ArrayList<>();
            clearLog.add("logcat");
            clearLog.add("-c");

            Process logcatProc = Runtime.getRuntime().exec(commandList.toArray(new String[commandList.size()]));

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    logcatProc.getInputStream()));
            String line;
            StringBuilder accumulator = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // This is a substring test, so an I/ line whose message happens to contain "W/" is
                // still kept.
                if(line.contains("E/") || line.contains("D/") || line.contains("W/")){
                    accumulator.append(line + "\n");
                }
            }

            // The extra text is added with no separator, directly after the newline of the last
            // kept line.
            accumulator.append(extraInfo);

            File logDir = new File(this.logDir);
            if (!logDir.exists()) {
                if(!logDir.mkdirs()) {
                    logDir.mkdir();
                }
            }

            String strFileName = this.logDir + File.separator + "log.txt";



            outputFile = new File(strFileName);

            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            // false opens the file in overwrite mode, so each dump replaces the previous log.txt
            // completely.
            FileOutputStream fos = new FileOutputStream(outputFile, false);
            fos.write(accumulator.toString().getBytes("UTF-8"));
            fos.close();
            // The device log buffer is cleared only after the write succeeds, so the next dump
            // holds only entries logged after this one.
            Runtime.getRuntime().exec("logcat -c");
            Log.d(tag, "log save to sd success");
        } catch (Exception e) {
            e.printStackTrace();
            outputFile = null;
        }
        return outputFile;
    }


    //将数据库备份到应用缓存目录
    private void copyDatabase(Context context, String dbName) {
        try {

            // A missing database is skipped with a log line; an existing copy in the cache
            // directory is written again from the start, because the output stream is not opened
            // in append mode.
            String dbPath = context.getDatabasePath(dbName).getPath();

            File dbFile = new File(dbPath);
            if (!dbFile.exists()) {
                Log.d(tag, "db not exist");
                return;
            }

            File sdDir = new File(context.getCacheDir().getPath());
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            File sdFile = new File(sdDir.getPath() + File.separator + dbName);
            if (!sdFile.exists()) {
                sdFile.createNewFile();
            }

            InputStream is = new FileInputStream(dbFile);
            FileOutputStream fos = new FileOutputStream(sdFile);

            int len;
            int sum = 0;
            byte[] buf = new byte[1024];
            // Copies in 1 KB chunks; a read result of 0 or -1 ends the loop.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
                sum += len;
            }
            fos.flush();
            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each source is added only if it exists; directories go in whole and ZipUtil walks them.
     * Every call writes the same cache archive and returns its path.
     */
    public String packArchive(Context context,File logCatFile,ArrayList<String> databaseNames,ArrayList<String> logPaths,String filterRegix) throws IOException {

        //SharedPreferences
        File sharedPreferencesDir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        File dataBasesDir = new File("/data/data/" + context.getPackageName() + "/databases");
        File anrLog = new File(logDir +"/anrlog.txt");
        File errLog = new File(logDir +"/errlog.txt");
        File filesDir = new File(context.getFilesDir().getPath());

        List<File> desFileList = new ArrayList<>();
        if (logCatFile != null && logCatFile.exists()){
            desFileList.add(logCatFile);
        }
        if (sharedPreferencesDir != null && sharedPreferencesDir.exists()){
            desFileList.add(sharedPreferencesDir);
        }
        if (anrLog != null && anrLog.exists()){
            desFileList.add(anrLog);
        }
        if (errLog != null && errLog.exists()){
            desFileList.add(errLog);
        }
        if (filesDir != null && filesDir.exists()){
            desFileList.add(filesDir);
        }

        // If names are given, only those database files are added, and an empty list adds none;
        // only null falls back to the whole databases directory.
        if (databaseNames != null){
            for (String dbName :
                    databaseNames) {
                if (!TextUtils.isEmpty(dbName)){
                    File db = new File(context.getDatabasePath(dbName).getPath());
                    if (db != null && db.exists()){
                        desFileList.add(db);
                    }
                }
            }
        }else if(dataBasesDir != null && dataBasesDir.exists() ){
            desFileList.add(dataBasesDir);
        }

        if (logPaths != null){
            for (String path :
                    logPaths) {
                File log = new File(path);
                if (log != null && log.exists()){
                    desFileList.add(log);
                }
            }
        }

        // The archive name is fixed, so each call replaces the previous archive; createNewFile
        // only makes sure the file exists before ZipOutputStream truncates it.
        File zipFile = new File(context.getCacheDir(), "duiaMess.zip");
        String path = zipFile.getPath();
        if (!zipFile.exists()) {
            zipFile.createNewFile();
        }
        ZipUtil.zipFiles(context,desFileList, zipFile,filterRegix);

        return path;
    }


}
