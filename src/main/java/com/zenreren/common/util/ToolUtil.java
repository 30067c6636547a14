/*
 * Static helpers used across the app for URL percent-encoding and decoding, shell-ping and TCP
 * reachability checks, date-string formatting and arithmetic, view adjustments, file handling, and
 * building signed RTMP playback addresses. The only shared state is the log directory path that
 * writeLogFile appends into, so calls are independent and need no particular order. transUrl hands
 * each selected character to transEncodeUrl, and both ping overloads run a child ping process and
 * read its output. Many parsers here catch their own exceptions and return a fallback such as "",
 * 0, null or the unchanged input, so callers should test for those values.
 */
package com.zenreren.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenreren.common.activity.TyjxPreviewWebView;
import com.socks.library.KLog;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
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

import org.apache.commons.lang3.StringEscapeUtils;

public class ToolUtil {
    /**
     * Directory under the external storage root; it ends with "/" so log file names are appended
     * directly.
     */
    private static String logFilePath = Environment.getExternalStorageDirectory() + "/conference2/";

    /**
     * Percent-decodes a string as UTF-8; empty or null input is returned as given.
     */
    public static String decodeJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                // A '%' not followed by two hex digits would make URLDecoder throw, so it is first
                // escaped to "%25": "50%off" becomes "50%25off" and decodes back to "50%off".
                // Because json is reassigned here, a later failure returns this escaped form
                // rather than the original text.
                json = json.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                return URLDecoder.decode(json, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Returns null for empty input or an encoding failure.
     */
    public static String encodeJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String path = null;
        try {
            // URLEncoder produces form encoding, so "/", ":" and spaces are then adjusted to
            // URL-path style: "a b/c:d" goes to "a+b%2Fc%3Ad" and ends as "a%20b/c:d". A literal
            // '+' in the input is already "%2B" at this point, so the later "+" replacement only
            // touches encoded spaces.
            path = URLEncoder.encode(json, "utf-8");
            path = path.replace("%2F", "/");
            path = path.replace("%3A", ":");
            path = path.replace("+", "%20");
            return path;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Encodes only characters in the CJK range checked by isContainChinese, plus spaces, and
     * copies every other character unchanged, so an already-formed URL keeps its scheme, slashes
     * and query. Example: "h/文 a" becomes "h/%E6%96%87%20a". A null para throws.
     */
    static public String transUrl(String para) {
        StringBuilder retU = new StringBuilder();
        char[] chars = para.toCharArray();
        for (char ch : chars) {
            String str = String.valueOf(ch);
            // Each char is tested alone; surrogate pairs fall outside the range and pass through
            // unencoded.
            if (isContainChinese(str) || str.equals(" ")) {
                retU.append(transEncodeUrl(str));
            } else {
                retU.append(str);
            }
        }
        return retU.toString();
    }

    private static boolean isContainChinese(String str) {
        String regEx = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the ping process exits with status 0; any other status, an
     * IOException or an interruption gives false.
     */
    public static final boolean ping(String ip) {
        String result = null;
        Process p = null;

        try {
            // -c 1 发送1次ECHO_REQUEST包
            // -w 3 若在3秒内未收到网络反馈则结束
            p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ip);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            StringBuffer stringBuffer = new StringBuffer();
            String content = "";

            // The output is drained before waitFor so the child process cannot stall on a full
            // output pipe; it is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            //PING的状态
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
            // result exists only for this log line; the return value does not depend on it.
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    /**
     * Runs "ping -c pingCount domain", copies each output line plus status lines into pingSb when
     * it is non-null, and returns whether the exit status was 0. With no -w limit, the call blocks
     * until ping finishes all pingCount attempts. Exceptions are swallowed and leave the result
     * false.
     */
    public static boolean ping(String domain, int pingCount, StringBuffer pingSb) {
        boolean isPing = false;
        String cmd = "ping -c " + pingCount + " " + domain;
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                append(pingSb, "ping fail:process is null.");
                return isPing;
            }
            String line = null;
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = reader.readLine()) != null) {
                append(pingSb, line);
            }
            isPing = process.waitFor() == 0;
            append(pingSb, isPing ? "exec cmd success:" + cmd : "exec cmd fail.");
            append(pingSb, "exec finished.");
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } finally {
            // The process is destroyed and the reader closed on every path, including the early
            // return and exceptions.
            if (process != null) {
                process.destroy();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return isPing;
    }

    /**
     * A null buffer is skipped so callers that only want the boolean can pass null.
     */
    private static void append(StringBuffer pingSb, String text) {
        if (pingSb != null) {
            pingSb.append(text + "\n");
        }
    }

    /**
     * A null path makes the File constructor throw, which is caught and reported as false.
     */
    public static boolean fileIsExists(String strFile) {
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

    /*
     * 使用正则提取IP
     */
    public static String getreplaseInternetIp(String url) {
        // Returns "" rather than the input when no IPv4-like text is found.
        String ip = "";
        String newUlr = "";
        //使用正则表达式
        String regex = "\\d+\\.\\d+\\.\\d+\\.\\d+";
        //建立正则对象，传入正则表达式
        Pattern p = Pattern.compile(regex);
        //建立匹配器，传入要匹配的字符串
        Matcher m = p.matcher(url);

        if (m.find()) {
            //如果匹配到发现，则获取表达式
            ip = m.group(0);
            newUlr = url.replace(ip, ConstDefine.LiveInternetIP);
            System.out.println("ip: " + ip);
            System.out.println("ip new :" + newUlr);
        } else {
            System.out.println("no match");
        }
        return newUlr;
    }

    /**
     * Host part of the URL, or "" when the string cannot be parsed as a URL.
     */
    public static String analysisDomainname(String url1) {
        String domainname = "";
        try {
            URL url = new URL(url1);
            domainname = url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domainname;
    }

    public static int analysisDomainPort(String url1) {
        int port = 0;
        try {
            URL url = new URL(url1);
            port = url.getPort();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return port;
    }

    public static String getyyyyMMddTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    /**
     * Subtracts after days from a yyyy-MM-dd string, so a negative after moves forward;
     * Calendar.add rolls across month and year ends, so the first of a month minus 1 gives the
     * last day of the previous month. Unparsable input is returned unchanged.
     */
    public static String getBeforeyyyyMMddTime(String yyyy_MM_dd, int after) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = formatter.parse(yyyy_MM_dd);

            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DATE, -after);
            return formatter.format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yyyy_MM_dd;
    }

    public static String getyyyyMMTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        return format.format(new Date());
    }

    public static String getyyyyMMddHHmmssTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28px.
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Seconds from start to end, both in yyyy-MM-dd HH:mm:ss; it is negative when end is earlier,
     * and 0 when either string is empty or unparsable.
     */
    public static long getDuration(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return 0;
        }
        if (TextUtils.isEmpty(end)) {
            return 0;
        }
        long duration = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = dateFormat.parse(start);
            endDate = dateFormat.parse(end);
            // Each instant is cut to whole seconds before subtracting, so 10:00:00 to 10:01:30 on
            // the same day gives 90.
            duration = (endDate.getTime() / 1000 - startDate.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

    /**
     * Keeps only the hour and minute of each value, so the entire date part is dropped: "D
     * 09:05:00" and "D 10:30:00" give "09:05~10:30". A value without a space or colon makes the
     * split indexing throw, which is caught and yields "".
     */
    public static String getStartToEndTimeWithoutYear(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return "";
        }
        if (TextUtils.isEmpty(end)) {
            return "";
        }
        String time = "";
        try {
            String startTime = start.split(" ")[1];
            String startHm = startTime.split(":")[0] + ":" + startTime.split(":")[1];
            String endTime = end.split(" ")[1];
            String endHm = endTime.split(":")[0] + ":" + endTime.split(":")[1];
            time = String.format("%s~%s", startHm, endHm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * An empty start yields the literal "无" while an empty end yields "".
     */
    public static String getStartToEndTime(String start, String end) {
        if (TextUtils.isEmpty(start)) {
            return "无";
        }
        if (TextUtils.isEmpty(end)) {
            return "";
        }
        String time;
        // Only when a space is present are the values treated as "date time" pairs; if just one of
        // them has a space, indexing the other's split throws and the catch returns "".
        if (start.contains(" ") || end.contains(" ")) {

            try {
                //yyyy-MM-dd HH:mm:ss~yyyy-MM-dd HH:mm:ss
                String startDate = start.split(" ")[0];
                String startTime = start.split(" ")[1];
                String startHm = startTime.split(":")[0] + ":" + startTime.split(":")[1];

                String endDate = end.split(" ")[0];
                String endTime = end.split(" ")[1];
                String endHm = endTime.split(":")[0] + ":" + endTime.split(":")[1];

                // The end date is printed only when it differs: same date gives "D 09:00~10:30",
                // different dates give "D1 09:00~D2 10:30".
                time = String.format("%s %s~%s%s", startDate, startHm, startDate.equals(endDate) ? "" : endDate + " ", endHm);
                // Identical start and end collapse to a single "D 09:00".
                if (start.equals(end)) {
                    time = String.format("%s %s", startDate, startHm);
                }
            } catch (Exception e) {
                e.printStackTrace();
                time = "";
            }
        } else {
            // Values without a space, such as plain dates, are joined unchanged as "start~end".
            time = String.format("%s~%s", start, end);
        }
        return time;
    }

    public static String getRequestTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    public static String getRequestTimeByFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return format.format(new Date());
    }

    /**
     * Expects "y-M-d" and prints the month and day text as-is, leading zeros kept ("2x-03-07"
     * gives "03月07日"). Fewer than three dash-separated parts throws, since nothing is caught;
     * empty input returns null.
     */
    public static String getMonthDay(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] split = value.split("-");
            return String.format("%s月%s日", split[1], split[2]);
        }
        return null;
    }

    /**
     * parseInt drops leading zeros ("…-03-07" gives 3); any failure or empty input gives 0.
     */
    public static int getMonth(String value) {
        if (!TextUtils.isEmpty(value)) {
            int month = 0;
            try {
                String[] split = value.split("-");
                month = Integer.parseInt(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return month;
        }
        return 0;
    }

    public static int getDay(String value) {
        if (!TextUtils.isEmpty(value)) {
            int day = 0;
            try {
                String[] split = value.split("-");
                day = Integer.parseInt(split[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return day;
        }
        return 0;
    }

    /**
     * Turns JSON that carries nested objects as escaped strings into plain nested JSON: after
     * unescapeJson, it repeatedly strips double backslashes, unquotes '"{' when '"{"' is present,
     * unquotes '}"' when '"}"' is present, and turns \" into ". Example: {"a":"{\"b\":\"c\"}"}
     * ends as {"a":{"b":"c"}}. Every replacement shortens the text, so each loop ends.
     */
    public static String formatJsonStr(String key) {
        String encode = "";
        if (!TextUtils.isEmpty(key)) {
            encode = StringEscapeUtils.unescapeJson(key);
            while (encode.contains("\\\\")) {
                encode = encode.replace("\\\\", "");
            }
            while (encode.contains("\"{\"")) {
                encode = encode.replace("\"{", "{");
            }
            while (encode.contains("\"}\"")) {
                encode = encode.replace("}\"", "}");
            }
            while (encode.contains("\\\"")) {
                encode = encode.replace("\\\"", "\"");
            }
        }
        return encode;
    }

    /**
     * 给textview设置左边的图标
     *
     * @param textView
     * @param drawableRes
     */
    public static void setLeftDrawable(TextView textView, int drawableRes) {
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // nothing shows; the other three slots are cleared to null.
        Drawable d = textView.getResources().getDrawable(
                drawableRes);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        textView
                .setCompoundDrawables(d, null, null, null);
    }

    /**
     * 给textview设置右边的图标
     *
     * @param textView
     * @param drawableRes
     */
    public static void setRightDrawable(TextView textView, int drawableRes) {
        Drawable d = textView.getResources().getDrawable(
                drawableRes);
        // Same bounds requirement as setLeftDrawable; this clears the left, top and bottom
        // drawables.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        textView
                .setCompoundDrawables(null, null, d, null);
    }

    /**
     * 删除文件
     *
     * @param path 文件路径，带文件名
     * @return
     */
    public static boolean deleteFile(String path) {
        // False for an empty path, a missing file or a failed delete; File.delete removes a
        // directory only when it is empty.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * 设置组件及其孩子可用
     *
     * @param v
     * @param isEnable
     */
    public static void setEnabled(View v, boolean isEnable) {
        // Walks the whole view tree breadth-first with a queue, so every nested ViewGroup and
        // every leaf view gets the same enabled flag.
        if (v == null) {
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) v;
            LinkedList<ViewGroup> list = new LinkedList<>();
            list.add(p);
            while (!list.isEmpty()) {
                ViewGroup group = list.removeFirst();
                group.setEnabled(isEnable);
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof ViewGroup) {
                        list.addLast((ViewGroup) group.getChildAt(i));
                    } else {
                        group.getChildAt(i).setEnabled(isEnable);
                    }
                }
            }
        } else {
            v.setEnabled(isEnable);
        }
    }

    /**
     * @param appName        （英文命名，不能中文）
     * @param src            （域名+直播间）
     * @param tempDefinition
     */
    public static String analyseInternetIp(String appName, String src, Definition tempDefinition) {
        // Builds a time-limited RTMP URL: the stream is the third path segment of src plus the
        // definition name, and the auth_key carries an expiry and the MD5 of a string that
        // includes the CDN key. Returns null for empty appName or src; a null tempDefinition
        // throws.
        String url = null;

        if (TextUtils.isEmpty(appName)) {
            KLog.e("appName is null");

            return url;
        }
        if (TextUtils.isEmpty(src)) {

            KLog.e("scr is null");
            return url;
        }
        String userName = appName.toLowerCase();
        String app = userName;                    //应用名称
        String ths = src.split("//")[1].split("/")[2];
        String stream = ths + "_" + tempDefinition.name();          //流名称
        String cdnKey = ConstDefine.CDN_KEY;
        //			用户鉴权时长
        long validtime = ConstDefine.CDN_VALIDTIME;

        long cur = System.currentTimeMillis() / 1000;
        // Expiry is Unix seconds: the current time plus ConstDefine.CDN_VALIDTIME.
        long validTimeUnix = cur + validtime;
        // The signed string must match the path, app, stream and expiry placed in the URL below,
        // or the signature will not correspond to the requested stream.
        String hashString = String.format("/live/%s-%s-%d-0-0-%s", app, stream, validTimeUnix, cdnKey);
        String hmac = MD5Util.getMD5(hashString);

        String cdnUrl = null;
        // rtmp://domain/live/appname-streamname?auth_key=时间戳-0-0-签名
        cdnUrl = String.format("rtmp://%s/live/%s-%s?auth_key=%d-0-0-%s", ConstDefine.CDN_DORMAIN, app, stream, validTimeUnix, hmac);

        url = cdnUrl;

        KLog.w("播放地址为-->" + url);
        return url;
    }

    /**
     * Checks TCP reachability of "host:port" and reports the result through onSocketListener
     * instead of a return value. The listener must be non-null even for empty input, and a
     * non-numeric port makes parseInt throw.
     */
    public static void pingSocket(String urlPort, OnSocketListener onSocketListener) {
        if (TextUtils.isEmpty(urlPort)) {
            KLog.e("urlPort is null");
            onSocketListener.onConnectFailed();
            return;
        }
        String s[] = urlPort.split(":");
        // Requiring exactly two parts rejects inputs with extra colons, such as an IPv6 literal.
        if (s.length != 2) {
            KLog.e("urlPost is Error");
            onSocketListener.onConnectFailed();
            return;

        }
        String ip = urlPort.split(":")[0];
        int port = Integer.parseInt(urlPort.split(":")[1]);
        IConnectionManager connectionManager = OkSocket.open(
                new ConnectionInfo(ip, port));
        OkSocketOptions option = connectionManager.getOption();
        OkSocketOptions.Builder builder = new OkSocketOptions.Builder(option);
        // Caps the connection attempt at 3 seconds so a failure is reported within that time.
        builder.setConnectTimeoutSecond(3);
        connectionManager.option(builder.build());

        SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                super.onSocketConnectionSuccess(info, action);
                KLog.w("连接成功");
                // Unregistering before notifying means only the first connection outcome reaches
                // the listener, and disconnect closes the probe connection right away.
                connectionManager.unRegisterReceiver(this);
                connectionManager.disconnect();
                onSocketListener.onConnectSuccess();
            }

            @Override
            public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception ignored) {
                super.onSocketConnectionFailed(info, action, ignored);
                KLog.w("连接失败");
                connectionManager.unRegisterReceiver(this);
                connectionManager.disconnect();
                onSocketListener.onConnectFailed();

            }
        };
        connectionManager.registerReceiver(socketActionAdapter);
        connectionManager.connect();


    }

    /**
     * Same encoding as encodeJson, but there is no empty check and a failure returns "".
     */
    public static String transEncodeUrl(String para) {
        String encode = "";
        try {
            encode = URLEncoder.encode(para, "utf-8");
            encode = encode.replace("%2F", "/");
            encode = encode.replace("%3A", ":");
            encode = encode.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }


    public static int whatFileType(String url) {
        // The extension starts at the last '.', dot included, and is compared case-insensitively.
        // With no '.', it gives 9. "x.mp4?a=1" or a dot only in the host falls through to 9.
        String s = url.lastIndexOf(".") < 0 ? "" : url.substring(url.lastIndexOf("."), url.length());
        /**
         * 按扩展名分类：视频=1,音频=2,doc=3,xls=4,ppt=5,pdf=6,图片=7,网页/文本=8,其它=9
         */
        if (s.equalsIgnoreCase(".wmv") || s.equalsIgnoreCase(".rm")
                || s.equalsIgnoreCase(".mpg") || s.equalsIgnoreCase(".mpeg")
                || s.equalsIgnoreCase(".avi") || s.equalsIgnoreCase(".swf")
                || s.equalsIgnoreCase(".flv") || s.equalsIgnoreCase(".dat")
                || s.equalsIgnoreCase(".rmvb") || s.equalsIgnoreCase(".mp4")
                || s.equalsIgnoreCase(".mkv") || s.equalsIgnoreCase(".3gp")
                || s.equalsIgnoreCase(".asf")|| s.equalsIgnoreCase(".mov")) {       //视频
            return 1;
        } else if ((s.equalsIgnoreCase(".mp3") || s.equalsIgnoreCase(".wav")
                || s.equalsIgnoreCase(".aac") || s.equalsIgnoreCase(".wma")
                || s.equalsIgnoreCase(".flac") || s.equalsIgnoreCase(".m4a"))) {    //音频
            return 2;
        } else if (s.equalsIgnoreCase(".doc") || s.equalsIgnoreCase(".docx")
                || s.equalsIgnoreCase(".wps") || s.equalsIgnoreCase(".docm")
                || s.equalsIgnoreCase(".dotm") || s.equalsIgnoreCase(".dot")) {     //doc文档
            return 3;
        } else if (s.equalsIgnoreCase(".xls") || s.equalsIgnoreCase(".xlt")
                || s.equalsIgnoreCase(".xlsx") || s.equalsIgnoreCase(".xlsm")
                || s.equalsIgnoreCase(".xltm") || s.equalsIgnoreCase(".et")) {      //xls文档
            return 4;
        } else if (s.equalsIgnoreCase(".ppt") || s.equalsIgnoreCase(".pptx")) {      //ppt文档
            return 5;
        } else if (s.equalsIgnoreCase(".pdf")) {                             //pdf文档
            return 6;
        } else if (s.equalsIgnoreCase(".jpg") || s.equalsIgnoreCase(".png")
                || s.equalsIgnoreCase(".jpeg") || s.equalsIgnoreCase(".bmp")) {      //图片
            return 7;
        } else if (s.equalsIgnoreCase(".html") || s.equalsIgnoreCase(".htm") || s.equalsIgnoreCase(".txt")) {
            return 8;
        }

        return 9;
    }

    /**
     * 写入Log日志文件
     *
     * @param msg  消息
     * @param type 0:TCP 1:UDP
     */
    public static void writeLogFile(String msg, int type) {
        // Creates the log directory on first use; mkdirs fails quietly if storage is unavailable.
        File f = new File(logFilePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        FileWriter filerWriter = null;
        File file = null;

        if (type == 0) {
            file = new File(logFilePath + "TCPLog.txt");
        } else if (type == 1) {
            file = new File(logFilePath + "UDPLog.txt");
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Opens in append mode; each entry is a timestamp, a full-width colon and the message,
            // ended by "\r" only.
            filerWriter = new FileWriter(file, true);
            filerWriter.write(TransUtils.currentTime2MyFormat(System.currentTimeMillis()) + "：");
            filerWriter.write(msg + "\r");
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断app是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Collects every installed package name and checks whether packageName is among them.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                pName.add(pInfo.get(i).packageName);
            }
        }

        return pName.contains(packageName);// 判断已安装的包名里面是否包含packageName
    }

    /**
     * 通过路径获取文件名
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        // Returns the text after the last "/"; split drops trailing empty parts, so "a/b/" gives
        // "b".
        if (!TextUtils.isEmpty(path)) {
            String[] split = path.split("/");
            return split[split.length - 1];
        }
        return "";
    }

    public static void openfile(String filepath, Context context) {
        KLog.i(filepath);
        if (TextUtils.isEmpty(filepath)) {
            return;
        }
        // Any path ending in "html", including ".shtml" or ".xhtml", opens in the in-app web view
        // instead of the external viewer.
        if (filepath.endsWith("html")) {
            TyjxPreviewWebView.entryIn(context, filepath);
            return;
        }
        // Sends ACTION_VIEW to a fixed external activity with read-only, close-broadcast and
        // clear-history extras. If that activity is not installed, the exception is only printed
        // and nothing opens.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "ReadOnly"); // 打开模式
        bundle.putBoolean("SendCloseBroad", true); // 关闭时是否发送广播
        bundle.putString("ThirdPackage", "com.zenreren.onlinecloudclass"); // 第三方应用的包名
        bundle.putBoolean("ClearBuffer", true); // 清除本地缓存
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        // NEW_TASK is required when context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        intent.setData(Uri.parse(filepath));
        intent.putExtras(bundle);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到指定日期之后days天的日期
     *
     * @param days
     * @return
     */
    public static String getAfterDate(int days, Date date) {
        // Calendar is lenient by default, so day + days overflows into later months: the 30th plus
        // 5 in a 31-day month gives the 4th of the next month. The time of day is dropped by the
        // yyyy-MM-dd format, and a negative days moves backward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day + days);

        Date date2 = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date2);
    }

    /**
     * 得到指定日期之前days天的日期
     *
     * @param days
     * @return
     */
    public static String getBeforeDate(int days, Date date) {
        // Mirror of getAfterDate; subtracting past the 1st rolls back into the previous month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day - days);

        Date date2 = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date2);
    }

    /**
     * The ParsePosition form of parse returns null instead of throwing on unparsable text, and
     * ignores anything after a valid yyyy-MM-dd prefix.
     */
    public static Date strToDate(String strDate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(strDate, pos);
    }

    /**
     * Stream quality variants; the constant name is appended to the stream name in
     * analyseInternetIp.
     */
    public enum Definition {
        lld, // 流畅
        lsd, // 标清
        lhd // 高清
    }

    /**
     * Outcome callbacks for pingSocket, used both for early input errors and for the socket
     * result.
     */
    public interface OnSocketListener {
        void onConnectFailed();

        void onConnectSuccess();
    }
}
