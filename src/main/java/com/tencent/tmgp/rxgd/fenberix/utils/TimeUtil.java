/*
 * Turns millisecond timestamps and second counts into chat display strings: absolute dates,
 * relative "ago" text and duration labels. The four formatters are created once and shared by
 * every call. The relative forms compare against System.currentTimeMillis at the moment of the
 * call.
 */
package com.tencent.tmgp.rxgd.fenberix.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
		
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
	private static SimpleDateFormat hsdf = new SimpleDateFormat("HH:mm");
	 
	public static String getDateTimeStr(long time)
	{
		return sdf.format(new Date(time));
	}
	
	public static String getTimeStr(long time)
	{
		// Example: 90 000 ms ago gives 1分钟前, and 25 hours gives 1天前. A future time makes t
		// negative and returns 刚刚.
		long t = System.currentTimeMillis() - time;
		if(t < 60 * 1000L)
		{
			return "刚刚";
		}
		if(t < 60*60 * 1000L)
		{
			return (t/(60 * 1000L )) + "分钟前";
		}
		if(t < 24*60*60 * 1000L)
		{
			return (t/(60*60 * 1000L )) + "小时前";
		}
		if(t < 7*24*60*60 * 1000L)
		{
			return (t/(24*60*60 * 1000L )) + "天前";
		}
		return dateFormat.format(new Date(time));
	}
	
	public static String getDateStr(long time){
		return dateFormat.format(new Date(time));
	}
	
	public static String getMsgTimeStr(long time)
	{
	
		// Under 24 hours shows only HH:mm; older messages show MM-dd HH:mm, with no year.
		boolean withinOneDay = (System.currentTimeMillis() - time < 24*60*60 * 1000L); //一天内的消息
		if (withinOneDay) {
			return hsdf.format(new Date(time));
		}
		return df.format(new Date(time));
	}
	
	
	// 获取当前时间
	public static String getUpdateTime(){
		 
		// Current time in the same MM-dd HH:mm format as older messages.
		return df.format(new Date());
	}
	
	
	/**
	 * 将秒数转换为时间显示形式
	 * @param time 秒数
	 * @return "天 时:分:秒"、"时:分:秒" 或 "分:秒"
	 */
	public static String getTimeValueStr(int time) {
		
		 // Example: for 3725 s, s=5, m=62, h=1 and d=0, so the hour branch gives 1:02:05. For
		 // 90061 s the result is 1天 1:01:01. Hours are not zero-padded.
		 int d, h, m, s;
		 String mm, ss;
		 s = time % 60;
		 m = time / 60;
		 h = time / (60 * 60);
		 d = time / (60 * 60 * 24);
		 ss = ((s < 10) ? "0" + s : "" + s);

		String timeStr = "";
		if(d > 0)
		{
			h = h % 24;
			m = m % 60;
			mm = ((m < 10) ? "0" + m : "" + m);
			timeStr = d + "天 " + h + ":" + mm + ":" + ss; 
		}
		else
		{
			if(h > 0)
			{
				m = m % 60;
				mm = ((m < 10) ? "0" + m : "" + m);
				timeStr = h + ":" + mm + ":" + ss; 
			}
			else
			{
				mm = ((m < 10) ? "0" + m : "" + m);
				timeStr = mm + ":" + ss;
			}
		}
		return timeStr;
	}
	
	public static String getVoiceDurationString(int duration) 
	{
		  String strVoice = "";
		  // Example: 125 gives 2'5", with seconds unpadded. Minutes wrap at 60, so 3725 also gives
		  // 2'5".
		  if(duration > 60)
		  { 
			  strVoice = duration / 60 % 60 + "'" + duration % 60 + "\"";
		  }
		  else if(duration == 60)
		  {
			  strVoice = "60\"";
		  }
		  else
		  {
			  // Holds for 0 to 59, so 30 gives 30".
			  if(duration / (60 * 60) == 0 && duration / 60 % 60 == 0)//秒
			  {
				  strVoice = duration % 60+"\"";
			  }
		  }
		  return strVoice;
	}
}
