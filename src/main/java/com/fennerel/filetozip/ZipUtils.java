/*
 * Writes files and folder trees into one zip archive, recursing into folders and naming each entry
 * by its path below the listed item.
 */
package com.fennerel.filetozip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件压缩
 */
public class ZipUtils {

	// 压缩文件和文件夹（含子文件）
	public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
		ZipOutputStream zipout = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			for (File resFile : resFileList) {
				zipFile(resFile, zipout, "");
			}
		} finally {
			// Closing in finally also finishes the archive when an entry fails.
			zipout.close();
		}
	}

	private static void zipFile(File resFile, ZipOutputStream zipout, String rootpath) throws IOException {
		String name = rootpath + resFile.getName();
		// Folders get no entry of their own, so empty folders leave nothing in the archive.
		if (resFile.isDirectory()) {
			for (File file : resFile.listFiles()) {
				zipFile(file, zipout, name + "/");
			}
			return;
		}
		zipout.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(resFile);
		try {
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at the end of the file, which ends the loop.
			while ((len = in.read(buffer)) > 0) {
				zipout.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		zipout.closeEntry();
	}
}
