/*
 * Static helpers that read raw resources and assets as UTF-8 text, pick cache, download and
 * pictures directories, build file paths inside them, and copy assets or files to disk. Many of
 * them reach the Android context through the static MyApp.instance, so that field must be set
 * before they are used. The path resolvers feed copyAssetToPath: a relative name is cut to what
 * follows its first slash and appended to the chosen directory. Most I/O failures are printed and
 * turned into empty, null or false results, while copyFile throws them instead.
 */
package com.jalverix.platform.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;

import com.jalverix.platform.app.MyApp;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * @brief 文件资源工具
 */

@SuppressWarnings({"ResultOfMethodCallIgnored", "WeakerAccess"})
public final class FileUtils {

    // Fallback name used by resolvePicturesPath when a name ends right at its first slash, as in
    // "icons/".
    public static final String EMPTY_IMAGE = "empty.png";
    // Caches the first non-null pictures directory; once it is set, getPicturesDirPath returns it
    // without asking the context again.
    private static String picturesDir = null;

    public static String readRawResource(int rawResourceId)
    {
        return readRawResourceFrom(MyApp.instance.getResources(),rawResourceId);
    }

    public static String readRawResourceFrom(Resources resources, int rawResourceId)
    {
        // Stays empty when opening or reading throws, so callers get "" on failure and null only
        // if the stream itself comes back null.
        String result = "";
        InputStream in = null;
        try
        {
            in = resources.openRawResource(rawResourceId);
            if(in == null)
                return null;
            // The buffer is sized from available() and filled by a single read, so the whole
            // resource is decoded as UTF-8 in one pass.
            byte [] buffer = new byte[in.available()];
            in.read(buffer);
            result = EncodingUtils.getString(buffer,"UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeQuietly(in);
        }
        return result;
    }

    public static Boolean assetExists(String assetName)
    {
        boolean hasAsset=false;
        AssetManager asset=null;

        try {
            asset = MyApp.instance.getResources().getAssets();
            // Existence is tested by opening the asset: a missing name makes open throw, which the
            // catch turns into false, and an opened stream is closed at once.
            InputStream stream = asset.open(assetName);
            if(stream!=null) {
                hasAsset=true;
                closeQuietly(stream);
            }
        }
        catch(Exception e)
        {
            return false;
        }
        return hasAsset;
    }


    public static String readAssetText(String assetName)
    {
        return readAssetFrom(MyApp.instance.getResources(),assetName);
    }

    public static String readAssetFrom(Resources resources,String assetName)
    {
        InputStream in = null;
        // Null is returned when opening or reading throws, unlike readRawResourceFrom, which gives
        // "" in that case.
        String result=null;
        try{
            AssetManager asset=resources.getAssets();
            in=asset.open(assetName);
            if(in==null)
                return result;
            int lenght=in.available();
            // An empty asset returns "" at once, so no zero-length buffer is read.
            if(lenght==0)
                return "";
            byte[] buffer=new byte[lenght];
            in.read(buffer);
            result=EncodingUtils.getString(buffer, "UTF-8");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            closeQuietly(in);
        }
        return result;
    }

    public static String getCacheDirPath(){
        Context context = MyApp.instance;
        String result = null;
        if(context != null) {
            // External cache is preferred and the internal cache is tried only when it yields
            // nothing; the result is null when MyApp.instance is unset.
            File dir = context.getExternalCacheDir();
            if (dir != null)
                result = dir.getAbsolutePath();
            if (result == null) {
                dir = context.getCacheDir();
                if (dir != null)
                    result = dir.getAbsolutePath();
            }
        }
        return result;
    }

    public static String getDownloadDirPath(){
        File downLoadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String result = null;
        if(downLoadsDir != null)
            result = downLoadsDir.getAbsolutePath();
        if(result == null)
            result = getCacheDirPath();
        return result;
    }

    public static String getPicturesDirPath(){
        if(picturesDir != null)
            return picturesDir;
        Context context = MyApp.instance;
        if(context != null) {
            // Prefers the app's external Pictures folder and falls back to the internal files
            // directory; a null outcome is not cached, so the next call tries again.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir != null)
                picturesDir = dir.getAbsolutePath();
            if (picturesDir == null) {
                dir = context.getFilesDir();
                if (dir != null)
                    picturesDir = dir.getAbsolutePath();
            }
        }
        return picturesDir;
    }

    public static String resolvePicturesPath(String fileName){
        String ex = getPicturesDirPath();
        // Null or empty names return the directory alone. Example: "a/b/c.png" has its first slash
        // at 1 and becomes dir + "/b/c.png"; "/sdcard/x.png" starts with a slash and is returned
        // unchanged; "icons/" becomes dir + "/empty.png".
        if(fileName != null && fileName.length() > 0){
            int position = fileName.indexOf('/');
            if(position == 0)
                return fileName;
            else if(position > 0) {
                if(position < fileName.length()-1)
                    fileName = fileName.substring(position + 1);
                else
                    fileName = EMPTY_IMAGE;
            }
            ex += File.separator + fileName;
        }
        return ex;
    }

    public static String resolveCachePath(String fileName){
        String ex = getCacheDirPath();
        if(fileName != null && fileName.length() > 0){
            int position = fileName.indexOf('/');
            if(position == 0)
                return fileName;
            else if(position > 0) {
                if(position < fileName.length()-1)
                    fileName = fileName.substring(position + 1);
                else
                    fileName = "";
            }
            ex += File.separator + fileName;
        }
        return ex;
    }

    public static Boolean copyAssetToPath(String assetFileName,String toPathName){
        // A relative target lands under the pictures directory, while one starting with a slash is
        // used as given.
        String  path=resolvePicturesPath(toPathName);
        return copyAssetToFile(assetFileName,new File(path));
    }

    public static Boolean copyAssetToFile(String assetFileName,File pathName){
        boolean result=false;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = MyApp.instance.getResources().getAssets().open(assetFileName);
            File dir = pathName;
            // create the containing folder, not the target file itself
            File parentDir = dir.getParentFile();
            // mkdirs builds the whole missing folder chain; if it fails, opening the output stream
            // throws and the catch returns false.
            if(parentDir != null)
                parentDir.mkdirs();
            fileOutputStream = new FileOutputStream(dir);
            byte[] buffer = new byte[1024];
            int byteCount;
            // Copies in 1 KB chunks, flushing after each, until read returns -1; the result
            // becomes true only after both streams close without error.
            while((byteCount = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteCount);
                fileOutputStream.flush();
            }
            inputStream.close();
            fileOutputStream.close();
            result=true;
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        return result;
    }

    public static void copyFile(String sourcefile,String targetfile) throws Exception {
        // A missing source makes this a silent no-op; any I/O error, such as an unwritable target,
        // goes to the caller.
        if(new File(sourcefile).exists()){
            InputStream inStream = new FileInputStream(sourcefile); //读入原文件
            FileOutputStream fs = null;
            try {
                fs = new FileOutputStream(targetfile);
                byte[] buffer = new byte[1024];
                int length;
                int byteSum = 0 ;
                while ((length = inStream.read(buffer))!= -1) {
                    byteSum += length ;
                    // Prints the running total after each chunk, e.g. 1024, 2048, then 2548 for a
                    // 2548-byte file.
                    System.out.println(byteSum);
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.close();
            } finally {
                closeQuietly(inStream);
                closeQuietly(fs);
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        // Accepts null so finally blocks can call it whether or not the stream was opened; close
        // errors are only printed.
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
