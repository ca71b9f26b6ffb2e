/*
 * Holds the SDK's shared static settings: timeouts, the reconnect limit, the plugin jar name and
 * version, result codes, and two tables that map failure codes to user-facing messages. The
 * context, jarFileName, LOCAL_SIGNATRUE_VALUE and FENBERIX_VOICE_SDK_VERSION fields are mutable
 * and are overwritten at startup by SdkManager.init and by the receiver's plugin loader, so
 * readers see whatever was set last.
 */
package com.fenberix.video.sdk.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk常量类
*/
public class VideoTroopsConstants{
	/**
	 * 上下文
	 */
	public static Context context;
	/** 请求超时时间（毫秒） */
	public final static long reqTimeoutMillSeconds = 10000;
	
	/**
	 * 服务允许的最大重连次数
	 */
	public static final int MAX_RECONNECT_TIMES = 3;
	
	/**
	 * socket连接超时时间
	 */
	public static final int tcpTimeoutMillseconds = 5 * 60 * 1000;

	/**
	 * jar包文件名
	 */
	public static String jarFileName = "yaya_dynamic_realtime-voicesdk_1.3.6_201502261002.jar";
	/**
	 * 本地加载的jar包的signature
	 */
	public static String LOCAL_SIGNATRUE_VALUE = "";
	/**
	 * sdk的版本号
	 */
	public static int FENBERIX_VOICE_SDK_VERSION = 136;


	public static final String CHARSET = "UTF-8";

	/** 数据处理结果返回值 ： 成功 */
	public final static Long RESULT_REQ_OK = 0l;
	
	/** 数据处理结果返回值 ： 连接服务器失败 */
	public final static Long RESULT_FAIL = -1l;
	
	/**
	 * 服务器请求超时
	 */
	public final static Long RESULT_OUT_RECONNECT_TIMES = -2l;
	
	/**
	 * 网络错误
	 */
	public final static Long RESULT_NEWWORK_ERROR = -3l;
	
	/**
	 * Keyed by the Long result codes above. RESULT_REQ_OK has no entry, so getMsg returns null for
	 * success and for any unknown code.
	 */
	private static Map<Long,String> versionUpdateMsgCache=new HashMap<Long,String>();
	
	static{
		versionUpdateMsgCache.put(RESULT_FAIL, "服务器响应失败！");
		versionUpdateMsgCache.put(RESULT_OUT_RECONNECT_TIMES, "版本更新请求超时！");
		versionUpdateMsgCache.put(RESULT_NEWWORK_ERROR, "版本更新请求网络错误！");
	}
	
	/**
	 * 通过错误码获取错误msg
	 * @param errorCode 错误码
	 */
	public static String getMsg(Long errorCode){
		return versionUpdateMsgCache.get(errorCode);
	}
	/**
	 * This field is declared after the first static block but is still assigned before the second
	 * block runs, because static initializers execute in source order. Its keys are
	 * DownloadErrorCode constant names.
	 */
	private static Map<String,String> downLoadMsgCache=new HashMap<String,String>();
	
	static{
		downLoadMsgCache.put(DownloadErrorCode.DOWNLOAD_FAIL.name(), "服务器响应失败！");
		downLoadMsgCache.put(DownloadErrorCode.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
		downLoadMsgCache.put(DownloadErrorCode.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");
	}
	
	/**
	 * 通过错误码获取错误msg
	 * @param errorCode 错误码名称
	 */
	public static String getVersionUpdateMsgCache(String errorCode){
		// Lookup uses the constant's name() string. For example,
		// DownloadErrorCode.DOWNLOAD_FAIL.name() yields the server-failure text, and any other
		// string returns null.
		return downLoadMsgCache.get(errorCode);
	}
	
	
	/**
	 * HTTP请求连接超时时间（毫秒）
	 */
	public final static int HTTP_CONNECTIOIN_TIMEOUT = 10 * 1000;

	/**
	 * HTTP请求读数据超时时间（毫秒）
	 */
	public final static int HTTP_SO_TIMEOUT = 10 * 1000;

    /**
     * 版本更新--强制更新
     */
    public final static int FORCE_UPDATE = 1;
    /**
     * 版本更新--不强制更新 
     */
    public final static int NO_FORCE_UPDATE = 0;
    
    /**
     * request成功
     */
    public final static int REQUEST_OK = 0;
	public final static boolean isDebug = false;

	public final static int iStrWidth=192;    //对采集的video进行缩放， 宽
	/**
	 * Paired with a width of 192, a height of 144 keeps a 4:3 frame, since 192/144 = 4/3.
	 */
	public final static int iStrHeigth=144;
}
