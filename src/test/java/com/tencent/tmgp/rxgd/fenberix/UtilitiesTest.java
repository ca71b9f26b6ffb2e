/*
 * Checks small helpers the way their callers use them: language and prop selection by index in
 * _Config, file naming and deletion in FileUtil, relative times and durations in TimeUtil, and
 * message lookup by code or by name in VideoTroopsConstants. These are plain JUnit tests with no
 * Android runner, and each assertion pins one input to its exact output.
 */
package com.tencent.tmgp.rxgd.fenberix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.tencent.tmgp.rxgd._Config;
import com.tencent.tmgp.rxgd.fenberix.utils.FileUtil;
import com.tencent.tmgp.rxgd.fenberix.utils.TimeUtil;

import java.io.File;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The first commit's utilities, as their callers use them. */
public class UtilitiesTest {
	/**
	 * Written as a long, so products such as 3 * 24 * 60 * MINUTE stay in long arithmetic.
	 */
	private static final long MINUTE = 60 * 1000L;

	@Test
	public void configIndicesSelectTheirValuesAndOthersFallBackToZero() {
		_Config.setCurrentLanguageIndex(1);
		assertEquals("yue-hans-CN", _Config.getCurrentLanguage());
		_Config.setCurrentLanguageIndex(2);
		assertEquals("en-GB", _Config.getCurrentLanguage());
		// Index 3 is out of range, so the language falls back to index 0's value and the stored
		// index is reset to 0.
		_Config.setCurrentLanguageIndex(3);
		assertEquals("cmn-hans-CN 0", _Config.getCurrentLanguage() + " " + _Config.getCurrentLanguageIndex());

		// props[i] is the CURRENT_PROP expected after setIndex(i). Because CURRENT_PROP is read as
		// a field, the setter must update it.
		int[] props = {20000, 10005, 1, 10001, 10002, 10003, 10004};
		for (int index = 0; index < props.length; index++) {
			_Config.setCurrentPropIndex(index);
			assertEquals(props[index] + " " + index, _Config.CURRENT_PROP + " " + _Config.getCurrentPropIndex());
		}
		// A negative index falls back the same way, to 20000 and index 0.
		_Config.setCurrentPropIndex(-1);
		assertEquals("20000 0", _Config.CURRENT_PROP + " " + _Config.getCurrentPropIndex());
	}

	@Test
	public void fileNamesComeFromTheUrlsMd5() {
		// The lowercase 32-digit hex MD5 of "abc"; both empty and null input give an empty name.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", FileUtil.getNewFileNameByUrl("abc"));
		assertEquals("", FileUtil.getNewFileNameByUrl(""));
		assertEquals("", FileUtil.getNewFileNameByUrl(null));
	}

	@Test
	public void deleteDownloadFileRemovesFilesOnly() throws Exception {
		File file = File.createTempFile("down", ".amr");
		assertTrue(FileUtil.deleteDownloadFile(file.getPath()));
		assertFalse(file.exists());
		// Deleting a path that no longer exists, or an empty path, still counts as success.
		assertTrue(FileUtil.deleteDownloadFile(file.getPath()));
		assertTrue(FileUtil.deleteDownloadFile(""));
		File dir = file.getParentFile();
		// A directory is refused and left in place.
		assertFalse(FileUtil.deleteDownloadFile(dir.getPath()));
		assertTrue(dir.isDirectory());
	}

	@Test
	public void timesAreShownRelativeToNow() {
		long now = System.currentTimeMillis();
		assertEquals("刚刚", TimeUtil.getTimeStr(now - 30 * 1000L));
		assertEquals("5分钟前", TimeUtil.getTimeStr(now - 5 * MINUTE));
		// 90 minutes gives "1小时前", so hours are truncated rather than rounded.
		assertEquals("1小时前", TimeUtil.getTimeStr(now - 90 * MINUTE));
		// One minute past three days, which keeps the value clear of the boundary.
		assertEquals("3天前", TimeUtil.getTimeStr(now - 3 * 24 * 60 * MINUTE - MINUTE));
		// GregorianCalendar months start at 0, so 0 is January; a timestamp this old shows its
		// full date instead of a relative one.
		long old = new GregorianCalendar(2024, 0, 2, 3, 4).getTimeInMillis();
		assertEquals("2024-01-02", TimeUtil.getTimeStr(old));
		assertEquals("2024-01-02", TimeUtil.getDateStr(old));
		assertEquals("2024-01-02 03:04", TimeUtil.getDateTimeStr(old));
		assertEquals("01-02 03:04", TimeUtil.getMsgTimeStr(old));
		// A time one minute ago shows only hours and minutes, whereas an old one also shows month
		// and day.
		assertTrue(TimeUtil.getMsgTimeStr(now - MINUTE).matches("\\d\\d:\\d\\d"));
		assertTrue(TimeUtil.getUpdateTime().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void durationsAreShownInTheirLargestUnits() {
		// 90061 s is 86400 + 3600 + 60 + 1, giving 1 day 1:01:01; 3725 s gives 1:02:05; 65 s gives
		// a padded 01:05.
		assertEquals("1天 1:01:01", TimeUtil.getTimeValueStr(90061));
		assertEquals("1:02:05", TimeUtil.getTimeValueStr(3725));
		assertEquals("01:05", TimeUtil.getTimeValueStr(65));
		assertEquals("1'15\"", TimeUtil.getVoiceDurationString(75));
		// 60 s stays in seconds; minutes appear only above 60, as in 75 giving 1'15".
		assertEquals("60\"", TimeUtil.getVoiceDurationString(60));
		assertEquals("5\"", TimeUtil.getVoiceDurationString(5));
	}

	@Test
	public void errorCodesHaveTheirMessages() {
		assertEquals("服务器响应失败！", VideoTroopsConstants.getMsg(VideoTroopsConstants.RESULT_FAIL));
		assertEquals("版本更新请求超时！", VideoTroopsConstants.getMsg(VideoTroopsConstants.RESULT_OUT_RECONNECT_TIMES));
		assertEquals("版本更新请求网络错误！", VideoTroopsConstants.getMsg(VideoTroopsConstants.RESULT_NEWWORK_ERROR));
		// Codes without a message, such as RESULT_REQ_OK, and unknown names both give null.
		assertNull(VideoTroopsConstants.getMsg(VideoTroopsConstants.RESULT_REQ_OK));
		assertEquals("服务器响应失败！", VideoTroopsConstants.getVersionUpdateMsgCache("DOWNLOAD_FAIL"));
		assertEquals("版本更新请求超时！", VideoTroopsConstants.getVersionUpdateMsgCache("OUT_RECONNECT_TIMES"));
		assertEquals("版本更新请求网络错误！", VideoTroopsConstants.getVersionUpdateMsgCache("DOWNLOAD_NETWORK_ERROR"));
		assertNull(VideoTroopsConstants.getVersionUpdateMsgCache("UNKNOWN"));
	}
}
