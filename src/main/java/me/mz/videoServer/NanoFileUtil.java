/*
 * Filesystem helpers for the external-storage HLS cache. They create the download, m3u8 and ts
 * folders under one base directory, copy a downloaded file into place and, for playlists, rewrite
 * absolute http segment links into relative ones. Both copy helpers delete their source after
 * writing and log instead of throwing, so callers learn of a failure only from what exists on
 * disk.
 */
package me.mz.videoServer;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NanoFileUtil {
    /**
     * SD卡下的hls缓存目录
     */
    public static final String baseDir = Environment.getExternalStorageDirectory() + "/streamhub/hls/";
    /**
     * SD卡下载目录
     */
    public static final String downloadDir = baseDir + "download";

    public static void createDirectories(){
        // Folders are created only when external storage is reported as emulated; otherwise
        // nothing is made, and later writes under baseDir rely on the folders already existing.
        if (Environment.isExternalStorageEmulated()) {
            // 创建下载目录
            File sdDir2 = new File(downloadDir);
            if (!sdDir2.exists()) {
                sdDir2.mkdirs();
            }
            File m3u8Dir = new File(baseDir + "m3u8");
            if (!m3u8Dir.exists()) {
                m3u8Dir.mkdirs();
            }
            File tsDir = new File(baseDir + "ts");
            if (!tsDir.exists()) {
                tsDir.mkdirs();
            }
        }
    }


    /**
     * 重写m3u8文件，将http分片地址修改为本地相对路径，完成后删除源文件
     * @param sourcePath 源地址
     * @param targetUri 目标地址
     */
    public static void rewriteM3u8(String sourcePath,String targetUri){
        try {
            File oldfile = new File(sourcePath);
            Log.d("NanoServerFileUtil","开始复制文件:"+sourcePath);
            // The prefix for rewritten links is the source file name without ".m3u8", e.g.
            // .../download/abc.m3u8 gives abc; every occurrence of the extension is removed, not
            // just a trailing one.
            String[] sl=sourcePath.split("/");
            String uriPre=sl[sl.length-1].replace(".m3u8","");
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(sourcePath); //读入原文件
                FileOutputStream fs = null;
                try {
                File newFile= new File(targetUri);
                if(newFile.exists()) {
                    newFile.delete();
                }
                fs = new FileOutputStream(newFile);
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(inStream));
                String line = "";
                // 分行读取
                while ((line = bufReader.readLine()) != null) {
                    // Tag and comment lines are copied unchanged; every written line ends in a
                    // single newline, whatever the input line ending was.
                    if(line.startsWith("#")){
                        if(line.startsWith("#EXT-X-KEY")){
                        }
                        fs.write((line+"\n").getBytes());
                        fs.flush();

                    }else if(line.length()>0&&line.startsWith("http://")){
                        //url,替换为本地路径,目录名取m3u8文件名
                        String[] s=line.split("/");

                        fs.write((uriPre+"/"+s[s.length-1]+"\n").getBytes());
                        fs.flush();
                    }else{
                        //其他行原样写入
                        fs.write((line+"\n").getBytes());
                        fs.flush();
                    }
                }
                } finally {
                    if (fs != null) {
                        fs.close();
                    }
                    inStream.close();
                }
                // The source is deleted only after both streams closed without error; any
                // exception skips this step and leaves the source in place.
                oldfile.delete();
                Log.d("NanoServerFileUtil","开始复制成功:"+targetUri);
            }else{
                Log.d("NanoServerFileUtil","文件不存在:"+sourcePath);
            }
        } catch (Exception e) {
            Log.d("NanoServerFileUtil", "复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    /**
     * 复制原文件到新路径，完成后删除原文件
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            Log.d("NanoServerFileUtil","开始复制文件:"+oldPath);
            if (oldfile.exists()) { //文件存在时
                File newFile= new File(newPath);
                if(newFile.exists()) {
                    newFile.delete();
                }
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                fs = new FileOutputStream(newPath);
                // Copies in 1444-byte chunks; bytesum is a running total of the bytes copied,
                // printed after each chunk.
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                    fs.flush();
                }
                } finally {
                    if (fs != null) {
                        fs.close();
                    }
                    inStream.close();
                }
                // The source is removed only once copying has finished; a missing source only logs
                // and writes nothing.
                oldfile.delete();
            }else{
                Log.d("NanoServerFileUtil","文件不存在:"+oldPath);
            }
        } catch (Exception e) {
            Log.d("NanoServerFileUtil", "复制单个文件操作出错");
            e.printStackTrace();

        }

    }


}
