/*
 * Static helpers used across the app for several jobs: percent-encoding and decoding text, running
 * the system ping command, reading host and port from URLs, and formatting or shifting dates held
 * as "yyyy-MM-dd"-style strings. Other helpers convert dp to pixels, set TextView drawables,
 * enable whole view trees, classify files by extension and look up installed packages. transUrl
 * builds on isContainChinese and transEncodeUrl so that only Chinese characters and spaces are
 * encoded. Each date helper creates its own SimpleDateFormat or Calendar per call, so no formatter
 * is shared. Most helpers catch failures and return a fallback (the input, "", 0, null or false)
 * instead of throwing.
 */
package com.zenreren.base.authentication.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtil {


    /**
     * 清晰度枚举
     */
    public enum Definition {
        lld,//低清晰
        lsd,//标清
        lhd//高清
    }

    /**
     * Callback pair reporting whether a connection attempt succeeded or failed.
     */
    public interface OnSocketListener {
        void onConnectSuccess();

        void onConnectFailed();
    }

    /**
     * Computed once when the class loads, from the external storage root plus a subdirectory; the
     * trailing slash lets a file name be appended directly.
     */
    private static String logFilePath = Environment.getExternalStorageDirectory() + "/conference2/";

    /**
     * 解码Json字符串
     */
    public static String decodeJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        try {
            // Rewrites every '%' not followed by two hex digits as "%25" so URLDecoder does not
            // throw on it; e.g. "50%off%20x" becomes "50%25off%20x", which decodes to "50%off x".
            content = content.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // URLDecoder also turns each '+' into a space.
            content = URLDecoder.decode(content, "utf-8");
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only on a decoding failure, and returns content after the '%' rewrite above, not
        // the caller's original string.
        return content;
    }

    /**
     * Returns null for null or empty input and on an encoding failure.
     */
    public static String encodeJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            String str = URLEncoder.encode(json, "utf-8");
            // Restores the '/' and ':' that URLEncoder escaped and swaps its '+' for "%20", so "a
            // b/c:d" becomes "a%20b/c:d".
            str = str.replace("%2F", "/").replace("%3A", ":").replace("+", "%20");
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转码url，生成有汉字的url请求
     */
    public static String transUrl(String urlString) {
        // Works one char at a time, so "a 中" becomes "a%20%E4%B8%AD" while ASCII letters, digits
        // and punctuation pass through unchanged; a null urlString throws NullPointerException at
        // toCharArray.
        StringBuilder sb = new StringBuilder();
        char[] chars = urlString.toCharArray();
        String s;
        for (char ch : chars) {
            s = String.valueOf(ch);
            if (isContainChinese(s) || s.equals(" ")) {
                sb.append(transEncodeUrl(s));
            } else {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 判断一个字符串之中是否存在中文, true 存在中文
     */
    private static boolean isContainChinese(String string) {
        // The pattern is compiled on every call; find() succeeds if any char lies in U+4E00 to
        // U+9FA5, the common CJK unified ideographs.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(string);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * ping 一次目标地址，返回是否可达
     */
    public static final boolean ping(String ipaddress) {
        String result = null;

        try {
            // Sends one echo request (-c 1) and lets ping run at most 3 seconds (-w 3).
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ipaddress);

            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Output is drained before waitFor so the child process cannot block on a full output
            // pipe.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            Log.d("------ping-----", "result content : " + buffer.toString());

            // Exit status 0 means a reply arrived; any other status, or an IOException or
            // InterruptedException, ends in false.
            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }

        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            // result only feeds this log line and has no effect on the return value.
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    /**
     * @param host   需要ping的目标地址，可以是域名
     * @param packNo ping的数据包数量
     * @param res    带回调输出结果
     * @return ping 是否成功
     */
    public static boolean ping(String host, int packNo, StringBuffer res) {
        // Unlike the one-shot overload there is no -w deadline, so the call blocks until ping has
        // handled packNo packets; res may be null, in which case no output is collected.
        Process process = null;
        BufferedReader reader = null;
        boolean success = false;
        String cmd = "ping -c " + packNo + " " + host;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                append(res, "ping fail:process is null.");
                return false;
            }
            reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                append(res, line);
            }

            // IOException and InterruptedException are caught silently below, leaving success
            // false and res without the "exec finished." marker.
            final int status = process.waitFor();
            if (status == 0) {
                append(res, "exec cmd success:" + cmd);
                success = true;
            } else {
                append(res, "exec cmd fail.");
            }
            append(res, "exec finished.");
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // The process is destroyed and the reader closed on every exit path, including the
            // early return and caught exceptions.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return success;
    }

    /**
     * A null res makes this a no-op, which lets ping callers skip output capture.
     */
    private static void append(StringBuffer res, String line) {
        if (res != null) {
            res.append(line + '\n');
        }
    }


    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // True for any existing path, file or directory; an exception such as the
        // NullPointerException from new File(null) gives false.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 解析域名
     *
     * @param ip http://203.0.113.10:8000
     * @return 203.0.113.10
     */
    public static String analysisDomainname(String ip) {
        // Returns "" when the string cannot be parsed as a URL, including unknown protocols.
        String hostName = "";
        try {
            URL url = new URL(ip);
            hostName = url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostName;
    }

    /**
     * @param ip http://10.6.1.5:7008
     * @return 7008
     */
    public static int analysisDomainPort(String ip) {
        // URL.getPort gives -1 when no port is written in the string; 0 comes only from a parse
        // failure.
        int port = 0;
        try {
            URL url = new URL(ip);
            port = url.getPort();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return port;
    }

    /**
     * 时间格式转换成时间字符串 yyyy-MM-dd
     */
    public static String getyyyyMMddTime() {
        String dateString;
        // Formats in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date currentTime = new Date();
        dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 获取指定日期前 i 天的日期字符串 yyyy-MM-dd
     */
    public static String getBeforeyyyyMMddTime(String date, int i) {
        String dateString;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day rolls into the next
            // month instead of failing.
            Date currentTime = formatter.parse(date);//解析成功返回Date,否则抛出异常
            Calendar calendar = Calendar.getInstance();//创建默认区域和时区的Calendar
            calendar.setTime(currentTime);//设置Calendar的时间为刚刚解析的时间
            calendar.add(Calendar.DATE, -i);//往前推 i 天
            currentTime = calendar.getTime();//获取推算后的日期
            dateString = formatter.format(currentTime);
            return dateString;
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the input string is returned unchanged.
            return date;
        }
    }

    /**
     * 时间格式转换成时间字符串 yyyy/MM
     */
    public static String getyyyyMMTime() {
        String curDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Date dt = new Date();
        curDate = sdf.format(dt);
        return curDate;
    }

    /**
     * 时间格式转换成时间字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String getyyyyMMddHHmmssTime() {
        String curDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date();
        curDate = sdf.format(dt);
        return curDate;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for positive values: 11 dp at density 1.5
     * is 16.5, plus 0.5 is 17.0, giving 17.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取两个时间之间的秒钟数
     */
    public static long getDuration(String date1, String date2) {
        // Both strings must match "yyyy-MM-dd HH:mm:ss". The result is date2 minus date1 in whole
        // seconds and is negative when date2 is earlier; empty or unparsable input gives 0.
        long countTime = 0;
        if (TextUtils.isEmpty(date1)) {
            return countTime;
        }
        if (TextUtils.isEmpty(date2)) {
            return countTime;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long d1 = format.parse(date1).getTime() / 1000;
            long d2 = format.parse(date2).getTime() / 1000;
            countTime = d2 - d1;
            return countTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return countTime;
    }

    /**
     * 获取两个时间之间，格式 HH:mm~HH:mm
     */
    public static String getStartToEndTimeWithoutYear(String date1, String date2) {
        if (TextUtils.isEmpty(date1)) {
            return "";
        }
        if (TextUtils.isEmpty(date2)) {
            return "";
        }
        try {
            // Expects a space followed by a time with hours and minutes, so "D 12:30:00" gives
            // "12:30". Input without a space throws ArrayIndexOutOfBoundsException, which is
            // caught below and yields "".
            String start = date1.split(" ")[1];
            start = start.split(":")[0] + ":" + start.split(":")[1];
            String end = date2.split(" ")[1];
            end = end.split(":")[0] + ":" + end.split(":")[1];
            return String.format("%s~%s", start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取两个时间之间
     */
    public static String getStartToEndTime(String date1, String date2) {
        // An empty date1 gives "无", while an empty date2 gives "".
        if (TextUtils.isEmpty(date1)) {
            return "无";
        }
        if (TextUtils.isEmpty(date2)) {
            return "";
        }
        // Date-only pairs are joined as they are; if just one side has a space, the split of the
        // other throws and the method returns "".
        if (!date1.contains(" ") && !date2.contains(" ")) {
            return date1 + "~" + date2;
        }
        try {
            String startTime = "";
            String startdate = date1.split(" ")[0];
            String start = date1.split(" ")[1];
            start = start.split(":")[0] + ":" + start.split(":")[1];
            String enddate = date2.split(" ")[0];
            String end = date2.split(" ")[1];
            end = end.split(":")[0] + ":" + end.split(":")[1];
            // The end date is printed only when it differs from the start date: "D 09:00~10:30"
            // for the same day, "D1 09:00~D2 10:30" across days.
            startTime = String.format("%s %s~%s%s", startdate, start, (startdate.equals(enddate)) ? "" : enddate + " ", end);
            // Identical inputs collapse to a single start point, replacing the range built above.
            if (date1.equals(date2)) {
                startTime = String.format("%s %s", startdate, start);
            }
            return startTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getRequestTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 获取当前时间 yyyy_MM_dd_HH_mm_ss
     */
    public static String getRequestTimeByFileName() {
        // Underscores replace the usual separators so the result can be used in a file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 将 yyyy-MM-dd 转换为 MM月dd日
     */
    public static String getMonthDay(String time) {
        // Expects at least two '-' separators, since fewer throw ArrayIndexOutOfBoundsException;
        // the parts stay text, so "yyyy-03-05" gives "03月05日" with its leading zeros.
        if (!TextUtils.isEmpty(time)) {
            String times[] = time.split("-");
            return String.format("%s月%s日", times[1], times[2]);
        } else {
            return null;
        }
    }

    /**
     * Parses the middle '-' field, so "yyyy-03-05" gives 3; empty, malformed or non-numeric input
     * gives 0.
     */
    public static int getMonth(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return Integer.parseInt(time.split("-")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Parses the third '-' field, with the same 0 fallback as getMonth.
     */
    public static int getDay(String time) {
        if (!TextUtils.isEmpty(time)) {
            try {
                return Integer.parseInt(time.split("-")[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static void setLeftDrawable(TextView tv, int drawableLeftId) {
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // minimum size first; with zero bounds nothing would draw.
        Drawable drawableLeft = tv.getResources().getDrawable(drawableLeftId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        // Passing null for the other sides removes any top, right or bottom drawable already set.
        tv.setCompoundDrawables(drawableLeft, null, null, null);//画在左边
    }

    public static void setRightDrawable(TextView tv, int drawableRightId) {
        Drawable drawableRight = tv.getResources().getDrawable(drawableRightId);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        // Like setLeftDrawable, this clears the drawables on the other three sides.
        tv.setCompoundDrawables(null, null, drawableRight, null);//画在右边
    }


    /**
     * False for an empty path, a missing file or a failed delete; File.delete also fails on a
     * directory that still has entries.
     */
    public static boolean deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * A null view is ignored, and a plain View is toggled directly.
     */
    public static void setEnabled(View views, boolean enabled) {
        if (views == null) {
            return;
        }
        if (views instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) views;
            // Walks the tree breadth-first with a queue instead of recursion; each ViewGroup is
            // toggled when dequeued and each non-group child when its parent is scanned, so every
            // view in the tree ends with the same flag.
            LinkedList<ViewGroup> queue = new LinkedList();
            queue.add(viewgroup);
            while (!queue.isEmpty()) {
                ViewGroup view = queue.removeFirst();
                view.setEnabled(enabled);
                for (int i = 0; i < view.getChildCount(); i++) {
                    if (view.getChildAt(i) instanceof ViewGroup) {
                        queue.addLast((ViewGroup) view.getChildAt(i));
                    } else {
                        view.getChildAt(i).setEnabled(enabled);
                    }
                }
            }
        } else {
            views.setEnabled(enabled);
        }
    }

    /**
     * Shares encodeJson's post-processing but returns "" instead of null on failure; transUrl
     * calls it one char at a time.
     */
    public static String transEncodeUrl(String url) {
        String str = "";
        try {
            str = URLEncoder.encode(url, "utf-8");
            str = str.replace("%2F", "/").replace("%3A", ":").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * 截取文件url 判断文件类型
     *
     * @param url
     * @return 视频，音频，word，excel，ppt，pdf，图片，网页，其他
     */
    public static int whatFileType(String url) {
        // A url without '.' gives 9. Only the text after the last '.' decides the type, so a
        // query string after it leads to 9.
        String str = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."), url.length());
        // Matching is case-insensitive and includes the dot, so "A.MP4" gives 1. The codes are 1
        // video, 2 audio, 3 word, 4 excel, 5 ppt, 6 pdf, 7 image and 8 web or text. A null url
        // throws NullPointerException.
        if (str.equalsIgnoreCase(".wmv") || str.equalsIgnoreCase(".rm")
                || str.equalsIgnoreCase(".mpg") || str.equalsIgnoreCase(".mpeg")
                || str.equalsIgnoreCase(".avi") || str.equalsIgnoreCase(".swf")
                || str.equalsIgnoreCase(".flv") || str.equalsIgnoreCase(".dat")
                || str.equalsIgnoreCase(".rmvb") || str.equalsIgnoreCase(".mp4")
                || str.equalsIgnoreCase(".mkv") || str.equalsIgnoreCase(".3gp")
                || str.equalsIgnoreCase(".asf") || str.equalsIgnoreCase(".mov")) {
            return 1;
        } else if (str.equalsIgnoreCase(".mp3") || str.equalsIgnoreCase(".wav")
                || str.equalsIgnoreCase(".aac") || str.equalsIgnoreCase(".wma")
                || str.equalsIgnoreCase(".flac") || str.equalsIgnoreCase(".m4a")) {
            return 2;
        } else if (str.equalsIgnoreCase(".doc") || str.equalsIgnoreCase(".docx")
                || str.equalsIgnoreCase(".wps") || str.equalsIgnoreCase(".docm")
                || str.equalsIgnoreCase(".dotm") || str.equalsIgnoreCase(".dot")) {
            return 3;
        } else if (str.equalsIgnoreCase(".xls") || str.equalsIgnoreCase(".xlt")
                || str.equalsIgnoreCase(".xlsx") || str.equalsIgnoreCase(".xlsm")
                || str.equalsIgnoreCase(".xltm") || str.equalsIgnoreCase(".et")) {
            return 4;
        } else if (str.equalsIgnoreCase(".ppt") || str.equalsIgnoreCase(".pptx")) {
            return 5;
        } else if (str.equalsIgnoreCase(".pdf")) {
            return 6;
        } else if (str.equalsIgnoreCase(".jpg") || str.equalsIgnoreCase(".png")
                || str.equalsIgnoreCase(".jpeg") || str.equalsIgnoreCase(".bmp")) {
            return 7;
        } else if (str.equalsIgnoreCase(".html") || str.equalsIgnoreCase(".htm")
                || str.equalsIgnoreCase(".txt")) {
            return 8;
        }
        return 9;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Fetches the whole installed-package list on every call and then needs an exact,
        // case-sensitive name match.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 从 Http Url 中取出文件名
     */
    public static String getFileName(String httpUrl) {
        String fileName = "";
        if (!TextUtils.isEmpty(httpUrl)) {
            // Takes the text after the last '/', query string included. A trailing '/' yields the
            // segment before it, since split drops trailing empty strings, and an input made only
            // of '/' leaves an empty array, so index -1 throws.
            String[] urlSpilt = httpUrl.split("/");
            int totalCount = urlSpilt.length;
            fileName = urlSpilt[totalCount - 1];
        }
        return fileName;
    }

    /**
     * String 转 date
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload never throws; it returns null when no date can be parsed at
        // the start and ignores any text after the date.
        return formatter.parse(strDate, pos);
    }

    /**
     * 获取while日期后的指定天数
     */
    public static String getAfterDate(int addDay, Date whileDate) {

        Calendar cd = Calendar.getInstance();
        cd.setTime(whileDate);
        // Calendar is lenient, so a day number past the month's end rolls over, e.g. day 31 plus 1
        // becomes the 1st of the next month; a negative addDay moves backward.
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) + addDay);
        whileDate = cd.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(whileDate);
    }

    /**
     * 获取while日期前的指定天数
     */
    public static String getBeforeDate(int addDay, Date whileDate) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(whileDate);
        // Mirrors getAfterDate with subtraction, so day 1 minus 1 rolls back to the last day of
        // the previous month.
        cd.set(Calendar.DATE, cd.get(Calendar.DATE) - addDay);
        whileDate = cd.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(whileDate);
    }


}
