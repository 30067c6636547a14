/*
 * Network diagnostic screen: the user enters an IPv4, IPv6 or domain address, which is checked
 * against regular expressions before a system ping runs on a worker thread. The ping output is
 * posted back to the UI thread into the content text view while a non-cancellable progress HUD
 * stays up. It also has a blocking static single-address ping that returns the output string, and
 * an AsyncTask that times a TCP connect-write-read round trip and logs the latency.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.onlinecloudclass.R;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkTestActivity extends FrameWorkBaseActivity {

    private TextView mTvCollect;
    private EditText mEtIp;
    private SuperTextView mTvTest;
    private TextView mTvContent;
    private ImageView mIvBack;

    private KProgressHUD mKProgressHUD;

    /**
     * Written by the ping worker thread and read by the runnable posted to the UI thread, which
     * only runs after the write.
     */
    private String result = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the shared toolbar because this screen's layout has its own back image.
        RemoveToolbar();
        setContentView(R.layout.activity_network_test);
        initView();
        init();
    }

    private void init() {
        mKProgressHUD = new KProgressHUD(this);

        mIvBack.setOnClickListener(v -> finish());
        mTvTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ipOrDomain = mEtIp.getText().toString().trim();
                if (TextUtils.isEmpty(ipOrDomain)) {
                    ToastUtils.showShort("地址不能为空");
                    return;
                }
                // Only addresses that match the IP or domain patterns reach the shell command, so
                // the command is made of validated tokens.
                if (!isValidIpOrDomain(ipOrDomain)) {
                    ToastUtils.showShort("地址格式不正确");
                    return;
                }
                mKProgressHUD.setLabel("测试中,请稍后...").setCancellable(false).show();
                // Reads the raw field text, not the trimmed value that was validated, and always
                // asks for 4 echo requests.
                ping(mEtIp.getText().toString(), 4);
            }
        });
    }

    /**
     * Blocks the calling thread until ping exits and its output closes; returns an empty string
     * when starting or reading the process fails.
     */
    public static String ping(String url) {
        String str = "";
        String command = "ping -c 4 " + url;
        try {
            Process p = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            int readSize;
            // read returns -1 at end of stream, so the loop collects all output until ping
            // finishes after 4 replies or timeouts.
            while ((readSize = in.read(buffer)) > 0) {
                output.append(buffer, 0, readSize);
            }
            in.close();
            str = output.toString();
            KLog.i(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 在子线程中 ping 指定次数，并把输出显示在 mTvContent 中
     *
     * @param url
     * @param times
     */
    public void ping(String url, int times) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String command = "ping -c " + times + " " + url;
                try {
                    // Splitting on whitespace gives ProcessBuilder the separate arguments "ping",
                    // "-c", the count and the address.
                    Process process = new ProcessBuilder(command.split("\\s+")).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    StringBuffer echo = new StringBuffer();
                    int readSize;
                    char[] buffer = new char[4096];
                    while ((readSize = reader.read(buffer)) > 0) {
                        echo.append(buffer, 0, readSize);
                    }
                    result = echo.toString();
                    reader.close();
                    // 将结果显示在 TextView 中
                    mTvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mTvContent.setText(result);
                            mKProgressHUD.dismiss();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // The HUD is dismissed on the UI thread after a failure too, so the screen
                    // does not stay blocked; the text keeps its previous content.
                    mTvContent.post(() -> mKProgressHUD.dismiss());
                }
            }
        }).start();
    }

    /**
     * Takes the host and port as strings and returns the elapsed milliseconds, or -1 on any
     * failure.
     */
    public class TcpPingTask extends AsyncTask<String, Void, Long> {
        private static final String TAG = "TcpPingTask";

        @Override
        protected Long doInBackground(String... params) {
            String host = params[0];
            // params[1] must be a decimal port number; parseInt throws on anything else and that
            // exception is not caught here.
            int port = Integer.parseInt(params[1]);
            Socket socket;
            Long startTime = 0L;
            Long endTime = 0L;
            try {
                startTime = System.currentTimeMillis();
                socket = new Socket(host, port);
                OutputStream out = socket.getOutputStream();
                out.write("Ping".getBytes());
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                // Blocks until the peer sends at least one byte or closes the stream, so the
                // timing covers connect, write and the first reply.
                int length = in.read(buffer);
                socket.close();
                endTime = System.currentTimeMillis();
                // -1 from read means the peer closed without replying, which counts as a failed
                // ping.
                if (length != -1) {
                    KLog.d(TAG, "Ping successful");
                    return endTime - startTime;
                } else {
                    KLog.d(TAG, "Ping failed");
                    return -1L;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return -1L;
        }

        @Override
        protected void onPostExecute(Long result) {
            // The result is only logged; nothing on screen changes.
            if (result != -1) {
                KLog.d(TAG, "Network latency: " + result + " ms");
            } else {
                KLog.d(TAG, "Failed to measure network latency");
            }
        }
    }

    /**
     * Starts the screen from any activity with no extras.
     */
    public static void enterIn(Activity context) {
        context.startActivity(new Intent(context, NetworkTestActivity.class));
    }

    private void initView() {
        mTvCollect = (TextView) findViewById(R.id.tv_collect);
        mEtIp = (EditText) findViewById(R.id.et_ip);
        mTvTest = (SuperTextView) findViewById(R.id.tv_test);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * An input is accepted if it is a valid IP address, otherwise if it is a valid domain name.
     */
    public boolean isValidIpOrDomain(String input) {
        if (isValidIpAddress(input)) {
            return true;
        }
        if (isValidDomain(input)) {
            return true;
        }
        return false;
    }

    private static boolean isValidIpAddress(String input) {
        // IPv4 正则表达式
        String ipv4Pattern = "^((25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$";

        // IPv6 正则表达式（简化版）
        String ipv6Pattern = "^(?:[0-9a-fA-F]{1,4}:){7,7}[0-9a-fA-F]{1,4}$|" +
                "^(?:[0-9a-fA-F]{1,4}:){1,7}:|" +
                "^(?:[0-9a-fA-F]{1,4}:){1,6}:[0-9a-fA-F]{1,4}$";

        // 编译正则表达式
        Pattern ipv4Regex = Pattern.compile(ipv4Pattern);
        Pattern ipv6Regex = Pattern.compile(ipv6Pattern);

        // 进行匹配
        Matcher ipv4Matcher = ipv4Regex.matcher(input);
        Matcher ipv6Matcher = ipv6Regex.matcher(input);

        // 判断是否符合格式
        return ipv4Matcher.matches() || ipv6Matcher.matches();
    }

    private static boolean isValidDomain(String input) {
        // 域名正则表达式（简化版）
        String domainPattern = "^(?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.(?!-)[A-Za-z0-9-]{1,63}(?<!-)(\\.(?!-)[A-Za-z0-9-]{1,63}(?<!-))*$";
        // Needs at least two labels of 1 to 63 letters, digits or hyphens, none starting or ending
        // with a hyphen: "example.com" passes, while "localhost" and "-a.com" fail.
        return Pattern.matches(domainPattern, input);
    }
}
