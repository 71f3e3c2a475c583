/*
 * Keeps a guest-account id in several files. Each value is encrypted with CryptoUtils, then padded
 * with random characters before writing. Three main paths hold the value encrypted with a
 * caller-supplied key: the app files directory, a hidden app-named folder on external storage, and
 * a folder under the public ringtones directory. The same paths with their file names reversed
 * hold a backup encrypted with a fixed key. File names hash the device id, the client id and a
 * one-character tag, then drop the first 8 characters, so they stay stable per device and client.
 */
package com.welrono.sdk.login;

import android.content.Context;
import android.os.Environment;

import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.device.DeviceInfo;
import com.welrono.sdk.utils.CryptoUtils;
import com.welrono.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class TempAccountStore {
	private Context context = null;
	private DeviceInfo config = null;
	/**
	 * wrapWithSalt and unwrapSalt must use the same two lengths, or stored values can no longer be
	 * recovered.
	 */
	private static int prefixLength = 7;
	private static int suffixLength = 7;

	TempAccountStore(Context context) {
		this.context = context;
		this.config = DeviceInfo.getInstance(context);
	}

	/**
	 * Returns null when every copy is blank. Otherwise, if a copy is blank or two neighbouring
	 * copies match, it tries each copy in turn; when all compared copies differ, it decrypts only
	 * the first.
	 */
	private String readKey(String secretKey, boolean retry) {
		String value = null;
		String[] paths = getAllPaths();
		String[] values = new String[paths.length];

		int blankCount = 0;
		boolean allDistinct = true;

		for (int i = 0; i < paths.length; i++) {
			values[i] = readFile(paths[i]);
			if (isBlank(values[i])) {
				++blankCount;
			}
		}

		if (blankCount == paths.length) {
			return value;
		}

		// - 判断文件内容之间是否相同
		for (int i = 0; i < values.length - 1; i++) {
			if (isBlank(values[i]) || values[i].equalsIgnoreCase(values[i + 1])) {
				allDistinct = false;
				break;
			}
		}

		if (!allDistinct) {
			for (int i = 0; i < values.length; i++) {
				value = decryptWithKey(values[i], secretKey);
				if (isValid(value)) {
					break;
				}
			}

			// No copy decrypted to a usable value, so "" is returned, which tempLogin treats as
			// needing a new key.
			if (isBlank(value)) {
				return "";
			}

			if (retry) {
				// With retry set, the recovered value is written back to all three paths,
				// restoring missing or damaged copies.
				saveToPaths(value, secretKey);
			}
		} else {
			value = decryptWithKey(values[0], secretKey);
		}

		Logger.logInfo("temp", "old get sydid: " + value);
		return value;
	}

	private String encrypt(String data, String secretKey) {
		return CryptoUtils.encrypt(data, secretKey);
	}

	/**
	 * Reverses only the part after the last "/", e.g. "/a/b/xyz" becomes "/a/b/zyx"; with no "/",
	 * sep is -1 and the whole string is reversed.
	 */
	private String reverseFileName(String path) {
		String suffix;

		int sep = path.lastIndexOf("/");

		suffix = path.substring(sep + 1);

		StringBuffer buffer = new StringBuffer(suffix).reverse();
		suffix = buffer.toString();

		return path.substring(0, sep + 1) + suffix;
	}

	/**
	 * Appending to "" turns a blank input into the text "null", which isValid and isBlank both
	 * treat as empty.
	 */
	private String decryptWithKey(String data, String secretKey) {
		String value = "";
		if (isBlank(data)) {
			value += null;
		} else {
			value += CryptoUtils.decrypt(data, secretKey);
		}
		return value;
	}

	private String deviceId() {
		return config.did;
	}

	private String decodeUrl(String data) {
		return isBlank(data) ? null : CryptoUtils.decrypt(data, "htp");
	}

	private void writeFile(String path, String data) {
		try {
			// Only valid data is padded. Any exception is swallowed, so callers cannot tell
			// whether a write succeeded.
			if (isValid(data)) {
				data = wrapWithSalt(data);
			}

			File file = new File(path);

			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}

			try (FileOutputStream outStream = new FileOutputStream(file)) {
				byte[] buffer = data.getBytes();
				outStream.write(buffer);
			}
		} catch (Exception e) {
		}
	}

	private String clientId() {
		return config.clientId;
	}

	private boolean isValid(String data) {
		return (data != null && data.length() > 0 && !data.equalsIgnoreCase("null"));
	}

	private String getDeviceIdFilePath() {
		String fileName = CryptoUtils.hash(deviceId() + clientId() + "1").substring(8);
		return context.getFilesDir().toString() + "/" + fileName;
	}

	private boolean isBlank(String data) {
		return (data == null || data.trim().length() == 0 || data.equalsIgnoreCase("null"));
	}

	private String getPrimaryFilePath() {
		String name = CryptoUtils.hash(deviceId() + clientId() + "s").substring(8);
		return context.getFilesDir().toString() + "/" + name;
	}

	/**
	 * The layout is a digit r (0 to 9), 7 random characters, the data, 7 more, then 2r+1 more.
	 * With r=3 and a 10-character payload, that gives 1+7+10+7+7 = 32 characters.
	 */
	private String wrapWithSalt(String data) {
		String prefix = CryptoUtils.randomString(prefixLength);
		String suffix = CryptoUtils.randomString(suffixLength);
		String value = prefix + data + suffix;

		Random random = new Random(System.currentTimeMillis());
		int randomNumber = random.nextInt(10);

		char ch = (char) (48 + randomNumber);
		value = ch + value + CryptoUtils.randomString(randomNumber * 2 + 1);

		return value;
	}

	private String getBackupDirPath() {
		String dirName = "." + SdkConfig.getAppName();
		String path = DeviceInfo.getExternalStorageDir().getAbsolutePath() + "/" + dirName + "/files/";

		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String key = CryptoUtils.hash(deviceId() + clientId() + "0");
		String fileName = key.substring(8);

		return path + fileName;
	}

	private String unwrapSalt(String data) {
		String ret = "";

		// Inputs shorter than 14 characters give "". For the 32-character example, r=3 removes the
		// first character and the last 7, leaving 24, then the 7-character prefix and suffix,
		// leaving the 10-character payload.
		if (isBlank(data) || data.length() < prefixLength + suffixLength) {
			return ret;
		}

		char ch = data.charAt(0);
		int r = ch - 48;

		data = data.substring(1, data.length() - (r * 2 + 1));
		data = data.substring(prefixLength);
		data = data.substring(0, data.length() - suffixLength);

		return data;
	}

	private String getRingtonesDirPath() {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
		String fullPath = path.getAbsolutePath() + "/" + "files/";

		File dir = new File(fullPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String suffix = CryptoUtils.hash(deviceId() + clientId() + "l").substring(8);
		return fullPath + suffix;
	}

	private String readFile(String path) {
		String ret = "";

		File file = new File(path);

		if (!file.exists()) {
			return ret;
		}

		try {
			byte[] buffer;
			try (FileInputStream inStream = new FileInputStream(file)) {
				// The file size is taken from available(), and any read error gives "".
				buffer = new byte[inStream.available()];
				inStream.read(buffer);
			}

			ret += new String(buffer);

			if (isValid(ret)) {
				ret = unwrapSalt(ret);
			}
		} catch (Exception e) {
			ret = "";
		}

		return ret;
	}

	private String getOtherFilePath() {
		String name = "." + SdkConfig.getAppName();
		String fullPath = DeviceInfo.getExternalStorageDir().getAbsolutePath() + "/" + name + "/files/";

		File dir = new File(fullPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String suffix = CryptoUtils.hash(deviceId() + clientId() + "O").substring(8);
		return fullPath + suffix;
	}

	private String[] getAllPaths() {
		// Order matters, because readKey decrypts the first entry, the files-directory copy, when
		// the copies all differ.
		return new String[] { getPrimaryFilePath(), getBackupDirPath(), getRingtonesDirPath() };
	}

	private String[] getReversedPaths() {
		return new String[] { reverseFileName(getPrimaryFilePath()), reverseFileName(getBackupDirPath()),
				reverseFileName(getRingtonesDirPath()) };
	}

	public void deleteAll() {
		String[] paths = getAllPaths();
		for (String path : paths) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}

		paths = getReversedPaths();
		for (String path : paths) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}

		File file = new File(getOtherFilePath());
		if (file.exists()) {
			file.delete();
		}
	}

	void saveToBackups(String sydId) {
		// The backups use a fixed key instead of the caller's key, so readFirstValid can read them
		// without one.
		String actual = CryptoUtils.encrypt(sydId + "", ".");
		String[] paths = getReversedPaths();

		for (String path : paths) {
			writeFile(path, actual);
		}
	}

	void saveToPaths(String sydId, String secretKey) {
		String encrypted = encrypt(sydId, secretKey);
		String[] paths = getAllPaths();

		for (String path : paths) {
			writeFile(path, encrypted);
		}
	}

	/**
	 * Returns the first reversed-path copy that decrypts to a usable value, after rewriting it to
	 * every backup path; returns null when none does.
	 */
	String readFirstValid() {
		String value = null;
		String[] paths = getReversedPaths();

		for (int i = 0; i < paths.length; i++) {
			value = readFile(paths[i]);
			if (isValid(value)) {
				value = CryptoUtils.decrypt(value + "", ".");
			}
			if (isValid(value)) {
				saveToBackups(value);
				return value;
			}
		}

		return null;
	}

	protected String loadSydId(String secretKey) {
		return readKey(secretKey, true);
	}

	protected String readStoredValue() {
		// This separate file holds the temp key read by TempLoginManager.start, decrypted with a
		// fixed key; an absent or blank file gives "".
		String data = readFile(getDeviceIdFilePath());

		if (isValid(data)) {
			data = decodeUrl(data);
		} else {
			data = "";
		}

		return data;
	}
}
