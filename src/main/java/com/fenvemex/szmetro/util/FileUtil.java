/*
 * Static helpers for external storage capacity, file and folder sizes, readable size text, URL
 * extensions, a storage-dependent folder path, and whole-file string reads and writes. getFileSize
 * and getFileSizeText both choose between a recursive folder walk and getFileSizeRaw, which
 * measures one file. Both size lookups catch every exception and then return 0, since the total is
 * only assigned after the walk completes.
 */
package com.fenvemex.szmetro.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.fenvemex.szmetro.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Suppresses warnings for the int-returning StatFs getters used below.
 */
@SuppressWarnings("deprecation")
public class FileUtil {

	// 获取手机外存储空间
	public static long getStorageSize(int memoryType) {
		// memoryType 0 asks for total capacity; any other value asks for free space.
		File root = Environment.getExternalStorageDirectory();
		StatFs statFs = new StatFs(root.getPath());
		// Widened to long before multiplying so the product cannot overflow int: 4096-byte blocks
		// times 1,000,000 blocks is 4,096,000,000, past the int limit.
		Long blockSize = (long) statFs.getBlockSize();
		Long blockCountLong = (long) statFs.getBlockCount();
		Long availableBlocksLong = (long) statFs.getAvailableBlocks();
		long size = 0L;
		if (memoryType == 0) {
			size = blockSize * blockCountLong;// 获取存储空间
		} else {
			size = blockSize * availableBlocksLong;// 获取可用空间
		}
		return size;
	}

	/**
	 * 获取文件夹或者文件的大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static long getFileSize(String filePath) {
		File file = new File(filePath);
		long blockSize = 0;
		try {
			if (file.isDirectory()) {
				blockSize = getDirectorySize(file);
			} else {
				blockSize = getFileSizeRaw(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return blockSize;
	}

	/**
	 * The extension of a URL's file: the text after the last dot of its last path segment, with
	 * any query or fragment left out. "h/a/v.mp4" and "v.mp4?x=1" give "mp4"; a last segment with
	 * no dot gives fallback.
	 */
	public static String getUrlExtension(String url, String fallback) {
		String path = url.split("[?#]")[0];
		String lastSegment = path.substring(path.lastIndexOf('/') + 1);
		int dot = lastSegment.lastIndexOf('.');
		// A URL ending in '/' leaves an empty last segment and returns fallback; a trailing dot
		// returns an empty string.
		return dot >= 0 ? lastSegment.substring(dot + 1) : fallback;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileS
	 * @return
	 */
	public static String formatFileSize(long fileS) {
		// "#.00" always prints two decimals: 1536 bytes gives 1536 / 1024 = 1.5, shown as
		// "1.50KB".
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = ""; 
		// Zero gets its own "0B"; negative sizes fall into the byte branch.
		if (fileS != 0) {
			if (fileS < 1024) {
				fileSizeString = df.format((double) fileS) + "B";
			} else if (fileS < 1048576) {
				fileSizeString = df.format((double) fileS / 1024) + "KB";
			} else if (fileS < 1073741824) {
				fileSizeString = df.format((double) fileS / 1048576) + "MB";
			} else {
				fileSizeString = df.format((double) fileS / 1073741824) + "GB";
			}
		} else {
			fileSizeString = "0B";
		}
		return fileSizeString;
	}

	/**
	 * 创建文件路径
	 * 
	 * @param context
	 * @param fileName
	 * @return path
	 */
	public static String getCacheDirPath(Context context, String fileName) {
		String path = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// On mounted external storage the base is the storage root itself, not a cache folder.
			path = Environment.getExternalStorageDirectory().toString();
		} else {
			path = context.getCacheDir().getAbsolutePath();
		}
		File file = new File(path, fileName);
		if (!file.exists()) {
			// The result is created as a directory even if fileName looks like a file name; a
			// failed mkdirs is not reported.
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static String readFileToString(File file) throws IOException {
		FileInputStream fin = new FileInputStream(file);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int len;
		byte[] buffer = new byte[1024];
		try {
			while ((len = fin.read(buffer)) != -1) {
				bout.write(buffer, 0, len);
			}
		} finally {
			fin.close();
		}

		buffer = bout.toByteArray();
		// Decodes with the platform default charset, matching the default-charset getBytes in
		// writeStringToFile.
		return new String(buffer);
	}

	public static void writeStringToFile(File file, String str)
			throws IOException {
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(str.getBytes());
		fos.close();
	}

	private static long getFileSizeRaw(File file) throws IOException {
		long blockSize = 0;
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			// On a freshly opened file stream, available reports the remaining bytes, i.e. the
			// file length, as an int.
			blockSize = fis.available();
			fis.close();
		} else {
			// A size query on a missing path creates it as an empty file and reports 0.
			file.createNewFile();
		}
		return blockSize;
	}

	/**
	 * 获取文件大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileSizeText(String filePath) {
		File f = new File(filePath);
		long blockSize = 0;
		Logger.debug("[FileReadeWrite] getAutoFileOrFilesSize filePath ="
				+ filePath);
		try {
			Logger.debug("[FileReadeWrite] getAutoFileOrFilesSize file.isDirectory() ="
					+ f.isDirectory());
			if (f.isDirectory()) {
				blockSize = getDirectorySize(f);
				Logger.debug("[FileReadeWrite] getAutoFileOrFilesSize -- 1---- blockSize ="
						+ blockSize);
			} else {
				blockSize = getFileSizeRaw(f);
				Logger.debug("[FileReadeWrite] getAutoFileOrFilesSize -- 2---- blockSize ="
						+ blockSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("[FileReadeWrite] getAutoFileOrFilesSize Exception e:"
					+ e.toString());
		}
		return formatFileSize(blockSize);
	}

	private static long getDirectorySize(File f) throws IOException {
		long size = 0;
		// listFiles returns null for an unreadable folder; the resulting NullPointerException is
		// caught by both public callers, which then report 0.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getDirectorySize(flist[i]);
			} else {
				size = size + getFileSizeRaw(flist[i]);
			}
		}
		return size;
	}
}
