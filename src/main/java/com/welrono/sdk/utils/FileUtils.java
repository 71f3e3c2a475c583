/*
 * Deletes files and directory trees, and reads or writes whole text files as UTF-8. Deletion
 * recurses: deleteFile hands directories to deleteDirectory, which empties them through
 * deleteDirectoryContents and then calls deleteFile on each entry. deleteQuietly runs the same
 * walk but swallows every error, and the text helpers log failures instead of throwing.
 */
package com.welrono.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	/**
	 * Resolved once, when the class is initialized, under the external storage root.
	 */
	public static final String STORAGE_DIR = Environment
			.getExternalStorageDirectory().getPath()
			+ "/CloudClassroom_Student/";
	public static final String IMG_DIR = STORAGE_DIR + "img/";

	public static void deleteFile(File file) throws IOException {
		if (file.exists()) {
			if (file.isDirectory()) {
				deleteDirectory(file);
			} else {
				// If the file disappears between the exists check and delete, the caller gets
				// FileNotFoundException rather than the generic IOException.
				boolean filePresent = file.exists();
				if (!file.delete()) {
					if (!filePresent) {
						throw new FileNotFoundException("File does not exist: "
								+ file);
					}
					String message = "Unable to delete file: " + file;
					throw new IOException(message);
				}
			}
		}
	}

	public static void deleteDirectory(File directory) throws IOException {
		if (!directory.exists()) {
			return;
		}
		deleteDirectoryContents(directory);
		if (!directory.delete()) {
			String message = "Unable to delete directory " + directory + ".";
			throw new IOException(message);
		}
	}

	/**
	 * Returns false for null, and otherwise the result of deleting the file or directory itself.
	 * Errors while emptying a directory are ignored, so a directory that could not be emptied
	 * yields false.
	 */
	public static boolean deleteQuietly(File file) {
		if (file == null)
			return false;
		try {
			if (file.isDirectory()) {
				deleteDirectoryContents(file);
			}
		} catch (Exception ignored) {
		}
		try {
			return file.delete();
		} catch (Exception ignored) {
			return false;
		}
	}

	public static void deleteDirectoryContents(File directory)
			throws IOException {
		File[] files = listFilesOrThrow(directory);
		IOException ioe = null;
		// One failing entry does not stop the loop. Every entry is attempted, and only the last
		// IOException is rethrown.
		for (File file : files) {
			try {
				deleteFile(file);
			} catch (IOException e) {
				ioe = e;
			}
		}
		if (ioe != null) {
			throw ioe;
		}
	}

	private static File[] listFilesOrThrow(File directory) throws IOException {
		if (!directory.exists()) {
			String message = directory + " does not exist";
			// A missing or non-directory argument raises IllegalArgumentException, not
			// IOException, so deleteDirectory checks existence first.
			throw new IllegalArgumentException(message);
		}
		if (!directory.isDirectory()) {
			String message = directory + " is not a directory";
			throw new IllegalArgumentException(message);
		}
		File[] files = directory.listFiles();
		if (files == null) {
			// listFiles() returns null on an I/O error
			throw new IOException("Failed to list contents of " + directory);
		}
		return files;
	}

	public static void writeTextFile(String content, String filePath) {
		// Empty content or path writes nothing and leaves any existing file untouched; otherwise
		// the file is overwritten.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) {
			return;
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(new File(filePath));
			fOut.write(content.getBytes("UTF-8"));
			fOut.flush();
		} catch (Exception e) {
			Logger.logInfo("FileUtils", "saveStrToFile exception: "
					+ e.getMessage());
		} finally {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String readTextFile(String filePath) {
		String content = "";

		if (TextUtils.isEmpty(filePath)) {
			return content;
		}

		File file = new File(filePath);
		if (!file.exists()) {
			return content;
		}

		FileInputStream fIn = null;
		try {
			fIn = new FileInputStream(file);
			byte[] buffer = new byte[fIn.available()];
			fIn.read(buffer);
			content = new String(buffer, "UTF-8");
		} catch (Exception e) {
			Logger.logInfo("FileUtils", "readStrFromFile exception: "
					+ e.getMessage());
		} finally {
			if (fIn != null) {
				try {
					fIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns "" for an empty path, a missing file or a read error.
		return content;
	}
}
