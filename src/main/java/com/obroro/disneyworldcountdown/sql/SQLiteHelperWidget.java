/*
 * Opens widget.db through SQLiteOpenHelper, creating tbl_app_info on first open and dropping and
 * recreating it when DATABASE_VERSION goes up.
 */
package com.obroro.disneyworldcountdown.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates tbl_app_info, the one-row table that holds the trip date. The month is stored 1-based.
 */
public class SQLiteHelperWidget extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "widget.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, which throws away any saved trip
	 * date.
	 */
	private static final int DATABASE_VERSION = 1;

	public SQLiteHelperWidget(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("create table tbl_app_info ("
				+ "id integer primary key autoincrement, "
				+ "initial_config_done integer, "
				+ "date_year integer, "
				+ "date_month integer, "
				+ "date_day integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// The drop must come first, because the plain create table in onCreate fails if the table
		// already exists.
		database.execSQL("drop table if exists tbl_app_info");
		onCreate(database);
	}

}
