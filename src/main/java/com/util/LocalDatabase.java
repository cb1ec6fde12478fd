/*
 * Wraps the SQLite helper with methods that each open the database, run one statement or query,
 * and close it in finally. Results come back as a success flag, a map of column name to string, or
 * a list of such maps; the database handle and success flag are fields shared across calls.
 */
package com.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDatabase {
	private FriendMoneyOpenHelper helper;
	private SQLiteDatabase database;
	private boolean executed;
	
	/**数据库管理   @Param version--数据库版本@Param appContext*/
	public LocalDatabase(Context appContext, int version){
		helper = null;
		database = null;
		executed = false;
		
		// If the helper can't be built, helper stays null and each later call fails inside its
		// try: the execute methods return false and the queries return null.
		try{
			helper = new FriendMoneyOpenHelper(this, appContext, version);
		}
		catch(Exception e){
			e.printStackTrace();
			return;
		}
		finally{
			if (database != null) {
				database.close();
			}
		}
	}
	
	/*执行操作性SQL语句*/
	public boolean executeStatement(String sqlStatementString){
		// Reset first so a failed execSQL reports false rather than an earlier call's result.
		executed = false;
		try {
			database = helper.getWritableDatabase();
			database.execSQL(sqlStatementString);
			executed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return executed;
	}
	
	/*执行操作性SQL语句*/
	public boolean executeUpdate(String sqlStatementString){
		// Runs the same steps as executeStatement.
		executed = false;
		try {
			database = helper.getWritableDatabase();
			database.execSQL(sqlStatementString);
			executed = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return executed;
	}
	
	/*查询符合条件的行，各行的列值依次写入同一个Map返回（查询结果为空也会实例化一个空对象返回，查询过程中出错返回null）*/
	public Map queryMap(String queryStatementString){
		Map resultMap = new HashMap();
		Cursor cursor;
		try {
			database = helper.getReadableDatabase();
			cursor = database.rawQuery(queryStatementString, null);
			int columns = cursor.getColumnCount();
			// Every row writes into the same map, so later rows overwrite earlier ones: rows a=1
			// then a=2 yield {a=2}, the last row's values.
			while(cursor.moveToNext()){
				for(int i=0; i<columns; i++){
					String name = cursor.getColumnName(i);
					String value = cursor.getString(cursor.getColumnIndex(name));
					if(value == ""){
						value = "";
					}
					resultMap.put(name, value);
				}
			}
			cursor.close();
			return resultMap;
		} catch (Exception e) {
			return null;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
	
	/*查询符合条件的行，并返回List类型的结果（查询结果为空也会实例化一个空对象返回，查询过程中出错返回null）*/
	public List queryList(String queryStatementString){
		List resultList = new ArrayList();
		Cursor cursor;
		try {
			database = helper.getReadableDatabase();
			cursor = database.rawQuery(queryStatementString, null);
			int columns = cursor.getColumnCount();
			while(cursor.moveToNext()){
				Map tempMap = new HashMap();
				for(int i=0; i<columns; i++){
					String name = cursor.getColumnName(i);
					String value = cursor.getString(cursor.getColumnIndex(name));
					if(value == ""){
						value = "";
					}
					tempMap.put(name, value);
				}
				// One map per row, appended in cursor order.
				resultList.add(tempMap);
			}
			cursor.close();
			return resultList;
		} catch (Exception e) {
			return null;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
