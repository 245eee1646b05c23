/*
 * Zips one file or folder into fileName.zip inside zipFilePath and reports success as a boolean.
 */
package com.fennerel.filetozip;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * 将文件夹打包成 zipFilePath/fileName.zip
 */
public class FileToZip {

	public FileToZip(Context context) {
	}

	public static boolean fileToZip(String sourceFilePath, String zipFilePath, String fileName) {
		File sourceFile = new File(sourceFilePath);
		if (!sourceFile.exists()) {
			return false;
		}
		try {
			// The folder's own name becomes the top level of the entry names, for example
			// docs/x.txt. The target directory must already exist.
			ZipUtils.zipFiles(Collections.singletonList(sourceFile), new File(zipFilePath, fileName + ".zip"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
