/*
 * Uploads local files to an FTP server through six entry points. Three drive an FTPClient
 * themselves: they connect, log in, require a positive login and reply code, optionally walk into
 * or create a remote directory, switch to passive binary mode, call storeFile, and disconnect in a
 * finally block. The other three hand the work to FTPManager, either through connect, uploadFile
 * and closeFTP or through its listener-based single and multi-file uploads. Errors are printed and
 * mostly turned into a false or silent result. The String-port variant can still throw when its
 * port will not parse or when disconnect fails.
 */
package com.zenreren.common.util.ftp;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUpload {

    /**
     * 单个文件上传
     *
     */

    public static boolean uploadFile(String ip, String currentPath, String username, String password, int serverPort,
                                     String filepath, String remoteFilePath, String remoteFileName) {
        // Returns true only when login succeeded, storeFile reported success and no exception
        // escaped. Every failure, including the RuntimeExceptions thrown below, is
        // caught by the outer catch and becomes false.
        boolean flag = false;
        try {
            FTPClient ftpClient = new FTPClient();
            try {
                // 连接服务器
                ftpClient.connect(ip, serverPort);
                // getReplyCode reads the reply to the login command, so both the returned flag and
                // that code must be positive; otherwise no upload happens and flag stays false.
                boolean loginResult = ftpClient.login(username, password);
                int returnCode = ftpClient.getReplyCode();
                if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {
                    // 进入到当前路径
                    ftpClient.changeWorkingDirectory(currentPath);
                    // remoteFilePath is rebuilt one segment at a time: "a/b" gives the prefixes
                    // "a/" and "a/b/", each tried from basePath and created when it cannot be
                    // entered. An empty path becomes "/", and a leading "/" makes every prefix
                    // absolute.
                    String subPath[] = remoteFilePath.split("/");
                    String basePath = ftpClient.printWorkingDirectory();
                    remoteFilePath = "";
                    /**
                     * 进入远程目录，不存在则创建
                     */

                    for (int i = 0; i < subPath.length; i++) {
                        remoteFilePath += subPath[i] + "/";
                        if (!ftpClient.changeWorkingDirectory(remoteFilePath)) {
                            Log.e("makeDirectory", "" + ftpClient.makeDirectory(remoteFilePath));

                        }
                        // Returning to basePath matters because every prefix is relative to it;
                        // staying in "a/" would make the next try look for "a/a/b/".
                        ftpClient.changeWorkingDirectory(basePath);

                    }
                    // The result is not checked; if this change fails, the working directory is
                    // still basePath and the file is stored there.
                    ftpClient.changeWorkingDirectory(remoteFilePath);
                    ftpClient.setBufferSize(1024 * 1024 * 10);
                    // The encoding applies to commands sent from here on, such as the file name in
                    // storeFile; the directory commands above were already sent.
                    ftpClient.setControlEncoding("GBK");


                    // 设置被动模式
                    ftpClient.enterLocalPassiveMode();
                    FileInputStream fis = null;
                    // 向服务器发送需要上传的文件
                    fis = new FileInputStream(filepath);
                    // 设置文件操作类型
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                    flag = ftpClient.storeFile(remoteFileName, fis);

                    fis.close();

                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("FTP客户端出错！", e);
            } finally {
                try {
                    // Runs after both success and failure, so the connection is dropped even when
                    // the upload above threw.
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new RuntimeException("关闭FTP连接发生异常！", e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }


    /**
     * Delegates to FTPManager and returns true only when connect and uploadFile both succeed;
     * closeFTP is called only on that path. Any exception, including one from the constructor, is
     * printed and gives false.
     */
    public static boolean uploadFile(String ip, int serverPort, String username, String password, String filepath,
                                     String remoteFileName) {
        boolean flag = false;

        try {
            FTPManager ftpManager = new FTPManager(ip, serverPort, username, password);
            if (ftpManager.connect()) {
                if (ftpManager.uploadFile(filepath, remoteFileName)) {
                    ftpManager.closeFTP();
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 上传多个文件
     *
     */
    public boolean uploadFiles(String ip, int serverPort, String currentPath, String username, String password,
                               String storePath, ArrayList<String> filesList) {

        // Uploads every file in filesList into storePath under its local file name. The first
        // IOException stops the remaining files, and the method returns false. True means the loop
        // finished and each storeFile reported success.
        FTPClient ftpClient = new FTPClient();
        boolean flag = false;
        try {
            // 连接服务器
            ftpClient.connect(ip, serverPort);
            boolean loginResult = ftpClient.login(username, password);
            int returnCode = ftpClient.getReplyCode();
            if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {
                // 进入到当前路径
                ftpClient.changeWorkingDirectory(currentPath);

                // Same directory walk as in the first uploadFile: each prefix of storePath is
                // tried from basePath, created if missing, and then basePath is restored.
                String subPath[] = storePath.split("/");
                String basePath = ftpClient.printWorkingDirectory();
                storePath = "";
                for (int i = 0; i < subPath.length; i++) {

                    storePath += subPath[i] + "/";
                    if (!ftpClient.changeWorkingDirectory(storePath)) {

                        Log.e("makeDirectory", "" + ftpClient.makeDirectory(storePath));

                    }
                    ftpClient.changeWorkingDirectory(basePath);
                }

                ftpClient.changeWorkingDirectory(storePath);
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.setBufferSize(1024);
                ftpClient.setControlEncoding("GBK");


                // 设置被动模式
                ftpClient.enterLocalPassiveMode();
                FileInputStream fis = null;
                // Starts true, so an empty filesList after a good login returns true without
                // storing anything.
                boolean allStored = true;
                for (String localFilePath : filesList) {
                    File uploadFile = new File(localFilePath);
                    // 向远程服务器发送文件
                    fis = new FileInputStream(uploadFile);

                    // The finally closes each stream even when storeFile throws, before the
                    // exception ends the loop.
                    try {
                        if (!ftpClient.storeFile(uploadFile.getName(), fis)) {
                            allStored = false;
                        }
                    } finally {
                        fis.close();
                    }
                }
                flag = allStored;

            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                // A disconnect failure is only printed, so it cannot change the value computed
                // above.
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return flag;
    }



    /**
     * Variant with a String port and no directory handling: the file goes to the login directory
     * under fileName. Integer.parseInt throws NumberFormatException for a port like "21a". That
     * exception is not an IOException, so it escapes, though the finally still disconnects.
     */
    public static boolean uploadFile(String ip, String ftpPort, String ftpUserName, String ftpPassword,
                                     String localFolder, String fileName) {

        boolean result = false;
        FTPClient client = new FTPClient();
        try {
            client.connect(ip, Integer.parseInt(ftpPort));

            boolean loginResult = client.login(ftpUserName, ftpPassword);
            int returnCode = client.getReplyCode();
            if (loginResult && FTPReply.isPositiveCompletion(returnCode)) {// 如果登录成功
                client.setBufferSize(1024);
                client.setControlEncoding("GBK");
                // 设置文件传输类型为二进制
                client.setFileType(FTPClient.BINARY_FILE_TYPE);
                client.enterLocalPassiveMode();
                // The path is plain concatenation, so localFolder needs its trailing separator:
                // "/sdcard/up/" + "a.txt" reads "/sdcard/up/a.txt", while "/sdcard/up" would read
                // "/sdcard/upa.txt".
                FileInputStream fis = new FileInputStream(localFolder + fileName);
                try {
                    result = client.storeFile(fileName, fis);
                } finally {
                    fis.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                client.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
                // Unlike upload errors, a disconnect failure is rethrown and leaves the method as
                // a RuntimeException.
                throw new RuntimeException("关闭FTP连接发生异常！", e);
            }
        }

        return result;
    }

    /**
     * Returns nothing; the outcome reaches the caller only through the listener given to
     * uploadSingleFile. Exceptions, including one from the FTPManager constructor, are only
     * printed.
     */
    public static void uploadFile(String ip, int port, String username, String password, String remoteFile,
                                  String localFile, boolean istest, FTPManager.UploadProgressListener listener) {
        File file = new File(localFile);
        FTPManager ftpManager;
        try {
            ftpManager = new FTPManager(ip, port, username, password);
            ftpManager.uploadSingleFile(file, remoteFile, istest, listener);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uploadFiles(String ip, int port, String username, String password, String remoteFile,
                                   List<String> localFile, boolean istest, FTPManager.UploadProgressListener listener) {
        // Paths are turned into File objects in list order before uploadMultiFile sends them to
        // remoteFile; results come back through the listener.
        LinkedList<File> list = new LinkedList<File>();
        for (int i = 0; i < localFile.size(); i++)
            list.add(new File(localFile.get(i)));
        FTPManager ftpManager;
        try {
            ftpManager = new FTPManager(ip, port, username, password);
            ftpManager.uploadMultiFile(list, remoteFile, istest, listener);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
