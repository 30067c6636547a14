package com.zenreren.listenclass.util.ftp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * FTP link to the classroom (or group) PC: the common FTPManager (uploads with the same step
 * texts, anonymous login when no account is given) under the forms the listen-class screens call,
 * plus the download of the roll-call file.
 */
public class FTPManager extends com.zenreren.common.util.ftp.FTPManager {

    public FTPManager(String hostName, int serverPort, String userName, String password) {
        super(hostName, serverPort, userName, password);
    }

    public void closeConnect() throws IOException {
        closeFTP();
    }

    public void uploadSingleFile(String localPath, String remotePath, UploadProgressListener listener) throws IOException {
        uploadSingleFile(new File(localPath), remotePath, false, listener);
    }

    public void uploadSingleFile(File file, String remotePath, UploadProgressListener listener) throws IOException {
        uploadSingleFile(file, remotePath, false, listener);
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
}
