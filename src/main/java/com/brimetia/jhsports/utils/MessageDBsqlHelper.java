package com.brimetia.jhsports.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the pushed messages (table message). A null name uses the fixed file
 * message.db, so the messages outlive each open and close of MessageDao.
 */
public class MessageDBsqlHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "message.db";

	public MessageDBsqlHelper(Context context, String name,
			CursorFactory factory, int version) {
		super(context, name == null ? DATABASE_NAME : name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table message (mid integer primary key autoincrement,"
				+ " content text, operation text, day text, time text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
