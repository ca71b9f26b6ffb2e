/*
 * Handles telephony broadcasts in two stages. It first forwards the broadcast by reflection to a
 * receiver implementation loaded from a plugin jar. It then maps the call state to a
 * TelephonyStateEvent on the default EventBus. loadImpl loads the implementation lazily and caches
 * it in this instance. A failed load or a failed call is only logged, so the events are still
 * posted.
 */
package com.fenberix.video.sdk.interfaces.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.constant.CallStateType;
import com.fenberix.video.sdk.constant.VideoTroopsConstants;
import com.fenberix.video.sdk.interfaces.config.SdkSettings;
import com.fenberix.video.sdk.interfaces.plugin.loader.PluginLoader;
import com.fenberix.video.sdk.interfaces.logic.event.TelephonyStateEvent;
import com.fenberix.video.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.fenberix.video.sdk.interfaces.util.StringUtil;
import com.fenberix.video.sdk.interfaces.util.UpdateInfoStore;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * 监听电话状态事件，做相应的处理
 */
public class FenberixReceiver extends BroadcastReceiver{
	/**
	 * 静态加载同步锁
	 */
	private static final byte[] lock=new byte[0];
	/**
	 * 接口实现类实例
	 */
	private Object impl;
	
	private final String tag="FenberixReceiver";

	/**
	 * 接收电话状态broadcast
	 */
	@Override
	public void onReceive(Context context, Intent intent) {	
		Log.d(tag,"onReceive...");
		/**
		 * 动态加载
		 */
		try{
			// getDeclaredMethod finds the method only if the loaded class itself declares
			// onReceive(BroadcastReceiver, Context, Intent). An inherited method or one with other
			// parameter types throws, and the exception is only logged.
			Object obj=this.loadImpl(context);
			if(obj!=null){
				Method method=obj.getClass().getDeclaredMethod("onReceive", 
						BroadcastReceiver.class,Context.class, Intent.class);
				method.invoke(obj, this,context, intent);
			}
		}catch(Exception e){
			Log.e(tag,"dynamic load onReceive failure.exception:"+e.getMessage());
		}
		
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			Log.d(tag,"call out...");
			EventBus.getDefault().post(new TelephonyStateEvent(CallStateType.OUTCALL));	
		}else if(intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)){
			TelephonyManager telephonyManager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Only IDLE and RINGING post events. OFFHOOK, for example after a call is answered,
			// falls to the default branch and is only logged.
			switch (telephonyManager.getCallState()) {
           case TelephonyManager.CALL_STATE_IDLE:
        	   Log.d(tag,"call ringOff...");
        	   EventBus.getDefault().post(new TelephonyStateEvent(CallStateType.RINGOFF));
               break;
           case TelephonyManager.CALL_STATE_RINGING:
        	   Log.d(tag,"in call...");
        	   EventBus.getDefault().post(new TelephonyStateEvent(CallStateType.INCALL));
               break;
           default: 
        	   Log.d(tag,"call state:"+telephonyManager.getCallState());
               break;
       }
		}
	}
	
	public Object loadImpl(Context context){
		// The lock is static while impl belongs to each instance. Loads are therefore serialized
		// across all receiver instances, but each instance keeps its own cached object.
		synchronized (lock) {
			if(impl==null){
				try{
					// Without an app id nothing is loaded and null is returned. After an exception
					// impl stays null, so the next broadcast retries the load.
					if(SdkSettings.getInstance().getAppId()!=null){
						LocalStroeUpdateInfo storeUpdateInfo = UpdateInfoStore.load(SdkSettings.getInstance().getStoreDir(),SdkSettings.getInstance().getStoreName());
						
						// A stored update replaces the bundled jar only when its version number
						// exceeds 136: 137 switches, 136 keeps the default. The switch also
						// changes the shared jarFileName that other code reads.
						if(storeUpdateInfo!=null&&StringUtil.isNotEmpty(storeUpdateInfo.getVerSionName())&&storeUpdateInfo.getVerSionNumber()!=null&&136< storeUpdateInfo.getVerSionNumber()){
							VideoTroopsConstants.jarFileName = storeUpdateInfo.getVerSionName();
						}
						
						impl = PluginLoader.load(context, 
								VideoTroopsConstants.jarFileName, 
								SdkSettings.getInstance().getJarDir()).
								loadClass("com.fenberix.video.troops.sdk.receiver.FenberixReceiverImpl").newInstance();
					}
				}catch(Exception e){
					Log.e(tag,"dynamic load receiver instance failure.exception:"+e.getMessage());
				}
			}
		}
		return impl;
	}
}
