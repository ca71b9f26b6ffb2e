/*
 * Bridges native game code and the Android activity. Native code calls these static methods, which
 * forward login, payment, notice, sharing, voice and channel requests to the single
 * FightInBloodMain held in mainActivity, mostly by handing a Runnable to its UI thread. The native
 * methods declared here carry results back the other way, and J2CComReturnData wraps one message
 * string into the Vector that ComReturnData expects. init must run first, because the forwarding
 * methods dereference mainActivity without a null check.
 */
package com.tencent.tmgp.rxgd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;

import java.io.File;
import java.util.Vector;

public class SDKLogin implements SDKConstants{
	
/**
 * The Context given to init; the same object is also kept, cast, in mainActivity.
 */
public static Context sContext = null; 
	
	/**
	 * Target of nearly every forwarding call; stays null until init runs.
	 */
	public static FightInBloodMain mainActivity = null;
	
	final static String TAG="sdklog_SDKLogin";
	
	/**
	 * 
	* <br>功能描述:保存上下文和主Activity       <br>
	 */
	public static void init(Context ctx){
		sContext=ctx;
		// The cast throws ClassCastException unless the context is itself a FightInBloodMain, so
		// init must receive that activity rather than an application context.
		mainActivity = (FightInBloodMain)sContext;
	}

	public static void loginBegin() {
		// runOnUiThread runs toLogin at once if already on the UI thread and otherwise queues it,
		// so loginBegin can return before login has started.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivity.toLogin();
			}
		});
	}
	/**
	 * 
	* <br>功能描述:登录成功通知       <br>
	 */
	public static void loginSuccessNotice(){
		mainActivity.setLoginState(true);
	}
	
	/**
	 * 
	* <br>功能描述:登录失败通知       <br>
	 */
	public static void loginFailNotice(){
		
	}
	
	/**
	 * C2JRoleInfoCallback 
	 * <br>功能描述:游戏信息回调       <br>
	 */
	public static void roleInfoCallback(String roleId,String roleName,String roleLevel
			,String serverName
			,int serverId){
		
	}
	/**
	 * C2JSetPlatformFlag 
	 */
	public static void setPlatformFlag(String temp){
		
	}
	
	public static void setZoneId(String zoneId,String reverse){
		// Runs directly on the calling thread, unlike the notice and login requests that are
		// posted to the UI thread.
		mainActivity.setZoneId(zoneId, reverse);
	}


	
	public static void destroy()
	{
	}
	
	
	 //申请游戏主页公告数据
	public static void showNotice(final int number,final String id){
		
		mainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mainActivity.showNotice(number,id);
			}
		});
	}
	
	 //申请游戏详细公告数据
	public static void getNoticeNata(final int number,final String id){
		
		mainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mainActivity.getNoticeData(number, id);
			}
		});
	}
	//C->J 切换账号
	public static void switchUser(boolean temp){
		System.out.println("mysdklog "+temp);
	}
	//检测更新
	public static void checkNeedUpdate(){
		Logger.d("C2JCheckNeedUpdate.");
	}
	
	public static void sceneSnapshot(String path){
		// Runs on the calling thread and passes path through unchanged.
		mainActivity.invokeSurfacePrint(path);
	}
	
	/**
	 * C->J客户端SDK计费支付接口
	 * @param openid
	 * @param openkey
	 * @param sessionId
	 * @param sessionType
	 * @param zoneid
	 * @param pf
	 * @param pfKey
	 * @param acctType
	 * @param total
	 */
	public static void saveCurrency(final String openid,final String openkey,final String sessionId,
			final String sessionType,final String zoneid,final String pf,final String pfKey,final String acctType,final int total){
    	Log.d("sdklog_pay", "sdklog saveCurrency1 jni call.");
    	
		// Both saveCurrency overloads defer toPay to the UI thread, so the call returns before
		// payment begins and reports no outcome here; they differ only by saveValue and
		// payIsCanChange.
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivity.toPay(openid, openkey, sessionId, sessionType, zoneid, pf, pfKey, acctType, total);
			}
		});
		
	}
	
	/**
	 * @param openid
	 * @param openkey
	 * @param sessionId
	 * @param sessionType
	 * @param zoneid
	 * @param pf
	 * @param pfKey
	 * @param acctType
	 * @param saveValue
	 * @param payIsCanChange
	 * @param total
	 */
	public static void saveCurrency(final String openid,final String openkey,final String sessionId,
			final String sessionType,final String zoneid,final String pf,final String pfKey
			,final String acctType,final String saveValue,final boolean payIsCanChange,final int total){
    	Log.d("sdklog_pay", "sdklog saveCurrency3 jni call.");
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivity.toPay(openid, openkey, sessionId, sessionType, zoneid, pf, pfKey, acctType, saveValue,payIsCanChange,total);
			}
		});
	}
	
	public static void sendToQQWithPhoto(final int inScene,final String imagePath)
	{
		Log.d(TAG, "sendToQQWithPhoto");
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        // inScene 0 goes to the qzone variant and 1 to the session variant; any other
		        // value only logs and sends nothing.
		        if(inScene == 0)
		        	mainActivity.sendToQQWithPhoto_qzone(imagePath);
		        else if(inScene == 1)
		        	mainActivity.sendToQQWithPhoto_session(imagePath);
		        else
		        	Logger.d("sdklog param error.");
			}
		});
	}
	
	public static void sendToQQGameFriend(final int sendType,
    		final String openid,
    		final String title,
    		final String desc,
    	    final String targetUrl,
    	    final String previewImageUrl,
    	    final String imageUrl,
    	    final String messageExt) {
		Log.d(TAG, "sendToQQGameFriend");
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivity.sendToQQGameFriend(sendType,openid,title,desc,targetUrl,previewImageUrl,imageUrl,messageExt);
			}
		});
	
	}
		
	//客户端分享
	public static void sendToQQ(final int inScene,final String title,final String desc,final String targetUrl,final String imageUrl)
	{
		Log.d(TAG, "sendToQQ");
		
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        eQQScene shareInScene=eQQScene.QQScene_Session;
		        // 0 picks QZone, while 1 and every other value pick Session, so an out-of-range
		        // inScene still shares to a session instead of being rejected.
		        switch(inScene)
		        {
		            case 0:
		                shareInScene =  eQQScene.QQScene_QZone;
		                break;
		            case 1:
		                shareInScene =  eQQScene.QQScene_Session;
		                break;
		            default:
		                shareInScene = eQQScene.QQScene_Session;
		        }
		        // The last argument is the character length of the imageUrl string; a null
		        // imageUrl throws here, on the UI thread.
		        WGPlatform.WGSendToQQ(shareInScene, title, desc, targetUrl, imageUrl, imageUrl.length());
			}
		});
	}
	
	public static void sendToWeixin(final String title,final String desc,final String  mediaTagName,final String imagePath,final String messageExt){
		// Unlike the other share calls, this forwards directly on the calling thread.
		mainActivity.sendToWeixin(title, desc, mediaTagName, imagePath, messageExt);
		
	}
	
    public static void sendToWeixinWithPhoto(final int inScene,final String mediaTagName,final String imagePath) {
        final eWechatScene weChatScene;
        // Only 0 selects the timeline; every other value, negatives included, selects a session.
        if(inScene == 0)
        	weChatScene = eWechatScene.WechatScene_Timeline;
        else
        	weChatScene = eWechatScene.WechatScene_Session;
        
    	// Decoding and byte conversion happen on the calling thread, so only the finished byte
    	// array, captured through a final local, crosses to the UI thread.
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final byte[] imageData = CommonUtil.bitmap2Bytes(bitmap);
        
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        WGPlatform.WGSendToWeixinWithPhoto(
		                weChatScene, mediaTagName, imageData, imageData.length);
			}
		});
    }
    
    
    public static void sendToWeixinWithPhotoAndJump(final int inScene,final String mediaTagName,final String imagePath,final String messageExt,final String mediaAction) {
        final eWechatScene weChatScene;
        if(inScene == 0)
        	weChatScene = eWechatScene.WechatScene_Timeline;
        else
        	weChatScene = eWechatScene.WechatScene_Session;
        
    	// Same decode-then-post steps as sendToWeixinWithPhoto, with messageExt and mediaAction
    	// added to the WGPlatform call.
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        final byte[] imageData = CommonUtil.bitmap2Bytes(bitmap);
        
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        WGPlatform.WGSendToWeixinWithPhoto(
		                weChatScene, mediaTagName, imageData, imageData.length,messageExt,mediaAction);
			}
		});
    }
    
    public static void loginWithLocalInfo(){
    	mainActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The login type is set before loginWithLocalInfo so it is already in place during
				// that call; action 2370001 makes the same call with 1004 instead of 1002.
				FightInBloodMain.setLoginType(1002);
				mainActivity.loginWithLocalInfo();
			}
		});
    }
    
    /**
	 * 
	* <br>功能描述:通用事件触发回调   C->J      <br>
	* <br>@param type
	* <br>@param param    
	 */
	public static void comActionTrigger(final int type,final String param)
	{        
		Log.d("sdklog", "comActionTrigger type "+type +" (param) "+param);
		// Voice, logout, platform and Fenberix login actions are posted to the UI thread. 23706,
		// 23707, 23715 and the 238xx channel actions run on the calling thread.
		switch(type)
		{
		case 23704://启动语音聊天（发言）
			mainActivity.runOnUiThread(new Runnable() {
							
						@Override
						public void run() {
							mainActivity.FenberixStartRecognition();
						}
					});
				
				break;
		case 23705://停止语音聊天（停止发言）
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.FenberixFinishRecognition();
				
				}
			});
			
			break;
		case 23706://打开链接
			mainActivity.openURL(param);
			break;
		case 23707://设置用户扩展信息
			mainActivity.setUserInfoEx();
			break;
		case 23708://登出
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					WGPlatform.WGLogout();
				}
			});
			
			break;
		case 23709://播放语音消息
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The existence check runs on the UI thread; a missing file is reported to
					// native code as type 2360014 through J2CComReturnData and nothing is played.
					File oFile = new File(param);
					if (!oFile.exists()) {
						J2CComReturnData(2360014, "Audio file doesn't exist.");
					} else {
						mainActivity.FenberixPlayAudio(param);
					}
				}
			});
			
			break;
		case 23710://下载语音消息
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.FenberixDownloadAudio(param);
				}
			});
			
			break;
		case 23715://测试日志
			Log.d("COMMON_LOG", param);
			break;
		case 23716:
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.setPlatform(param);
				}
			});
			break;
		case 23718://登录语玩
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.loginYv();
				}
			});
			
			break;
		case 23719://注销语玩
			mainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mainActivity.logoutYv();
				}
			});
			
			break;
			
			//渠道接入指令
			case 23800://渠道-创建角色行为
				// The 238xx channel actions hand param to the activity as-is; no parsing or
				// validation happens here.
				mainActivity.hjrDoCreateRole(param);
				break;
			
			case 23801://渠道-角色升级行为
				mainActivity.hjrDoUserUpgrade(param);
				break;
			
			case 23802://渠道-获得道具行为
				mainActivity.hjrDoItemGet(param);
				break;
				
			case 23803://渠道-消耗元宝
				mainActivity.hjrDoItemConsume(param);
				break;
				
			case 23804://渠道-购买元宝
				mainActivity.hjrDoItemBuy(param);
				break;
				
			case 23805://渠道-开始关卡
				mainActivity.hjrDoStartLevel(param);
				break;
				
			case 23806://渠道-关卡结束
				mainActivity.hjrDoEndLevel(param);
				break;
					
			case 23807://渠道-行为点击
				mainActivity.hjrDoGameClick(param);
				break;
				
			case 2370001://有本地帐号重连
				mainActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						FightInBloodMain.setLoginType(1004);
						mainActivity.loginWithLocalInfo();
					}
				});
			    break;	
		default:
			// Unknown types are only logged; nothing is returned to native code.
			Log.d("sdklog", "ActionType not found.");
		}
		
	}
	/**
	 * 
	* <br>功能描述:设置推送标签     <br>
	* <br>@param tags   
	 */
	public static void setPushTags(final String tags){
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainActivity.setPushTags(tags);
				
			}
		});
	}
	/**
	 * 
	* <br>功能描述:通用事件触发回调   J->C返回值       <br>
	* <br>@param type
	* <br>@param param    
	 */
	public native static void ComReturnData(int type,Vector<String>param); 
	
	//<-C 安装检测
	public static boolean isPlatformInstalled(String platform){
		// platform is compared as a string: "1" checks Weixin, "2" checks QQ and any other value
		// returns false; a null platform throws NullPointerException.
		if(platform.equals("1"))
			return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
		else if(platform.equals("2"))
			return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
		else
			return false;
	}
	/**
	  * 
	  * <br>功能描述: 接收服务器发来的数据，并将数据发送给SDK       <br>
	  * <br>@param msg
	  * <br>@param iDataSize    
	  */
	public static void sendDataToSdk(byte[] msg,int iDataSize){
		// Runs on the calling thread; msg and iDataSize pass through unchanged, and nothing here
		// checks iDataSize against msg.length.
		mainActivity.onRecvDataWhichNeedSendToClientSdk(msg, iDataSize);
	}
	
	public static void sendMessage(int what){
		// Forwards only the what code; the overload below wraps a Bundle into a Message instead.
		mainActivity.sendMessage(what);
	}
	
	public static void sendMessage(int what,Bundle bundle){
		// A new Message carries what and the bundle as its data.
		Message msg= new Message();
		msg.what = what;
		msg.setData(bundle);
		mainActivity.sendMessage(msg);
	}
	
	/**
	 * 
	* <br>功能描述:登录返回结果       <br>
	 */
	public native static void SDKLoginCallback(String iRet,String gameId,String zoneId);
	
	public native static void SDKSwitchAccount();
	
	/**
	 * 
	* <br>功能描述:jni调用C，发送数据给sdk       <br>
	* <br>@param msg
	* <br>@param iType    
	 */
	public native static void SendDataToSvr(byte[] msg,int iType); 

	public native static String BuglyCrashCall(); 
	/**
	 * 
	* <br>功能描述:sdk初始化完毕后发送      <br>
	 */
	public native static void SDKInitSuccess();
	
	/**
	 * 
	* <br>功能描述: 申请游戏主页公告数据返回        <br>
	* <br>@param notices    
	 */
	public native static void ReturnNoticeData(Vector<NoticeInfo> notices);
	
	/**
	 * 
	* <br>功能描述: SDK退出游戏触发        <br>
	 */
	public native static void SDKExitGameTrigger();
	/**
	 * 
	* <br>功能描述: 游戏检测更新返回       <br>
	* <br>@param iRet
	* <br>@param str    
	 */
	public native static void J2CReturnUpdateCheck(int iRet,String str);
	
	
	public native static void J2CLoginFailNotice(int nplat,String token);
	public native static void J2CMSDKLoginCallback(int nRet,String psn,String open_id,String pf,String pf_key,String invited_psn);
	/**
	 * 游戏好友返回值
	 * @param info
	 */
	public native static void J2CReturnGameFriendsInfo(Vector<PersonInfo> info);
	public native static void ReturnShareResult(int iRet, String platName, int errCode);
	
	public static void J2CComReturnData(int type, String retMsg) {
		Vector<String> param=new Vector<String>();
		// An empty retMsg is replaced by a default naming the type, e.g. type 2360014 with ""
		// sends "J2CComReturnData. Type: 2360014"; a null retMsg is kept, since "".equals(null) is
		// false.
		if("".equals(retMsg)) {
			retMsg = "J2CComReturnData. Type: " + type; 
		}
		param.add(retMsg);

		// The vector handed to native code always holds exactly one element.
		ComReturnData(type, param);
	}
	
}
