/*
 * Helpers for downloaded files. One builds a file name from the MD5 digest of a URL, written as
 * lowercase hex; the other deletes one regular file.
 */
package com.tencent.tmgp.rxgd.fenberix.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {
	
	/**
	 *	通过URL的MD5值生成文件名
	 */
	public static String getNewFileNameByUrl(String url){
		String newFileName="";
		// A null or empty URL gives an empty name.
		if(null==url || url.length()==0)
			return "";
		
		try{
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII URLs hash according to that
			// setting.
			mDigest.update(url.getBytes());
			newFileName = bytesToHexString(mDigest.digest());
		}catch(NoSuchAlgorithmException e){
			// The fallback is the decimal String.hashCode, which can carry a minus sign.
			newFileName = String.valueOf(url.hashCode());
		}
		return newFileName;
	}
	
	private static String bytesToHexString(byte[] src){  
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // Masking stops sign extension: byte -1 gives ff, and byte 10 gives a, padded to 0a,
            // so MD5 yields 32 characters.
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }
	
	/**
	 * Returns true when there is nothing to delete (null, empty or missing path), the result of
	 * delete for a regular file, and false for a directory.
	 */
	public static boolean deleteDownloadFile(String filepath) {
    	if(null==filepath || filepath.length()<=0) {
    		return true;
    	}
    	File file  = new File(filepath);
    	if(!file.exists()) {
    		return true;
    	}
    	
    	if (file.isFile()) {
    		return file.delete();
    	}
		return false;
    }
}
