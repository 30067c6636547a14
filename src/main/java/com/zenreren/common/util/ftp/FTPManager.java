/*
 * Wraps one commons-net FTPClient per instance. connect logs in and sets passive binary transfers.
 * uploadMultiFile connects, moves into the remote directory, streams each file while reporting
 * bytes sent, and closes the session after the loop even when it throws. Directories are entered
 * one step at a time, missing ones are created, and the working directory stays in effect for
 * later uploads. The listener receives the step text, the byte count and the file.
 */
package com.zenreren.common.util.ftp;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * FTP uploads over commons-net. Progress is reported to an {@link UploadProgressListener} with the
 * step texts below; callers compare them by text ("ftp文件上传成功" / "ftp文件上传失败").
 */
public class FTPManager {

    public static final String FTP_CONNECT_SUCCESS = "ftp连接成功";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";

    private final String hostName;
    private final int serverPort;
    private final String userName;
    private final String password;
    protected final FTPClient ftpClient = new FTPClient();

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
        // Set before connect so that the control channel, which carries file and directory names,
        // uses UTF-8 from the start.
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.setConnectTimeout(10000);
        ftpClient.connect(hostName, serverPort);
        // A negative greeting and a rejected login both close the socket and return false, so
        // callers see a single outcome.
        if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())
                || !ftpClient.login(userName == null ? "anonymous" : userName, password == null ? "" : password)) {
            ftpClient.disconnect();
            return false;
        }
        // Local passive mode makes the server open the data port for each transfer; binary type
        // keeps file bytes unchanged instead of converting line endings.
        ftpClient.enterLocalPassiveMode();
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        return true;
    }

    /**
     * Uploads one local file to the remote path name (directories in it are created first).
     */
    public boolean uploadFile(String localPath, String remoteFileName) throws IOException {
        String dir = "";
        String name = remoteFileName;
        // "a/b/c.mp4" splits into dir "a/b" and name "c.mp4"; a name with no slash is stored in
        // the current working directory.
        int slash = remoteFileName.lastIndexOf('/');
        if (slash >= 0) {
            dir = remoteFileName.substring(0, slash);
            name = remoteFileName.substring(slash + 1);
        }
        if (dir.length() > 0) {
            changeToDirectory(dir);
        }
        InputStream in = new FileInputStream(localPath);
        try {
            return ftpClient.storeFile(name, in);
        } finally {
            in.close();
        }
    }

    /** Logs out and disconnects. */
    public void closeFTP() throws IOException {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.logout();
            } finally {
                ftpClient.disconnect();
            }
        }
    }

    /**
     * Uploads one file into remotePath. isTest is passed on by the callers; it does not change
     * the transfer.
     */
    public void uploadSingleFile(File singleFile, String remotePath, boolean isTest,
                                 UploadProgressListener listener) throws IOException {
        LinkedList<File> list = new LinkedList<>();
        list.add(singleFile);
        uploadMultiFile(list, remotePath, isTest, listener);
    }

    /**
     * Uploads the files in order into remotePath; each file reports its own success or failure.
     */
    public void uploadMultiFile(LinkedList<File> fileList, String remotePath, boolean isTest,
                                UploadProgressListener listener) throws IOException {
        boolean connected;
        try {
            connected = connect();
        } catch (IOException e) {
            connected = false;
        }
        if (!connected) {
            for (File file : fileList) {
                // A thrown connect error is handled like a refused login. Each file then gets a
                // connect failure and an upload failure, both with 0 bytes, and no disconnect step
                // follows.
                listener.onUploadProgress(FTP_CONNECT_FAIL, 0, file);
                listener.onUploadProgress(FTP_UPLOAD_FAIL, 0, file);
            }
            return;
        }
        listener.onUploadProgress(FTP_CONNECT_SUCCESS, 0, null);
        try {
            boolean inDir = true;
            if (remotePath != null && remotePath.length() > 0) {
                try {
                    // If the directory cannot be reached, inDir stays false and every file is
                    // reported as failed without a transfer being tried.
                    changeToDirectory(remotePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    inDir = false;
                }
            }
            for (File file : fileList) {
                boolean ok;
                try {
                    ok = inDir && uploadingSingle(file, listener);
                } catch (IOException e) {
                    e.printStackTrace();
                    ok = false;
                }
                listener.onUploadProgress(ok ? FTP_UPLOAD_SUCCESS : FTP_UPLOAD_FAIL, 0, file);
            }
        } finally {
            // The disconnect step is reported only after closeFTP returns; if closing throws, that
            // exception leaves the method without the report.
            closeFTP();
            listener.onUploadProgress(FTP_DISCONNECT_SUCCESS, 0, null);
        }
    }

    private boolean uploadingSingle(File localFile, UploadProgressListener listener) throws IOException {
        InputStream in = new FileInputStream(localFile);
        try {
            // Stored under the local file's own name in the current working directory; null means
            // the server refused to start the transfer.
            OutputStream out = ftpClient.storeFileStream(localFile.getName());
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
                    // Reports the running total after each read of up to 8192 bytes, for example
                    // 8192, 16384 and then 20000 for a 20000-byte file.
                    listener.onUploadProgress(FTP_UPLOAD_LOADING, sent, localFile);
                }
            } finally {
                // The data stream must be closed before completePendingCommand, which waits for
                // the server's final reply on the transfer; until the stream is closed, that reply
                // does not come.
                out.close();
            }
            return ftpClient.completePendingCommand();
        } finally {
            in.close();
        }
    }

    /** Changes into path, creating each missing directory on the way. */
    private void changeToDirectory(String path) throws IOException {
        if (path.startsWith("/")) {
            ftpClient.changeWorkingDirectory("/");
        }
        // Empty parts from a leading, trailing or doubled slash are skipped. "/a/b" goes to the
        // root, then into a and then b, creating each one that is missing.
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!ftpClient.changeWorkingDirectory(part)) {
                // The result of makeDirectory is not checked. The second changeWorkingDirectory
                // decides whether the step worked, and if it fails the walk stops with an
                // IOException.
                ftpClient.makeDirectory(part);
                if (!ftpClient.changeWorkingDirectory(part)) {
                    throw new IOException("cannot change to remote directory " + part);
                }
            }
        }
    }

    public interface UploadProgressListener {
        void onUploadProgress(String currentStep, long uploadSize, File file);
    }
}
