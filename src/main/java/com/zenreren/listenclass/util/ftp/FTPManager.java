package com.zenreren.listenclass.util.ftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FTP link to the classroom (or group) PC over commons-net: uploads of photos and question
 * pictures with step reports, and the download of the roll-call file. Callers judge an upload by
 * the step text ("ftp文件上传成功" / "ftp文件上传失败").
 */
public class FTPManager {

    public static final String FTP_CONNECT_SUCCESS = "ftp连接成功";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";

    private final String hostName;
    private final int serverPort;
    private final String userName;
    private final String password;
    private final FTPClient ftpClient = new FTPClient();

    public FTPManager(String hostName, int serverPort, String userName, String password) {
        this.hostName = hostName;
        this.serverPort = serverPort;
        this.userName = userName;
        this.password = password;
    }

    /**
     * Connects and logs in (passive, binary); true when the server took the login. A group PC's FTP
     * comes with no account (GroupDiscussBean): that is an anonymous login.
     */
    public boolean connect() throws IOException {
        if (ftpClient.isConnected()) {
            return true;
        }
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.setConnectTimeout(10000);
        ftpClient.connect(hostName, serverPort);
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
                || !ftpClient.login(userName == null ? "anonymous" : userName, password == null ? "" : password)) {
            ftpClient.disconnect();
            return false;
        }
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return true;
    }

    /** Logs out and disconnects, when connected. */
    public void closeConnect() throws IOException {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.logout();
            } finally {
                ftpClient.disconnect();
            }
        }
    }

    public void uploadSingleFile(String localPath, String remotePath, UploadProgressListener listener) throws IOException {
        uploadSingleFile(new File(localPath), remotePath, listener);
    }

    /**
     * Uploads one file into remotePath (created when missing), connecting first when needed;
     * reports the steps and finally success or failure.
     */
    public void uploadSingleFile(File file, String remotePath, UploadProgressListener listener) throws IOException {
        boolean connected;
        try {
            connected = connect();
        } catch (IOException e) {
            connected = false;
        }
        if (!connected) {
            listener.onUploadProgress(FTP_CONNECT_FAIL, 0, file);
            listener.onUploadProgress(FTP_UPLOAD_FAIL, 0, file);
            return;
        }
        listener.onUploadProgress(FTP_CONNECT_SUCCESS, 0, file);
        boolean ok;
        try {
            changeToDirectory(remotePath);
            ok = store(file, listener);
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        listener.onUploadProgress(ok ? FTP_UPLOAD_SUCCESS : FTP_UPLOAD_FAIL, file.length(), file);
    }

    /**
     * Downloads the remote file (a path on the server) into the local folder under its own name;
     * true when the whole file arrived. Needs connect() first.
     */
    public boolean downloadFile(String localDir, String remoteFile) throws IOException {
        String name = remoteFile.substring(remoteFile.lastIndexOf('/') + 1);
        File dir = new File(localDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File local = new File(dir, name);
        OutputStream out = new FileOutputStream(local);
        boolean ok;
        try {
            ok = ftpClient.retrieveFile(remoteFile, out);
        } finally {
            out.close();
        }
        if (!ok) {
            local.delete();
        }
        return ok;
    }

    private boolean store(File file, UploadProgressListener listener) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = ftpClient.storeFileStream(file.getName());
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            long sent = 0;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    listener.onUploadProgress(FTP_UPLOAD_LOADING, sent, file);
                }
            } finally {
                out.close();
            }
            return ftpClient.completePendingCommand();
        } finally {
            in.close();
        }
    }

    /** Changes into path from the root, creating each missing folder. */
    private void changeToDirectory(String path) throws IOException {
        ftpClient.changeWorkingDirectory("/");
        if (path == null) {
            return;
        }
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!ftpClient.changeWorkingDirectory(part)) {
                ftpClient.makeDirectory(part);
                ftpClient.changeWorkingDirectory(part);
            }
        }
    }

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }
}
