/*
 * Static string helpers for whitespace and full-width-indent stripping, count formatting with
 * localized units, comma joining and splitting, null-safe comparison, lenient number parsing, zero
 * padding and literal-delimiter splitting. formatCount and formatRounded append unit strings
 * loaded from app resources. The unit table is filled once in a static block when the class
 * initializes. The parse and to* methods return 0 or a caller default instead of throwing.
 */
package com.tencent.assistant.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.qq.AppService.AstApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 去掉字符串中的空白，\t,\n, \r 以及空格
     */
    public static String removeWhitespace(String str) {
        if (str == null) {
            return null;
        }

        // \s* alone matches every whitespace run, tabs and line breaks included, so "a b\tc\n"
        // becomes "abc".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 当数量小于10000时直接显示。大于10000时转换成以万、亿等为单位。
     * 
     * @param count 数量，小于0时返回null
     * @param unitIdx 量词下标，取模3后使用
     */
    public static String formatCount(long count, int unitIdx) {
      if (count < 0) {
          return null;
      }

      // 12,345 becomes 1.2345 and prints "1.2". 99,999 becomes 9.9999 and rounds to "10.0".
      // 123,456 uses integer division, giving 12, and 1,500,000,000 gives 15, so those tiers
      // truncate.
      DecimalFormat valueFormat = null;
      double unitCount = 0;
      StringBuilder formatted = new StringBuilder();
      StringBuilder unit = new StringBuilder();

      if (count < 10000) { // 小于一万时，直接显示
          valueFormat = new DecimalFormat("#0");
          unitCount = count;
          unit.append(unitLabels[3]);
      } else if (count < 100000) { // 1万 <= count < 10万时，以“万”为单位，精确至“千”
          valueFormat = new DecimalFormat("#0.0");
          unitCount = count / 10000.0;
          unit.append(unitLabels[4]);
      } else if (count < 100000000) { // 10万 <= count < 1亿时，以“万”为单位，精确至“万”
          valueFormat = new DecimalFormat("#0");
          unitCount = count / 10000;
          unit.append(unitLabels[4]);
      } else if (count < 1000000000) { // 1亿 <= count < 10亿时，以“亿”为单位，精确至“千万”
          valueFormat = new DecimalFormat("#0.0");
          unitCount = count / 100000000.0;
          unit.append(unitLabels[5]);
      } else { // count >= 10亿时，以“亿”为单位，精确至“亿”
          valueFormat = new DecimalFormat("#0");
          unitCount = count / 100000000;
          unit.append(unitLabels[5]);
      }
      
      // unitIdx % 3 chooses one of table entries 0 to 2, appended after the magnitude unit. For
      // example, 4 picks entry 1.
      unit.append(unitLabels[unitIdx%3]);
      formatted.append(valueFormat.format(unitCount)).append(unit);

      return formatted.toString();
    }

    /**
     * Entries 0 to 2 are picked by unitIdx and entries 3 to 5 by the count tier. If a resource
     * lookup throws, the error is printed and the entries from that point on stay null.
     */
    private static String[] unitLabels = new String[6];
    static {
        try {
            unitLabels[0] = AstApp.h().getString(2131361830);
            unitLabels[1] = AstApp.h().getString(2131361827);
            unitLabels[2] = AstApp.h().getString(2131361832);
            unitLabels[3] = AstApp.h().getString(2131361948);
            unitLabels[4] = AstApp.h().getString(2131361956);
            unitLabels[5] = AstApp.h().getString(2131361957);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every item gets a trailing comma, so [a, b] gives "a,b,". The list must not be null.
     * splitToList drops the trailing empty piece when reading this back.
     */
    public static String joinWithComma(List<String> items) {
        StringBuilder builder = new StringBuilder();
        for (String item : items) {
            builder.append(item + ",");
        }
        return builder.toString();
    }

    public static ArrayList<String> splitToList(String separatorConnectedStr) {
        ArrayList<String> ret = new ArrayList<>();
        // Null or empty input gives an empty list, never null. Empty pieces are skipped, so
        // "a,,b," gives [a, b].
        if (!TextUtils.isEmpty(separatorConnectedStr)) {
            String[] str = separatorConnectedStr.split(",");
            for (int i=0; i<str.length; i++) {
                String item = str[i];
                if (!TextUtils.isEmpty(item)) {
                    ret.add(item);
                }
            }
        }
        
        return ret;
    }

    /** 返回items.get(0)是否非空。如果items为null或者items.get(0)为空，返回false */
    public static boolean hasNonEmptyFirst(List<String> items) {
        return items != null && items.size() > 0 && !TextUtils.isEmpty(items.get(0));
    }

    public static String formatRounded(double d) {
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2, before the resource
        // suffix is added.
        return Math.round(d) + AstApp.h().getString(2131362320);
    }

    public static boolean equalsNullSafe(String lhs, String rhs) {
        // Two nulls are equal. Exactly one null is unequal.
        return lhs == null && rhs == null ? true : lhs != null ? lhs.equals(rhs) : false;
    }

    /**
     * When the string cannot be parsed, 0 will be returned
     */
    public static long parseLong(String str) {
        long result = 0;
        try {
            // Null, non-numeric or out-of-range text all give 0, which cannot be told apart from a
            // real "0".
            result = Long.parseLong(str);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * When the string cannot be parsed, 0 will be returned
     */
    public static int parseInt(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static int parseIntOrDefault(String str, int dflt) {
        try {
            // Null, non-numeric text or values beyond int range, such as "2147483648", return
            // dflt.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return dflt;
        }
    }
    
    /**
     * format number to length 3 string: <br />
     * 0 => 000 <br/>
     * 12 => 012 <br />
     * 123 => 123
     */
    public static String formatThreeDigits(int num) {
        // Numbers of 1000 or more are not cut, so 1234 gives "1234".
        if (num < 0) {
            return "000";
        }
        
        StringBuilder builder = new StringBuilder();
        if (num < 10) {
            builder.append("00");
        } else if (num < 100) {
            builder.append("0");
        }
        return builder.append(num).toString();
    }
    
    /**
     * format number to length 2 string: <br />
     * 0 => 00 <br/>
     * 9 => 09 <br />
     * 12 => 12
     */
    public static String formatTwoDigits(int num) {
        if (num < 0) {
            return "00";
        }
        // Values of three or more digits pass through unchanged, so 123 gives "123".
        return String.format("%02d", num);
    }
    
    /**
     * 按分隔符切分字符串，并去掉末尾的空串；参数为null或分隔符为空时返回null
     */
    public static String[] splitByDelimiter(String line, String delimiter) {
        // The delimiter is matched literally, not as a regular expression. Leading and inner empty
        // pieces are kept and only trailing ones are removed. "a,,b,," gives [a, "", b], and an
        // empty line gives an empty array.
        if (line == null || delimiter == null || delimiter.length() == 0) {
            return null;
        }
        ArrayList<String> result = new ArrayList<String>();
        int offset = 0;
        while (true) {
            int index = line.indexOf(delimiter, offset);
            if (index < 0) {
                result.add(line.substring(offset));
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (result.get(i).length() == 0) {
                        result.remove(i);
                    } else {
                        break;
                    }
                }
                return result.toArray(new String[0]);
            } else {
                result.add(line.substring(offset, index));
                offset = index + delimiter.length();
            }
        }
    }

    /**
     * Shared immutable empty Spanned, so callers need not build a new one.
     */
    public static final Spanned EMPTY_SPANNED = new SpannableString("");
    
    /**
     * 去掉文本行中开始的部分的全角空格
     */
    public static String trimFullWidthIndentLines(String multiLineText) {
        String resStr = null;
        if (multiLineText != null) {
            resStr = "";
            // String.split drops trailing empty lines, so "a\n\n" gives "a\n". Every kept line
            // gets "\n" appended, and "" gives "\n".
            String[] lines = multiLineText.split("\n");
            for(String line: lines){
                if(line != null){
                    // trim removes only characters up to U+0020, so the loop strips U+3000. Spaces
                    // that follow the U+3000 run stay, so U+3000, space, x gives " x".
                    String trimStr = line.trim();
                    // 如果被去掉空白的，以全角空格开头
                    int indent = 0;
                    for (; indent < trimStr.length(); indent++) {
                        char ch = trimStr.charAt(indent);
                        if (ch != 0x3000) {
                            break;
                        }
                    }
                    // A line made only of U+3000 characters becomes empty.
                    resStr += indent < trimStr.length() ? trimStr.substring(indent)
                            : "";
                    resStr += "\n";
                }
                
            }
        }
        return resStr;
    }
    
    /**
     * 去掉文本开始的部分的全角空格
     */
    public static String trimFullWidthIndent(String text) {
        String resStr = null;
        if (text != null) {
            // Applies the same trim-then-strip-U+3000 rule to a single string. Null returns null.
            text = text.trim();
            // 如果被去掉空白的，以全角空格开头
            int indent = 0;
            for (; indent < text.length(); indent++) {
                char ch = text.charAt(indent);
                if (ch != 0x3000) {
                    break;
                }
            }
            resStr = indent < text.length() ? text.substring(indent)
                    : "";
        }
        return resStr;
    }

    // The names other callers use for the parsers above; all give 0 (or the default) for bad input.

    public static int toInt(String str) {
        return parseInt(str);
    }

    public static int toIntSafe(String str) {
        return parseInt(str);
    }

    public static int toIntOrDefault(String str, int dflt) {
        return parseIntOrDefault(str, dflt);
    }

    public static long toLong(String str) {
        return parseLong(str);
    }

    public static long toLongSafe(String str) {
        return parseLong(str);
    }
}
