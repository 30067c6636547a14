/*
 * Converts date strings between four separator styles (dash, slash, dot and the Chinese 年月日 form)
 * and parses them into Date objects. One mutable field, SPLITSIGN, holds the target style for each
 * instance. setSplitSign sets it, from a code or by detecting it in a sample string, and
 * convertTime, getSimpleDateFormat and StringToDate all read it. A usual sequence is
 * setSplitSign(time) followed by StringToDate(time). The detected style then matches the input, so
 * convertTime returns it unchanged and the matching template parses it.
 */
package com.zenreren.onlinecloudclass.basic.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils
{


    /**
     * 横杆
     */
    public static final  int    SPLITSIGN_WHIPPLETREE  = 1;
    /**
     * 斜杠
     */
    public static final  int    SPLITSIGH_SLASH        = 2;
    /**
     * 小数点
     */
    public static final  int    SPLITSIGH_MOON         = 3;
    /**
     * 中文
     */
    public static final  int    SPLITSIGH_CHINESE      = 4;
    /**
     * 横杆,eg:2018-07-18
     */
    private static final String SPLITSIGN_STRING_WHIPPLETREE = "-";
    /**
     * 斜杆,eg:2018/07/18
     */
    private static final String SPLITSIGH_STRING_SLASH       = "/";
    /**
     * 月亮,eg:2018.07.18
     */
    private static final String SPLITSIGH_STRING_MOON        = ".";
    /**
     * 日期字符串模板，eg:2018-07-18
     */
    private final        String TEMPLATE_WHIPPLETREE         = "yyyy-MM-dd";
    /**
     * 日期字符串模板，eg:2018/07/18
     */
    private final        String TEMPLATE_SLASH               = "yyyy/MM/dd";
    /**
     * 日期字符串模板，eg:2018.07.18
     */
    private final        String TEMPLATE_MOON                = "yyyy.MM.dd";
    /**
     * 日期字符串模板，eg:2018年07月18日
     */
    private final        String TEMPLATE_CHINESE             = "yyyy年MM月dd日";

    /**
     * 默认分隔符
     */
    private int SPLITSIGN = SPLITSIGN_WHIPPLETREE;

    /**
     * 字符串转换为日期
     */
    public Date StringToDate(String time) throws ParseException
    {
        // Empty, null or unrecognised input becomes "", and parsing "" throws ParseException.
        String strTime = convertTime(time);
        SimpleDateFormat formatter = getSimpleDateFormat();
        // DateFormat.parse reads from the start and may stop early, so trailing text such as "
        // 11:05" after "2018-07-18" is ignored. The default lenient mode also accepts "2018-7-18".
        return formatter.parse(strTime);
    }

    /**
     * Rewrites time so that it uses the current SPLITSIGN separator. In each style the branches
     * are checked in a fixed order (dash, slash, dot, then Chinese), so a mixed string like
     * "2018-07/18" matches only the dash branch. Null or empty input, or input with none of the
     * four separators, returns "".
     */
    public String convertTime(String time)
    {
        if (!TextUtils.isEmpty(time)) {
            StringBuffer sb = new StringBuffer(time);
            if (SPLITSIGN == DateUtils.SPLITSIGN_WHIPPLETREE) {//若是修改时间分隔符，则将所有的分隔符都转换为‘-’号格式
                if (time.contains(SPLITSIGN_STRING_WHIPPLETREE)) {
                    //...-格式，不操作，不转换
                } else if (time.contains(SPLITSIGH_STRING_SLASH)) {
                    clearSb(sb);
                    sb.append(time.replaceAll(SPLITSIGH_STRING_SLASH, SPLITSIGN_STRING_WHIPPLETREE));

                } else if (time.contains(SPLITSIGH_STRING_MOON)) {
                    clearSb(sb);
                    // The dot must be escaped because replaceAll takes a regex: an unescaped "."
                    // matches every character and would turn "2018.07.18" into all dashes. Dash
                    // and slash need no escape here.
                    String strReplace = time.replaceAll("\\" + SPLITSIGH_STRING_MOON, SPLITSIGN_STRING_WHIPPLETREE);
                    sb.append(strReplace);
                } else if (time.contains("年") && time.contains("月") && time.contains("日")) {
                    // Example: "2018年07月18日" gives "2018", "07" and "18" and becomes "2018-07-18".
                    // Any text after 日 is dropped.
                    int annualIndex = time.indexOf("年");
                    int monthIndex = time.indexOf("月");
                    int dayIndex = time.indexOf("日");
                    clearSb(sb);
                    if (annualIndex != -1 && monthIndex != -1 && dayIndex != -1) {
                        String sYear = time.substring(0, annualIndex);
                        String sMoth = time.substring(annualIndex + 1, monthIndex);
                        String sDay = time.substring(monthIndex + 1, dayIndex);
                        sb.append(sYear).append(SPLITSIGN_STRING_WHIPPLETREE).append(sMoth).append(SPLITSIGN_STRING_WHIPPLETREE).append(sDay);
                    }

                } else {
                    // If none of the four separators is found, "" is returned at once rather than
                    // the unchanged input.
                    return "";
                }
            } else if (SPLITSIGN == DateUtils.SPLITSIGH_SLASH) {
                if (time.contains(SPLITSIGN_STRING_WHIPPLETREE)) {
                    clearSb(sb);
                    sb.append(time.replaceAll(SPLITSIGN_STRING_WHIPPLETREE, SPLITSIGH_STRING_SLASH));
                } else if (time.contains(SPLITSIGH_STRING_SLASH)) {
                    //...格式，不操作，不转换
                } else if (time.contains(SPLITSIGH_STRING_MOON)) {
                    clearSb(sb);
                    String strReplace = time.replaceAll("\\" + SPLITSIGH_STRING_MOON, SPLITSIGH_STRING_SLASH);
                    sb.append(strReplace);
                } else if (time.contains("年") && time.contains("月") && time.contains("日")) {
                    int annualIndex = time.indexOf("年");
                    int monthIndex = time.indexOf("月");
                    int dayIndex = time.indexOf("日");
                    clearSb(sb);
                    if (annualIndex != -1 && monthIndex != -1 && dayIndex != -1) {
                        String sYear = time.substring(0, annualIndex);
                        String sMoth = time.substring(annualIndex + 1, monthIndex);
                        String sDay = time.substring(monthIndex + 1, dayIndex);
                        sb.append(sYear).append(SPLITSIGH_STRING_SLASH).append(sMoth).append(SPLITSIGH_STRING_SLASH).append(sDay);
                    }

                } else {
                    return "";
                }
            } else if (SPLITSIGN == DateUtils.SPLITSIGH_MOON) {
                if (time.contains(SPLITSIGN_STRING_WHIPPLETREE)) {
                    clearSb(sb);
                    sb.append(time.replaceAll(SPLITSIGN_STRING_WHIPPLETREE, SPLITSIGH_STRING_MOON));
                } else if (time.contains(SPLITSIGH_STRING_SLASH)) {
                    clearSb(sb);
                    sb.append(time.replaceAll(SPLITSIGH_STRING_SLASH, SPLITSIGH_STRING_MOON));
                } else if (time.contains(SPLITSIGH_STRING_MOON)) {
                    //...格式，不操作，不转换

                } else if (time.contains("年") && time.contains("月") && time.contains("日")) {
                    int annualIndex = time.indexOf("年");
                    int monthIndex = time.indexOf("月");
                    int dayIndex = time.indexOf("日");
                    clearSb(sb);
                    if (annualIndex != -1 && monthIndex != -1 && dayIndex != -1) {
                        String sYear = time.substring(0, annualIndex);
                        String sMoth = time.substring(annualIndex + 1, monthIndex);
                        String sDay = time.substring(monthIndex + 1, dayIndex);
                        sb.append(sYear).append(SPLITSIGH_STRING_MOON).append(sMoth).append(SPLITSIGH_STRING_MOON).append(sDay);
                    }

                } else {
                    return "";
                }
            } else if (SPLITSIGN == DateUtils.SPLITSIGH_CHINESE) {
                if (time.contains(SPLITSIGN_STRING_WHIPPLETREE)) {
                    clearSb(sb);
                    // Example: "2018-07-18" splits into three parts and becomes "2018年07月18日".
                    // With fewer than three parts, the cleared buffer yields "".
                    String[] sp = time.split(SPLITSIGN_STRING_WHIPPLETREE);
                    if (sp.length >= 3) {
                        sb.append(sp[0]).append("年").append(sp[1]).append("月").append(sp[2]).append("日");
                    }
                } else if (time.contains(SPLITSIGH_STRING_SLASH)) {
                    clearSb(sb);
                    String[] sp = time.split(SPLITSIGH_STRING_SLASH);
                    if (sp.length >= 3) {
                        sb.append(sp[0]).append("年").append(sp[1]).append("月").append(sp[2]).append("日");
                    }
                } else if (time.contains(SPLITSIGH_STRING_MOON)) {
                    clearSb(sb);
                    // String.split also takes a regex, so dots are first turned into slashes and
                    // the text is then split on "/" without needing an escape.
                    String strReplace = time.replaceAll("\\" + SPLITSIGH_STRING_MOON, SPLITSIGH_STRING_SLASH);
                    String[] sp = strReplace.split(SPLITSIGH_STRING_SLASH);
                    if (sp.length >= 3) {
                        sb.append(sp[0]).append("年").append(sp[1]).append("月").append(sp[2]).append("日");
                    }
                } else if (time.contains("年") && time.contains("月") && time.contains("日")) {
                    //...格式，不操作，不转换
                } else {
                    return "";
                }
            }
            // Branches that leave the input in its current style fall through to here and return
            // it unchanged.
            return sb.toString();
        }
        return "";
    }

    private void clearSb(StringBuffer sb)
    {
        if (sb != null) {
            sb.delete(0, sb.length());
        }
    }

    public SimpleDateFormat getSimpleDateFormat()
    {
        // Dash is the fallback template, so the default style and any style not listed below both
        // parse as yyyy-MM-dd.
        String template = TEMPLATE_WHIPPLETREE;
        if (SPLITSIGN == DateUtils.SPLITSIGH_SLASH)
            template = TEMPLATE_SLASH;
        else if (SPLITSIGN == DateUtils.SPLITSIGH_MOON)
            template = TEMPLATE_MOON;
        else if (SPLITSIGN == DateUtils.SPLITSIGH_CHINESE)
            template = TEMPLATE_CHINESE;
        // A new formatter is built on every call from the style at that moment, so later style
        // changes do not affect it. Locale.CHINA fixes the locale used for parsing.
        return new SimpleDateFormat(template, Locale.CHINA);
    }

    /**
     * 若time包含，以下分隔符，则设置分隔符为日期内的分隔符，也可以设置分隔符，返回为设置的分隔符。
     * - 横杆，对应常量值  SPLITSIGN_WHIPPLETREE
     * / 斜杠，对应常量值  SPLITSIGH_SLASH
     * . 小数点，对应常量值  SPLITSIGH_MOON
     * 年月日  中文，对应常量值 SPLITSIGH_CHINESE
     */
    public int setSplitSign(String time)
    {
        // Detection uses the same order as convertTime: "2018-07-18" selects dash even if the
        // string also holds dots or slashes.
        if (!TextUtils.isEmpty(time)) {
            if (time.contains(SPLITSIGN_STRING_WHIPPLETREE)) {
                SPLITSIGN = SPLITSIGN_WHIPPLETREE;
            } else if (time.contains(SPLITSIGH_STRING_SLASH)) {
                SPLITSIGN = SPLITSIGH_SLASH;
            } else if (time.contains(SPLITSIGH_STRING_MOON)) {
                SPLITSIGN = SPLITSIGH_MOON;
            } else if (time.contains("年") && time.contains("月") && time.contains("日")) {
                SPLITSIGN = SPLITSIGH_CHINESE;
            }
            // If no separator is found, the previous style is kept and returned.
            return SPLITSIGN;
        }
        // Returns 0 for null or empty input and leaves SPLITSIGN as it was.
        return 0;
    }

    /**
     * 设置日期时间内，日期之间的分隔符
     * - 横杆，对应常量值  SPLITSIGN_WHIPPLETREE
     * / 斜杠，对应常量值  SPLITSIGH_SLASH
     * . 小数点，对应常量值  SPLITSIGH_MOON
     * 年月日  中文，对应常量值 SPLITSIGH_CHINESE
     */
    public void setSplitSign(int splitSign)
    {
        // Codes outside 1..4 are ignored silently, which keeps SPLITSIGN one of the four styles
        // that convertTime handles.
        if (splitSign >= SPLITSIGN_WHIPPLETREE && splitSign <= SPLITSIGH_CHINESE)
            this.SPLITSIGN = splitSign;
    }

    public int getSplitSign()
    {
        return SPLITSIGN;
    }

}
