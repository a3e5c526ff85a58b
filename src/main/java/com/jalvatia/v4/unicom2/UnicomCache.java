/*
 * Keeps the carrier-service state. The stored number, its channel, an order value and an app_run
 * flag sit in the "unicom" SharedPreferences, while the raw get-number response and the order-page
 * content are saved as text files and parsed by UnicomBilling when read. Each save writes two
 * copies, but only the first file of each pair is read back. getWapUrlData and readParseContent
 * keep static caches shared by every caller, and these are invalidated by saveWapUrl and
 * saveParseContent. The single-field get-number getters skip that cache and reparse the file on
 * every call. Missing data comes back as 0, -1, null or false.
 */
package com.jalvatia.v4.unicom2;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class UnicomCache {
	/**
	 * Set only by getWapUrlData; it may hold null after a failed read.
	 */
	private static UnicomGetNumberResult2 cachedWapUrl;
	/**
	 * Starts true so the first getWapUrlData call reads the file; saveWapUrl sets it again.
	 */
	private static boolean needRefresh = true;
	/**
	 * Null means not loaded. readParseContent fills it, and saveParseContent and clearParseCache
	 * reset it.
	 */
	private static UnicomParseContentResult cachedParseContent;

	/**
	 * Values other than 0, 1 and 2 are ignored and leave the stored order unchanged. If storing
	 * throws, the key is removed so getOrder falls back to -1.
	 */
	public static void saveOrder(Context context, int order) {
		if (order == 0 || order == 1 || order == 2) {
			try {
				SharedPreferences.Editor ed = context.getSharedPreferences("unicom", Context.MODE_PRIVATE).edit();
				ed.putInt("order", order);
				ed.commit();
			} catch (Exception e) {
				AppLog.errorWithThrowable(e.toString(), e);
				removeKey(context, "order");
			}
		}
	}

	/**
	 * -1 means no order is stored; isUnicomAvailable treats only 1 and 2 as active.
	 */
	public static int getOrder(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getInt("order", -1);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "order");
		}
		return -1;
	}
	
	 /**
	  * Each copy is written in its own try, so a failure on the first file does not stop the
	  * second. A null wapUrl throws inside each try and is only logged. needRefresh is set even
	  * when both writes fail.
	  */
	 public static void saveWapUrl(Context context, String wapUrl) {
		 
		 try{
			 FileOutputStream fos = context.openFileOutput("unicom_wapurl.txt", Context.MODE_PRIVATE);
			 fos.write(wapUrl.getBytes());
			 fos.close();
		 }catch (Exception e) {
			 AppLog.error(e.toString());
		 }
		 
		 try{
			 FileOutputStream fos = context.openFileOutput("unicom_wapurl2.txt", Context.MODE_PRIVATE);
			 fos.write(wapUrl.getBytes());
			 fos.close();
		 }catch (Exception e) {
			 AppLog.error(e.toString());
		 }

		 needRefresh = true;
	}

	/**
	 * Reads unicom_wapurl.txt one byte at a time and decodes it with the platform default charset,
	 * matching getBytes in saveWapUrl. A missing file or a parse error is logged and yields null.
	 */
	public static UnicomGetNumberResult2 readWapUrl(Context context) {
		 try{
			 FileInputStream fis = context.openFileInput("unicom_wapurl.txt");
			 ByteArrayOutputStream bos = new ByteArrayOutputStream();
			 int i;
			 while( (i = fis.read()) != -1){
				 bos.write(i);
			 }
	         String xml = bos.toString();
	         fis.close();
	         bos.close();

	         return UnicomBilling.parseGetNumberResult(xml);
		 }catch (Exception e) {
			 AppLog.errorWithThrowable(e.toString(), e);
		 }
		 
		 return null;
	}
	
	/**
	 * needRefresh is cleared before reading, so a null result stays cached until the next
	 * saveWapUrl instead of being retried.
	 */
	public static UnicomGetNumberResult2 getWapUrlData(Context context) {
		if (needRefresh) {
			needRefresh = false;
			cachedWapUrl = readWapUrl(context);
		}
		
		return cachedWapUrl;
	}

	/**
	 * Used as recovery when reading or writing a key throws, so the next read returns that key's
	 * default.
	 */
	private static void removeKey(Context context, String key) {
		try {
			SharedPreferences.Editor ed = context.getSharedPreferences("unicom", Context.MODE_PRIVATE).edit();
			ed.remove(key);
			ed.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}
	
	/**
	 * Parses the file afresh on every call instead of using cachedWapUrl; returns 0 when nothing
	 * is stored.
	 */
	public static int getFrom(Context context) {
		UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null) {
			return result.from;
		}

		return 0;
	}
	
	public static String getUserHost(Context context) {
		UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null) {
			return result.userHost;
		}

		return null;
	}
	
    public static int getNetMob(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null) {
			return result.netMob;
		}

		return 0;
	}
    
    public static int getSubscribe(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null) {
			return result.subscribe;
		}

		return 0;
	}
    
    /**
     * The three back* getters also return null when the parsed result has no backInfo.
     */
    public static String getBackUrl(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null && result.backInfo != null) {
			return result.backInfo.url;
		}

		return null;
	}
    
    public static String getBackCancelUrl(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null && result.backInfo != null) {
			return result.backInfo.cancelUrl;
		}

		return null;
	}
    
    public static String getBackSubmitUrl(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null && result.backInfo != null) {
			return result.backInfo.submitUrl;
		}

		return null;
	}
    
    /**
     * Reads cellExtra from the data member of the get-number result, not from the parse-content
     * tagData.
     */
    public static String getDataCellExtra(Context context) {
    	UnicomGetNumberResult2 result = readWapUrl(context);
		if (result != null && result.data != null) {
			return result.data.cellExtra;
		}

		return null;
	}
	
	/**
	 * The cache is dropped before writing, so even if both writes fail the next readParseContent
	 * goes back to disk.
	 */
	public static void saveParseContent(Context context, String parseContent) {
		cachedParseContent = null;
		try{
			 FileOutputStream fos = context.openFileOutput("unicom_parsecontent.txt", Context.MODE_PRIVATE);
			 fos.write(parseContent.getBytes());
			 fos.close();
		 }catch (Exception e) {
			 AppLog.error(e.toString());
		 }
		
		try{
			 FileOutputStream fos = context.openFileOutput("unicom_parsecontent2.txt", Context.MODE_PRIVATE);
			 fos.write(parseContent.getBytes());
			 fos.close();
		 }catch (Exception e) {
			 AppLog.error(e.toString());
		 }
	}

	/**
	 * Only the in-memory cache is reset. No preference is changed and the files remain, so the
	 * next read reparses unicom_parsecontent.txt.
	 */
	public static void clearParseCache(Context context) {
		 context.getSharedPreferences("unicom",
				 Context.MODE_PRIVATE).edit();
		 
		 cachedParseContent = null;
	}

	/**
	 * Both values go in one commit. If that throws, only the mob key is removed, which is enough
	 * for isUnicomAvailable to report false.
	 */
	public static void saveMob(Context context, String mob, String mobChannel) {
		try {
			SharedPreferences.Editor ed = context.getSharedPreferences("unicom", Context.MODE_PRIVATE).edit();
			ed.putString("mob", mob);
			ed.putString("mob_channel", mobChannel);
			ed.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "mob");
		}
	}

	public static String getMob(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getString("mob", null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "mob");
		}
		return null;
	}
    
	public static String getMobChannel(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getString("mob_channel", null);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "mob_channel");
		}
		return null;
	}
	
	public static boolean isAppRun(Context context) {
		try {
			SharedPreferences pref = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			return pref.getBoolean("app_run", false);
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "app_run");
		}
		return false;
	}

	public static void saveAppRun(Context context, boolean appRun) {
		try {
			SharedPreferences.Editor ed = context.getSharedPreferences("unicom", Context.MODE_PRIVATE).edit();
			ed.putBoolean("app_run", appRun);
			ed.commit();
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
			removeKey(context, "app_run");
		}
	}
	
	/**
	 * Requires, in order: no Wi-Fi, a non-empty stored number, and order 1 or 2; getOrder may be
	 * read twice. Example: with a number stored and order 0 the result is false, while order 2 off
	 * Wi-Fi gives true.
	 */
	public static boolean isUnicomAvailable(Context context) {
		return !NetworkUtil.isWifiNetwork(context) && !TextUtils.isEmpty(getMob(context)) 
				&& (getOrder(context) == 1 || getOrder(context) == 2);
	}
	
	/**
	 * A non-null cached object is returned without touching the file. If parsing fails or yields
	 * null, nothing is cached, so later calls read the file again.
	 */
	public static UnicomParseContentResult readParseContent(Context context) {
		if (cachedParseContent != null) {
			return cachedParseContent;
		}
		
		try{
			 FileInputStream fis = context.openFileInput("unicom_parsecontent.txt");
			 ByteArrayOutputStream bos = new ByteArrayOutputStream();
			 int i;
			 while( (i = fis.read()) != -1){
				 bos.write(i);
			 }
	         String xml = bos.toString();
	         fis.close();
	         bos.close();
	         cachedParseContent = UnicomBilling.parseOrderResult(xml);
	         return cachedParseContent;
		 }catch (Exception e) {
			 AppLog.errorWithThrowable(e.toString(), e);
		 }
		
		return null;
	}
	
	/**
	 * The result* getters return null when the page has no resultData; the tag* getters do the
	 * same for tagData, and the link* getters for linkInfo.
	 */
	public static String getResultToken(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null&& result.resultData != null) {
			return result.resultData.token;
		}
		
		return null;
	}
	
	public static String getTagCellValue(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.tagData != null) {
			return result.tagData.cellValue;
		}
		
		return null;
	}
	
	public static String getTagCellExtra(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.tagData != null) {
			return result.tagData.cellExtra;
		}
		
		return null;
	}
	
	public static String getTagId(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.tagData != null) {
			return result.tagData.id;
		}
		
		return null;
	}
	
  public static String getParsedDescription(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null) {
			return result.description;
		}
		
		return null;
	}
  
  public static String getParsedDesSimple(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null) {
			return result.desSimple;
		}
		
		return null;
	}
  
  public static String getResultSessionId(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.resultData != null) {
			return result.resultData.sessionId;
		}
		
		return null;
	}
  
  public static String getResultSessionToken(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.resultData != null) {
			return result.resultData.sessionToken;
		}
		
		return null;
	}
  
  public static String getResultSessionKey(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.resultData != null) {
			return result.resultData.sessionKey;
		}
		
		return null;
	}
  
  public static String getResultSessionExtra(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.resultData != null) {
			return result.resultData.sessionExtra;
		}
		
		return null;
	}
  
  public static String getLinkTitle(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.linkInfo != null) {
			return result.linkInfo.title;
		}
		
		return null;
	}
  
  public static String getLinkType(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.linkInfo != null) {
			return result.linkInfo.type;
		}
		
		return null;
	}
  
  public static String getLinkValue(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.linkInfo != null) {
			return result.linkInfo.value;
		}
		
		return null;
	}


	/** 取号结果的运营商来源 (99中国联通, 1上海联通), 同 getFrom. */
	public static int getWapUrlE(Context context) {
		return getFrom(context);
	}

	/** 联通侧订购开关 (1为开), 同 getSubscribe. */
	public static int getWapUrlF(Context context) {
		return getSubscribe(context);
	}

	/** 订购页地址, 同 getBackUrl. */
	public static String getWapUrlKA(Context context) {
		return getBackUrl(context);
	}

	/** 取消后返回的地址, 同 getBackCancelUrl. */
	public static String getWapUrlKB(Context context) {
		return getBackCancelUrl(context);
	}

	/** 提交后返回的地址, 同 getBackSubmitUrl. */
	public static String getWapUrlKC(Context context) {
		return getBackSubmitUrl(context);
	}

	/** 取号流程的标识, 同 getDataCellExtra. */
	public static String getWapUrlID(Context context) {
		return getDataCellExtra(context);
	}

	/** 同 getFrom. */
	public static int getRegisterStatus(Context context) {
		return getFrom(context);
	}

	/** 取得的手机号, 没有时为空, 同 getMob. */
	public static String getOrderInfo(Context context) {
		return getMob(context);
	}

	/** 订购状态 (1已订购, 2已退订), 同 getOrder. */
	public static int getQueryStatus(Context context) {
		return getOrder(context);
	}

	/** 免流量服务可用, 同 isUnicomAvailable. */
	public static boolean isActive(Context context) {
		return isUnicomAvailable(context);
	}

	/**
	 * Another name for isUnicomAvailable, giving the same result as isActive.
	 */
	public static boolean isEnabled(Context context) {
		return isUnicomAvailable(context);
	}

	/** SIM卡是否为联通卡 (运营商代码46001、46006、46009). */
	public static boolean isUnicomSim(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm == null ? null : tm.getSimOperator();
			// A null TelephonyManager or a missing operator code yields false, since equals is
			// called on the constant strings.
			return "46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator);
		} catch (Exception e) {
			AppLog.error(e.toString());
			return false;
		}
	}

	/**
	 * Decides by SIM operator code alone, so unlike isUnicomAvailable it can be true on Wi-Fi or
	 * without a stored number.
	 */
	public static boolean isUnicomUser(Context context) {
		return isUnicomSim(context);
	}

	/** 预先读入缓存的取号结果和订购页内容. */
	public static void load(Context context) {
		// This clears needRefresh, so later getWapUrlData calls return this result until
		// saveWapUrl runs.
		getWapUrlData(context);
		readParseContent(context);
	}

	/** 同 saveAppRun. */
	public static void setAutoStart(Context context, boolean autoStart) {
		saveAppRun(context, autoStart);
	}

	/** 订购页内容中链接的地址 (订购状态查询和订购页的入口). */
	public static String getParsedIA(Context context) {
		UnicomParseContentResult result = readParseContent(context);
		if (result != null && result.linkInfo != null) {
			return result.linkInfo.url;
		}
		return null;
	}

	/** 订购页: 用户取消后返回的地址, 同 getBackCancelUrl. */
	public static String getParsedDataD(Context context) {
		// Reads the get-number file, not the parse-content cache, despite the Parsed prefix.
		return getBackCancelUrl(context);
	}

	/** 订购页: 提交后结果页的地址, 同 getBackSubmitUrl. */
	public static String getParsedDataC(Context context) {
		return getBackSubmitUrl(context);
	}

	/** 退订页的地址, 同 getParsedIA. */
	public static String getParsedJA(Context context) {
		// Returns exactly getParsedIA's value; no separate field is stored for it.
		return getParsedIA(context);
	}

	/** 退订页: 用户取消后返回的地址, 同 getBackCancelUrl. */
	public static String getParsedJD(Context context) {
		return getBackCancelUrl(context);
	}

	/** 退订页: 提交后结果页的地址, 同 getBackSubmitUrl. */
	public static String getParsedJC(Context context) {
		return getBackSubmitUrl(context);
	}
}
