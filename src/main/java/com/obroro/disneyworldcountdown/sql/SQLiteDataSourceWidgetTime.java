/*
 * Offers the same trip-date storage as SQLiteDataSourceWidget, through the same SQLiteHelperWidget
 * class and table tbl_app_info. Callers call open() before anything else, since each method uses
 * the database it sets, and release it with close(). InitialConfig writes the row with the
 * configured flag and the date. Each setter then finds the first row's id and updates one column
 * of that row. On a table with no rows the getters yield -1 and IsInitialConfigDone yields false.
 */
package com.obroro.disneyworldcountdown.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDataSourceWidgetTime {

	// Database fields
	private SQLiteDatabase database;
	private SQLiteHelperWidget dbHelper;
	private String[] allColumns = { 
			"id", 
			"initial_config_done",
			"date_year",
			"date_month",
			"date_day"
			};

	public SQLiteDataSourceWidgetTime(Context context) {
		dbHelper = new SQLiteHelperWidget(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
	/**
	 * The result is true only for a stored 1; 0, other values, or a missing row (cur remains -1)
	 * all yield false.
	 */
	public boolean IsInitialConfigDone(){
		boolean ret = false;
		int cur = -1;
		
		String[] refreshColumns = { 
				"initial_config_done",
				};
		
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);
		
		if (cursor != null && cursor.moveToFirst()) {
			cur = cursor.getInt(cursor.getColumnIndex("initial_config_done"));
		}
		
		// make sure to close the cursor
		cursor.close();
		
		if( cur == 1 )
		{
			ret = true;
		}
		else if ( cur == 0 )
		{
			ret = false;
		}
		else
		{
			ret = false;
		}
		
		return ret;
	}

	/**
	 * Inserts unconditionally, so repeated calls add rows; because everything else reads the first
	 * row returned, later rows are never seen.
	 */
	public void InitialConfig(int mYear, int mMonth, int mDay) {
		ContentValues values = new ContentValues();
		values.put("initial_config_done", 1);
		values.put("date_year", mYear);
		values.put("date_month", mMonth);
		values.put("date_day", mDay);
		database.insert("tbl_app_info", null, values);
	}

	/**
	 * A row must already exist; on an empty table the cursor has no first row and getLong throws.
	 */
	public void SetTripYear(int val) {
		ContentValues values = new ContentValues();
		values.put("date_year", val);
		
		String[] refreshColumns = { 
				"id",
				};
		
		// First list the existing items
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);

		cursor.moveToFirst();
		
		long id = cursor.getLong(0);
		// Keyed on the id read just before, so the update touches only that first row.
		database.update("tbl_app_info", values,
				"id" + " = " + id, null);
		
		// make sure to close the cursor
		cursor.close();
	}
	
	/**
	 * Returns the sentinel -1 when no row is stored.
	 */
	public int GetTripYear(){
		int val = -1;
		
		String[] refreshColumns = { 
				"date_year",
				};
		
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);
		
		if (cursor != null && cursor.moveToFirst()) {
			val = cursor.getInt(cursor.getColumnIndex("date_year"));
		}
		
		// make sure to close the cursor
		cursor.close();
		
		return val;
	}
	
	/**
	 * Follows the same query-then-update pattern as SetTripYear and needs a row.
	 */
	public void SetTripMonth(int val) {
		ContentValues values = new ContentValues();
		values.put("date_month", val);
		
		String[] refreshColumns = { 
				"id",
				};
		
		// First list the existing items
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);

		cursor.moveToFirst();
		
		long id = cursor.getLong(0);
		database.update("tbl_app_info", values,
				"id" + " = " + id, null);
		
		// make sure to close the cursor
		cursor.close();
	}

	/**
	 * No month offset is applied here; the value is returned in whatever form it was stored.
	 */
	public int GetTripMonth(){
		int val = -1;
		
		String[] refreshColumns = { 
				"date_month",
				};
		
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);
		
		if (cursor != null && cursor.moveToFirst()) {
			val = cursor.getInt(cursor.getColumnIndex("date_month"));
		}
		
		// make sure to close the cursor
		cursor.close();
		
		return val;
	}


	/**
	 * Follows the same query-then-update pattern as SetTripYear and needs a row.
	 */
	public void SetTripDay(int val) {
		ContentValues values = new ContentValues();
		values.put("date_day", val);
		
		String[] refreshColumns = { 
				"id",
				};
		
		// First list the existing items
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);

		cursor.moveToFirst();
		
		long id = cursor.getLong(0);
		database.update("tbl_app_info", values,
				"id" + " = " + id, null);
		
		// make sure to close the cursor
		cursor.close();
	}
	
	/**
	 * Returns -1 when the table is empty, matching the other getters.
	 */
	public int GetTripDay(){
		int val = -1;
		
		String[] refreshColumns = { 
				"date_day",
				};
		
		Cursor cursor = database.query("tbl_app_info",
				refreshColumns, null, null, null, null, null);
		
		if (cursor != null && cursor.moveToFirst()) {
			val = cursor.getInt(cursor.getColumnIndex("date_day"));
		}
		
		// make sure to close the cursor
		cursor.close();
		
		return val;
	}

}
