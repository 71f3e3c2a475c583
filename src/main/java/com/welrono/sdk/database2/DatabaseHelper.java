/*
 * Opens a SQLite database file in a directory the caller chooses and keeps its schema at the given
 * version. Before onOpen, it calls the subclass's onCreate, onUpgrade or onDowngrade inside one
 * transaction. getWritableDatabase caches the open instance and returns it while that instance
 * stays open and writable. A null name gives an in-memory database.
 */
package com.welrono.sdk.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

public abstract class DatabaseHelper {
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	private final Context context;
	private final String directory;
	private final String name;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;

	private SQLiteDatabase database = null;
	private boolean initializing = false;

	/**
	 * version must be at least 1, because getVersion reports 0 for a new database; dir must be
	 * non-empty, and a missing trailing slash is added so getDatabaseFile can append the name.
	 */
	public DatabaseHelper(Context context, String dir, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		if (version < 1){
			throw new IllegalArgumentException("Version must be >= 1, was "
					+ version);
		}
		this.context = context;
		if (dir.charAt(dir.length() - 1) != '/') {
			dir += "/";
		}
		this.directory = dir;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public synchronized SQLiteDatabase getWritableDatabase(){
		if (database != null) {
			if (!database.isOpen()) {
				database = null;
			} else if (!database.isReadOnly()) {
				return database;
			}
		}
		// Stops onCreate, onUpgrade, onDowngrade or onOpen from calling back into this method
		// while the first open is still in progress.
		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}
		SQLiteDatabase db = null;

		try {
			initializing = true;
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
				File databaseFile = getDatabaseFile(name);
				db = SQLiteDatabase.openOrCreateDatabase(databaseFile.getPath(), factory);
			}

			int prevVersion = db.getVersion();
			// For example, a file at version 2 with this helper at version 3 runs onUpgrade(db, 2,
			// 3) and then stores 3; if a callback throws, the transaction is not marked successful
			// and the stored version stays 2.
			if (prevVersion != version) {
				db.beginTransaction();

				try {
					if (prevVersion == 0) {
						onCreate(db);
					} else if (prevVersion > version) {
						onDowngrade(db, prevVersion, version);
					} else {
						onUpgrade(db, prevVersion, version);
					}
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}

			onOpen(db);
		} catch (Throwable e) {
			initializing = false;
			if (db != null) {
				db.close();
			}
			throw e;
		}
		initializing = false;
		// An older handle, such as a read-only one, is closed only after the new one has opened
		// successfully.
		if (this.database != null) {
			try {
				this.database.close();
			} catch (Exception e) {
				// closing the previous instance may fail; it is replaced anyway
			}
		}
		this.database = db;
		return db;
	}

	public File getDatabaseFile(String name) {
		return new File(directory + name);
	}

	public abstract void onCreate(SQLiteDatabase db);
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}

	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
	}
}
