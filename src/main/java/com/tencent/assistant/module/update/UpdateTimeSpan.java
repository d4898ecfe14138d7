/*
 * Stores and restores per-type schedules in settings: type 1 uses the app-update key, type 2 the
 * other-push key, and any other value falls back to the type 1 key. Each stored value has the form
 * "points#codes#time", with space-separated integers and the config time last. applyUpdateCfg
 * writes a new value only when the config time differs from the saved one. getTimePointConfig
 * reads the value back, or writes defaults with freshly randomized codes when it is missing or
 * malformed. The static helpers convert, shift and randomize packed time-of-day codes used for
 * those schedules.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.protocol.jce.UpdateCfg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateTimeSpan {
   public static void applyUpdateCfg(long time, UpdateCfg updateCfg) {
      if(updateCfg != null) {
         boolean changed;
         // The app-update list takes precedence: the other-push list is looked at only when the
         // app-update list is missing or empty, so one call updates at most one type.
         if(updateCfg.getAppUpdateTimeList() != null && !updateCfg.getAppUpdateTimeList().isEmpty()) {
            // Compares with the time stored in the third field; a missing or malformed value reads
            // as 0, so any other time forces a rewrite.
            if(time != getSavedCfgTime((byte)1)) {
               changed = true;
            } else {
               changed = false;
            }

            if(changed) {
               UpdateTimeRange range = new UpdateTimeRange(updateCfg.getAppUpdateTimeList());
               saveTimeSpanList(range.getTimePoints(), range.getTimeCodes(), time, (byte)1);
            }
         } else if(updateCfg.getOtherPushTimeList() != null && !updateCfg.getOtherPushTimeList().isEmpty()) {
            Log.d("updatepush", "get timecfg");
            if(time != getSavedCfgTime((byte)2)) {
               changed = true;
            } else {
               changed = false;
            }

            if(changed) {
               UpdateTimeRange range = new UpdateTimeRange(updateCfg.getOtherPushTimeList());
               saveTimeSpanList(range.getTimePoints(), range.getTimeCodes(), time, (byte)2);
            }
         }
      }

   }

   public static TimePointConfig getTimePointConfig(byte type) {
      String s;
      switch(type) {
         case 1:
            s = SettingsManager.getInstance().getString("key_app_update_start_time_span_4", "");
            break;
         case 2:
            s = SettingsManager.getInstance().getString("key_otherpush_update_start_time_span", "");
            break;
         default:
            s = SettingsManager.getInstance().getString("key_app_update_start_time_span_4", "");
      }

      TimePointConfig config;
      if(!TextUtils.isEmpty(s)) {
         try {
            String[] parts = s.split("#");
            // Only the first two fields are required here. A value without "#" throws
            // ArrayIndexOutOfBoundsException on parts[1], and a non-number throws
            // NumberFormatException from parseIntArray; both end in the fallback.
            if(!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
               config = new TimePointConfig();
               config.timePoints = parseIntArray(parts[0]);
               config.timeCodes = parseIntArray(parts[1]);
               return config;
            }
         } catch (Exception e) {
            // malformed value, fall back to the defaults below
         }
      }

      config = new TimePointConfig();
      config.timePoints = getDefaultTimePoints();
      config.timeCodes = createRandomTimeCodes();
      // The defaults are saved with time 0, which getSavedCfgTime then reports, so the next
      // applyUpdateCfg with a nonzero time replaces them. Each fallback draws new random codes.
      saveTimeSpanArray(config.timePoints, config.timeCodes, 0L, type);
      return config;
   }

   public static long getSavedCfgTime(byte type) {
      long time = 0L;
      String s;
      switch(type) {
      case 1:
         s = SettingsManager.getInstance().getString("key_app_update_start_time_span_4", "");
         break;
      case 2:
         s = SettingsManager.getInstance().getString("key_otherpush_update_start_time_span", "");
         break;
      default:
         s = SettingsManager.getInstance().getString("key_app_update_start_time_span_4", "");
      }

      if(!TextUtils.isEmpty(s)) {
         try {
            String[] parts = s.split("#");
            // Exactly three fields are needed: "1 2#3 4" with no time yields 0, as does a time
            // that Long.valueOf cannot parse.
            time = parts != null && parts.length == 3 && !TextUtils.isEmpty(parts[2]) ? Long.valueOf(parts[2]).longValue() : 0L;
         } catch (Exception e) {
         }
      }

      return time;
   }

   public static int[] parseIntArray(String text) {
      int[] values = null;
      if(!TextUtils.isEmpty(text)) {
         // Splits on single spaces, so two spaces in a row give an empty part and parseInt throws;
         // null or empty text returns null.
         String[] parts = text.split(" ");
         if(parts != null && parts.length != 0) {
            values = new int[parts.length];

            for(int i = 0; i < values.length; ++i) {
               values[i] = Integer.parseInt(parts[i]);
            }
         }
      }

      return values;
   }

   /**
    * Splits an HHMM-style number: getHour(1530) is 15 and getMinute(1530) is 30.
    */
   public static int getHour(int hourMinute) {
      return hourMinute / 100;
   }

   public static int getMinute(int hourMinute) {
      return hourMinute % 100;
   }

   private static void saveTimeSpanList(List<Integer> timePoints, List<Integer> timeCodes, long time, byte type) {
      String value = buildTimeSpanFromList(timePoints, timeCodes, time);
      switch(type) {
      case 1:
         if(!TextUtils.isEmpty(value)) {
            // When either list is empty the builder returns null, which is stored as the empty
            // string; getTimePointConfig treats that as missing.
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", "");
            return;
         }
      case 2:
         if(!TextUtils.isEmpty(value)) {
            SettingsManager.getInstance().saveValue("key_otherpush_update_start_time_span", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_otherpush_update_start_time_span", "");
            return;
         }
      default:
         if(!TextUtils.isEmpty(value)) {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", "");
         }
      }
   }

   /** Builds "p1 p2 ...#c1 c2 ...#time", or null if either list is empty. */
   private static String buildTimeSpanFromList(List<Integer> timePoints, List<Integer> timeCodes, long time) {
      String result;
      if(timePoints != null && !timePoints.isEmpty() && timeCodes != null && !timeCodes.isEmpty()) {
         StringBuilder builder = new StringBuilder();
         int size = timePoints.size();

         for(int i = 0; i < size; ++i) {
            builder.append(((Integer)timePoints.get(i)).intValue());
            if(i != size - 1) {
               builder.append(" ");
            }
         }

         builder.append("#");
         int codeCount = timeCodes.size();

         for(int i = 0; i < codeCount; ++i) {
            builder.append(((Integer)timeCodes.get(i)).intValue());
            if(i != codeCount - 1) {
               builder.append(" ");
            }
         }

         // Example: points [900, 1300], codes [100, 200] and time 42 give "900 1300#100 200#42".
         result = builder.append("#").append(time).toString();
      } else {
         result = null;
      }

      return result;
   }

   private static void saveTimeSpanArray(int[] timePoints, int[] timeCodes, long time, byte type) {
      // Same storage rules as saveTimeSpanList, applied to arrays.
      String value = buildTimeSpanFromArray(timePoints, timeCodes, time);
      switch(type) {
      case 1:
         if(!TextUtils.isEmpty(value)) {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", "");
            return;
         }
      case 2:
         if(!TextUtils.isEmpty(value)) {
            SettingsManager.getInstance().saveValue("key_otherpush_update_start_time_span", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_otherpush_update_start_time_span", "");
            return;
         }
      default:
         if(!TextUtils.isEmpty(value)) {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", value.toString());
            return;
         } else {
            SettingsManager.getInstance().saveValue("key_app_update_start_time_span_4", "");
         }
      }
   }

   /** Builds "p1 p2 ...#c1 c2 ...#time", or null if either array is empty. */
   private static String buildTimeSpanFromArray(int[] timePoints, int[] timeCodes, long time) {
      String result;
      if(timePoints != null && timePoints.length > 0 && timeCodes != null && timeCodes.length > 0) {
         StringBuilder builder = new StringBuilder();
         int length = timePoints.length;

         for(int i = 0; i < length; ++i) {
            builder.append(timePoints[i]);
            if(i != length - 1) {
               builder.append(" ");
            }
         }

         builder.append("#");
         int codeCount = timeCodes.length;

         for(int i = 0; i < codeCount; ++i) {
            builder.append(timeCodes[i]);
            if(i != codeCount - 1) {
               builder.append(" ");
            }
         }

         result = builder.append("#").append(time).toString();
      } else {
         result = null;
      }

      return result;
   }

   /** Encodes the time of day as hour * 10000000 + minute * 100000 + second * 1000 + millisecond. */
   public static int toTimeCode(long millis) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      // Example: 13:45:30.250 gives 130000000 + 4500000 + 30000 + 250 = 134530250. The largest
      // code, 23:59:59.999, is 239999999 and fits an int.
      return calendar.get(Calendar.HOUR_OF_DAY) * 10000000 + calendar.get(Calendar.MINUTE) * 100000 + calendar.get(Calendar.SECOND) * 1000 + calendar.get(Calendar.MILLISECOND);
   }

   public static Calendar toCalendar(int timeCode) {
      // Reverses toTimeCode: 134530250 splits into hour 13 with rest 4530250, then minute 45, and
      // 30250 gives second 30 and millisecond 250. The date stays today's, taken from
      // Calendar.getInstance().
      int hour = timeCode / 10000000;
      int rest = timeCode % 10000000;
      int minute = rest / 100000;
      int secondPart = rest % 100000;
      int second = secondPart / 1000;
      int millisecond = secondPart % 1000;
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      calendar.set(Calendar.MINUTE, minute);
      calendar.set(Calendar.SECOND, second);
      calendar.set(Calendar.MILLISECOND, millisecond);
      return calendar;
   }

   /** Returns a random time code between two HHMM times of today. */
   public static int randomTimeBetween(int start, int end) {
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.set(Calendar.HOUR_OF_DAY, start / 100);
      startCalendar.set(Calendar.MINUTE, start % 100);
      startCalendar.set(Calendar.SECOND, 0);
      startCalendar.set(Calendar.MILLISECOND, 0);
      Calendar endCalendar = Calendar.getInstance();
      endCalendar.set(Calendar.HOUR_OF_DAY, end / 100);
      endCalendar.set(Calendar.MINUTE, end % 100);
      endCalendar.set(Calendar.SECOND, 0);
      endCalendar.set(Calendar.MILLISECOND, 0);
      long startMillis = startCalendar.getTimeInMillis();
      double random = Math.random();
      // Math.random() lies in [0, 1), so the result falls from the start time up to, but not
      // including, the end time on today's date. Example: 800 and 1100 give a code from
      // 08:00:00.000 up to just before 11:00.
      long millis = (long)((double)startMillis + (double)(endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) * random);
      Calendar result = Calendar.getInstance();
      result.setTimeInMillis(millis);
      return result.get(Calendar.HOUR_OF_DAY) * 10000000 + result.get(Calendar.MINUTE) * 100000 + result.get(Calendar.SECOND) * 1000 + result.get(Calendar.MILLISECOND);
   }

   public static int addMinutes(int timeCode, int minutes) {
      int hour = timeCode / 10000000;
      int rest = timeCode % 10000000;
      int minute = rest / 100000;
      int secondPart = rest % 100000;
      int second = secondPart / 1000;
      int millisecond = secondPart % 1000;
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, hour);
      // Calendar is lenient by default, so minutes past 59 roll into the hour: 10:45 plus 30 gives
      // 11:15. Past midnight the date moves on and the hour restarts at 0, so 23:50 plus 30 gives
      // 00:20, code 2000000.
      calendar.set(Calendar.MINUTE, minute + minutes);
      calendar.set(Calendar.SECOND, second);
      calendar.set(Calendar.MILLISECOND, millisecond);
      return calendar.get(Calendar.HOUR_OF_DAY) * 10000000 + calendar.get(Calendar.MINUTE) * 100000 + calendar.get(Calendar.SECOND) * 1000 + calendar.get(Calendar.MILLISECOND);
   }

   /**
    * Random start in each of three windows, repeated every 30 minutes until noon,
    * every 60 minutes until 19:00 and every 30 minutes until midnight.
    */
   public static int[] createRandomTimeCodes() {
      int morning = randomTimeBetween(800, 1100);
      int afternoon = randomTimeBetween(1200, 1700);
      int evening = randomTimeBetween(1900, 2300);
      ArrayList<Integer> list = new ArrayList<>();
      list.add(Integer.valueOf(morning));

      // Example: a morning start of 09:10 yields 09:10, 09:40, 10:10, 10:40, 11:10 and 11:40. The
      // next step, 12:10, reaches 120000000 and ends the loop.
      for(morning = addMinutes(morning, 30); morning < 120000000; morning = addMinutes(morning, 30)) {
         list.add(Integer.valueOf(morning));
      }

      list.add(Integer.valueOf(afternoon));

      // Hourly steps: a start of 16:30 adds 17:30 and 18:30, and 19:30 stops the loop.
      for(afternoon = addMinutes(afternoon, 60); afternoon < 190000000; afternoon = addMinutes(afternoon, 60)) {
         list.add(Integer.valueOf(afternoon));
      }

      list.add(Integer.valueOf(evening));

      // The lower bound ends this loop once a step crosses midnight, because addMinutes then wraps
      // to a small code such as 2000000 for 00:20. The upper bound alone would never stop it.
      for(evening = addMinutes(evening, 30); evening < 240000000 && evening > 190000000; evening = addMinutes(evening, 30)) {
         list.add(Integer.valueOf(evening));
      }

      int[] result = new int[list.size()];

      for(int i = 0; i < list.size(); ++i) {
         result[i] = ((Integer)list.get(i)).intValue();
      }

      return result;
   }

   public static int[] getDefaultTimePoints() {
      // Used only by the fallback in getTimePointConfig, paired with new random codes each time.
      return new int[]{812, 1219, 1924};
   }
}
