/*
 * Pairs a File with an int position.
 */
package com.fennerel.model;

import java.io.File;

/**
 * 待上传的打包文件
 */
public class MyFile {

	private int position;
	private File file;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
