/*
 * Persists plugin download records in the SQLite table plugin_downloadinfos, reached through
 * DownloadDbHelper. save first runs updateInfo keyed on plugin_id and inserts only when no row
 * changed. Both paths build their ContentValues with fillValues, and reads map each row back
 * through fromCursor, so those two methods must list the same columns. getAll returns rows sorted
 * by display order. getAlterSQL supplies the statements for a given pair of old and new versions.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.DownloadDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.model.PluginDownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoTable implements IBaseTable {
   /**
    * 建表语句
    */
   @Override
   public String createTableSQL() {
       StringBuilder builder = new StringBuilder();
       // This column list is repeated verbatim in the newVersion == 4 branch of getAlterSQL, so a
       // column added here must also be added there, in fillValues and in fromCursor.
       builder.append("CREATE TABLE if not exists ").append(this.tableName()).append(" (");
       builder.append("row_id INTEGER PRIMARY KEY AUTOINCREMENT,");
       
       builder.append("plugin_id INTEGER UNIQUE,");
       builder.append("plugin_downloadTicket TEXT UINQUE,");
       builder.append("plugin_packagename TEXT,");
       builder.append("plugin_version INTEGER,");
       builder.append("plugin_displayDrder INTEGER,");
       
       builder.append("plugin_name TEXT,");
       builder.append("plugin_desc TEXT,");
       builder.append("plugin_iconUrl TEXT,");
       builder.append("plugin_imgUrl TEXT,");
       builder.append("plugin_fileSize INTEGER,");
       
       builder.append("plugin_minApiLevel INTEGER,");
       builder.append("plugin_minPluginVersion INTEGER,");
       builder.append("plugin_minBaoVersion INTEGER,");
       builder.append("plugin_needPreDownload INTEGER,");
       builder.append("plugin_for_bao_type INTEGER,");
       
       builder.append("plugin_downUrl TEXT,");
       builder.append("plugin_startActivity TEXT,");

       // type and actionUrl hold the model's reserved2 and reserved3 fields, and
       // plugin_for_bao_type holds reserved1; fillValues and fromCursor use the same mapping.
       builder.append("type INTEGER,");
       builder.append("actionUrl TEXT");
       
       builder.append(");");
       return builder.toString();
   }

   @Override
   public int tableVersion() {
       return 1;
   }

   @Override
   public String tableName() {
       return "plugin_downloadinfos";
   }

   @Override
   public SqliteHelper getHelper() {
		return DownloadDbHelper.get(AstApp.h());
   }
   /**
    * Upserts by plugin id. A null info is ignored, and any exception is printed and swallowed, so
    * callers get no signal that the write failed.
    */
   public void save(PluginDownloadInfo info) {
       if (null == info)
           return;
       try {
           SQLiteDatabaseWrapper wrapper = getHelper().getWritableDatabaseWrapper();
           // updateInfo returns the changed-row count, or 0 when nothing matched, or a negative
           // value on null input or error; every value of 0 or below falls through to an insert.
           int result = updateInfo(info, wrapper);
           
           if (result <= 0) { // 没有可更新的记录时插入新记录
               ContentValues values = new ContentValues();
               this.fillValues(values, info);
               wrapper.insert("plugin_downloadinfos", null, values);
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }
   
   /**
    * Updates the row whose plugin_id equals appInfo.pluginId with every mapped column. Returns -1
    * for null input and -2 if the update throws; otherwise it returns the affected count clamped
    * to at least 0, so an unknown plugin id gives 0.
    */
   private int updateInfo(PluginDownloadInfo appInfo, SQLiteDatabaseWrapper wrapper) {
       if (null == appInfo)
           return -1;
       int result = 0;
       try {
           ContentValues values = new ContentValues();
           this.fillValues(values, appInfo);
           result = wrapper.update("plugin_downloadinfos", values, "plugin_id = ?",
                   new String[] {
                       String.valueOf(appInfo.pluginId)
                   });
           if (result <= 0) {
               result = 0;
           }
       } catch (Exception ex) {
           ex.printStackTrace();
           result = -2;
       }
       return result;
   }
   
   /**
    * Reads every row ordered by plugin_displayDrder, lowest first. On an error it prints the
    * exception and returns the rows collected so far, so an empty list can mean no rows or a
    * failed query. The cursor is closed in every case.
    */
   public List<PluginDownloadInfo> getAll() {
       List<PluginDownloadInfo> result = new ArrayList<PluginDownloadInfo>();
       SQLiteDatabaseWrapper wrapper = getHelper().getReadableDatabaseWrapper();
       Cursor cursor = null;
       try {
           cursor = wrapper.rawQuery("select * from plugin_downloadinfos order by plugin_displayDrder asc", null);
           if (cursor != null && cursor.moveToFirst()) {
               do {
                   PluginDownloadInfo mDownloadInfo = fromCursor(cursor);
                   result.add(mDownloadInfo);
               } while (cursor.moveToNext());
           }
       } catch (Exception e) {
           e.printStackTrace();
       } finally {
           if (cursor != null)
               cursor.close();
       }
       return result;
   }
   
   /**
    * Deletes the row for one plugin id. This method has no try block, so exceptions from the
    * helper or from the delete reach the caller.
    */
   public void deleteByPluginId(int pluginId) {
       SQLiteDatabaseWrapper wrapper = getHelper().getWritableDatabaseWrapper();
       wrapper.delete("plugin_downloadinfos", "plugin_id = ?",
               new String[] {
                   String.valueOf(pluginId)
               });
   }
   
   /**
    * Builds a PluginDownloadInfo from the cursor's current row; a null cursor yields a fresh
    * object with default field values. getColumnIndexOrThrow throws IllegalArgumentException when
    * a column such as type or actionUrl is absent from the table, and getAll catches that.
    */
   public PluginDownloadInfo fromCursor(Cursor cursor) {
       PluginDownloadInfo info = new PluginDownloadInfo();

       if(cursor != null){
	       info.pluginId = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_id"));
	       info.downloadTicket = cursor.getString(cursor.getColumnIndexOrThrow("plugin_downloadTicket"));
	       info.pluginPackageName = cursor.getString(cursor.getColumnIndexOrThrow("plugin_packagename"));
	       info.version = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_version"));
	       info.name = cursor.getString(cursor.getColumnIndexOrThrow("plugin_name"));
	       info.displayOrder = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_displayDrder"));
	       
	       info.desc = cursor.getString(cursor.getColumnIndexOrThrow("plugin_desc"));
	       info.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("plugin_iconUrl"));
	       info.imgUrl = cursor.getString(cursor.getColumnIndexOrThrow("plugin_imgUrl"));
	       info.fileSize = cursor.getLong(cursor.getColumnIndexOrThrow("plugin_fileSize"));
	       
	       info.minApiLevel = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_minApiLevel"));
	       info.minPluginVersion = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_minPluginVersion"));
	       info.minBaoVersion = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_minBaoVersion"));
	       info.needPreDownload = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_needPreDownload"));
	       
	       info.downUrl = cursor.getString(cursor.getColumnIndexOrThrow("plugin_downUrl"));
	       info.startActivity = cursor.getString(cursor.getColumnIndexOrThrow("plugin_startActivity"));
	       info.reserved1 = cursor.getInt(cursor.getColumnIndexOrThrow("plugin_for_bao_type"));
	       
	       info.reserved2 = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
	       info.reserved3 = cursor.getString(cursor.getColumnIndexOrThrow("actionUrl"));
       }
       return info;
   }
   
   /**
    * Copies every persisted field of info into values under the column names above; a null info
    * leaves values untouched. plugin_id is included, so an update rewrites it with the same value
    * that selected the row.
    */
   public void fillValues(ContentValues values, PluginDownloadInfo info) {
       if (info == null) {
           return;
       }
       values.put("plugin_id", info.pluginId);
       values.put("plugin_downloadTicket", info.downloadTicket);
       values.put("plugin_packagename", info.pluginPackageName);
       values.put("plugin_version", info.version);
       values.put("plugin_name", info.name);
       values.put("plugin_displayDrder", info.displayOrder);
       
       values.put("plugin_desc", info.desc);
       values.put("plugin_iconUrl", info.iconUrl);
       values.put("plugin_imgUrl", info.imgUrl);
       values.put("plugin_fileSize", info.fileSize);
       
       values.put("plugin_minApiLevel", info.minApiLevel);
       values.put("plugin_minPluginVersion", info.minPluginVersion);
       values.put("plugin_minBaoVersion", info.minBaoVersion);
       values.put("plugin_needPreDownload", info.needPreDownload);
       
       values.put("plugin_downUrl", info.downUrl);
       values.put("plugin_startActivity", info.startActivity);
       values.put("plugin_for_bao_type", info.reserved1);

       values.put("type", info.reserved2);
       values.put("actionUrl", info.reserved3);
   }

   /**
    * When the new version is 4, returns the full create statement, which does nothing if the table
    * exists because of if not exists. When moving from 10 to 11, returns two ALTERs that add type
    * and actionUrl. For any other pair it returns null. The newVersion == 4 test runs first, so it
    * wins whatever oldVersion is.
    */
   @Override
   public String[] getAlterSQL(int oldVersion, int newVersion) {
	   if(newVersion == 4){
		  StringBuilder builder = new StringBuilder();
		  builder.append("CREATE TABLE if not exists ").append(this.tableName()).append(" (");
		  builder.append("row_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		  
		  builder.append("plugin_id INTEGER UNIQUE,");
		  builder.append("plugin_downloadTicket TEXT UINQUE,");
		  builder.append("plugin_packagename TEXT,");
		  builder.append("plugin_version INTEGER,");
		  builder.append("plugin_displayDrder INTEGER,");
		  
		  builder.append("plugin_name TEXT,");
		  builder.append("plugin_desc TEXT,");
		  builder.append("plugin_iconUrl TEXT,");
		  builder.append("plugin_imgUrl TEXT,");
		  builder.append("plugin_fileSize INTEGER,");
		  
		  builder.append("plugin_minApiLevel INTEGER,");
		  builder.append("plugin_minPluginVersion INTEGER,");
		  builder.append("plugin_minBaoVersion INTEGER,");
		  builder.append("plugin_needPreDownload INTEGER,");
		  builder.append("plugin_for_bao_type INTEGER,");

		  builder.append("plugin_downUrl TEXT,");
		  builder.append("plugin_startActivity TEXT,");


		  builder.append("type INTEGER,");
		  builder.append("actionUrl TEXT");

		  builder.append(");");
		   return new String[]{builder.toString()};
	   } else if(oldVersion == 10 && newVersion == 11){
		   String oper1 = "alter table plugin_downloadinfos add column type INTEGER;";
		   String oper2 = "alter table plugin_downloadinfos add column actionUrl TEXT;";
		   return new String[]{oper1,oper2};
	   }
	   return null;
   }

   @Override
   public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {

   }

   @Override
   public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {

   }
}
