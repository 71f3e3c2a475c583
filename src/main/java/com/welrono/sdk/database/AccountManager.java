/*
 * Keeps the accounts logged in on this device in encrypted form through AccountDao, and one chosen
 * account as encoded JSON in SharedPreferences. saveAccount turns a UserInfo into a Bundle and
 * then into an AccountRecord, merges it with every stored account, encrypts each field with a
 * slice of a device-derived key, signs it and rewrites all rows. Reading goes the other way:
 * getAccounts loads every row, drops and deletes rows whose signature fails or whose user name or
 * id decrypts empty, and returns sorted UserInfo objects. Removal either clears a row's auto-login
 * token or deletes the row.
 */
package com.welrono.sdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.Logger;
import com.welrono.sdk.utils.StringCodec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager {
    public static String normalAccountKey = SdkConfig.NORMAL_TYPE;
    public static String tempAccountKey = SdkConfig.TEMP_TYPE;
    private Context context = null;
    private DeviceInfo deviceInfo = null;
    /**
     * Derived as in AccountDao.getDeviceKey and cached per instance; every encryption key slice
     * and signature depends on it, so a different value stops stored signatures from matching.
     */
    private String deviceKeyCache = null;

    public AccountManager(Context context) {
        this.context = context;
        this.deviceInfo = DeviceInfo.getInstance(context);
    }

    public String deviceKey(Context context) {
        if (this.deviceKeyCache == null) {
            this.deviceKeyCache = "" + CryptoUtils.hash(this.deviceInfo.did + Build.MODEL);
            // Keys shorter than three characters become three spaces, so the substring slices used
            // below stay in range.
            if (this.deviceKeyCache.length() < 3) {
                this.deviceKeyCache = "   ";
            }
        }
        return this.deviceKeyCache;
    }

    public ArrayList getAccounts() {
        ArrayList recordListTemp = new ArrayList();
        try {
            // Any failure while loading leaves the list empty instead of propagating.
            recordListTemp = loadAllAccounts();
        } catch (Exception e) {
            Log.e("base", e.toString());
        }
        ArrayList list = new ArrayList();
        if (recordListTemp != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("y-M-d H:m:s", Locale.getDefault());
            for (int i = 0; i < recordListTemp.size(); i++) {
                AccountRecord record = (AccountRecord) recordListTemp.get(i);
                UserInfo userData = new UserInfo();
                userData.userId = record.userId;
                userData.userName = record.username;
                userData.password = record.password;
                userData.autoToken = record.autoToken;
                // The table has no accessToken column, so this is empty for every loaded account.
                userData.accessToken = record.accessToken;
                userData.tempAccount = record.tempFlag;
                userData.timestamp = record.loginTime;
                userData.sydId = record.sydId;
                list.add(userData);
                // loginTime holds milliseconds as text, set in storeBundleRecord, and is formatted
                // here only for the log line.
                Logger.logInfo("", formatter.format(new Date(Long.valueOf(userData.timestamp).longValue())) + "\t \t" + userData.userId + "\t \t" + userData.userName);
            }
        }
        return list;
    }

    /**
     * Linear, case-sensitive search that returns the first match, or null for a null list or empty
     * name.
     */
    public static UserInfo findByUsername(ArrayList accountList, String username) {
        if (accountList == null || TextUtils.isEmpty(username)) {
            return null;
        }
        Iterator it = accountList.iterator();
        while (it.hasNext()) {
            UserInfo user = (UserInfo) it.next();
            if (username.equals(user.userName)) {
                return user;
            }
        }
        return null;
    }

    private String buildSignature(Context context, AccountRecord data) {
        if (data == null) {
            return "null";
        }
        // Built from the auto token and user id, which are already encrypted when called from
        // encryptRecord and decryptRecord, so signing and checking see the same input.
        String token = data.autoToken + " " + data.userId;
        String deviceKey = deviceKey(context);
        String token2 = "" + CryptoUtils.hash(this.deviceInfo.did + "*" + token);
        String substring = deviceKey.substring(deviceKey.length() / 2);
        // The hash is encrypted with the second half of the device key, prefixed with "0" and
        // halved: a 40-character ciphertext gives 41 characters, of which substring(20) keeps the
        // last 21.
        String hexStr = "0" + CryptoUtils.encrypt(token2, substring);
        return hexStr.substring(hexStr.length() / 2);
    }

    // Stored accounts merged with the given one; stored entries that fail verification are deleted.
    private ArrayList loadAccountsExcept(AccountRecord current) {
        // getDatabase may return null; queryAll then returns an empty list and the delete calls do
        // nothing.
        SQLiteDatabase db = AccountDao.getDatabase();
        ArrayList stored = AccountDao.queryAll(db);
        // The TreeSet orders by AccountRecord.compareTo and keeps one record per group comparing
        // as 0: the same user id ignoring case, or any two temp accounts.
        TreeSet records = new TreeSet();
        if (current != null) {
            // current goes in first, so it is the one kept when a stored record compares equal to
            // it.
            records.add(current);
        }
        Iterator it = stored.iterator();
        while (it.hasNext()) {
            AccountRecord record = (AccountRecord) it.next();
            if (record != null) {
                AccountRecord decrypted = decryptRecord(this.context, record);
                if (decrypted != null) {
                    if (current == null) {
                        records.add(decrypted);
                    } else if (!("" + decrypted.userId).equalsIgnoreCase(current.userId)) {
                        records.add(decrypted);
                    }
                } else if (record.rowId > 0L) {
                    // Rows that fail verification are deleted; rowId is known because queryAll
                    // selects rowid, and a rowId of 0 is left alone.
                    AccountDao.deleteByRowId(db, "" + record.rowId);
                }
            }
        }
        if (db != null) {
            db.close();
        }
        ArrayList list = new ArrayList();
        Iterator recordIt = records.iterator();
        while (recordIt.hasNext()) {
            AccountRecord record = (AccountRecord) recordIt.next();
            if (record != null) {
                list.add(record);
            }
        }
        return list;
    }

    /**
     * Null entries are dropped; encryptRecord returns null only for a null record.
     */
    private ArrayList encryptAll(ArrayList accountList) {
        ArrayList list = new ArrayList();
        Iterator it = accountList.iterator();
        while (it.hasNext()) {
            AccountRecord record = encryptRecord(this.context, (AccountRecord) it.next());
            if (record != null) {
                list.add(record);
            }
        }
        return list;
    }

    private void persistBundle(Context context, Bundle bundle) {
        storeBundleRecord(context, bundle);
    }

    private void removeBySuid(Context context, String suid) {
        if (!TextUtils.isEmpty(suid)) {
            AccountRecord record = new AccountRecord();
            record.userId = suid;
            // Only the id is encrypted, to compare with the stored ciphertext; the lookup matches
            // only when encryption gives the stored text for the same id and key.
            String encryptedId = encryptRecord(this.context, record).userId;
            SQLiteDatabase database = AccountDao.getDatabase();
            AccountRecord record2 = AccountDao.findByUserId(database, encryptedId);
            if (record2 != null) {
                // Clearing the token keeps the account listed, since decryptRecord checks the
                // signature only when autoToken is non-empty; a null record2 makes save do
                // nothing.
                record2.autoToken = "";
            }
            AccountDao.save(database, record2);
            if (database != null) {
                database.close();
            }
        }
    }

    private void savePref(Context context, String key, String data) {
        // SharedPreferences.apply writes to disk in the background while readPref sees the new
        // value at once.
        context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE).edit().putString(key, data).apply();
    }

    private void saveRecords(Context context, ArrayList accountList) {
        SQLiteDatabase db = AccountDao.getDatabase();
        // saveAll skips temp accounts, so they are not written to the table.
        AccountDao.saveAll(db, encryptAll(accountList));
        if (db != null) {
            db.close();
        }
    }

    private AccountRecord encryptRecord(Context context, AccountRecord record) {
        AccountRecord result;
        if (record == null) {
            result = null;
        } else {
            System.currentTimeMillis();
            result = new AccountRecord(record);
            String key = deviceKey(context);
            // Each field uses its own tail of the device key plus a suffix digit; for a
            // 32-character key autoToken uses the last 12 characters plus "2", userId the last 22
            // plus "3", username the last 8 plus "4", appKey and packageName the last one plus "5"
            // or "6", and password the last 16 plus "7".
            result.autoToken = CryptoUtils.encrypt(result.autoToken, key.substring(key.length() / 3 * 2) + "2");
            result.userId = CryptoUtils.encrypt(result.userId, key.substring(key.length() / 3 * 1) + "3");
            result.username = CryptoUtils.encrypt(result.username, key.substring(key.length() / 4 * 3) + "4");
            result.appKey = CryptoUtils.encrypt(result.appKey, key.substring(key.length() - 1) + "5");
            result.packageName = CryptoUtils.encrypt(result.packageName, key.substring(key.length() - 1) + "6");
            result.password = CryptoUtils.encrypt(result.password, key.substring(key.length() / 2) + "7");
            // Signed after encryption, from the encrypted token and id, so decryptRecord can check
            // it before decrypting.
            result.signature = buildSignature(context, result);
        }
        return result;
    }

    private AccountRecord decryptRecord(Context context, AccountRecord record) {
        AccountRecord result = null;
        if (record != null) {
            System.currentTimeMillis();
            // Records holding an auto-login token must carry a matching signature.
            if (!TextUtils.isEmpty(record.autoToken)) {
                // Recomputed from the stored ciphertext; an empty result, "null" or a mismatch
                // ignoring case rejects the record.
                String sign = "" + buildSignature(context, record);
                if (sign.length() == 0 || sign.equalsIgnoreCase("null") || !sign.equalsIgnoreCase(record.signature)) {
                    return result;
                }
            }
            AccountRecord copy = new AccountRecord(record);
            String key = deviceKey(context);
            // Uses the same key slices and suffixes as encryptRecord, so each field is decrypted
            // with the key it was encrypted with.
            copy.autoToken = CryptoUtils.decrypt(copy.autoToken, key.substring(key.length() / 3 * 2) + "2");
            copy.userId = CryptoUtils.decrypt(copy.userId, key.substring(key.length() / 3 * 1) + "3");
            copy.username = CryptoUtils.decrypt(copy.username, key.substring(key.length() / 4 * 3) + "4");
            copy.appKey = CryptoUtils.decrypt(copy.appKey, key.substring(key.length() - 1) + "5");
            copy.packageName = CryptoUtils.decrypt(copy.packageName, key.substring(key.length() - 1) + "6");
            copy.password = CryptoUtils.decrypt(copy.password, key.substring(key.length() / 2) + "7");
            // A user name or id that decrypts empty rejects the record, which makes
            // loadAccountsExcept delete its row.
            result = TextUtils.isEmpty(copy.username) || TextUtils.isEmpty(copy.userId) ? null : copy;
        }
        return result;
    }

    private void storeBundleRecord(Context context, Bundle bundle) {
        AccountRecord record = new AccountRecord();
        record.userId = bundle.getString("suid");
        record.username = bundle.getString("username");
        record.password = bundle.getString("passWord");
        record.sydId = bundle.getString("sydid");
        record.accessToken = bundle.getString("access_token");
        record.autoToken = bundle.getString("autoStr");
        // The current time in milliseconds, which later sorts normal accounts newest first.
        record.loginTime = String.valueOf(System.currentTimeMillis());
        record.tempFlag = bundle.getString("isTempAccount");
        // appKey and packageName come from this app, not from the bundle.
        record.appKey = this.deviceInfo.appName;
        record.packageName = context.getPackageName();
        // Every valid stored account is rewritten together with the new one, so each save also
        // re-encrypts and re-signs the others.
        saveRecords(context, loadAccountsExcept(record));
    }

    private void removeByUsername(Context context, String username) {
        if (!TextUtils.isEmpty(username)) {
            AccountRecord record = new AccountRecord();
            record.username = username;
            // The same ciphertext lookup as removeBySuid, by user name.
            String encryptedName = encryptRecord(this.context, record).username;
            SQLiteDatabase database = AccountDao.getDatabase();
            AccountRecord record2 = AccountDao.findByUsername(database, encryptedName);
            if (record2 != null) {
                record2.autoToken = "";
            }
            AccountDao.save(database, record2);
            if (database != null) {
                database.close();
            }
        }
    }

    private String readPref(Context context, String key) {
        return context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE).getString(key, "");
    }

    private static String prefsName() {
        return SdkConfig.userPrefsFile;
    }

    private ArrayList loadAllAccounts() {
        // With no current record, every verified stored account is returned in compareTo order.
        return loadAccountsExcept(null);
    }

    public void removeAccount(UserInfo userData) {
        if (userData != null) {
            removeBySuid(this.context, userData.userId);
        }
    }

    /**
     * Unlike removeAccount, this deletes the row entirely instead of clearing its token.
     */
    public void deleteAccount(UserInfo userData) {
        AccountRecord record = new AccountRecord();
        record.userId = userData.userId;
        SQLiteDatabase database = AccountDao.getDatabase();
        AccountDao.deleteByUserId(database, encryptRecord(this.context, record).userId);
        if (database != null) {
            database.close();
        }
    }

    public void saveAccountInfo(UserInfo userData, String key) {
        if (userData == null) {
            // A null user stores "", which loadAccountInfo reads as no saved account.
            savePref(this.context, key, "");
        } else {
            // StringCodec encodes the JSON text, and loadAccountInfo decodes it with the same
            // codec.
            String data = StringCodec.encode(userData.toJson().toString());
            savePref(this.context, key, data);
        }
    }

    public void removeUser(String username) {
        // Null, empty and whitespace-only names are ignored.
        if (username != null && username.trim().length() != 0) {
            removeByUsername(this.context, username);
        }
    }

    public UserInfo loadAccountInfo(String key) {
        UserInfo userData = null;
        String stored = readPref(this.context, key);
        if (!TextUtils.isEmpty(stored)) {
            String json = StringCodec.decode(stored);
            try {
                userData = UserInfo.fromJson(new JSONObject(json));
                // A saved account without a user name or auto-login token counts as none.
                if (TextUtils.isEmpty(userData.userName) || TextUtils.isEmpty(userData.autoToken)) {
                    userData = null;
                }
            } catch (JSONException e) {
                // unreadable stored data counts as no saved account
            }
        }
        return userData;
    }

    public void saveAccount(UserInfo userData) {
        if (userData != null) {
            try {
                // These Bundle keys are the ones storeBundleRecord reads back.
                Bundle bundle = new Bundle();
                bundle.putString("suid", userData.userId);
                bundle.putString("username", userData.userName);
                bundle.putString("passWord", userData.password);
                bundle.putString("access_token", userData.accessToken);
                bundle.putString("autoStr", userData.autoToken);
                bundle.putString("isTempAccount", userData.tempAccount);
                bundle.putString("sydid", userData.sydId);
                persistBundle(this.context, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
