/*
 * Runs an Android service that wraps one DLNASdk instance. Clients start it with action
 * ACTION_CMD, an int command key under EXTRA_KEY and a Bundle of arguments under "value", and
 * onStart maps each known key to an SDK call. Results flow back the other way: the SDK calls this
 * service's DLNASdkInterface methods, and each one packs its arguments into a Bundle and
 * broadcasts an ACTION_CALLBACK intent, aimed explicitly at DLNASdkUIReceiver, under a
 * KEY_CALLBACK_* key. The query commands (position, state, volume, mute, file URL) answer at once
 * with the same kind of broadcast. Discovered devices are cached in the static alldevices list,
 * locked on the list itself, so a controller started later still learns of devices found earlier.
 */
package com.zalnera.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jalvatia.v4.api.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DLNASdkService extends Service implements DLNASdk.DLNASdkInterface {
	/**
	 * Devices reported by OnDeviceAdded, kept unique by uuid and dropped by OnDeviceRemoved. It is
	 * static and public, so it outlives a single service instance and other classes can read it.
	 * Every access in this class locks on the list itself, and any other code that touches it must
	 * do the same. It is emptied on KEY_CMD_STOP_DMC and in onDestroy.
	 */
	public static ArrayList<DLNADevice> alldevices = new ArrayList<DLNADevice>();
	
	//client --> server
	//ACTION: com.zalnera.dlna.DLNASdkService.ACTION_CMD
	static final public int KEY_CMD_REFRESH_DEVICES = 2; //刷新列表
	static final public int KEY_CMD_START_DMR = 3;
	static final public int KEY_CMD_STOP_DMR = 4;
	static final public int KEY_CMD_START_MT = 21; //开启媒资共享
	static final public int KEY_CMD_STOP_MT = 22;
	static final public int KEY_CMD_SENDER_CONNECT = 23; //授权连接接收端
	static final public int KEY_CMD_SENDER_DISCONNECT = 24; //断开接收端连接
	static final public int KEY_CMD_SENDER_ADD_TRANSPORT_FILE = 25; //增加师兄媒资文件
	static final public int KEY_CMD_SENDER_REMOVE_TRANSPORT_FILE = 26; //删除师兄媒资文件
	static final public int KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO = 27; //获取师兄媒资文件信息
	static final public int KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO = 28; //更新师兄媒资状态
	/**
	 * The DMC commands 41 to 55 name their target device through a "uuid" entry in the argument
	 * Bundle, whereas the DMR commands 6 to 12 carry no uuid.
	 */
	static final public int KEY_CMD_START_DMC = 41;
	static final public int KEY_CMD_STOP_DMC = 42;
	/**
	 * These renderer commands call the SDK overloads that take no device uuid; seek, volume, mute
	 * and total time read their single argument from the "value" Bundle.
	 */
	static final public int KEY_CMD_DMR_PLAY = 6;
	static final public int KEY_CMD_DMR_PAUSE = 7;
	static final public int KEY_CMD_DMR_STOP = 8;
	static final public int KEY_CMD_DMR_SEEK = 9;
	static final public int KEY_CMD_DMR_SETVOLUME = 10;
	static final public int KEY_CMD_DMR_SETMUTE = 11;
	static final public int KEY_CMD_DMR_SETTOTALTIME = 12;
	static final public int KEY_CMD_DMC_SETURI = 43;
	static final public int KEY_CMD_DMC_PLAY = 44;
	static final public int KEY_CMD_DMC_PAUSE = 45;
	static final public int KEY_CMD_DMC_STOP = 46;
	static final public int KEY_CMD_DMC_SEEK = 47;
	static final public int KEY_CMD_DMC_SETVOLUME = 48;
	static final public int KEY_CMD_DMC_SETMUTE = 49;
	static final public int KEY_CMD_DMC_BROWSE = 50;
	static final public int KEY_CMD_DMC_GETPOSITION = 51;
	static final public int KEY_CMD_DMC_GETSTATE = 52;
	static final public int KEY_CMD_DMC_GETVOLUME = 53;
	static final public int KEY_CMD_DMC_GETMUTE = 54;
	static final public int KEY_CMD_DMC_GETCAPS = 55;	
	static final public int KEY_CMD_START_DMS = 56; //开启媒体服务器
	static final public int KEY_CMD_STOP_DMS = 57;
	static final public int KEY_CMD_DMS_ADDPATH = 58; //增加虚拟目录
	static final public int KEY_CMD_DMS_DELPATH = 59;
	
	/**
	 * HTTP server commands; the start command reads its port as a long, and the file-URL command
	 * answers with KEY_CALLBACK_DMC_ON_GETFILEURL.
	 */
	static final public int KEY_CMD_START_HTTPSERVER = 161;
	static final public int KEY_CMD_STOP_HTTPSERVER = 162;
	static final public int KEY_CMD_GET_FILE_URL = 163;
	
	
	//server --> client
	//ACTION: com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK
	static final public int KEY_CALLBACK_ON_DEVICE_ADD = 101;
	static final public int KEY_CALLBACK_ON_DEVICE_REMOVED = 102;	
	/**
	 * Each group of callbacks is bracketed by BEGIN and END values. BEGIN shares its number with
	 * the group's first callback (103 with DMR_ON_PLAY, 121 with SENDER_ON_CONNECT, 141 with
	 * DMC_ON_VOLUMECHANGED), so the groups span 103..120, 121..140 and 141..160 inclusive. A new
	 * callback added to a group should take a free value inside its span.
	 */
	static final public int KEY_CALLBACK_DMR_BEGIN = 103;	
	static final public int KEY_CALLBACK_DMR_ON_PLAY = 103;
	static final public int KEY_CALLBACK_DMR_ON_PAUSE = 104;
	static final public int KEY_CALLBACK_DMR_ON_STOP = 105;
	static final public int KEY_CALLBACK_DMR_ON_SEEK = 106;
	static final public int KEY_CALLBACK_DMR_ON_SETVOLUME = 107;
	static final public int KEY_CALLBACK_DMR_ON_SETMUTE = 108;
	static final public int KEY_CALLBACK_DMR_ON_SETURI = 109;
	static final public int KEY_CALLBACK_DMR_END = 120;
	static final public int KEY_CALLBACK_MT_BEGIN = 121;
	static final public int KEY_CALLBACK_SENDER_ON_CONNECT = 121;
	static final public int KEY_CALLBACK_SENDER_ON_ADD_TRANSPORT_FILE = 122;
	static final public int KEY_CALLBACK_SENDER_ON_REMOVE_TRANSPORT_FILE = 123;
	static final public int KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO = 124;
	static final public int KEY_CALLBACK_RECEIVER_ON_CONNECT = 125;
	static final public int KEY_CALLBACK_RECEIVER_ON_ADD_TRANSPORT_FILE = 126;
	static final public int KEY_CALLBACK_RECEIVER_ON_REMOVE_TRANSPORT_FILE = 127;
	static final public int KEY_CALLBACK_SENDER_ON_DISCONNECT = 128;
	static final public int KEY_CALLBACK_RECEIVER_ON_DISCONNECT = 129;
	static final public int KEY_CALLBACK_MT_END = 140;	
	static final public int KEY_CALLBACK_DMC_BEGIN = 141;	
	static final public int KEY_CALLBACK_DMC_ON_VOLUMECHANGED = 141;
	static final public int KEY_CALLBACK_DMC_ON_MUTECHANGED = 142;
	static final public int KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED = 143;
	static final public int KEY_CALLBACK_DMC_ON_PLAYURLCHANGED = 144;
	static final public int KEY_CALLBACK_DMC_ON_CONTAINERCHANGED = 145;
	static final public int KEY_CALLBACK_DMC_ON_GETPOSITION = 146;
	static final public int KEY_CALLBACK_DMC_ON_GETCAPS = 150;
	static final public int KEY_CALLBACK_DMC_ON_BROWSE = 151;
	static final public int KEY_CALLBACK_DMC_ON_GETFILEURL = 152;
	static final public int KEY_CALLBACK_DMC_ON_SETURL = 153;
	static final public int KEY_CALLBACK_DMC_END = 160;
	
	
	/**
	 * ACTION_CMD marks start requests sent to this service, and ACTION_CALLBACK marks the
	 * broadcasts it sends back to DLNASdkUIReceiver.
	 */
	static final public String ACTION_CMD = "com.zalnera.dlna.DLNASdkService.ACTION_CMD";
	static final public String ACTION_CALLBACK = "com.zalnera.dlna.DLNASdkService.ACTION_CALLBACK";
	/**
	 * EXTRA_VALUE equals the literal "value" that onStart reads with getBundleExtra, so a sender
	 * may use either spelling.
	 */
	static final public String EXTRA_KEY = "key";
	static final public String EXTRA_VALUE = "value";
	
	
	/**
	 * Parses the JSON produced by FileItemArrayToJson back into an array of the same length and
	 * order. A malformed string, or an element missing any of the six keys, throws JSONException
	 * to the caller instead of yielding a partial array.
	 */
	static public DLNASdkDMSItemInfo[] FileItemArrayFromJson(String jsonString) throws JSONException
	{
		DLNASdkDMSItemInfo[] arrayRet = null;
		JSONArray jsonArray = new JSONArray(jsonString); 
		if(jsonArray!=null)
		{
			arrayRet = new DLNASdkDMSItemInfo[jsonArray.length()];  
			for(int i=0; i<jsonArray.length(); i++)
			{  
				// Each element must be a JSON object, because the cast runs before any field is
				// read.
				JSONObject nodeJson = (JSONObject) jsonArray.get(i);
				if(nodeJson!=null)
				{
					DLNASdkDMSItemInfo node = new DLNASdkDMSItemInfo(); 
					// getString, getBoolean and getLong throw if the key is absent. This is why
					// FileItemArrayToJson writes "" in place of a null downloadUrl.
					node.objectId = nodeJson.getString("objectId");
					node.parentObjectId = nodeJson.getString("parentObjectId");
		        	node.titleName = nodeJson.getString("titleName");
		        	node.isDirectory = nodeJson.getBoolean("isDirectory");
		        	node.fileSize = nodeJson.getLong("fileSize");
		        	node.downloadUrl = nodeJson.getString("downloadUrl");
		        	arrayRet[i] = node;
				}
		    }
		}
		return arrayRet;
	}
	/**
	 * Serialises browse results into a JSON array string; OnBrowse uses it to carry the file list
	 * inside a Bundle as "filelistjson". An element whose fields cannot be put is logged and
	 * skipped, so the output can be shorter than the input.
	 */
	static public String FileItemArrayToJson(DLNASdkDMSItemInfo[] array)
	{
		String strRet = "[]";
		// An empty input gives "[]", the same text OnBrowse sends on failure.
		if(array.length==0)
		{
			strRet = "[]";
		}
		else
		{
			JSONArray jsonArray = new JSONArray();  
	        for(DLNASdkDMSItemInfo node : array)  
	        {  
	        	// The try wraps each element, so one bad node does not stop the rest. For example,
	        	// with three nodes where the second fails, the result holds nodes one and three.
	        	try {
	        		JSONObject nodeJson = new JSONObject();
	        		nodeJson.put("objectId", node.objectId);
	        		nodeJson.put("parentObjectId", node.parentObjectId);
	        		nodeJson.put("titleName", node.titleName);
	        		nodeJson.put("isDirectory", node.isDirectory);
	        		nodeJson.put("fileSize", node.fileSize);
	        		// In org.json, putting a null value removes the key. Mapping a null
	        		// downloadUrl to "" keeps the key present, so FileItemArrayFromJson's
	        		// getString("downloadUrl") succeeds and returns "".
	        		nodeJson.put("downloadUrl", (node.downloadUrl!=null)?node.downloadUrl:"");
	        		jsonArray.put(nodeJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}        	
	        }
	        strRet = jsonArray.toString();
		}
		return strRet;
	}
	/**
	 * Linear search for the first cached device whose uuid equals the argument, or null if there
	 * is none. It takes no lock itself, so callers hold the alldevices lock, as OnDeviceAdded and
	 * OnDeviceRemoved do.
	 */
	public static DLNADevice getDevice(String uuid)
	{
		for(DLNADevice device:alldevices)
		{
			if(device.uuid.equals(uuid))
			{
				return device;
			}
		}
		return null;
	}
	
	
	/**
	 * True between a successful initSdk and uninitSdk. It keeps Init and UnInit from running
	 * twice, and the sender and receiver helpers below check it before calling the SDK.
	 */
	private boolean sdkStart = false;
	private DLNASdk sdk;
	
	/**
	 * Calls sdk.Init with this service as the callback interface, so every On* method below is
	 * driven by the SDK; sdk must already be constructed.
	 */
	private void initSdk()
	{
		if(sdkStart == false)
		{
			sdk.Init(this);
			sdkStart = true;
		}
	}
	
	/**
	 * Undoes initSdk once; a repeated call does nothing because the flag is already false.
	 */
	private void uninitSdk()
	{
		if(sdkStart)
		{
			sdk.UnInit();
			
			sdkStart = false;
		}
	}

	/**
	 * The sender and receiver helpers silently do nothing while the SDK is not initialised, unlike
	 * the other command cases, which call sdk directly.
	 */
	private void senderConnect(String uuid)
	{
		if(sdkStart)
		{
			sdk.Connect(uuid);
		}
	}
	
	private void senderDisconnect(String uuid)
	{
		if(sdkStart)
		{
			sdk.DisConnect(uuid);
		}
	}	

	private void senderAddTransportFile(String uuid, String transportId, String filepath, String filename, String thumbfilepath, boolean isfilepath)
	{
		if(sdkStart)
		{
			sdk.AddTransportFile(uuid, transportId, filepath, filename, thumbfilepath, isfilepath);
		}
	}	
	
	private void senderRemoveTransportFile(String uuid, String transportId)
	{
		if(sdkStart)
		{
			sdk.RemoveTransportFile(uuid, transportId);
		}
	}	
	
	/**
	 * Reads the transfer state of one file synchronously and answers with a
	 * KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO broadcast that echoes uuid and transportId.
	 */
	private void senderGetTransportFileInfo(String uuid, String transportId)
	{
		if(sdkStart)
		{
			DLNASdkMTFileInfo info = sdk.GetTransportFileInfo(uuid, transportId);
			// When the SDK has no info for this uuid and transportId, no broadcast is sent, so the
			// client gets no reply at all.
			if(info != null)
			{
				 Intent i = new Intent(ACTION_CALLBACK);
		         i.setClass(this, DLNASdkUIReceiver.class);
		         i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_SENDER_GET_TRANSPORT_FILE_INFO);		         
		         Bundle b = new Bundle();
		         b.putString("uuid", uuid);
		         b.putString("transportId", transportId);
		         b.putInt("TransportState", info.TransportState);
		         b.putString("TransportSpeed", info.TransportSpeed);
		         b.putString("TransportTotalSize", info.TransportTotalSize);
		         b.putString("TransportReceiveSize", info.TransportReceiveSize);
		         i.putExtra(DLNASdkService.EXTRA_VALUE, b);
		         sendBroadcast(i);
			}
		}
	}
	
	/**
	 * Packs the four transfer fields into a DLNASdkMTFileInfo and hands it to the SDK under
	 * transportId; unlike the sender helpers, it takes no device uuid.
	 */
	private void receiverUpdateTransportFileInfo(String transportId, int TransportState, String TransportSpeed, String TransportTotalSize, String TransportReceiveSize)
	{
		if(sdkStart)
		{
			DLNASdkMTFileInfo info = new DLNASdkMTFileInfo();
			info.TransportState = TransportState;
			info.TransportSpeed = TransportSpeed;
			info.TransportTotalSize = TransportTotalSize;
			info.TransportReceiveSize = TransportReceiveSize;	
			sdk.UpdateTransportInfo(transportId, info);
		}
	}	
	
	private void refreshDeviceList()
	{
		if(sdkStart)
		{
			sdk.RefreshDeviceList();
		}
	}
	
    /**
     * Binding returns null, so clients cannot bind; commands arrive only as start requests, and
     * replies only as broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    	// Logging is switched on before the first log call, so the creation message is already
    	// recorded.
    	DebugLog.enabled = true;
    	
    	DebugLog.logDebug("DLNASdk_service", "DLNASdkService oncreate");
        super.onCreate();
        // The SDK object must exist before initSdk, which dereferences it.
        sdk = new DLNASdk();
        initSdk();
    }

    @Override
    public void onDestroy() {
    	//clear devices
    	DebugLog.logDebug("DLNASdk_service", "DLNASdkService onDestroy and clear alldevices");
    	// The cache is cleared under its lock, so a concurrent OnDeviceAdded or OnDeviceRemoved
    	// cannot run in the middle of it.
    	synchronized(alldevices)
    	{
    		alldevices.clear();
    	}
        
        super.onDestroy();
        // The SDK is uninitialised after super.onDestroy, and only if initSdk had succeeded.
        uninitSdk();
    }

    @Override  
    public void onStart(Intent intent, int startId){  
    	
        super.onStart(intent, startId);
        
    	// A null intent, or an SDK not yet created, ends the call without any work.
    	if(null ==sdk || null == intent)
        {
        	return;
        }
    
    	// Only ACTION_CMD intents are handled; any other action is ignored.
    	if(DLNASdkService.ACTION_CMD.equals(intent.getAction()))
    	{	
    		// A missing key defaults to -1, which matches no case, so the request is dropped.
    		switch(intent.getIntExtra(DLNASdkService.EXTRA_KEY, -1))
    		{   			
    			case KEY_CMD_REFRESH_DEVICES:   				
    				sdk.RefreshDeviceList();
    				break;
    			case KEY_CMD_START_DMR:
    			{
    				// Every case that reads intent.getBundleExtra("value") expects the sender to
    				// supply that Bundle with the keys shown.
    				Bundle b = intent.getBundleExtra("value");
    				sdk.EnableRenderer(true,
    						b.getString("friendName"), 
    						b.getString("uuid"), 
    						b.getString("logoPath"), 
    						b.getString("caps"));
    				break;
    			}
    			case KEY_CMD_STOP_DMR:
    				// Stopping passes empty strings for the identity fields, which matter only
    				// when enabling.
    				sdk.EnableRenderer(false, "", "", "", "");
    				break;
    				
   				
    			case KEY_CMD_START_MT:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.EnableMediaShaker(true,
    						b.getString("friendName"), 
    						b.getString("uuid"), 
    						b.getString("logoPath"));
    				break;
    			}
    			case KEY_CMD_STOP_MT:
    				sdk.EnableMediaShaker(false, "", "", "");
    				break;    				
    			case KEY_CMD_SENDER_CONNECT:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				// This case and the sender and receiver cases below go through the guarded
    				// helpers, so they are skipped while sdkStart is false.
    				senderConnect(b.getString("uuid"));
    				break;
    			}
    			case KEY_CMD_SENDER_DISCONNECT:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				senderDisconnect(b.getString("uuid"));
    				break;
    			}    			
    			case KEY_CMD_SENDER_ADD_TRANSPORT_FILE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				senderAddTransportFile(b.getString("uuid"), b.getString("transportId"), b.getString("filepath"),
    						b.getString("filename"), b.getString("thumbfilepath"), b.getBoolean("isfilepath"));
    				break;
    			}
    			case KEY_CMD_SENDER_REMOVE_TRANSPORT_FILE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				senderRemoveTransportFile(b.getString("uuid"), b.getString("transportId"));
    				break;
    			}    			
    			case KEY_CMD_SENDER_GET_TRANSPORT_FILE_INFO:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				senderGetTransportFileInfo(b.getString("uuid"), b.getString("transportId"));
    				break;
    			}   
    			case KEY_CMD_RECEIVER_UPDATE_TRANSPORT_FILE_INFO:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				receiverUpdateTransportFileInfo(b.getString("transportId"), 
    						b.getInt("TransportState"), 
    						b.getString("TransportSpeed"), 
    						b.getString("TransportTotalSize"),
    						b.getString("TransportReceiveSize"));				
    				break;
    			} 
    			case KEY_CMD_START_DMC:
    				// Before the controllers are enabled, every cached device is re-broadcast as
    				// KEY_CALLBACK_ON_DEVICE_ADD. A client that starts the controller late
    				// therefore still hears about devices found before, and new ones then arrive
    				// through OnDeviceAdded.
    				synchronized(alldevices)
    				{
	    	    		//report the devices found earlier again
	    	            for(DLNADevice d:alldevices)
	    	        	{
	    	            	DebugLog.logDebug("DLNASdk_service", "DLNASdkService OnDeviceAdded from last found uuid=" + d.uuid + " name=" + d.name);	    	            	
	    	            	
	    		            Bundle b = new Bundle();
	    		            b.putString("uuid", d.uuid);
	    		            // The key is spelled "firendname", matching OnDeviceAdded, so the
	    		            // receiver reads one key for both sources.
	    		            b.putString("firendname", d.name);
	    		            b.putString("logourl", d.image);
	    		            b.putLong("devicetype", d.devicetype);
	    		            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
	    		            i.setClass(this, DLNASdkUIReceiver.class);
	    		            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
	    		            i.putExtra(DLNASdkService.EXTRA_VALUE, b);    		              
	    		            sendBroadcast(i);
	    	        	}
    				}
    				// Both the renderer controller and the server controller are switched on
    				// together, and KEY_CMD_STOP_DMC switches both off.
    				sdk.EnableRendererControler(true);
    				sdk.EnableServerControler(true);
    				break;
    				
    			case KEY_CMD_STOP_DMC:
    				DebugLog.logDebug("DLNASdk_service", "DLNASdkService clear last found alldevices");
    				// Stopping the controller forgets all cached devices, so a later
    				// KEY_CMD_START_DMC replays only those found after that point.
    				synchronized(alldevices)
    				{
    					alldevices.clear();
    				}
    				sdk.EnableRendererControler(false);
    				sdk.EnableServerControler(false);
    				break;
    			case KEY_CMD_DMR_PLAY:
    				sdk.Play();
    				break;
    			case KEY_CMD_DMR_PAUSE:
    				sdk.Pause();
    				break;    				
    			case KEY_CMD_DMR_STOP:
    				sdk.Stop();
    				break;    				
    			case KEY_CMD_DMR_SEEK:
    				// The Bundle is read inline; seek and volume values must be stored as longs,
    				// because getLong returns 0 for a key that is missing or holds another type.
    				sdk.Seek(intent.getBundleExtra("value").getLong("position"));
    				break;
    			case KEY_CMD_DMR_SETVOLUME:
    				sdk.SetVolume(intent.getBundleExtra("value").getLong("volume"));
    				break;
    			case KEY_CMD_DMR_SETMUTE:
    				sdk.SetMute(intent.getBundleExtra("value").getBoolean("mute"));
    				break;    
    			case KEY_CMD_DMR_SETTOTALTIME:
    				sdk.SetTotalTime(intent.getBundleExtra("value").getLong("duration"));
    				break;    				
    			// From here on the DMC cases target the remote device named by "uuid".
    			case KEY_CMD_DMC_SETURI:
    			{
    				Bundle b = intent.getBundleExtra("value");    			
    				sdk.SetURI(b.getString("uuid"), b.getString("uri"));
    				break;
    			}
    			case KEY_CMD_DMC_PLAY: 	
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.Play(b.getString("uuid"));
    				break;
    			}    			    				
    			case KEY_CMD_DMC_PAUSE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.Pause(b.getString("uuid"));
    				break;
    			}
    			case KEY_CMD_DMC_STOP:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.Stop(b.getString("uuid"));
    				break;
    			}
    			case KEY_CMD_DMC_SEEK:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.Seek(b.getString("uuid"), b.getLong("position"));
    				break;
    			}
    			case KEY_CMD_DMC_SETVOLUME:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.SetVolume(b.getString("uuid"), b.getLong("volume"));
    				break;
    			}
    			case KEY_CMD_DMC_SETMUTE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				sdk.SetMute(b.getString("uuid"), b.getBoolean("mute"));
    				break;
    			}
    			case KEY_CMD_DMC_BROWSE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				// Browse returns nothing here; its result arrives later through OnBrowse as a
    				// KEY_CALLBACK_DMC_ON_BROWSE broadcast.
    				String obuuid = b.getString("uuid");
    				String objectid = b.getString("objectid");
    				long index = b.getLong("index");
    				long count = b.getLong("count");
    				boolean enforce = b.getBoolean("enforce");
    				sdk.Browse(obuuid, objectid, index, count, enforce);
    				break;
    			}    			    				
    			case KEY_CMD_DMC_GETPOSITION:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				String uuid = b.getString("uuid");
    				
    				// Position and total time are read synchronously, one after the other, and
    				// sent together in one reply that echoes the uuid.
    				long position = sdk.GetPosition(uuid);
    				long duration = sdk.GetTotalTime(uuid);
    				
    	            Bundle reply = new Bundle();
    	            reply.putString("uuid", uuid);
    	            reply.putLong("position", position);
    	            reply.putLong("duration", duration);
    	            
    	            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
    	            i.setClass(this, DLNASdkUIReceiver.class);
    	            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_GETPOSITION);  
    	            i.putExtra(DLNASdkService.EXTRA_VALUE, reply);
    	            sendBroadcast(i);  	            
    				break;
    			}
    			case KEY_CMD_DMC_GETSTATE:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				String uuid = b.getString("uuid");				
    				String playState = sdk.GetTransportState(uuid);
    				
    	            Bundle reply = new Bundle();
    	            reply.putString("uuid", uuid);
    	            reply.putString("state", playState);
    	            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
    	            i.setClass(this, DLNASdkUIReceiver.class);
    	            // The reply reuses the push key KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED with the
    	            // same "uuid" and "state" entries as OnPlayStateChanged, so the receiver
    	            // handles a polled state and a pushed state alike.
    	            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED);  
    	            i.putExtra(DLNASdkService.EXTRA_VALUE, reply);
    	            sendBroadcast(i);
    				break;
    			}
    			case KEY_CMD_DMC_GETVOLUME:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				String uuid = b.getString("uuid");
    				long volume = sdk.GetVolume(uuid);
    				
    	            Bundle reply = new Bundle();
    	            reply.putString("uuid", uuid);
    	            reply.putLong("volume", volume);
    	            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
    	            i.setClass(this, DLNASdkUIReceiver.class);
    	            // The reply reuses KEY_CALLBACK_DMC_ON_VOLUMECHANGED but carries only
    	            // "volume"; OnVolumeChanged also adds "mute", so a receiver cannot rely on
    	            // "mute" being present under this key.
    	            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_VOLUMECHANGED);  
    	            i.putExtra(DLNASdkService.EXTRA_VALUE, reply);
    	            sendBroadcast(i);	
    				break;
    			}    	
    			case KEY_CMD_DMC_GETMUTE:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				String uuid = b.getString("uuid");
    				boolean mute = sdk.GetMute(uuid);
    				
    	            Bundle reply = new Bundle();
    	            reply.putString("uuid", uuid);
    	            reply.putBoolean("mute", mute);
    	            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
    	            i.setClass(this, DLNASdkUIReceiver.class);
    	            // The reply reuses KEY_CALLBACK_DMC_ON_MUTECHANGED but carries only "mute";
    	            // OnMuteChanged also adds "volume".
    	            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_MUTECHANGED);  
    	            i.putExtra(DLNASdkService.EXTRA_VALUE, reply);
    	            sendBroadcast(i);	    				
    				break;
    			}
    			case KEY_CMD_DMC_GETCAPS:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				String uuid = b.getString("uuid");
    				// No reply is built here; the capabilities arrive later through OnGetCaps.
    				sdk.GetDeviceCaps(uuid);
    				break;
    			}    	    					
    			case KEY_CMD_START_DMS:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				sdk.EnableServer(true, b.getString("friendName"), b.getString("uuid"), b.getString("logoPath"));
    				break;
    			}
    			case KEY_CMD_STOP_DMS:
    			{
    				// Stopping the server passes empty strings for the identity fields.
    				sdk.EnableServer(false, "", "", "");
    				break;
    			}
    			case KEY_CMD_DMS_ADDPATH:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				sdk.AddVirtualPath(b.getString("path"));
    				break;
    			}
    			case KEY_CMD_DMS_DELPATH:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				// Removes the virtual path added by KEY_CMD_DMS_ADDPATH, through the SDK
    				// method named RemoveVirtualFath.
    				sdk.RemoveVirtualFath(b.getString("path"));
    				break;
    			}
    			case KEY_CMD_START_HTTPSERVER:
    			{
    				Bundle b = intent.getBundleExtra("value");
    				// The port must be stored as a long and is narrowed to int. For example, a
    				// port stored as 8080L becomes 8080, while a port stored with putInt reads as
    				// 0.
    				int port = (int)b.getLong("port");
    				sdk.StartHttpServer(port);
    				break;
    			}
    			case KEY_CMD_STOP_HTTPSERVER:
    			{
    				sdk.StopHttpServer();
    				break;
    			}
    			case KEY_CMD_GET_FILE_URL:
    			{
    				Bundle b = intent.getBundleExtra("value"); 
    				String filepath = b.getString("filepath");
    				// The reply carries both the requested path and its URL, so the receiver can
    				// match the answer to its request.
    				String fileurl = sdk.GetServerFileUrl(b.getString("filepath"));
    	            Bundle reply = new Bundle();
    	            reply.putString("fileurl", fileurl);
    	            reply.putString("filepath", filepath);
    	            Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
    	            i.setClass(this, DLNASdkUIReceiver.class);
    	            i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_GETFILEURL);  
    	            i.putExtra(DLNASdkService.EXTRA_VALUE, reply);
    	            sendBroadcast(i);   				
    				break;
    			}
    		}
    	}
     
	}  	    
    
	
	@Override
	public void OnDeviceAdded(String uuid, String friendname, String urlLogo, int devicetype) {
		synchronized(alldevices)
		{
			// Only the first report for a uuid is cached; a later report with a new name or logo
			// leaves the cached entry unchanged.
			if(getDevice(uuid)==null)
			{
				DLNADevice d = new DLNADevice(uuid, friendname, urlLogo, devicetype);
				alldevices.add(d);
			}
		}
		
		DebugLog.logDebug("DLNASdk_service", "DLNASdkService OnDeviceAdded uuid=" + uuid + " name=" + friendname);
		
        // The broadcast is sent even for a uuid already cached, so the receiver can get repeated
        // add events for one device.
        Bundle b = new Bundle();
        b.putString("uuid", uuid);
        b.putString("firendname", friendname);
        b.putString("logourl", urlLogo);
        // devicetype arrives as an int but is stored as a long, so receivers must read it with
        // getLong.
        b.putLong("devicetype", devicetype);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_ON_DEVICE_ADD);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
	}
	@Override
	public void OnDeviceRemoved(String uuid, int devicetype) {
		synchronized(alldevices)
		{
			// Removal looks the device up under the same lock; an unknown uuid leaves the cache as
			// it is, yet the removal is still broadcast.
			DLNADevice d = getDevice(uuid);
			if(d != null)
			{
				alldevices.remove(d);
			}
		}
		DebugLog.logDebug("DLNASdk_service", "DLNASdkService OnDeviceRemoved uuid=" + uuid);
		
        Bundle b = new Bundle();
        b.putString("uuid", uuid);
        b.putLong("devicetype", devicetype);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_ON_DEVICE_REMOVED);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
	}	
	@Override
	public int OnSetURI(String uri, String title, String remoteip, int mediatype) {
		// The URI details are broadcast, and 0 is returned to the SDK at once, without waiting for
		// the receiver.
		Bundle b = new Bundle();
        b.putString("uri", uri);
        b.putString("title", title);
        b.putString("remoteip", remoteip);
        b.putInt("mediatype", mediatype);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_SETURI);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
        return 0;
	}
	@Override
	public void OnPlay() {
		// The play, pause and stop notifications carry an empty Bundle, so the callback key is the
		// only information.
		Bundle b = new Bundle();
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_PLAY);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}	
	@Override
	public void OnPause() {
		Bundle b = new Bundle();
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_PAUSE);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}
	@Override
	public void OnStop() {
		Bundle b = new Bundle();
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_STOP);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}	
	@Override
	public void OnSeek(long position) {
		Bundle b = new Bundle();
		b.putLong("position", position);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_SEEK);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}	
	@Override
	public void OnSetVolume(long volume) {
		Bundle b = new Bundle();
		b.putLong("volume", volume);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_SETVOLUME);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}
	@Override
	public void OnSetMute(boolean mute) {
		Bundle b = new Bundle();
		b.putBoolean("mute", mute);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMR_ON_SETMUTE);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnDisConnectCallback(String uuid, boolean bTimeout) {
		// A sender-side disconnect result; the Bundle carries only the uuid under
		// KEY_CALLBACK_SENDER_ON_DISCONNECT.
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_SENDER_ON_DISCONNECT);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);			
	}

	@Override
	public void OnConnectCallback(String uuid, int error) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		// The connect result code is stored under "state", not "error".
		b.putInt("state", error);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_SENDER_ON_CONNECT);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i); 			
	}

	@Override
	public void OnDisConnect(String uuid) {
		// A receiver-side disconnect goes under KEY_CALLBACK_RECEIVER_ON_DISCONNECT, separate from
		// the sender-side OnDisConnectCallback.
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_RECEIVER_ON_DISCONNECT);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);			
	}

	@Override
	public void OnAddTransportFileCallback(String uuid, String transportId, int state) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		// This callback spells the key "transportid" in lower case, while OnAddTransportFile and
		// OnRemoveTransportFile use "transportId", so receivers must read the spelling each
		// callback uses.
		b.putString("transportid", transportId);		
		b.putInt("state", state);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_SENDER_ON_ADD_TRANSPORT_FILE);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i); 				
	}

	@Override
	public void OnAddTransportFile(String uuid, String transportId, String filePath, String filename, String thumbFilePath) {
		Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
		i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_RECEIVER_ON_ADD_TRANSPORT_FILE);
        Bundle b = new Bundle();
        b.putString("uuid", uuid);
        // Receiver side: the incoming file's paths and name are forwarded under the same keys that
        // KEY_CMD_SENDER_ADD_TRANSPORT_FILE reads.
        b.putString("transportId", transportId);
        b.putString("filepath", filePath);
        b.putString("filename", filename);
        b.putString("thumbfilepath", thumbFilePath);        
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnRemoveTransportFileCallback(String uuid, String transportId, boolean bTimeout) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("transportid", transportId);
		// The timeout flag is forwarded as "isTimeout" next to the lower-case "transportid".
		b.putBoolean("isTimeout", bTimeout);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_SENDER_ON_REMOVE_TRANSPORT_FILE);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnRemoveTransportFile(String uuid, String transportId) {
		Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
		i.setClass(this, DLNASdkUIReceiver.class);
		i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_RECEIVER_ON_REMOVE_TRANSPORT_FILE);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("transportId", transportId);
		i.putExtra(DLNASdkService.EXTRA_VALUE, b);
		sendBroadcast(i);			
	}
	
	@Override
	public void OnGetCaps(String uuid, String caps) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("caps", caps);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_GETCAPS);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i); 
	}

	@Override
	public void OnBrowse(boolean success, String uuid, String objectId, DLNASdkDMSItemInfo[] array) {
		// On failure the list is the empty array "[]", with success=false, so "filelistjson" is
		// always a parsable JSON array for FileItemArrayFromJson.
		String fileListJson = "[]";
		if(success)
		{
			fileListJson = FileItemArrayToJson(array);
		}
		
		DebugLog.logDebug("DLNASdk_service", "DLNASdkService OnBrowse success=" + success + " uuid=" + uuid + " objectid=" + objectId);
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("objectid", objectId);
		b.putBoolean("success", success);
		b.putString("filelistjson", fileListJson);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_BROWSE);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnSetUrl(String uuid, long ret) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		// The SDK's result code goes under the key "error".
		b.putLong("error", ret);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_SETURL);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public boolean OnConnect(String uuid, String requestName) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("requestName", requestName);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_RECEIVER_ON_CONNECT);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
        // The connection request is broadcast for the UI, and true is returned to the SDK at once;
        // nothing the receiver does changes this return value.
        return true;
	}

	@Override
	public void OnContainerChanged(String uuid, String objectid, String updateid) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("objectid", objectid);
		// The container's update id is stored under "update_id".
		b.putString("update_id", updateid);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_CONTAINERCHANGED);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
	}

	@Override
	public void OnPlayUrlChanged(String uuid, String url) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		// The new URL is stored under "uri", the same key that OnSetURI uses.
		b.putString("uri", url);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYURLCHANGED);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnPlayStateChanged(String uuid, String state) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putString("state", state);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_PLAYSTATECHANGED);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);
	}

	@Override
	public void OnMuteChanged(String uuid, boolean mute) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		// The current volume is fetched from the SDK so that every mute-change broadcast carries
		// both "volume" and "mute".
		b.putLong("volume", sdk.GetVolume(uuid));
		b.putBoolean("mute", mute);
        Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
        i.setClass(this, DLNASdkUIReceiver.class);
        i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_MUTECHANGED);
        i.putExtra(DLNASdkService.EXTRA_VALUE, b);
        sendBroadcast(i);		
	}

	@Override
	public void OnVolumeChanged(String uuid, long volume) {
		Bundle b = new Bundle();
		b.putString("uuid", uuid);
		b.putLong("volume", volume);
		// Likewise, the current mute state is fetched so that every volume-change broadcast
		// carries both values.
		b.putBoolean("mute", sdk.GetMute(uuid));
		Intent i = new Intent(DLNASdkService.ACTION_CALLBACK);
		i.setClass(this, DLNASdkUIReceiver.class);
		i.putExtra(DLNASdkService.EXTRA_KEY, DLNASdkService.KEY_CALLBACK_DMC_ON_VOLUMECHANGED);
		i.putExtra(DLNASdkService.EXTRA_VALUE, b);
		sendBroadcast(i);				
	}

}
