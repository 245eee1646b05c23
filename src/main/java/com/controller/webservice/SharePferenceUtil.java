/*
 * Keeps the app's settings and cached data as key-value pairs in one private SharedPreferences
 * store, through static getter and setter pairs that each open the store anew from the given
 * Context. Every method passes the same name argument, so all keys share one store, and a key must
 * be read with the same type it was written with; get_Version uses getInt because set_Version
 * writes with putInt. Getters return a fixed default when the key is absent, and setters write one
 * key and commit it. Two regex checks for phone numbers and email addresses sit alongside the
 * storage methods.
 */
package com.controller.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharePferenceUtil {
	/** IP地址和端口号变量 IP地址 */
	public static String get_IP(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String IP =sp.getString("IP","203.0.113.2");
		return IP;
	}
	/** 端口号获取 */
	public static String get_PORT(Context context) {
		// Kept as a String, not a number, so it is concatenated into the URL unchanged; the
		// default is 33705.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String PORT =sp.getString("PORT","33705");
		return PORT;
	}
	/** 应用名称获取 */
	public static String get_Platform(Context context) {
		// The default zwpt becomes the first path segment of the service URL.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String platform =sp.getString("platform","zwpt");
		return platform;
	}
	/** IP地址设置 */
	public static void set_IP(Context context, String IP) {
		// Editor.putString with a null value removes the key, so set_IP(context, null) makes
		// get_IP return the default host again.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether it succeeded; the result is not checked
		// here, so a failed write gives no signal.
		Editor editor = sp.edit();
		editor.putString("IP", IP);
		editor.commit();
	}
	/** 端口号设置 */
	public static void set_PORT(Context context, String PORT) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("PORT", PORT);
		editor.commit();
	}
	/** 应用名称设置 */
	public static void set_Platform(Context context, String platform) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("platform", platform);
		editor.commit();
	}

	/** ----------------------获取用户名和密码======== */
	/** 用户名值设置*/
	public static void setusername(Context context, String username) {
		// Every setter below follows this same sequence: fetch the store, edit one key, commit.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("username", username);
		editor.commit();
	}
	/** 用户密码设置*/
	public static void setpassword(Context context, String password) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("password", password);
		editor.commit();
	}
	/** 获取用户名*/
	public static String getusername(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no username has been saved.
		String username =sp.getString("username","");
		return username;
	}
	/**获取密码*/
	public static String getpassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Returns exactly what setpassword stored; an unset key yields an empty string.
		String password =sp.getString("password","");
		return password;
	}
	/**设置姓名*/
	public static void setTrueName(Context context, String TrueName) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("TrueName", TrueName);
		editor.commit();
	}
	
	/**获取姓名*/
	public static String getTrueName(Context context) {
		// TrueName is matched case-sensitively, so a value stored under truename would not be
		// found.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String TrueName =sp.getString("TrueName","");
		return TrueName;
	}
	/**设置uerid*/
	public static void setuserid(Context context, String userid) {
		// userid is stored as a String, so non-numeric ids pass through unchanged; getuserid
		// returns an empty string until one is stored.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("userid", userid);
		editor.commit();
	}
	
	/**获取uerid*/
	public static String getuserid(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String userid =sp.getString("userid","");
		return userid;
	}
	/**设置穿透图像的文件名-用于 加载 图片 */
	public static void setpotraitImgAdd(Context context, String potraitImgAdd) {
		// The key is spelled potraitImgAdd; getpotraitImgAdd must use the same spelling, because
		// keys are matched exactly.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("potraitImgAdd", potraitImgAdd);
		editor.commit();
	}
	
	/**获取穿透图像的文件名-用于 加载 图片*/
	public static String getpotraitImgAdd(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String potraitImgAdd =sp.getString("potraitImgAdd","");
		return potraitImgAdd;
	}
	/**设置-----图片在手机上的存储路径*/
	public static void setHeadPath(Context context, String headPath) {
		// headPath holds whatever path text is passed in; this method does not check that a file
		// exists there.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("headPath", headPath);
		editor.commit();
	}
	
	/**获取-----图片在手机上的存储路径*/
	public static String getHeadPath(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String headPath =sp.getString("headPath","");
		return headPath;
	}
	/**设置-----是否有代办  用shareperference-*/
	public static void setStateDaiban(Context context, boolean statedaiban) {
		// Writes the key statedaiban; set_IsDaiBan further down writes the separate key IsDaiBan,
		// so the two flags do not mirror each other.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("statedaiban", statedaiban);
		editor.commit();
	}
	/**获取-----是否有代办  用shareperference-*/
	public static boolean getStateDaiban(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Reads statedaiban only, defaulting to false; a value stored by set_IsDaiBan is not seen
		// here.
		boolean statedaiban =sp.getBoolean("statedaiban",false);
		return statedaiban;
	}
	/**设置-----个人信息 */
	public static void setuserinfojson(Context context, String userinfojson) {
		// The whole user-info JSON text is stored as one string; no parsing or validation happens
		// in this method.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("userinfojson", userinfojson);
		editor.commit();
	}
	/**获取-----个人信息 */
	public static String getuserinfojson(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String userinfojson =sp.getString("userinfojson","");
		return userinfojson;
	}
	/** 获取--------初始区划表数据*/
	public static String get_QuHuaJson(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// An empty string means nothing has been stored under QuHuaJson yet.
		String QuHuaJson =sp.getString("QuHuaJson","");
		return QuHuaJson;
	}
	/** 设置--------初始区划表数据*/
	public static void set_QuHuaJson(Context context, String QuHuaJson) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("QuHuaJson", QuHuaJson);
		editor.commit();
	}
	/** 获取--------初始行政区划表数据*/
	public static String get_QuHuaJson_DingJi(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Uses its own key, QuHuaJson_DingJi, so it never overwrites the data behind
		// get_QuHuaJson.
		String QuHuaJson_DingJi =sp.getString("QuHuaJson_DingJi","");
		return QuHuaJson_DingJi;
	}
	/** 设置--------初始行政区划表数据er级*/
	public static void set_QuHuaJson_DingJi(Context context, String QuHuaJson_DingJi) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("QuHuaJson_DingJi", QuHuaJson_DingJi);
		editor.commit();
	}
	/** 获取--------区划表第三次查询标志*/
	public static int get_QuHua_IntFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// The default is 1, not 0: before any set_QuHua_IntFlag call the flag reads as 1.
		int QuHua_IntFlag =sp.getInt("QuHua_IntFlag",1);
		return QuHua_IntFlag;
	}
	/** 设置--------区划表第三次查询标志*/
	public static void set_QuHua_IntFlag(Context context, int int_flag) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// putInt fixes this key's type as int; reading it back with getString would throw
		// ClassCastException.
		editor.putInt("QuHua_IntFlag", int_flag);
		editor.commit();
	}
	
	/** 获取--------周边行政区划表数据*/
	public static String get_Zhou_QuHuaJson(Context context) {
		// Reads Zhou_QuHuaJson, one of four separate district caches alongside QuHuaJson,
		// QuHuaJson_DingJi and Xian_QuHuaJson.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String Zhou_QuHuaJson =sp.getString("Zhou_QuHuaJson","");
		return Zhou_QuHuaJson;
	}
	/** 设置--------初始周边行政区划表数据*/
	public static void set_Zhou_QuHuaJson(Context context, String Zhou_QuHuaJson) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Zhou_QuHuaJson", Zhou_QuHuaJson);
		editor.commit();
	}
	/** 获取--------县区行政区划表数据*/
	public static String get_Xian_QuHuaJson(Context context) {
		// Returns an empty string until set_Xian_QuHuaJson stores data.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String Xian_QuHuaJson =sp.getString("Xian_QuHuaJson","");
		return Xian_QuHuaJson;
	}
	/** 设置--------初始县区行政区划表数据*/
	public static void set_Xian_QuHuaJson(Context context, String Xian_QuHuaJson) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Xian_QuHuaJson", Xian_QuHuaJson);
		editor.commit();
	}
	/** 获取--------天气*/
	public static String get_Weather(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		String Weather =sp.getString("Weather","");
		return Weather;
	}
	/** 设置--------天气*/
	public static void set_Weather(Context context, String Weather) {
		// Each call replaces the earlier weather text; no history is kept.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Weather", Weather);
		editor.commit();
	}
	/** 获取--------位置*/
	public static String get_Locationjsoninfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// The key is Locationjsoninfo although the local variable is named Locationinfo; only the
		// key string must match set_Locationjsoninfo.
		String Locationinfo =sp.getString("Locationjsoninfo","");
		return Locationinfo;
	}
	
	/** 设置--------位置*/
	public static void set_Locationjsoninfo(Context context, String Locationinfo) {
		// Overwrites the previous location text in full.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("Locationjsoninfo", Locationinfo);
		editor.commit();
	}
	/** 设置--------版本*/
	public static void set_Version(Context context, int version) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("version", version);
		editor.commit();
	}
	/** 获取--------版本*/
	public static int get_Version(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Returns 0 until set_Version stores a value.
		int version =sp.getInt("version",0);
		return version;
	}
	/** 获取--------个人办事量标识*/
	public static int get_GR(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// GR, QY and BM are three independent int keys, each defaulting to 0.
		int flag =sp.getInt("GR",0);
		return flag;
	}
	/** 设置--------个人办事量标识*/
	public static void set_GR(Context context, int flag) {
		// set_GR, set_QY and set_BM each overwrite only their own key.
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("GR", flag);
		editor.commit();
	}
	
	/** 获取--------企业办事量标识*/
	public static int get_QY(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		int flag =sp.getInt("QY",0);
		return flag;
	}
	/** 设置--------企业办事量标识*/
	public static void set_QY(Context context, int flag) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("QY", flag);
		editor.commit();
	}
	/** 获取--------部门办事量标识*/
	public static int get_BM(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		int flag =sp.getInt("BM",0);
		return flag;
	}
	/** 设置--------部门办事量标识*/
	public static void set_BM(Context context, int flag) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("BM", flag);
		editor.commit();
	}
	/** 获取--------某项事务网络状态*/
	public static boolean get_WSisOK(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// The key is net_flag, not WSisOK; any direct read of the store must use net_flag,
		// defaulting to false.
		boolean flag =sp.getBoolean("net_flag",false);
		return flag;
	}
	/** 设置--------某项事务网络状态*/
	public static void set_WSisOK(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("net_flag", flag);
		editor.commit();
	}
	
	/** 获取--------是否有代办*/
	public static boolean get_IsDaiBan(Context context) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		boolean flag =sp.getBoolean("IsDaiBan",false);
		return flag;
	}
	
	/** 设置--------是否有代办*/
	public static void set_IsDaiBan(Context context, boolean IsDaiBan) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		// Writes IsDaiBan only; statedaiban keeps its own value.
		Editor editor = sp.edit();
		editor.putBoolean("IsDaiBan", IsDaiBan);
		editor.commit();
	}
	
	 /** 设置旧的区划 String */
	public static void setOldQuHua(Context context, String  districtId) {
		SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The three old-district setters write districtId, districtId_wen and districtId_cha
		// respectively, so the three saved values never overwrite one another.
		editor.putString("districtId", districtId);
		editor.commit();
	}
	
	 /** 获取旧的区划 String */
		public static String getOldQuHua(Context context) {
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			// Returns an empty string when no old district is stored; the _wen and _cha getters
			// behave the same for their keys.
			String  districtId =sp.getString("districtId","");
			return districtId;
		}
		/** 设置旧的区划 String */
		public static void setOldQuHua_WEN(Context context, String  districtId) {
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("districtId_wen", districtId);
			editor.commit();
		}
		
		/** 获取旧的区划 String */
		public static String getOldQuHua_WEN(Context context) {
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			String  districtId =sp.getString("districtId_wen","");
			return districtId;
		}
		/** 设置旧的区划 String */
		public static void setOldQuHua_CHA(Context context, String  districtId) {
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("districtId_cha", districtId);
			editor.commit();
		}

		/** 获取旧的区划 String */
		public static String getOldQuHua_CHA(Context context) {
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			String  districtId =sp.getString("districtId_cha","");
			return districtId;
		}
		
		/**
		 * 利用正则表达式判断字符串是否是手机号
		 * 
		 * @param str
		 */
		public static boolean isCellphone(String str) {
			// matches requires the whole string to fit: a 1 followed by exactly ten digits.
			// 12345678901 passes, while 1234567890 (ten digits) and +112345678901 fail. The
			// pattern is compiled again on each call.
			Pattern pattern = Pattern.compile("1[0-9]{10}");
			Matcher matcher = pattern.matcher(str);
			return matcher.matches();
		}
		
		/**
		 * 利用正则表达式判断字符串是否是电子邮件地址
		 * 
		 * @param strEmail
		 */
		public static boolean isEmail(String strEmail) {
		    String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";   
		    Pattern p = Pattern.compile(strPattern);   
		    Matcher m = p.matcher(strEmail);   
		    
		     return m.matches();   
		}
		
		 /** 设置电话号码String */
		public static void settelnum(Context context, String  telnum) {
			// Stored as given; isCellphone is not applied here, so any string is accepted.
			SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("telnum", telnum);
			editor.commit();
		}
		
		 /** 获取电话号码 */
			public static String gettelnum(Context context) {
				// Returns an empty string when unset; a stored value can be passed to isCellphone
				// to check its form.
				SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
				String  telnum =sp.getString("telnum","");
				return telnum;
			}
			/** 设置电子邮件String */
			public static void setemail(Context context, String  email) {
				// As with settelnum, no format check runs before storing.
				SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putString("email", email);
				editor.commit();
			}
			
			/** 获取电子邮件 */
				public static String getemail(Context context) {
					// Returns an empty string when unset, and isEmail on an empty string returns
					// false because the pattern needs at least one word character.
					SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
					String  email =sp.getString("email","");
					return email;
				}
				/** 设置地址String */
				public static void setaddress(Context context, String  address) {
					SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.putString("address", address);
					editor.commit();
				}
				
				/** 获取地址 */
					public static String getaddress(Context context) {
						// The address text is returned as stored, or empty when unset.
						SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
						String  address =sp.getString("address","");
						return address;
					}
					
					/** 设置身份证号String */
					public static void setidCard(Context context, String  idCard) {
						// Kept as a String, so leading zeros and any letters survive, which an int
						// key would not allow.
						SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
						Editor editor = sp.edit();
						editor.putString("idCard", idCard);
						editor.commit();
					}
					
					/** 获取身份证号 */
						public static String getidCard(Context context) {
							SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
							String  idCard =sp.getString("idCard","");
							return idCard;
						}
						/** 设置第一次签到*/
						public static void setFristQD(Context context, String  FristQD) {
							// Stored as a String under FristQD, not as a boolean; getFristQD
							// returns an empty string when unset.
							SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
							Editor editor = sp.edit();
							editor.putString("FristQD", FristQD);
							editor.commit();
						}
						/** 获取第一次签到 */
						public static String getFristQD(Context context) {
							SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
							String  FristQD =sp.getString("FristQD","");
							return FristQD;
						}
						/** 保存区划id-定位接口使用 */
						public static void saveCurrentDataQuhuaId(Context context,String dataQuHua) {
							// The key is dataQuHua, distinct from the districtId keys used by
							// setOldQuHua and its variants.
							SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
							Editor editor = sp.edit();
							editor.putString("dataQuHua", dataQuHua);
							editor.commit();
						}
						/** 获取区划id-定位接口使用 */
						public static String getCurrentDataQuhuaId(Context context) {
							SharedPreferences sp = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
							// Returns an empty string until saveCurrentDataQuhuaId has run.
							String  dataQuHua =sp.getString("dataQuHua","");
							return dataQuHua;
						}
}
