/*
 * Holds the SQLite schema for table tp02: an autoincrement integer key followed by 32 TEXT
 * columns, whose names come from two arrays concatenated into one create-table statement.
 */
package com.solbelor.strikeforce2.data;

public class DatabaseSchema {
	/**
	 * Array order sets column order: db27 sits before db22. createTableSql names indexes 0–28 one
	 * by one, so a new entry here adds no column unless that string is edited too.
	 */
	public static final String[] columnNames = new String[] { "db0", "db1",
			"db2", "db3", "db4", "db5", "db6", "db7", "db8", "db9", "db10",
			"db11", "db12", "db13", "db14", "db15", "db16", "db17", "db18",
			"db19", "db20", "db21", "db27", "db22", "db23", "db24", "db25",
			"db26", "db28" };

	/**
	 * These three become the last columns, after every entry of columnNames.
	 */
	public static final String[] extraColumnNames = new String[] { "db29",
			"db30", "db31" };

	/**
	 * Static fields are initialised in textual order, so both arrays must stay declared above this
	 * line.
	 */
	public static final String createTableSql = "create table tp02 "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + columnNames[0]
			+ " TEXT ," + columnNames[1] + " TEXT ," + columnNames[2] + " TEXT ,"
			+ columnNames[3] + " TEXT ," + columnNames[4] + " TEXT ,"
			+ columnNames[5] + " TEXT ," + columnNames[6] + " TEXT ,"
			+ columnNames[7] + " TEXT ," + columnNames[8] + " TEXT ,"
			+ columnNames[9] + " TEXT ," + columnNames[10] + " TEXT ,"
			+ columnNames[11] + " TEXT ," + columnNames[12] + " TEXT ,"
			+ columnNames[13] + " TEXT ," + columnNames[14] + " TEXT ,"
			+ columnNames[15] + " TEXT ," + columnNames[16] + " TEXT ,"
			+ columnNames[17] + " TEXT ," + columnNames[18] + " TEXT ,"
			+ columnNames[19] + " TEXT ," + columnNames[20] + " TEXT ,"
			+ columnNames[21] + " TEXT ," + columnNames[22] + " TEXT ,"
			+ columnNames[23] + " TEXT ," + columnNames[24] + " TEXT ,"
			+ columnNames[25] + " TEXT ," + columnNames[26] + " TEXT ,"
			+ columnNames[27] + " TEXT ," + columnNames[28] + " TEXT ,"
			+ extraColumnNames[0] + " TEXT ," + extraColumnNames[1] + " TEXT ,"
			+ extraColumnNames[2] + " TEXT)";
}
