package com.zenreren.base.authentication.base;

import android.text.TextUtils;

import java.io.File;

/**
 * 认证模块的缓存管理：keeps the base address in memory for AddressOperater, and can clear that memory
 * (clearMemory) or delete the saved authentication files under Constant.AUTHEN_PATH (resetFile).
 */
public class FileManager {
    private static volatile FileManager instence;

    private String address;

    public static FileManager getInstence() {
        if (instence == null) {
            synchronized (FileManager.class) {
                if (instence == null) {
                    instence = new FileManager();
                }
            }
        }
        return instence;
    }

    public synchronized void setAddress(String address) {
        this.address = address;
    }

    public synchronized String getAddress() {
        return address;
    }

    /**
     * 清除内存中保存的数据
     */
    public synchronized void clearMemory() {
        address = null;
    }

    /**
     * 删除保存的认证文件并清除内存
     */
    public void resetFile() {
        clearMemory();
        if (TextUtils.isEmpty(Constant.AUTHEN_PATH)) {
            return;
        }
        File dir = new File(Constant.AUTHEN_PATH);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
