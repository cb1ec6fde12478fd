/*
 * Opens the qianjianapp.db SQLite file at the given version and, when it is first created, builds
 * the friend_money and friend_money_count tables, each indexed on u_phone.
 */
package com.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendMoneyOpenHelper extends SQLiteOpenHelper {
	final LocalDatabase localDatabase;
	
	public FriendMoneyOpenHelper(LocalDatabase localDatabase, Context appContext, int version){
		super(appContext, "qianjianapp.db", null, version);
		this.localDatabase = localDatabase;
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase){
		// SQLite accepts these MySQL-style type names by affinity: bigint and mediumint become
		// integer columns, decimal(7,2) a numeric one, and the lengths in brackets are not
		// enforced.
		sqlitedatabase.execSQL("Create table friend_money(id integer primary key autoincrement,u_phone bigint(11) NOT NULL DEFAULT 0,friend_phone mediumint(8) NOT NULL DEFAULT 0,money decimal(7,2) NOT NULL DEFAULT 0.00,insert_ymd mediumint(8) NOT NULL DEFAULT 0,serverid mediumint(8) NOT NULL DEFAULT 0)");
		sqlitedatabase.execSQL("Create index friend_money_u_phone on friend_money(u_phone)");
	    sqlitedatabase.execSQL("Create table friend_money_count(id integer primary key autoincrement,u_phone bigint(11) NOT NULL DEFAULT 0,money decimal(7,2) NOT NULL DEFAULT 0.00,insert_ymd mediumint(8) NOT NULL DEFAULT 0)");
	    sqlitedatabase.execSQL("Create index friend_money_count_u_phone on friend_money_count(u_phone)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion){
	}
}
