/*
 * Finds classroom capture images and recorded videos on device storage, lists the classroom names
 * they belong to, and filters them by a date read from each file name. Images all sit in one
 * directory chosen by getOwnCacheDirectory. Each image name carries the classroom as its second
 * underscore-separated part and a yyyyMMdd date as its third. Videos sit under a fixed base path,
 * one subdirectory per classroom, with file names that start with a yyyy-MM-dd date. The
 * date-range overloads call the plain listing methods first, then keep only the files whose parsed
 * date falls within the bounds.
 */
package com.zenreren.onlinecloudclass.v523.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.common.v523.view.ninegrid.ImageInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DaniuCapUtil {

    private static final String TAG = "DaniuCapUtil";

    /**
     * Base directory for recordings; each direct subdirectory is one classroom. getVideos appends
     * the class name with no separator, so the trailing slash is required.
     */
    private static final String DANIU_VIDEO_BEASE = "/sdcard/daniulive/playrec/";

    public static List<File> getImages(Context context) {
        List<File> arrayDataList = new ArrayList<File>();
        // When external storage is unusable this resolves to the app's internal cache directory,
        // and that directory is what gets scanned instead.
        String imagDir = DaniuCapUtil.getOwnCacheDirectory(context, "daniuimage").getPath();

        File mImageFileDir = new File(imagDir);
        if (!mImageFileDir.exists()) {
            return arrayDataList;
        }

        // Only direct children are examined, and a child is kept only when its path ends in an
        // image extension.
        for (File file : mImageFileDir.listFiles()) {
            String fileName = file.getPath();
            if (checkIsImageFile(fileName)) {
                arrayDataList.add(file);
            }
        }

        return arrayDataList;
    }

    public static List<String> getClassRoomsByImages(Context context){
        List<File> files = DaniuCapUtil.getImages(context);
        List<String> classRooms = new ArrayList<>();
        if (files == null || files.isEmpty()){
            return classRooms;
        }

        for (File file : files){
            String classRoomName = getClassRoomName(file.getName());
            // Keeps first-seen order and skips duplicates, so several captures from one classroom
            // yield a single entry; names that are not in the expected form yield null and are
            // skipped.
            if (!TextUtils.isEmpty(classRoomName) && !classRooms.contains(classRoomName)){
                classRooms.add(classRoomName);
            }
        }
        return classRooms;
    }

    private static String getClassRoomName(String fileName){
        if (TextUtils.isEmpty(fileName)){
            return null;
        }
        // For example "cap_room1_yyyyMMdd_x.jpg" splits into four parts and returns "room1";
        // "a_b.jpg" has only two parts and returns null.
        String[] arr = fileName.split("_");
        if (arr != null && arr.length > 2){
            return arr[1];
        }
        return null;
    }


    public static List<String> getClassRoomsByVideo(Context context){
        //  /sdcard/daniulive/playrec
        List<String> classRooms = new ArrayList<>();
        File file = new File(DANIU_VIDEO_BEASE);
        if (!file.exists()){
            return classRooms;
        }

        File[] files = file.listFiles();
        if (files != null){
            for (File f : files){
                // Only non-empty subdirectories count as classrooms, and any content qualifies,
                // not only .mp4 files; plain files directly under the base are ignored.
                if (f != null && f.isDirectory() && f.listFiles() != null && f.listFiles().length > 0){
                    classRooms.add(f.getName());
                }
            }
        }

        return classRooms;
    }


    // 判断文件是否为图片文件
    private static boolean checkIsImageFile(String fileName) {
        // With no dot, lastIndexOf gives -1, so the substring starts at 0 and the whole path is
        // compared as the extension. Lower-casing makes "A.JPG" match.
        String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        return fileEnd.equals("jpg") || fileEnd.equals("png") || fileEnd.equals("gif") || fileEnd.equals("jpeg") || fileEnd.equals("bmp");
    }

    // 判断文件是否为视频文件
    private static boolean checkIsVideoFile(String fileName) {
        String fileEnd = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        return fileEnd.equals("mp4");
    }

    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        // "mounted" is the value of Environment.MEDIA_MOUNTED; both the mount state and the write
        // permission must hold before external storage is used.
        if ("mounted".equals(Environment.getExternalStorageState()) && hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
            Log.i(TAG, "appCacheDir: " + appCacheDir);
        }
        // Because && binds tighter than ||, mkdirs is attempted only when the directory is
        // missing; if creating it fails, the internal cache directory is used instead.
        if (appCacheDir == null || !appCacheDir.exists() && !appCacheDir.mkdirs()) {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        int perm = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }


    public static List<File> getImages(Context context, String classNameWithYear) {
        List<File> files = new ArrayList<>();
        List<File> allImages = getImages(context);
        if (allImages == null || allImages.isEmpty()){
            return files;
        }

        for (File file : allImages){
            String name = file.getName();
            // This is a plain substring match anywhere in the name, so a key such as "room1" also
            // matches names containing "room10".
            if (name.contains(classNameWithYear)){
                files.add(file);
            }
        }

        return files;
    }

    public static List<File> getVideos(Context context, String classNameWithYear) {
        List<File> files = new ArrayList<>();
        // For classNameWithYear "room1" this becomes "/sdcard/daniulive/playrec/room1".
        File file = new File(DANIU_VIDEO_BEASE + classNameWithYear);
        if (!file.exists()){
            return files;
        }

        File[] fs = file.listFiles();
        if (fs != null){
            for (File f : fs){
                if (f != null && f.exists() && checkIsVideoFile(f.getName())){
                    files.add(f);
                }
            }
        }

        return files;
    }

    public static List<File> getImages(Context context, String classNameWithYear, String startTime, String endTime){
        List<File> files = new ArrayList<>();
        List<File> allImages = getImages(context, classNameWithYear);
        if (allImages == null || allImages.isEmpty()){
            return files;
        }

        // With both bounds empty every image is returned. With only a start, images on or after it
        // are kept; with only an end, images on or before it; with both, the inclusive range. A
        // bound that fails to parse is caught before the loop runs, so the result is empty.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            if (!TextUtils.isEmpty(startTime)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startDate = simpleDateFormat.parse(startTime);
                    for (int i = 0; i < allImages.size(); i++){
                        File file = allImages.get(i);
                        Date date = getTimeByFileNameByImage(file);
                        // Both sides parse to midnight, so an image from the start day compares
                        // equal and is included; images whose names give no date are dropped.
                        if (date != null && date.compareTo(startDate) >= 0){
                            files.add(file);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(endTime)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date endDate = simpleDateFormat.parse(endTime);
                    for (int i = 0; i < allImages.size(); i++){
                        File file = allImages.get(i);
                        Date date = getTimeByFileNameByImage(file);
                        if (date != null && date.compareTo(endDate) <= 0){
                            files.add(file);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                files.addAll(allImages);
            }
        } else {
            // Both bounds are inclusive; if the start is later than the end, no file passes.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date startDate = simpleDateFormat.parse(startTime);
                Date endDate = simpleDateFormat.parse(endTime);
                for (int i = 0; i < allImages.size(); i++) {
                    File file = allImages.get(i);
                    Date date = getTimeByFileNameByImage(file);
                    if (date != null && date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                        files.add(file);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    public static Date getTimeByFileNameByImage(File file){
        Date date = null;
        if (file == null || !file.exists()){
            return date;
        }
        String fileName = file.getName();
        String[] array = fileName.split("_");
        // Names with fewer than three parts give null. parse(String) stops once the pattern is
        // satisfied, so trailing text after the eight digits, such as ".jpg", is ignored.
        if (array.length < 3){
            return date;
        }
        String dateString = array[2];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static Date getTimeByFileNameByVideo(File file){
        Date date = null;
        if (file == null || !file.exists()){
            return date;
        }
        String fileName = file.getName();
        // A trailing "-1" is removed before parsing. The date is then read from the start of the
        // name, and any text after it, such as an extension, is ignored by parse(String).
        if (fileName.endsWith("-1")){
            fileName = fileName.substring(0, fileName.length() - 2);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(fileName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean deleteFile(String fileName){
        if (TextUtils.isEmpty(fileName)){
            return false;
        }
        File file = new File(fileName);
        if (!file.exists()){
            return false;
        }
        // Returns true only when the file existed and was actually deleted. An empty name, a
        // missing file or a failed delete all give false, and File.delete fails on a non-empty
        // directory.
        return file.delete();
    }

    public static List<File> getVideos(Context context, String classNameWithYear, String startTime, String endTime){
        List<File> files = new ArrayList<>();
        // Starts from the per-class listing, so only .mp4 files in that classroom's subdirectory
        // are considered.
        List<File> allVideos = getVideos(context, classNameWithYear);
        if (allVideos == null || allVideos.isEmpty()){
            return files;
        }

        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
            if (!TextUtils.isEmpty(startTime)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date startDate = simpleDateFormat.parse(startTime);
                    for (int i = 0; i < allVideos.size(); i++){
                        File file = allVideos.get(i);
                        // Dates come from the video's name via the yyyy-MM-dd rule, not from the
                        // file's modification time.
                        Date date = getTimeByFileNameByVideo(file);
                        if (date != null && date.compareTo(startDate) >= 0){
                            files.add(file);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(endTime)){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date endDate = simpleDateFormat.parse(endTime);
                    for (int i = 0; i < allVideos.size(); i++){
                        File file = allVideos.get(i);
                        Date date = getTimeByFileNameByVideo(file);
                        if (date != null && date.compareTo(endDate) <= 0){
                            files.add(file);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                files.addAll(allVideos);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date startDate = simpleDateFormat.parse(startTime);
                Date endDate = simpleDateFormat.parse(endTime);
                for (int i = 0; i < allVideos.size(); i++) {
                    File file = allVideos.get(i);
                    Date date = getTimeByFileNameByVideo(file);
                    if (date != null && date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                        files.add(file);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    public static String getVideoTime(ImageInfo imageInfo) {
        // The big-image URL is used as a local media path for the metadata retriever.
        String path = imageInfo.getBigImageUrl();
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长(毫秒)
            // The duration metadata is in milliseconds and integer division truncates, so "125999"
            // becomes 125 seconds and "00:02:05". Missing metadata makes parseInt throw; that is
            // caught, and the method returns "".
            long duration = Integer.parseInt(time) / 1000;
            return secondConvertHourMinSecond(duration);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 把 秒 转化成时分秒
     */
    public static String secondConvertHourMinSecond(Long second) {
        // Null or negative input keeps the "00:00:00" default. For 3725 the method gives hour 1 as
        // "01:", minutes 125/60 = 2 as "02:" and seconds 5 as "05", which yields "01:02:05". Hours
        // are not capped, so 36000 gives "10:00:00".
        String hourAndMinuteAndSecond = "00:00:00";
        if (second != null && second >= 0) {
            String hour = "00";
            String minute = "00";
            String sec = "00";
            // Under one hour the hour part stays "00"; from 10 hours up it is printed unpadded.
            if (second / 3600 > 0) {
                if (second / 3600 >= 10) {
                    hour = (second / 3600) + "";
                } else {
                    hour = "0" + (second / 3600);
                }
            }
            hour = hour + ":";
            if (second % 3600 / 60 >= 10) {
                minute = (second % 3600 / 60) + "";
            } else {
                minute = "0" + (second % 3600 / 60);
            }
            minute = minute + ":";
            if (second % 60 >= 10) {
                sec = (second % 60) + "";
            } else {
                sec = "0" + (second % 60);
            }
            hourAndMinuteAndSecond = hour + minute + sec;
        }
        return hourAndMinuteAndSecond;
    }

}
