/*
 * Static helpers for the app's files. They create a fresh empty file, choose an app folder or
 * storage root that prefers mounted external storage, read a file whole, delete a file from the
 * app folder, and start a DownloadThread. getAppDir and deleteFile both resolve against
 * appDirName, so they share one folder.
 */
package com.telratix.mobilebank.prefs;

import android.content.Context;
import android.os.Environment;

import com.telratix.mobilebank.app.MBApplication;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public final class FileUtil {

    static String appDirName = "GZNSHBANK";
    /**
     * Any existing file is deleted first so the caller starts from an empty file. If createNewFile
     * fails, the error is printed and the File is still returned, and it may not exist.
     */
    public static File createFile(String filePath, String fileName) {
        File file = new File(filePath, fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * When external storage is not mounted, this falls back to the cache directory, which the
     * system may clear. getStoragePath instead falls back to the files directory and adds no
     * subfolder. The subfolder is created on first use.
     */
    public static String getAppDir(Context context) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        } else {
            file = context.getCacheDir();
        }

        file = new File(file, appDirName);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath();
    }

    /**
     * The root for cached files: external storage when it is mounted, otherwise the app's files
     * directory.
     */
    public static String getStoragePath() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return MBApplication.instance.getFilesDir().getAbsolutePath();
    }

    /** The whole content of file; empty when it cannot be read. */
    public static byte[] readBytes(File file) {
        try {
            return FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    public static void deleteFile(Context context, String fileName) {
        // Resolves the name against getAppDir, which may create the folder as a side effect; a
        // missing file is simply ignored.
        File file = new File(getAppDir(context), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns at once while the download runs on its own thread, so the caller gets no completion
     * or error signal. A null or empty url starts nothing, and an empty fileName makes the thread
     * take the name from the url.
     */
    public static void downloadFile(final String url, String path, final String fileName) {
        if (!StringUtils.isEmpty(url)) {
            DownloadThread download = new DownloadThread(fileName, url, path);
            download.start();
        }
    }
}
