/*
 * Writes files into a zip archive: a single file, the .log files directly inside a directory, or a
 * list of such paths. The overloads that take a destination open a ZipOutputStream on it and pass
 * it down. doCompress(File, ZipOutputStream, String) picks the files, and doZip writes each one as
 * an entry. These overloads return the archive's absolute path on success and an empty string on
 * any failure, which is logged through LogManager.
 */
package com.huawei.cloudtwopizza.ar.teamviewer.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩的工具类
 *
 */
public class ZipUtil {

    private static String TAG = "ZipUtil: ";

    private ZipUtil() {
    }

    /**
     * 执行压缩动作
     *
     * @param srcPath 源文件路径
     * @param destPath 需要保存的目的文件路径
     */
    public static String doCompress(String srcPath, String destPath) {
        File sourcePath = new File(srcPath);
        File destFile = new File(destPath);
        return doCompress(sourcePath, destFile);
    }

    /**
     * 执行压缩
     *
     * @param paths 源文件路径
     * @param destPath 需要保存的目的文件路径
     */
    public static String doCompress(List<String> paths, String destPath) {
        File destFile = new File(destPath);
        return doCompress(paths, destFile);
    }

    /**
     * 执行压缩,生成目标文件
     *
     * @param paths 源文件所在路径
     * @param destFile 压缩后用于存储文件的对象
     */
    public static String doCompress(List<String> paths, File destFile) {
        ZipOutputStream zos = null;
        try {
            // The destination is created or truncated here, so it exists even when the method
            // later returns an empty string.
            zos = new ZipOutputStream(new FileOutputStream(destFile));
            boolean zipSuccees = false;
            // 以最后一个文件的压缩结果为准
            for (String address : paths
            ) {
                File file = new File(address);
                // Every path writes into the same stream. Two paths whose files share a name
                // produce duplicate entry names, which ZipOutputStream rejects with an exception
                // that doZip logs and turns into false. An empty list leaves zipSuccees false and
                // returns an empty string.
                zipSuccees = doCompress(file, zos);
            }
            if (zipSuccees) {
                return destFile.getAbsolutePath();
            }
        } catch (Exception e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    LogManager.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * 执行压缩,生成目标文件
     *
     * @param sourcePath 源文件所在路径
     * @param destFile 压缩后用于存储文件的对象
     */
    public static String doCompress(File sourcePath, File destFile) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(destFile));
            if (doCompress(sourcePath, zos)) {
                return destFile.getAbsolutePath();
            }
        } catch (Exception e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        } finally {
            // Closing the stream writes the archive's central directory. This finally runs before
            // the path reaches the caller, so callers get the path only once the zip is complete.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    LogManager.getInstance().e(TAG, e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * 执行压缩
     *
     * @param sourcePath 源文件所在路径
     * @param out 基于压缩后的文件流
     * @throws IOException 出现读取异常时抛出
     */
    public static void doCompress(String sourcePath, ZipOutputStream out) throws IOException {
        File sourceFile = new File(sourcePath);
        // The boolean from doCompress is dropped, so a failed entry shows up only in the log.
        doCompress(sourceFile, out);
    }

    /**
     * 执行压缩
     *
     * @param sourceFile 文件对象,标识原文件所在位置
     * @param zipStream 基于zip文件的流对象
     * @throws IOException 出现读取异常时抛出
     */
    public static boolean doCompress(File sourceFile, ZipOutputStream zipStream) throws IOException {
        return doCompress(sourceFile, zipStream, "");
    }

    /**
     * 执行日志文件压缩
     *
     * @param sourceFile 文件对象,标识原文件所在位置
     * @param zipStream 基于zip文件的流对象
     * @param entryname 入口名称
     * @throws IOException 出现读取异常时抛出
     */
    public static boolean doCompress(File sourceFile, ZipOutputStream zipStream, String entryname)
            throws IOException {
        // For a directory, only its direct children that are files ending in ".log" are added,
        // with no recursion into subdirectories. The first failed entry stops the loop and returns
        // false. A directory with no matching files returns true with nothing written.
        if (sourceFile.isDirectory()) {
            File[] logFileArray = sourceFile.listFiles();
            for (File file: logFileArray
            ) {
                if (file.isFile() && file.getName().endsWith(".log")) {
                    if (!doZip(file, zipStream, entryname)) {
                        return false;
                    }
                }
            }
        } else {
            if (!doZip(sourceFile, zipStream, entryname)) {
                return false;
            }
        }
        return true;
    }


    /**
     *  具体压缩逻辑
     * @param sourceFile 需要压缩的文件
     * @param zipStream 基于zip文件的流对象
     * @param entryname 入口名称前缀,为空时直接使用文件名
     * @return 压缩成功返回true
     */
    public static boolean doZip(File sourceFile, ZipOutputStream zipStream, String entryname) {
        boolean result = false;
        // With entryname "logs", a file a.log is stored as "logs/a.log"; with "", it is stored as
        // "a.log" at the archive root.
        if (!"".equals(entryname)) {
            entryname = entryname + "/" + sourceFile.getName();
        } else {
            entryname = sourceFile.getName();
        }
        ZipEntry entry = new ZipEntry(entryname);
        try {
            int size = 0;
            zipStream.putNextEntry(entry);
            byte[] buffer = new byte[1024];
            FileInputStream in = new FileInputStream(sourceFile);
            // Copies the file in 1024-byte chunks; read returns -1 at the end of the file, which
            // ends the loop. The file is closed even when a read or write fails.
            try {
                while ((size = in.read(buffer)) > 0) {
                    zipStream.write(buffer, 0, size);
                    zipStream.flush();
                }
                zipStream.closeEntry();
            } finally {
                in.close();
            }
            result = true;
        } catch (IOException e) {
            LogManager.getInstance().e(TAG, e.getMessage());
        }
        return result;
    }
}
