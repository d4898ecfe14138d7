/*
 * Persists per-app traffic readings in one SQLite table and turns them into report records.
 * saveTraffic merges an incoming batch with the stored rows and flags stored rows whose measuring
 * segment has closed. It then clears the table and rewrites it with the merged list.
 * pollStatTraffic later reads the flagged rows as StatTraffic deltas and deletes them, so flag
 * acts as a ready-to-report marker shared by the two methods. Both of those methods are
 * synchronized on the instance, while loadTraffic and clearTraffic are not.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qq.AppService.AstApp;
import com.tencent.assistant.db.helper.AstDbHelper;
import com.tencent.assistant.db.helper.SQLiteDatabaseWrapper;
import com.tencent.assistant.db.helper.SqliteHelper;
import com.tencent.assistant.localres.model.LocalAppTraffic;
import com.tencent.assistant.protocol.jce.StatTraffic;

import java.util.ArrayList;
import java.util.List;

public class AppTrafficTable implements IBaseTable {

    public static final String TAG = AppTrafficTable.class.getSimpleName();

    @Override
    public SqliteHelper getHelper() {
        return AstDbHelper.get(AstApp.self());
    }

    @Override
    public String tableName() {
        return "apptraffic_table";
    }

    @Override
    public int tableVersion() {
        return 1;
    }

    @Override
    public String createTableSQL() {

        final String sql = "CREATE TABLE if not exists " + tableName() + "( " +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "packageName TEXT , " +
                "versoncode INTEGER, " +
                "start INTEGER, " +
                "end INTEGER, " +
                "traffic INTEGER, " +
                "flag INTEGER, " +
                "startTraffic INTEGER," +
                "bootTime INTEGER"
                + ");";
        return sql;
    }

    @Override
    public String[] getAlterSQL(int oldVersion, int newVersion) {
        // Only the upgrade from 1 to 2 yields statements, one ADD COLUMN each for startTraffic and
        // bootTime; every other version pair returns null.
        if (oldVersion == 1 && newVersion == 2) {
            final String newColumn = "startTraffic";
            final String newColumn2 = "bootTime";
            return new String[]{
                    "alter table " + tableName() + " add column " + newColumn + " INTEGER;",
                    "alter table " + tableName() + " add column " + newColumn2 + " INTEGER;"
            };
        }
        return null;
    }

    @Override
    public void beforeTableAlter(int oldVersion, int newVersion,
                                 SQLiteDatabase sqiteDatabase) {
    }

    @Override
    public void afterTableAlter(int oldVersion, int newVersion,
                                SQLiteDatabase sqiteDatabase) {
    }


    /**
     * Returns the sum of the values db.insert gives for each written row, or 0 for a null or empty
     * list. The caller's list is changed in place: matched readings get a new startTime and
     * startTraffic, and the stored rows are appended to it.
     */
    public synchronized int saveTraffic(List<LocalAppTraffic> trafficList) {
        int result = 0;
        if (trafficList == null || trafficList.size() == 0) {
            return result;
        }
        // Reads every stored row, flagged or not, so each takes part in the matching below.
        List<LocalAppTraffic> localTraffic = loadTraffic();
        if (localTraffic != null) {
            for (int i = 0; i < localTraffic.size(); i++) {
                LocalAppTraffic oldTraffic = localTraffic.get(i);
                int j;
                // Picks the first new reading with the same packageName and versionCode; the break
                // stops there, so j equals the list size only when nothing matched.
                for (j = 0; j < trafficList.size(); j++) {
                    LocalAppTraffic newTraffic = trafficList.get(j);
                    if (oldTraffic.packageName.equals(newTraffic.packageName) && oldTraffic.versionCode == newTraffic.versionCode) {
                        if (oldTraffic.bootTime == newTraffic.bootTime) { // 开机时间相同说明还是同次启动
                            // 3 * 24 * 3600 * 1000 is 259,200,000 ms, which still fits in an int.
                            // Example: a stored row spanning 0 to 300,000,000 ms exceeds it, so
                            // the new reading starts a fresh segment at that end time, counting
                            // from the stored traffic, and the stored row is flagged.
                            if (oldTraffic.endTime - oldTraffic.startTime > 3 * 24 * 3600 * 1000) {// 时间大于三天 合并流量数据继续使用
                                newTraffic.startTime = oldTraffic.endTime;
                                newTraffic.startTraffic = oldTraffic.traffic;
                                oldTraffic.flag = 1;
                            } else {
                                // 时间小于三天 有误差的数据丢弃 取最新值
                                newTraffic.startTime = oldTraffic.startTime;
                                newTraffic.startTraffic = oldTraffic.startTraffic;
                                // The new reading has inherited the stored start time and start
                                // counter, so the segment just extends and the stored row is
                                // dropped; i-- keeps the loop on the element that shifted into
                                // slot i.
                                localTraffic.remove(i);
                                i--;
                            }
                        } else { // 已经关机重启，与老数据合并丢弃无效数据
                            oldTraffic.flag = 1;
                        }
                        break;
                    }
                }
                // 没有找到匹配的，说明已经重装或者卸载
                if (j == trafficList.size()) {
                    // The stored row is closed so pollStatTraffic reports it as it stands.
                    oldTraffic.flag = 1;
                }
            }
        }

        // Stored rows still in localTraffic, flagged or untouched, join the new readings so the
        // rewrite below keeps them.
        trafficList.addAll(localTraffic);
        // Emptying the table first makes it hold exactly the merged list afterward, with no stale
        // copies of rows that were dropped or extended.
        clearTraffic();

        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        for (LocalAppTraffic traffic : trafficList) {
            final ContentValues cv = new ContentValues();
            cv.put("packageName", traffic.packageName);
            cv.put("versoncode", traffic.versionCode);
            cv.put("traffic", traffic.traffic);
            cv.put("start", traffic.startTime);
            cv.put("end", traffic.endTime);
            cv.put("flag", traffic.flag);
            cv.put("startTraffic", traffic.startTraffic);
            cv.put("bootTime", traffic.bootTime);

            result += db.insert(tableName(), null, cv);
        }

        return result;
    }

    /**
     * Returns every flagged row as a StatTraffic and deletes those rows. On an exception it
     * returns what was read so far; the delete runs only after every row is read, so rows left by
     * a failure are polled again.
     */
    public synchronized List<StatTraffic> pollStatTraffic() {
        List<StatTraffic> trafficList = new ArrayList<StatTraffic>();
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from " + tableName() + " where flag > 0 ", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    StatTraffic traffic = new StatTraffic();
                    traffic.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    traffic.versionCode = cursor.getInt(cursor.getColumnIndex("versoncode"));
                    // Reported traffic is the growth within the segment: traffic 5000 with
                    // startTraffic 2000 reports 3000.
                    traffic.traffic = cursor.getLong(cursor.getColumnIndex("traffic"))
                            - cursor.getLong(cursor.getColumnIndex("startTraffic"));
                    traffic.startTime = cursor.getLong(cursor.getColumnIndex("start"));
                    traffic.endTime = cursor.getLong(cursor.getColumnIndex("end"));

                    trafficList.add(traffic);
                } while (cursor.moveToNext());
                // Runs only when the query returned at least one row.
                db.delete(tableName(), " flag > 0 ", null);
            }
        } catch (Exception e) {
            // 出错时返回已读取的数据
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return trafficList;
    }

    /**
     * Errors are printed and the rows read before them are returned, so the result is never null.
     */
    public List<LocalAppTraffic> loadTraffic() {
        ArrayList<LocalAppTraffic> trafficList = new ArrayList<LocalAppTraffic>();
        SQLiteDatabaseWrapper db = getHelper().getReadableDatabaseWrapper();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName(), null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LocalAppTraffic traffic = new LocalAppTraffic();
                    traffic.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    traffic.versionCode = cursor.getInt(cursor.getColumnIndex("versoncode"));
                    traffic.traffic = cursor.getLong(cursor.getColumnIndex("traffic"));
                    traffic.startTime = cursor.getLong(cursor.getColumnIndex("start"));
                    traffic.endTime = cursor.getLong(cursor.getColumnIndex("end"));
                    traffic.flag = cursor.getInt(cursor.getColumnIndex("flag"));
                    traffic.startTraffic = cursor.getLong(cursor.getColumnIndex("startTraffic"));
                    traffic.bootTime = cursor.getLong(cursor.getColumnIndex("bootTime"));

                    trafficList.add(traffic);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return trafficList;
    }

    public int clearTraffic() {
        SQLiteDatabaseWrapper db = getHelper().getWritableDatabaseWrapper();
        // No where clause, so every row is removed.
        return db.delete(tableName(), null, null);
    }
}
