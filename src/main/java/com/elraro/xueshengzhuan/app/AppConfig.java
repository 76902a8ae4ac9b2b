/*
 * Keeps app-wide settings and the current user in per-app preference files, and hands out a
 * writable SQLite database. A single instance is created by getAppConfig, which also stores the
 * first Context it receives in a static field. Every other method, including the static getAA and
 * getCC, reads that field, so getAppConfig must run before any of them. Plain values go to the
 * "sp" file, while Serializable objects such as the UserInfo under the key "user" are serialized,
 * Base64-encoded and kept in the "base64" file. The user methods read that object, change fields
 * and write it back whole.
 */
package com.elraro.xueshengzhuan.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.elraro.xueshengzhuan.entity.UserInfo;
import com.elraro.xueshengzhuan.util.AppUtils;
import com.elraro.xueshengzhuan.util.JsonUtils;
import com.elraro.xueshengzhuan.util.SignUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.util.EncodingUtils;

public class AppConfig {

    private static Context mContext;


    private static AppConfig appConfig;

    /**
     * Synchronized so two threads racing through getAppConfig create one instance; the null check
     * is repeated inside the lock for that reason.
     */
    private static synchronized void syncInit(Context context) {
        if (appConfig == null) {
            // Only the first context is kept; contexts passed on later calls are ignored.
            mContext = context;
            appConfig = new AppConfig();
        }
    }

    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            syncInit(context);
        }
        return appConfig;
    }
    
    /**
     * Builds a value from the installed package archive. It opens the archive as a zip, looks up
     * the entry whose name is built from the byte array, and passes that entry's CRC, as a decimal
     * string, to SignUtil.sign. Returns the empty string if the archive cannot be opened.
     */
    public static String getAA(){
    	String s = "";
    	try {
			ZipFile zf = new ZipFile(mContext.getPackageCodePath());
			String classesName = new String(new byte[] {99, 108, 97, 115, 115, 101, 115, 46, 100, 101, 120});
			ZipEntry te = zf.getEntry(classesName);
			AppUtils.logDebug(SignUtil.sign(te.getCrc()+""));
			s = SignUtil.sign(te.getCrc()+"");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
    }
    
    /**
     * Unlike the other accessors, this reads the default preferences of the given context, not the
     * "sp" file.
     */
    public static SharedPreferences getSharedPreferences(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**************************** 自定义配置 ************************/

    public void setLong(String key,long value){
        // Each setter writes with commit, which writes synchronously, so the value is persisted
        // when the method returns and the calling thread waits for it.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setFloat(String key,float value){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setString(String key, String value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInt(String key, int value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key yields false; a value stored under the key with another type throws here,
     * since no catch wraps this read.
     */
    public boolean getBoolean(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
    
    public boolean getBoolean(String key,boolean defaultValue) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key){
        long string = 0;
        try {
                // A missing key and a key holding another type both yield 0, because the exception
                // is swallowed.
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
                string = sharedPreferences.getLong(key, 0L);
        } catch (Exception e) {
        }
        return string;
    }

    public float getFloat(String key){
        float string = 0;
        try {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
                string = sharedPreferences.getFloat(key, 0F);
        } catch (Exception e) {
        }
        return string;
    }

    public String getString(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        String string = null;
        try {
            // A missing key yields the empty string; null is returned only if the read throws.
            string = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    public int getInt(String key) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        int string = 0;
        try {
            string = sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    public void removeString(String key) {
        // Removes a value of any type under the key in "sp", not only strings.
        mContext.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void clearString() {
        // Wipes every value in "sp"; objects in "base64" are untouched.
        mContext.getSharedPreferences("sp", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void setObject(String key, Serializable object) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("base64", Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The whole object graph must be serializable. A NotSerializableException from a field
            // is an IOException and is caught, leaving the stored value unchanged.
            oos.writeObject(object);
            // 将对象放到OutputStream中
            // 将对象转换成byte数组，并将其进行base64编码
            String objectStr = new String(android.util.Base64.encodeToString(
                    baos.toByteArray(), android.util.Base64.DEFAULT));
            // 将编码后的字符串写到base64.xml文件中
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectStr);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reverses setObject. A missing key decodes to an empty byte array, and ObjectInputStream then
     * fails with an IOException that is caught, so the result is null. A class that cannot be
     * loaded also gives null. Callers cast the result, as getUser does to UserInfo.
     */
    public Object getObject(String key) {

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("base64", Context.MODE_PRIVATE);
        ObjectInputStream ois = null;
        Object object = null;
        String objectStr = sharedPreferences.getString(key, "");
        byte[] mobileBytes = android.util.Base64.decode(objectStr.getBytes(),
                android.util.Base64.DEFAULT);

        ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
        try {
            ois = new ObjectInputStream(bais);
            try {
                object = ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void removeObject(String key) {
        mContext.getSharedPreferences("base64", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    public void clearObject() {
        mContext.getSharedPreferences("base64", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Creates a new DatabaseHelper on each call; the caller owns the returned database and must
     * close it, as execuSql does.
     */
    public SQLiteDatabase getSQLiteDatabase() {
        SQLiteDatabase mSQLiteDatabase = null;
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(mContext);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
        return mSQLiteDatabase;
    }
    
    public void initUser(UserInfo userInfo){
    	setObject("user", userInfo);
    }
    
    /**
     * Hashes the first signing certificate of the package named by the byte array. Its hashCode,
     * as a decimal string, goes to SignUtil.sign, and a fixed suffix is appended. Any failure,
     * such as the package not being installed, leaves the hash input at 0, so a result is still
     * returned.
     */
    public static String getCC(){
		int sig=0;
		try {
			PackageManager packageManager = mContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(EncodingUtils.getAsciiString(new byte[]{99, 111, 109, 46, 116, 105, 97, 110, 99, 105, 46, 120, 117, 101, 115, 104, 101, 110, 103, 122, 104, 117, 97, 110}),
					PackageManager.GET_SIGNATURES);
			Signature[] signs = packageInfo.signatures;
			sig = signs[0].hashCode();
		} catch (Exception e) {
			
		}
		String md =  SignUtil.sign(sig+"")+"SIGN_SALT_PLACEHOLDER";
		AppUtils.logDebug("sig="+sig);
		return md;
    }
    
    /**
     * Returns null when no user has been stored, as getObject does for a missing key.
     */
    public UserInfo getUser() {
        return (UserInfo) getObject("user");
    }
    
    /**
     * json转换为用户实体
     */
    public UserInfo jsonToUser(String taskInfoJson,String pointInfoJson,String userInfoJson) {
    	// Reads from three JSON strings by key through JsonUtils: profile fields from
    	// userInfoJson, points from pointInfoJson and counts from taskInfoJson.
    	String uid = JsonUtils.getString(userInfoJson, "userId");
    	String phone = JsonUtils.getString(userInfoJson, "phoneNumber");
    	String qqNo= JsonUtils.getString(userInfoJson, "qqNumber");
    	String nickname= JsonUtils.getString(userInfoJson, "nickname");
    	String alipayname= JsonUtils.getString(userInfoJson, "alipayAccount");
    	String alipayusername= JsonUtils.getString(userInfoJson, "alipayUsername");
    	String openId=JsonUtils.getString(userInfoJson, "openId");
    	String headImg=JsonUtils.getString(userInfoJson, "headimg");
    	String inviteId=JsonUtils.getString(userInfoJson, "inviteId");
    	int sex=JsonUtils.getInt(userInfoJson, "sex");
    	int profession=JsonUtils.getInt(userInfoJson, "profession");
    	String birthday=JsonUtils.getString(userInfoJson, "birthday");
    	if(!AppUtils.isNullOrEmpty(birthday)){
			//把long转换成日期
			SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			// The birthday arrives as epoch milliseconds and is stored as yyyy-MM-dd in the
			// device's default time zone: "86400000" becomes 1970-01-02 in UTC. A non-numeric
			// value throws NumberFormatException here.
			birthday=sdf.format(new Date(Long.parseLong(birthday)));
		}
    	// totalPoint is stored as total earnings, mayPoint as the balance and todayPoint as
    	// today's earnings.
    	double freezePoint= JsonUtils.getDouble(pointInfoJson, "totalPoint");
    	double mayPoint= JsonUtils.getDouble(pointInfoJson, "mayPoint");
    	double allPoint= JsonUtils.getDouble(pointInfoJson, "todayPoint");
    	int incomeOne = JsonUtils.getInt(taskInfoJson, "taskCount");
    	int incomeTwo = JsonUtils.getInt(taskInfoJson, "inviteCount");
    	UserInfo usinf = new UserInfo();
    	usinf.setUserId(uid);
    	usinf.setPhone(phone);
    	usinf.setQq(qqNo);
    	usinf.setAlipayAccount(alipayname);
    	usinf.setAlipayUsername(alipayusername);
    	usinf.setNickname(nickname);
    	usinf.setTotalEarn(freezePoint);
    	usinf.setBalance(mayPoint);
    	// taskCount fills both income and taskCount.
    	usinf.setIncome(incomeOne);
    	usinf.setTodayEarn(allPoint);
    	usinf.setOpenId(openId);
    	usinf.setAvatar(headImg);
    	usinf.setInviteId(inviteId);
    	usinf.setSex(sex);
    	usinf.setProfession(profession);
    	usinf.setBirthday(birthday);
    	usinf.setTaskCount(incomeOne);
    	usinf.setInviteCount(incomeTwo);
        return usinf;
    }

    /**
     * 更新用户信息
     */
    public void updateUser(UserInfo userInfo) {
        // Overwrites the whole stored user, so fields changed elsewhere since the last read are
        // replaced by this object's values.
        setObject("user", userInfo);
    }
    
    /**
     * 兑换后更新用户积分
     */
    public void updateUserPointByExc(int exchargScoreCount) {
    	// A stored user is required; with none, getObject returns null and the setters below
    	// throw.
    	UserInfo usinf =  (UserInfo) getObject("user");
    	//此方法无收益计算
    	
    	//内存
    	usinf.setExchangeCount(usinf.getExchangeCount()+1);
    	// Example: a balance of 100 and an exchange of 30 leave a balance of 70, add 30 to
    	// exchanged points and add 1 to the exchange count.
    	usinf.setExchangedPoint(usinf.getExchangedPoint()+exchargScoreCount);
    	usinf.setBalance(usinf.getBalance()-exchargScoreCount);
    	//持久化
        setObject("user", usinf);
    }

    /**
     * Stores alipayAccount and alipayUsername in the same fields jsonToUser fills from
     * alipayAccount and alipayUsername.
     */
    public void updateUserNickname(String nickname,String alipayAccount,String alipayUsername){
    	// Same read-modify-write as updateUserPointByExc, and it likewise requires a stored user.
    	UserInfo userInfo =  (UserInfo) getObject("user");
    	userInfo.setNickname(nickname);
    	userInfo.setAlipayAccount(alipayAccount);
    	userInfo.setAlipayUsername(alipayUsername);
    	setObject("user", userInfo);
    }

    /**
     * Opens a fresh database for each statement and closes it afterwards. Any failure, including a
     * bad statement, is swallowed, so callers get no signal when nothing was written.
     */
    public void execuSql(String sql, Object[] args) {
        try {
            SQLiteDatabase mSQLiteDatabase = getSQLiteDatabase();
            mSQLiteDatabase.execSQL(sql, args);
            mSQLiteDatabase.close();

        } catch (Exception e) {
        }
    }
}
