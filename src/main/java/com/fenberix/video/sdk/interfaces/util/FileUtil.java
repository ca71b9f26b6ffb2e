/*
 * Small file helpers: readLines gathers a text file's lines into a list, and generateTempFile
 * creates a uniquely named file inside a given directory.
 */
package com.fenberix.video.sdk.interfaces.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

	/**
	 * 读取文件的各行；文件不存在或读取失败时返回已读到的行（可能为空）
	 */
	public static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		// isFile is false for both a missing path and a directory, so either one yields an empty
		// list.
		if (!file.isFile()) {
			return lines;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	/**
	 * 在目录下新建临时文件
	 */
	public static File generateTempFile(String prefix, String suffix, File dir) throws IOException {
		return File.createTempFile(prefix, suffix, dir);
	}
}
