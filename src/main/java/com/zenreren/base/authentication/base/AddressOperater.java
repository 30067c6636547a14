/*
 * Reads try the in-memory copy in FileManager first, then SharedPreferences, and a hit from
 * preferences is cached back into memory. Writes format the address once, then store it to the
 * file, preferences and memory, in that order. The type and school name are kept only in
 * preferences.
 */
package com.zenreren.base.authentication.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenreren.base.authentication.bean.AddressType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 基础地址的读写。The base address (the school or platform server, always ending with "/") is kept in
 * SharedPreferences and mirrored to a file under Constant.AUTHEN_PATH (or the app's data dir); the
 * address type (AddressType) is kept beside it.
 */
public class AddressOperater {
    private static final String SP_NAME = "authentication_address";
    private static final String KEY_ADDRESS = "BaseAddress";
    private static final String KEY_TYPE = "AddressType";
    private static final String KEY_SCHOOL = "AddressSchoolName";
    private static final String FILE_NAME = "address";

    private final Context mContext;

    public AddressOperater(Context context) {
        // Keeps the application context when there is one, rather than the activity that was
        // passed in.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences sp() {
        return mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取基础地址，未配置时返回""
     */
    public String getBaseAddress() {
        // Memory is checked first; preferences are read only when memory is empty, and a value
        // found there is cached.
        String address = FileManager.getInstence().getAddress();
        if (TextUtils.isEmpty(address)) {
            address = sp().getString(KEY_ADDRESS, "");
            if (!TextUtils.isEmpty(address)) {
                FileManager.getInstence().setAddress(address);
            }
        }
        // Never returns null, so callers can use TextUtils.isEmpty or equals directly.
        return address == null ? "" : address;
    }

    /**
     * 保存基础地址
     */
    public void writeAddress(String address) throws IOException, PackageManager.NameNotFoundException {
        String formatted = formatAddress(address);
        // With an empty AUTHEN_PATH the folder is <dataDir>/authen. getPackageInfo may throw
        // NameNotFoundException, which goes to the caller.
        File dir = TextUtils.isEmpty(Constant.AUTHEN_PATH)
                ? new File(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.dataDir, "authen")
                : new File(Constant.AUTHEN_PATH);
        // If the folder cannot be created, the call throws before anything is written, so the old
        // address stays in all three places.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Overwrites the file with the formatted address alone, as UTF-8, and closes it even when
        // the write fails.
        FileOutputStream out = new FileOutputStream(new File(dir, FILE_NAME));
        try {
            out.write(formatted.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        // Preferences and memory are updated only after the file write succeeded.
        sp().edit().putString(KEY_ADDRESS, formatted).apply();
        FileManager.getInstence().setAddress(formatted);
    }

    public void writeAddressType(AddressType addressType) {
        // A null type is ignored, so the values saved earlier stay.
        if (addressType == null) {
            return;
        }
        sp().edit().putInt(KEY_TYPE, addressType.getType())
                .putString(KEY_SCHOOL, addressType.getSchoolName()).apply();
    }

    public AddressType getAddressType() {
        // Never null; with nothing saved it has type 0 and school name "".
        AddressType type = new AddressType();
        type.setType(sp().getInt(KEY_TYPE, 0));
        type.setSchoolName(sp().getString(KEY_SCHOOL, ""));
        return type;
    }

    /**
     * Adds "http://" when no scheme is given and a trailing "/".
     */
    public static String formatAddress(String address) {
        if (address == null) {
            return "";
        }
        String a = address.trim();
        if (a.isEmpty()) {
            return "";
        }
        if (!a.startsWith("http://") && !a.startsWith("https://")) {
            a = "http://" + a;
        }
        if (!a.endsWith("/")) {
            a = a + "/";
        }
        return a;
    }
}
