/*
 * Static helpers that read and write the tables DBMS creates, each wrapping its work in
 * DatabaseManager openDatabase and closeDatabase calls. Write helpers take ContentValues, maps, or
 * any object whose declared fields reflection copies into a map, so calls chain object to map to
 * ContentValues to an SQLiteDatabase insert or update. Read helpers go the other way, setting each
 * field of a new model instance from the column of the same name. getGroupId and
 * saveCollectionDetail do find-or-create for collection groups and their barcode rows.
 */
package com.app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.collection.TblMyLocation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; every method except getAllLocation is static.
 */
public class DbHelper {

	public DbHelper() {
	}

	public static void clearTable(String tableName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(tableName, null, null);
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * Returns -1 without writing when a row with the same Latitude and Longitude strings exists.
	 * Otherwise it returns the row id from SQLiteDatabase.insert, narrowed to int and also -1 on a
	 * failed insert. The third argument goes to insert as its nullColumnHack.
	 */
	public static int insert(String tableName, ContentValues values,
			String checkingCondition) {
		if (checkingCondition != null
				&& checkingCondition.toLowerCase().contains("where")) {
			// SQLiteDatabase expects a clause without the WHERE keyword, so it is removed in any
			// case before use.
			checkingCondition = checkingCondition.replaceAll("(?i)where", "");
		}

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		// skip the insert when a row with the same coordinates already exists
		String latitude = values.getAsString("Latitude");
		String longitude = values.getAsString("Longitude");
		// The duplicate check runs only when both coordinates are set and compares their string
		// forms. After a row with Latitude 23.5 and Longitude 90.4, a second such insert returns
		// -1, but a String value 23.50 would not match.
		if (latitude != null && longitude != null) {
			Cursor cur = db.rawQuery("select * from " + tableName + " where "
					+ "Latitude = ? and Longitude = ?",
					new String[] { latitude, longitude });

			int found = cur.getCount();
			cur.close();
			// Closes before the early return so the open above still has its close.
			if (found > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return -1;
			}
		}

		int rowId = (int) db.insert(tableName, checkingCondition, values);

		DatabaseManager.getInstance().closeDatabase();

		return rowId;
	}

	/**
	 * Maps each row to a TblMyLocation, parsing the TEXT coordinates with Double.parseDouble, so a
	 * null or non-numeric stored value throws. An empty table gives null rather than an empty
	 * list. Otherwise rows come back in reverse cursor order: ids read as 1, 2, 3 return as 3, 2,
	 * 1.
	 */
	public List<TblMyLocation> getAllLocation(String tableName) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<TblMyLocation> list = null;

		Cursor cur = db.rawQuery("select *  from " + tableName, null);

		if (cur.getCount() > 0) {
			list = new ArrayList<TblMyLocation>();

			if (cur.moveToFirst()) {
				do {
					TblMyLocation model = new TblMyLocation();

					model.id = cur.getInt(cur.getColumnIndex("id"));
					model.Title = cur.getString(cur.getColumnIndex("Title"));
					model.Address = cur.getString(cur
							.getColumnIndex("Address"));
					model.Latitude = Double.parseDouble(cur.getString(cur.getColumnIndex("Latitude")));
					model.Longitude = Double.parseDouble(cur.getString(cur.getColumnIndex("Longitude")));
					
					list.add(model);
					Log.e("", "" + list.size());
				} while (cur.moveToNext());
			}

		}

		if (list != null && !list.isEmpty()) {
				Collections.reverse(list);
		}

		cur.close();
		DatabaseManager.getInstance().closeDatabase();
		return list;

	}

	/**
	 * Strips every where, in any case, from the clause, so "where id = 3" becomes " id = 3".
	 * Returns the number of rows deleted; a null clause deletes all rows.
	 */
	public static int deleteRecord(String tableName, String whereClause) {
		if (whereClause != null
				&& whereClause.toLowerCase().contains("where")) {
			whereClause = whereClause.replaceAll("(?i)where", "");
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		int deleted = db.delete(tableName, whereClause, null);
		DatabaseManager.getInstance().closeDatabase();
		return deleted;
	}

	/**
	 * Counts through the DatabaseManager connection, whereas DBMS.getNumberRows uses the handle
	 * DBMS keeps itself.
	 */
	public static long getRowCount(String tableName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		long no = DatabaseUtils.queryNumEntries(db, tableName);
		DatabaseManager.getInstance().closeDatabase();
		return no;
	}

	/**
	 * Double and Integer values keep their type and null becomes an empty string. Any other value
	 * is cast to String, so a Long or Boolean throws ClassCastException. Delegating to insert
	 * keeps the where stripping and the duplicate-coordinate check.
	 */
	public static int insertData(String tableName, HashMap<String, Object> data,
			String checkingCondition) throws Exception {

		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if (entry.getValue() instanceof Double)
				values.put(entry.getKey(), (Double) entry.getValue());
			else if (entry.getValue() instanceof Integer)
				values.put(entry.getKey(), (Integer) entry.getValue());
			else {
				String obj = entry.getValue() == null ? "" : (String) entry
						.getValue();
				values.put(entry.getKey(), obj);
			}
		}
		return insert(tableName, values, checkingCondition);
	}

	/**
	 * Reads each non-synthetic field declared by the object's own class, not its superclasses. A
	 * field reflection may not read is printed and left out; the rest follow the map overload's
	 * rules.
	 */
	public static <T> int insertData(String tableName, T object,
			String checkingCondition) throws Exception {
		HashMap<String, Object> data = new HashMap<String, Object>();
		for (Field f : object.getClass().getDeclaredFields()) {
			try {
				if (!f.isSynthetic())
					data.put(f.getName(), f.get(object));
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return insertData(tableName, data, checkingCondition);
	}

	/**
	 * Converts each object like insertData but inserts all of them on one open database. It does
	 * no duplicate-coordinate check or where stripping and does not return insert results.
	 */
	public static <T> void insertDataListObject(String tableName,
			List<T> lstObjects, String checkingCondition)
			throws Exception {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		for (T object : lstObjects) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			for (Field f : object.getClass().getDeclaredFields()) {
				try {
					if (!f.isSynthetic())
						data.put(f.getName(), f.get(object));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ContentValues values = new ContentValues();
			for (Map.Entry<String, Object> entry : data.entrySet()) {
				if (entry.getValue() instanceof Double)
					values.put(entry.getKey(), (Double) entry.getValue());
				else if (entry.getValue() instanceof Integer)
					values.put(entry.getKey(), (Integer) entry.getValue());
				else {
					String obj = entry.getValue() == null ? "" : (String) entry
							.getValue();
					values.put(entry.getKey(), obj);
				}
			}
			db.insert(tableName, checkingCondition, values);
		}
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * Each map gets the insertData type rules and is inserted on one open database without the
	 * duplicate check; results are not returned.
	 */
	public static <T> void insertDataListMap(String tableName,
			List<HashMap<String, Object>> lstHashMapdata,
			String checkingCondition) throws Exception {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		for (HashMap<String, Object> hashMapdata : lstHashMapdata) {

			ContentValues values = new ContentValues();
			for (Map.Entry<String, Object> entry : hashMapdata.entrySet()) {
				if (entry.getValue() instanceof Double)
					values.put(entry.getKey(), (Double) entry.getValue());
				else if (entry.getValue() instanceof Integer)
					values.put(entry.getKey(), (Integer) entry.getValue());
				else {
					String obj = entry.getValue() == null ? "" : (String) entry
							.getValue();
					values.put(entry.getKey(), obj);
				}
			}

			db.insert(tableName, checkingCondition, values);
		}
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * Inserts the prepared values unchanged. Only the third argument loses its where before going
	 * to insert as nullColumnHack.
	 */
	public static <T> void insertDataListContentValues(String tableName,
			List<ContentValues> lstContentValuesdata, String checkingCondition)
			throws Exception {
		if (checkingCondition != null
				&& checkingCondition.toLowerCase().contains("where")) {
			checkingCondition = checkingCondition.replaceAll("(?i)where", "");
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

		for (ContentValues values : lstContentValuesdata) {
			db.insert(tableName, checkingCondition, values);
		}
		DatabaseManager.getInstance().closeDatabase();

	}

	/**
	 * Appends whereClause verbatim after "select * from" the table, so, unlike the update and
	 * delete helpers, it must carry the WHERE keyword itself. Each row becomes a new modelClass
	 * instance built by its no-argument constructor.
	 */
	public static <T> List<T> getAllData(String tableName, String whereClause,
			Class<T> modelClass) throws Exception {
		Cursor cur = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<T> lst = new ArrayList<T>();
		try {
			String qry = "select * from " + tableName;
			if (whereClause != null)
				qry += " " + whereClause;
			cur = db.rawQuery(qry, null);

			if (cur.moveToFirst()) {
				do {
					T obj = modelClass.newInstance();
					for (Field f : obj.getClass().getDeclaredFields()) {
						if (!f.isSynthetic()) {
							// isAssignableFrom(int.class) holds only for a primitive int field.
							// For TblMyLocation, id uses getInt, Latitude and Longitude use
							// getDouble on their TEXT values, and Title uses getString.
							if (f.getType().isAssignableFrom(int.class)) {
								f.set(obj, cur.getInt(cur.getColumnIndex(f.getName())));
							} else if (f.getType().isAssignableFrom(double.class)) {
								f.set(obj,cur.getDouble(cur.getColumnIndex(f.getName())));
							} else {
								f.set(obj, cur.getString(cur.getColumnIndex(f.getName())));
							}
						}
					}
					lst.add(obj);
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			// Any failure, such as a field with no matching column, is printed and ends reading,
			// so the rows built so far are returned.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return lst;

	}

	/**
	 * Fills one new modelClass instance from the first result row, using the getAllData field
	 * rules. It never returns null. With no matching row the instance keeps its default values,
	 * and a failure mid-row leaves only the fields set before it.
	 */
	public static <T> T getData(String tableName, String whereClause,
			Class<T> modelClass) throws Exception {
		Cursor cur = null;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		T obj = modelClass.newInstance();
		try {
			String qry = "select * from " + tableName;
			if (whereClause != null)
				qry += " " + whereClause;
			cur = db.rawQuery(qry, null);
			if (cur.moveToFirst()) {
				for (Field f : obj.getClass().getDeclaredFields()) {
					if (!f.isSynthetic()) {
						if (f.getType().isAssignableFrom(int.class)) {
							f.set(obj, cur.getInt(cur.getColumnIndex(f.getName())));
						} else if (f.getType().isAssignableFrom(double.class)) {
							f.set(obj,cur.getDouble(cur.getColumnIndex(f.getName())));
						} else {
							f.set(obj, cur.getString(cur.getColumnIndex(f.getName())));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return obj;

	}
	
	/**
	 * Removes where as deleteRecord does and reports whether at least one row changed; a null
	 * clause updates every row.
	 */
	public static boolean updateData(String tableName, String whereClause,
			ContentValues updateValues) {
		
		if (whereClause != null && whereClause.toLowerCase().contains("where")) {
			whereClause = whereClause.replaceAll("(?i)where", "");
		}
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		int updated = db.update(tableName, updateValues, whereClause, null);
		DatabaseManager.getInstance().closeDatabase();
		return updated > 0;

	}
	
	/**
	 * Uses the insertData type rules, so a null map value writes an empty string, not NULL.
	 */
	public static boolean updateData(String tableName, String whereClause,
			HashMap<String, Object> data) {

		ContentValues values = new ContentValues();

		for (Map.Entry<String, Object> entry : data.entrySet()) {
			if (entry.getValue() instanceof Double)
				values.put(entry.getKey(), (Double) entry.getValue());
			else if (entry.getValue() instanceof Integer)
				values.put(entry.getKey(), (Integer) entry.getValue());
			else {
				String obj = entry.getValue() == null ? "" : (String) entry
						.getValue();
				values.put(entry.getKey(), obj);
			}
		}

		return updateData(tableName, whereClause, values);
	}
	
	/**
	 * Copies each readable declared field, id included where the class has one, into every
	 * matching row.
	 */
	public static <T> boolean updateData(String tableName, String whereClause,
			T object) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		for (Field f : object.getClass().getDeclaredFields()) {
			try {
				if (!f.isSynthetic())
					data.put(f.getName(), f.get(object));
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}
		return updateData(tableName, whereClause, data);
	}
	
	/**
	 * Find-or-create for TblInsCollection keyed on insId, driverId and currentDate. A match
	 * returns its id and ignores the given coordinates. Otherwise a row is inserted with them and
	 * the current epoch milliseconds as text, and its new id is returned. Any exception gives -1.
	 */
	public static  int getGroupId(String driverId,String insId, String currentDate, String longitude , String latitude) {
		int id = -1;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor cur = db.rawQuery("select id from TblInsCollection where insId = ? and  driverId = ? and currentDate = ?",
					new String[] { String.valueOf(insId), String.valueOf(driverId), String.valueOf(currentDate) });
			if(cur.getCount() > 0){
				// From before the first row this lands on the first, so with several matches the
				// first one's id wins.
				cur.moveToNext() ;
				id = cur.getInt(cur.getColumnIndex("id")) ;
			}else{
				ContentValues values =  new ContentValues();
				values.put("insId", insId);
				values.put("driverId", driverId);
				values.put("currentDate", currentDate);
				values.put("Longitude", longitude);
				values.put("Latitude", latitude);				
				values.put("DateInMili", ""+System.currentTimeMillis());
				id = (int) db.insertOrThrow("TblInsCollection", null, values);
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
			id = -1;
		}
		finally{
			// Runs in finally so the database is closed on the exception path too.
			DatabaseManager.getInstance().closeDatabase();
		}
		return id;
	}
	
	/**
	 * Keyed on barCode: an existing row is overwritten with the new groupId, weight and color and
	 * keeps its id, while a new barcode is inserted. Saving A1 to group 3 and then to group 4
	 * leaves one A1 row, now in group 4. A failed insert returns -1, but a failed update returns
	 * the id already read.
	 */
	public static int saveCollectionDetail(int groupId,String barCode ,String color,String weight) {
		int id = -1;
		try {
			ContentValues values = new ContentValues();
			values.put("groupId", groupId);
			values.put("barCode", barCode);
			values.put("weight", weight);
			values.put("color", color);
			
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			Cursor cur = db.rawQuery("select id from TblCollectionDetail where barCode = ?",
					new String[] { String.valueOf(barCode) });
			if(cur.getCount() > 0){
				cur.moveToNext() ;
				id = cur.getInt(cur.getColumnIndex("id"));
				
				db.update("TblCollectionDetail", values, "id='"+id+"'", null);
				
			}else{
				
				id = (int) db.insertOrThrow("TblCollectionDetail",null , values);
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			DatabaseManager.getInstance().closeDatabase();
		}
		return id;
	}
	
	
	/**
	 * Counts detail rows stored under one group id as returned by getGroupId; the int is
	 * concatenated into the query rather than bound.
	 */
	public static int getInstituteCollectionCount(int id) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor cur = db.rawQuery("select id from TblCollectionDetail where groupId="+id , null);
		int count = cur.getCount();
		cur.close();
		DatabaseManager.getInstance().closeDatabase();
		return count ;
	}


	/**
	 * Empties the detail, collection and institute tables while leaving TblMyLocation rows in
	 * place.
	 */
	public static void clearAllTable() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete("TblCollectionDetail", null, null);
		db.delete("TblInsCollection", null, null);
		db.delete("TblInstitute", null, null);
		DatabaseManager.getInstance().closeDatabase();
	}
	

}
