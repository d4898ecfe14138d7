/*
 * Stores metadata for installed plugins in the plugin_installed_info table of the PluginDbHelper
 * database. save tries updateInfo, matching package name and version together, and inserts when no
 * row changed, so each installed version of a package can have its own row. getAll reads rows
 * newest version first. fillValues and fromCursor are the two directions of one column mapping;
 * they flatten a plugin's entry list into two parallel text columns joined by ^$^. Each public
 * data method closes the wrapper it obtained in a finally block.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.Global;
import com.tencent.assistant.db.helper.PluginDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.plugin.PluginInfo;
import com.tencent.assistant.plugin.PluginInfo.PluginEntry;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PluginInstalledTable implements IBaseTable {
	private static final int version = 1;
	private static final String TABLE_NAME = "plugin_installed_info";

	/**
	 * Deletes all rows for a package, whatever their version, and returns the deleted count, or -1
	 * if an exception was caught.
	 */
	public int deleteByPackageName(String packageName) {
		SQLiteDatabaseWrapper wrapper = null;
		try {
			wrapper = getHelper().getWritableDatabaseWrapper();
			return wrapper.delete(tableName(), "packagename=?", new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wrapper != null) {
				try {
					wrapper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return -1;
	}

	/**
	 * Maps the current cursor row to a PluginInfo. The name and start_activity columns are split
	 * on the regex \\^\\$\\^, which matches the literal ^$^ separator that fillValues writes.
	 */
	private PluginInfo fromCursor(Cursor cursor) {
		PluginInfo info = new PluginInfo();
		info.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("version")));
		info.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packagename")));
		info.setPkgid(cursor.getInt(cursor.getColumnIndexOrThrow("pkgid")));
		info.setMinBaoVersion(cursor.getInt(cursor.getColumnIndexOrThrow("min_bao_version")));
		info.setMinApiLevel(cursor.getInt(cursor.getColumnIndexOrThrow("min_api_level")));
		info.setMinFLevel(cursor.getInt(cursor.getColumnIndexOrThrow("min_f_level")));
		String nameStr = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		String startActStr = cursor.getString(cursor.getColumnIndexOrThrow("start_activity"));
		String[] nameArray = null;
		String[] startActArray = null;
		if (!TextUtils.isEmpty(nameStr)) {
			nameArray = TextUtils.split(nameStr, "\\^\\$\\^");
		}
		if (!TextUtils.isEmpty(startActStr)) {
			startActArray = TextUtils.split(startActStr, "\\^\\$\\^");
		}
		if (Global.isDev()) {
			XLog.d("Plugin", "nameArray from table:" + Arrays.toString(nameArray));
		}
		// Entries are restored only when both columns are present and split into the same number
		// of parts. For example, name "A^$^B" with start_activity "p.Act1^$^p.Act2" gives two
		// entries, (A, p.Act1) and (B, p.Act2). If a title itself contained ^$^, the counts would
		// differ and no entries would be added.
		if (null != nameStr && null != nameArray && null != startActStr && null != startActArray && nameArray.length == startActArray.length) {
			for (int i = 0; i < nameArray.length; i++) {
				info.addEntry(nameArray[i], startActArray[i]);
			}
		}
		info.setInProcess(cursor.getInt(cursor.getColumnIndexOrThrow("inprocess")));
		info.setLaunchApplication(cursor.getString(cursor.getColumnIndexOrThrow("launch_application")));
		info.setSmsReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("sms_receiver_impl")));
		info.setMainReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("main_receiver_impl")));
		info.setApkRecieverImpl(cursor.getString(cursor.getColumnIndexOrThrow("apk_receiver_impl")));
		info.setSmsSentReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("sms_sent_receiver_impl")));
		info.setAuthorReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("author_receiver_impl")));
		info.setAppServiceImpl(cursor.getString(cursor.getColumnIndexOrThrow("app_service_impl")));
		info.setIpcServiceImpl(cursor.getString(cursor.getColumnIndexOrThrow("ipc_service_impl")));
		info.setDockReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("dock_receiver_impl")));
		info.setAccelerationServiceImpl(cursor.getString(cursor.getColumnIndexOrThrow("acc_service_impl")));
		info.setExtendReceiverImpl(cursor.getString(cursor.getColumnIndexOrThrow("extend_receiver")));
		info.setExtendServiceImpl(cursor.getString(cursor.getColumnIndexOrThrow("extend_service")));
		return info;
	}

	@Override
	public int tableVersion() {
		return version;
	}

	@Override
	public String tableName() {
		return TABLE_NAME;
	}

	@Override
	public String createTableSQL() {
		// Columns are bracket-quoted identifiers. This text is duplicated in the newVersion == 1
		// branch of getAlterSQL and must stay in step with it, with fillValues and with
		// fromCursor.
		String sql = "Create TABLE if not exists " + tableName() + " " +

				"(\n" +
				"[_id] integer PRIMARY KEY AUTOINCREMENT\n" +

				",[version] integer\n" +// 插件版本 
				",[packagename] text\n" + // 插件包名
				",[pkgid] integer\n" + // 插件的pkgid
				",[min_bao_version] integer\n" +
				",[min_api_level] integer\n" + // 插件运行需要的最小系统版本
				",[min_f_level] integer\n" +
				",[inprocess] integer DEFAULT 0\n" +

				",[name] text\n" + // 插件功能名称
				",[start_activity] text\n" + // 插件功能启动入口的activity完整类名

				",[sms_receiver_impl] text\n" +
				",[launch_application] text\n" +
				",[main_receiver_impl] text\n" +
				",[apk_receiver_impl] text\n" +
				",[sms_sent_receiver_impl] text\n" +
				",[author_receiver_impl] text\n" +
				",[app_service_impl] text\n" +
				",[ipc_service_impl] text\n" +
				",[dock_receiver_impl] text\n" +
				",[acc_service_impl] text\n" +
				",[extend_service] text\n" +
				",[extend_receiver] text\n" +

				");";

		return sql;
	}

	@Override
	public String[] getAlterSQL(int oldVersion, int newVersion) {
		// For a new version of 1, returns the full create statement, which does nothing if the
		// table already exists. For 1 to 2, returns ALTERs adding the dock receiver, acceleration
		// service, extend receiver and extend service columns. Otherwise it returns null. The
		// newVersion == 1 test comes first, so it applies whatever oldVersion is.
		if (newVersion == 1) {
			String sql = "Create TABLE if not exists " + tableName() + " " +

					"(\n" +
					"[_id] integer PRIMARY KEY AUTOINCREMENT\n" +

					",[version] integer\n" +
					",[packagename] text\n" +
					",[pkgid] integer\n" +
					",[min_bao_version] integer\n" +
					",[min_api_level] integer\n" +
					",[min_f_level] integer\n" +
					",[inprocess] integer DEFAULT 0\n" +

					",[name] text\n" + // 插件功能名称
					",[start_activity] text\n" + // 插件功能启动入口的activity完整类名

					",[sms_receiver_impl] text\n" +
					",[launch_application] text\n" +
					",[main_receiver_impl] text\n" +
					",[apk_receiver_impl] text\n" +
					",[sms_sent_receiver_impl] text\n" +
					",[author_receiver_impl] text\n" +
					",[app_service_impl] text\n" +
					",[ipc_service_impl] text\n" +
					",[dock_receiver_impl] text\n" +
					",[acc_service_impl] text\n" +
					",[extend_service] text\n" +
					",[extend_receiver] text\n" +

					");";

			return new String[] { sql };
		} else if (oldVersion == 1 && newVersion == 2) {
			String alterDockReceiver = "alter table plugin_installed_info add column dock_receiver_impl TEXT;";
			String alterAccSer = "alter table plugin_installed_info add column acc_service_impl TEXT;";
			String alterExtendReceiver = "alter table plugin_installed_info add column extend_receiver TEXT;";
			String alterExtendService = "alter table plugin_installed_info add column extend_service TEXT;";
			return new String[] { alterDockReceiver, alterAccSer, alterExtendReceiver, alterExtendService };
		}
		return null;
	}

	@Override
	public void beforeTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {

	}

	@Override
	public void afterTableAlter(int oldVersion, int newVersion, SQLiteDatabase db) {

	}

	@Override
	public SqliteHelper getHelper() {
		return PluginDbHelper.get(AstApp.h());
	}

	/**
	 * Updates the row that matches both package name and stored version. Returns -1 for null info
	 * and -2 if the update throws; otherwise it returns the affected count clamped to at least 0.
	 * A new version of an existing package therefore yields 0, which leads save to insert a second
	 * row.
	 */
	private int updateInfo(PluginInfo info, SQLiteDatabaseWrapper wrapper) {
		if (null == info) {
			return -1;
		}
		int result = 0;
		try {
			ContentValues values = new ContentValues();
			this.fillValues(values, info);
			result = wrapper.update(tableName(), values, "packagename = ? and version= ?", new String[] { info.getPackageName(), String.valueOf(info.getVersion()) });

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
	 * Performs the same delete as deleteByPackageName, but an exception yields 0 here instead of
	 * -1, so callers cannot tell a failure from no matching rows.
	 */
	public int removeByPackageName(String packageName) {
		SQLiteDatabaseWrapper wrapper = null;
		try {
			wrapper = getHelper().getWritableDatabaseWrapper();
			return wrapper.delete(tableName(), "packagename= ?", new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wrapper != null) {
				try {
					wrapper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return 0;
	}

	/**
	 * Copies info into values. When the entry list is null or empty, name and start_activity are
	 * not put at all, so an update keeps the row's previous entry columns while an insert leaves
	 * them null.
	 */
	private void fillValues(ContentValues values, PluginInfo info) {
		if (info == null) {
			return;
		}
		values.put("version", info.getVersion());
		values.put("packagename", info.getPackageName());
		values.put("pkgid", info.getPkgid());
		values.put("inprocess", info.getInProcess());
		values.put("min_api_level", info.getMinApiLevel());
		values.put("min_bao_version", info.getMinBaoVersion());
		values.put("min_f_level", info.getMinFLevel());
		List<PluginEntry> entryList = info.getPluginEntryList();
		if (entryList != null && entryList.size() > 0) {
			// 各入口的名称和启动类分别以 ^$^ 拼接
			StringBuilder nameBuilder = new StringBuilder();
			StringBuilder activityBuilder = new StringBuilder();
			// A separator goes before every item except the first, so n entries give n parts in
			// each string, provided no title or class name contains ^$^.
			for (int i = 0; i < entryList.size(); i++) {
				if (i > 0) {
					nameBuilder.append("^$^");
					activityBuilder.append("^$^");
				}
				nameBuilder.append(entryList.get(i).getTitle());
				activityBuilder.append(entryList.get(i).getStartActivity());
			}
			values.put("name", nameBuilder.toString());
			values.put("start_activity", activityBuilder.toString());
		}
		values.put("launch_application", info.getLaunchApplication());
		values.put("sms_receiver_impl", info.getSmsReceiverImpl());
		values.put("main_receiver_impl", info.getMainReceiverImpl());
		values.put("apk_receiver_impl", info.getApkRecieverImpl());
		values.put("sms_sent_receiver_impl", info.getSmsSentReceiverImpl());
		values.put("author_receiver_impl", info.getAuthorReceiverImpl());
		values.put("app_service_impl", info.getAppServiceImpl());
		values.put("ipc_service_impl", info.getIpcServiceImpl());
		values.put("dock_receiver_impl", info.getDockReceiverImpl());
		values.put("acc_service_impl", info.getAccelerationServiceImpl());
		values.put("extend_receiver", info.getExtendReceiverImpl());
		values.put("extend_service", info.getExtendServiceImpl());
	}

	/**
	 * Returns the new row id after an insert, 0 after a successful update, and -1 for null info or
	 * an exception. Any result of 0 or below from updateInfo, including its error code -2, routes
	 * to an insert.
	 */
	public long save(PluginInfo info) {
		SQLiteDatabaseWrapper wrapper = null;
		try {
			long ret = -1;
			if (info != null) {
				wrapper = getHelper().getWritableDatabaseWrapper();
				int result = updateInfo(info, wrapper);
				if (result <= 0) { // 没有可更新的记录时插入新记录
					ContentValues values = new ContentValues();
					this.fillValues(values, info);
					ret = wrapper.insert(tableName(), null, values);
				} else {
					ret = 0;
				}
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (wrapper != null) {
				try {
					wrapper.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return -1;
	}

	/**
	 * Returns every row as a PluginInfo, highest version first, so the newest version of a package
	 * comes before older ones. On an error the list holds only the rows read before it. The cursor
	 * and wrapper are both closed afterwards.
	 */
	public List<PluginInfo> getAll() {
		SQLiteDatabaseWrapper wrapper = null;
		Cursor cursor = null;
		List<PluginInfo> result = new ArrayList<PluginInfo>();
		try {
			wrapper = getHelper().getReadableDatabaseWrapper();
			cursor = wrapper.rawQuery("select * from " + tableName() + " order by version desc", null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					PluginInfo info = fromCursor(cursor);
					result.add(info);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
				if (wrapper != null) {
					wrapper.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
