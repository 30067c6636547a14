/*
 * Static helpers for playback and file handling: URL percent-encoding and decoding, signing CDN
 * URLs with an expiring auth_key, checking reachability through the system ping command, sorting
 * file names into numbered type codes, reading host and port, and launching external activities.
 * transUrl uses the two character-class tests to encode only Chinese characters and full-width
 * punctuation. analyseBodCdnUrl applies it both to the string it hashes and to the URL it returns.
 * The methods keep no state of their own.
 */
package com.zenreren.wlzd.bodplay.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtil {
    /**
     * Null or empty input gives ""; if decoding throws, the text is returned with its '%' fixes
     * but undecoded.
     */
    public static String decodeJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // 防止百分号中含有非法字符
            text = text.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            // The replace before this makes a lone '%' decodable: "50%off" becomes "50%25off",
            // which decodes back to "50%off" instead of throwing.
            text = URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Form-encodes the text as UTF-8, then restores '/' and ':' and turns the '+' used for spaces
     * into "%20", so "a b/c:d" becomes "a%20b/c:d".
     */
    public static String encodeJson(String text) {
        String newText = null;
        try {
            newText = URLEncoder.encode(text, "utf-8").replace("%2F", "/").replace("%3A", ":").
                    replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newText;
    }

    /**
     * 获取虚拟按键高度
     */
    public static int getVirtualBarHeigh(Context context) {
        int realHeight = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // Display.getRealMetrics is called by reflection to get the full physical height, and
        // subtracting getHeight() leaves the navigation bar, e.g. 1920 - 1794 = 126 pixels. Any
        // failure leaves the result at 0.
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            realHeight = metrics.heightPixels;
            realHeight = realHeight - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * 获取文件的名称
     */
    public static String getFileName(String reportUrl) {

        // Returns the text after the last '/', so "a/b/c.mp4" gives "c.mp4"; split drops trailing
        // empty strings, so "a/b/" gives "b". Null or empty input gives "".
        if (!TextUtils.isEmpty(reportUrl)) {
            String[] split = reportUrl.split("/");
            return split[split.length - 1];

        } else {


            return "";
        }
    }

    public static final boolean ping(String ip) {
        String result = null;
        try {
            // Sends one echo request (-c 1) and lets ping run for at most 3 seconds (-w 3); the
            // method returns true only when the command exits with status 0.
            Process p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ip);
            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());
            // 读取ping的内容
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
            Log.d("----result---", "result = " + result);
        }
        return false;
    }

    /**
     * Runs ping pingTimes times with no deadline and copies each output line, plus a closing
     * status line, into pingInfo when it is non-null. An IOException or an interruption is
     * swallowed and yields false. The finally block destroys the process and closes the reader
     * whenever they were created.
     */
    public static boolean ping(String ip, int pingTimes, StringBuffer pingInfo) {
        String cmd = "ping -c " + pingTimes + " " + ip;
        Process process = null;
        BufferedReader reader = null;
        boolean isSuccess = false;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                append(pingInfo, "ping fail:process is null.");
                return false;
            }
            String line = null;
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while((line = reader.readLine()) != null) {
                append(pingInfo, line);
            }
            int status = process.waitFor();
            if(status == 0) {
                append(pingInfo, "exec cmd success:" + cmd);
                isSuccess = true;
            } else {
                append(pingInfo, "exec cmd fail.");
            }
            append(pingInfo, "exec finished.");
        } catch (IOException e) {
        } catch(InterruptedException e) {
        } finally {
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
        return isSuccess;
    }

    public static String analyseBodCdnUrl(String url, int secondsAdd, String m3u8prikey, String cdnhosts) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.replace(" ", "%20");
        String domainUrl = url.split("//")[1];
        String domain = domainUrl.split("/")[0];
        String domainResoure = domainUrl.substring(domain.length(), domainUrl.length());
        // The expiry is the current Unix time in seconds plus secondsAdd, so with secondsAdd 3600
        // the link stays valid for an hour.
        Long endTimes = System.currentTimeMillis() / 1000 + secondsAdd; //获取秒
        // The hashed string is path-expiry-0-0-key, e.g. "/v/1.m3u8-<expiry>-0-0-k". The returned
        // URL puts cdnhosts in place of the original host, keeps the path and appends
        // ?auth_key=expiry-0-0-hash, so the key itself never appears in it.
        String newUrl = String.format("%s-%d-0-0-%s", transUrl(domainResoure), endTimes, m3u8prikey);
        String md5Result = MD5Util.getMD5(newUrl);
        newUrl = String.format("http://%s%s?auth_key=%d-0-0-%s", cdnhosts, domainResoure, endTimes,
                md5Result);
        newUrl = transUrl(newUrl);

        return newUrl;
    }

    /**
     * Encodes one character at a time. Any Chinese ideograph or full-width punctuation mark is
     * UTF-8 percent-encoded, so "中" becomes "%E4%B8%AD"; every other character, including spaces
     * and '%', is copied unchanged.
     */
    private static String transUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        char chars[] = url.toCharArray();
        String str;
        for (char s : chars) {
            str = String.valueOf(s);
            if (isContainChinese(str) || iscContainsChinesePunctuation(str)) { //如果含有中文或者特殊字符则按照浏览器的url的格式进行编码
                stringBuilder.append(transEncodeUrl(str));
            } else {
                stringBuilder.append(str);
            }
        }

        return stringBuilder.toString();
    }

    public static boolean iscContainsChinesePunctuation(String content) {
        // Matches CJK symbols and punctuation from U+3000 to U+301E, including the ideographic
        // space. It also matches the full-width forms in U+FF01 to U+FF0F and U+FF1A to U+FF5E,
        // which include the full-width letters but not the digits. find() makes the result true if
        // any character of content matches.
        Pattern p = Pattern.compile("[\\u3000-\\u301e\\uff01-\\uff0f\\uff1a-\\uff5e]");
        Matcher m = p.matcher(content);
        if (m.find()) {
            return true;
        }

        return false;
    }

    public static boolean isContainChinese(String str) {
        // Matches the CJK Unified Ideographs from U+4E00 to U+9FA5; the result is true if any
        // character of str falls in that range.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Each entry ends with a newline; a null buffer makes this a no-op.
     */
    private static void append(StringBuffer pingInfo, String str) {
        if (pingInfo != null) {
            pingInfo.append(str + "\n");
        }
    }

    /**
     * Returns false when the path does not exist, or when creating the File or checking it throws,
     * as new File(null) does with a NullPointerException.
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

    /**
     * url编码
     */
    public static String transEncodeUrl(String url) {
        String newText = "";
        try {
            newText = URLEncoder.encode(url, "utf-8").replace("%2F", "/").replace("%3A", ":").
                    replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newText;
    }

    /**
     * 根据后缀判断是什么类型的文件 1 是视频 2是音频 3是word 4是excel 5是ppt 6是pdf 7是图片 8是html（或者能用h5文件处理的（txt）） 9是其他
     */
    public static int whatFileType(String name) {
        // The extension keeps its dot and is compared ignoring case. A name with no '.' gives 9.
        String fileType = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."), name.length());
        // For "Lesson.MP4" the extension ".MP4" matches the first group and gives 1; for
        // "notes.tar.gz" only ".gz" is checked, which gives 9.
        if (fileType.equalsIgnoreCase(".wmv") || fileType.equalsIgnoreCase(".rm") || fileType.equalsIgnoreCase(".mpg") ||
                fileType.equalsIgnoreCase(".mpeg") || fileType.equalsIgnoreCase(".avi") || fileType.equalsIgnoreCase(".swf") ||
                fileType.equalsIgnoreCase(".flv") || fileType.equalsIgnoreCase(".dat") || fileType.equalsIgnoreCase(".rmvb") ||
                fileType.equalsIgnoreCase(".mp4") || fileType.equalsIgnoreCase(".mkv") || fileType.equalsIgnoreCase(".3gp") ||
                fileType.equalsIgnoreCase(".asf") || fileType.equalsIgnoreCase(".mov")) {
            return 1;
        } else if (fileType.equalsIgnoreCase(".mp3") || fileType.equalsIgnoreCase(".wav") || fileType.equalsIgnoreCase(".aac") ||
                fileType.equalsIgnoreCase(".wma") || fileType.equalsIgnoreCase(".flac") || fileType.equalsIgnoreCase(".m4a")) {
            return 2;
        } else if (fileType.equalsIgnoreCase(".doc") || fileType.equalsIgnoreCase(".docx") || fileType.equalsIgnoreCase(".wps") ||
                fileType.equalsIgnoreCase(".docm") || fileType.equalsIgnoreCase(".dotm") || fileType.equalsIgnoreCase(".dot")) {
            return 3;
        } else if (fileType.equalsIgnoreCase(".xls") || fileType.equalsIgnoreCase(".xlt") || fileType.equalsIgnoreCase(".xlsx") ||
                fileType.equalsIgnoreCase(".xlsm") || fileType.equalsIgnoreCase(".xltm") || fileType.equalsIgnoreCase(".et")) {
            return 4;
        } else if (fileType.equalsIgnoreCase(".ppt") || fileType.equalsIgnoreCase(".pptx")) {
            return 5;
        } else if (fileType.equalsIgnoreCase(".pdf")) {
            return 6;
        } else if (fileType.equalsIgnoreCase(".jpg") || fileType.equalsIgnoreCase(".png") || fileType.equalsIgnoreCase(".jpeg") ||
                fileType.equalsIgnoreCase(".bmp")) {
            return 7;
        } else if (fileType.equalsIgnoreCase(".html") || fileType.equalsIgnoreCase(".htm") || fileType.equalsIgnoreCase(".txt")) {
            return 8;
        } else {
            return 9;
        }

    }

    public static String getyyyyMMddTime() {
        Date d = new Date();
        // Builds a new formatter on each call, in the default time zone and locale, so callers
        // share no SimpleDateFormat instance.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(d);
    }

    /**
     * 检测app是否已经安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic package info only. The names are copied into a list and searched
        // linearly, so a null list gives false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * 解析域名
     */
    public static String analysisDomainname(String baseUrl) {
        try {
            // getHost() drops the scheme, port and path, so a URL with host h and port 8080 gives
            // "h". A malformed URL, or any other exception, gives "".
            URL url = new URL(baseUrl);
            String domain = url.getHost();
            return domain;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 解析域名端口
     */
    public static int analysisDomainPort(String baseUrl) {
        try {
            URL url = new URL(baseUrl);
            // getPort() returns -1 when the URL names no port, while a malformed URL gives 0, so
            // the two cases stay distinct.
            int port = url.getPort();
            return port;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 打开第三方文件工具
     */
    public static void openfile(String url, Context context) {
        // Targets one explicit activity in another app's package with a view intent on url,
        // passing read-only and trace-clearing extras. If that app is missing, the
        // ActivityNotFoundException is logged and nothing opens.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "ReadOnly"); // 默认以只读方式打开文档  必选
        bundle.putBoolean("SendCloseBroad", true);   // 当文档被外部关闭后，推送广播  可忽略
        bundle.putString("ThirdPackage", "com.zenreren.afterclassondemand");   // 设置第三方包名 可忽略
        bundle.putBoolean("ClearBuffer", true);  // 清除上次的记录痕迹 可忽略
        bundle.putBoolean("ClearTrace", true);  // 清除打开记录  可忽略
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        intent.setData(Uri.parse(url));
        intent.putExtras(bundle);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拼接本地转码服务器地址 http://bciserverip:port/APP/test/1.jpg
     * 1 远程文件路径 http://files.example/ksys/test/1.jpg
     * 2 域名 files.example
     */
    public static String analyseLocalPath(String remotePath, String tansferDomainname) {
        String localPath = null;
        if (TextUtils.isEmpty(remotePath) || TextUtils.isEmpty(tansferDomainname)) {

        } else {
            String split = remotePath.split("//")[1];
            String host = split.split("[:/]")[0];
            split = split.substring(host.length());
            if (tansferDomainname.contains("http://")) {
                tansferDomainname = tansferDomainname.replace("http://", "");
            }
            localPath = "http://" + tansferDomainname + split;
        }
        return localPath;
    }

}
