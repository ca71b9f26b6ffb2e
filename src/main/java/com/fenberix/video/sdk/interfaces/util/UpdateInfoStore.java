/*
 * Reads a Java-serialized LocalStroeUpdateInfo from dir/name. A missing file or any exception,
 * including a stored object of the wrong type, yields null.
 */
package com.fenberix.video.sdk.interfaces.util;

import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 读取本地保存的sdk更新信息
 */
public class UpdateInfoStore {
	/**
	 * @return 保存的更新信息；没有保存或无法读取时为null
	 */
	public static LocalStroeUpdateInfo load(String dir, String name) {
		File file = new File(dir, name);
		if (!file.isFile()) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			try {
				return (LocalStroeUpdateInfo) in.readObject();
			} finally {
				// The close in finally still runs after the cast in the return statement has
				// produced its value.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
