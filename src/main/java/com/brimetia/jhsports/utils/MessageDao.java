/*
 * Stores and reads rows of the Message SQLite table through one MessageDBsqlHelper per instance,
 * with each method opening a database, doing one insert, query, update or delete, and closing it
 * before it returns. Rows map to Message objects through the mid, content, operation, day and time
 * columns, and both finders build those objects the same way. Nothing stays open between calls, so
 * the methods can be called in any order.
 */
package com.brimetia.jhsports.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brimetia.jhsports.entity.Message;

import java.util.ArrayList;

public class MessageDao {

	private Context context;
	/**
	 * Created once in the constructor and used by every method to get a database handle.
	 */
	private MessageDBsqlHelper messageDBsqlHelper;

	public MessageDao(Context context) {
		super();
		this.context = context;
		messageDBsqlHelper = new MessageDBsqlHelper(context, null, null, 1);

	}

	public void addMessage(String content, String operation,String day,String time) {
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			// Two tab characters are put in front of every stored content, so the finders return
			// the content with that prefix.
			values.put("content", "\t\t"+content);
			values.put("operation", operation);
			values.put("day", day);
			values.put("time", time);
			db.insert("Message", null, values);
			db.close();
		}
		
	}

	/**
	 * 根据日期从数据库中获取消息
	 */
	public ArrayList<Message> findByDay(String day) {
		// If the database is not open, the list comes back empty rather than null.
		ArrayList<Message> msgs = new ArrayList<Message>();
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		if (db.isOpen()) {
			// The day is bound as a parameter and must equal the stored string exactly; a day with
			// no rows gives an empty list.
			Cursor cursor = db.rawQuery("select * from message where day=?",
					new String[] { day });
			while (cursor.moveToNext()) {
				Message msg = new Message();
				// Columns are looked up by name, so this does not depend on the table's column
				// order.
				int midIndex = cursor.getColumnIndex("mid");
				int contentIndex = cursor.getColumnIndex("content");
				int operationIndex = cursor.getColumnIndex("operation");
				int dayIndex = cursor.getColumnIndex("day");
				int timeIndex =cursor.getColumnIndex("time");

				msg.setMid(cursor.getInt(midIndex));
				msg.setContent(cursor.getString(contentIndex));
				msg.setOperation(cursor.getString(operationIndex));
				msg.setDay(cursor.getString(dayIndex));
				msg.setTime(cursor.getString(timeIndex));
				msgs.add(msg);
			}
			cursor.close();
			db.close();
		}
		return msgs;
	}

	/**
	 * 从数据中获取所有数据
	 */
	public ArrayList<Message> findByAll() {
		ArrayList<Message> msgs = new ArrayList<Message>();
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		if (db.isOpen()) {
			// Rows come back ordered by mid from highest to lowest.
			Cursor cursor = db.rawQuery("select * from message order by mid desc", null);
			while (cursor.moveToNext()) {
				Message msg = new Message();
				int midIndex = cursor.getColumnIndex("mid");
				int contentIndex = cursor.getColumnIndex("content");
				int operationIndex = cursor.getColumnIndex("operation");
				int dayIndex = cursor.getColumnIndex("day");
				int timeIndex =cursor.getColumnIndex("time");
				msg.setMid(cursor.getInt(midIndex));
				msg.setContent(cursor.getString(contentIndex));
				msg.setOperation(cursor.getString(operationIndex));
				msg.setDay(cursor.getString(dayIndex));
				msg.setTime(cursor.getString(timeIndex));
				msgs.add(msg);
			}
			cursor.close();
			db.close();
		}
		return msgs;
	}

	/**
	 * 更新消息的操作状态，并把日期和时间设为当前时间
	 */
	public boolean UpDateMessage(String operation, int mid) {
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		Boolean flag = false;
		// Day and time are replaced with the current date and time, so an updated message moves
		// into today's findByDay results.
		String today = DateUtil.getDateWithYear(System.currentTimeMillis());
		String Now = DateUtil.getDateForNow();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("operation", operation);
			values.put("day", today);
			values.put("time", Now);
			values.put("mid", mid);
			int rowCount = db.update("message", values, "mid=?",
					new String[] { mid + "" });
			// Zero updated rows means no message has this mid, so the method returns false.
			if (rowCount >= 1) {
				flag = true;
			}
			db.close();
		}
		return flag;

	}

	public boolean deleteMessage(int mid) {
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		Boolean flag = false;
		if (db.isOpen()) {
			int i = db.delete("message", "mid=?",
					new String[] { mid + "" });
			if (i > 0) {
				flag = true;
			}
			db.close();
		}
		return flag;
	}
	/**删除所有信息
	 */
	public void deleteAll() {
		SQLiteDatabase db = messageDBsqlHelper.getReadableDatabase();
		if(db.isOpen()){
			db.execSQL("delete from message");
			// Removing the table's row from sqlite_sequence resets the counter that SQLite keeps
			// for AUTOINCREMENT tables, so new mids start again from 1.
			db.execSQL("DELETE FROM sqlite_sequence WHERE name = 'message'");
			db.close();
		}
	}
}
