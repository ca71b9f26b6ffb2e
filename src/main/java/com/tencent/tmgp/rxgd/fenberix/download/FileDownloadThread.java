/*
 * Streams one URL into filePath on its own thread, using the shared HTTP connect and read timeouts
 * and creating parent folders first. After every chunk of up to 1024 bytes the listener gets the
 * running total. onDownloadFinished then runs on this same thread. fileId and callback go back
 * unchanged so the listener can match each answer to its request.
 */
package com.tencent.tmgp.rxgd.fenberix.download;

import android.util.Log;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.tencent.tmgp.rxgd.fenberix.listener.OnDownloadListener;
import com.tencent.tmgp.rxgd.fenberix.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL to a file on its own thread. The listener hears the progress, then state 1
 * when the file is complete, or 2 after a failure, with the partial file deleted.
 */
public class FileDownloadThread extends Thread {
	private static final String TAG = "FileDownloadThread";

	private final String fileId;
	private final String url;
	private final String filePath;
	private final OnDownloadListener listener;
	private final int callback;

	public FileDownloadThread(String fileId, String url, String filePath,
			OnDownloadListener listener, int callback) {
		this.fileId = fileId;
		this.url = url;
		this.filePath = filePath;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		int state = 1;
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(VideoTroopsConstants.HTTP_CONNECTIOIN_TIMEOUT);
			connection.setReadTimeout(VideoTroopsConstants.HTTP_SO_TIMEOUT);
			new File(filePath).getParentFile().mkdirs();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(filePath)) {
				// getContentLength returns -1 when the server sends no length, so totalSize can
				// stay -1 while downloadedSize grows.
				int totalSize = connection.getContentLength();
				byte[] buffer = new byte[1024];
				int read;
				int downloadedSize = 0;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					downloadedSize += read;
					listener.onDownloadProgress(fileId, totalSize, downloadedSize, callback);
				}
			}
		} catch (IOException e) {
			Log.d(TAG, "Download fail: " + url + " " + e);
			FileUtil.deleteDownloadFile(filePath);
			state = 2;
		}
		// Runs on both paths; by this point try-with-resources has already closed the file.
		listener.onDownloadFinished(state, fileId, filePath, callback);
	}
}
