/*
 * Serializable pair of a jar file name and a version number. SdkLayerTest writes it with
 * ObjectOutputStream, and UpdateInfoStore.load reads it back.
 */
package com.fenberix.video.sdk.interfaces.logic.model;

import java.io.Serializable;

/**
 * 本地保存的sdk更新信息：jar包文件名和版本号
 */
public class LocalStroeUpdateInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored files readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private final String verSionName;
	private final Integer verSionNumber;

	public LocalStroeUpdateInfo(String verSionName, Integer verSionNumber) {
		this.verSionName = verSionName;
		this.verSionNumber = verSionNumber;
	}

	public String getVerSionName() {
		return verSionName;
	}

	public Integer getVerSionNumber() {
		return verSionNumber;
	}
}
