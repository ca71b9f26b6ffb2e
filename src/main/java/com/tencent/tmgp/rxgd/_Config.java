/*
 * Holds process-wide static settings for a voice dialog: prompt text, theme, recognition language,
 * voice prop id and sound and volume toggles. The two setters map a small index to a language tag
 * or prop id and store a normalized index, so each getter agrees with its value.
 */
package com.tencent.tmgp.rxgd;

public class _Config {

	public static String DG_PORMPT_TEXT = "说出来吧亲~";// 对话框提示语
	public static int DIALOG_THEME = 16777217;// 对话框样式主题
	public static String CURRENT_LANGUAGE ;
	static {
		CURRENT_LANGUAGE = "cmn-hans-CN";
	}
	public static String getCurrentLanguage() {
		return CURRENT_LANGUAGE;
	}

	private static int CURRENT_LANGUAGE_INDEX = 0;
	public static int getCurrentLanguageIndex() {
		return CURRENT_LANGUAGE_INDEX;
	}
	public static void setCurrentLanguageIndex(int index) {
		switch(index){
		case 1:
			CURRENT_LANGUAGE = "yue-hans-CN"; //粤语
			break;
		case 2:
			CURRENT_LANGUAGE = "en-GB";
			break;
		default:
			CURRENT_LANGUAGE = "cmn-hans-CN"; // 普通话
			// Any index other than 1 or 2 falls back to the default tag and stores 0, e.g.
			// setCurrentLanguageIndex(7) leaves index 0 with "cmn-hans-CN".
			index = 0;
			break;
		}
		
		CURRENT_LANGUAGE_INDEX = index;
	}

	private static int CURRENT_PROP_INDEX = 0;
	public static int CURRENT_PROP = 20000; //语音道具id
	public static int getCurrentPropIndex() {
		return CURRENT_PROP_INDEX;
	}
	public static void setCurrentPropIndex(int index) {
		switch(index){
		case 1:
			CURRENT_PROP = 10005;
			break;
		case 2:
			CURRENT_PROP = 1;
			break;
		case 3:
			CURRENT_PROP = 10001;
			break;
		case 4:
			CURRENT_PROP = 10002;
			break;
		case 5:
			CURRENT_PROP = 10003;
			break;
		case 6:
			CURRENT_PROP = 10004;
			break;
		default:
			CURRENT_PROP = 20000;
			// Any index outside 1 to 6 resets to 0 with prop 20000, matching the initial values.
			index = 0;

		}
		
		CURRENT_PROP_INDEX = index;
	}
	
	
	public static boolean PLAY_START_SOUND = true; // 播放开始提示音
	public static boolean PLAY_END_SOUND = true; // 播放结束提示音
	
	public static boolean SHOW_VOL = true; //显示音量
}
