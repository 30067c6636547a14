/*
 * Loads the emoji catalogue from a JSON asset into static state shared by the whole process, and
 * answers lookups from emoji code to drawable id. Every entry of the emotion_list array is wrapped
 * as "[/:" + tooltip + "]" and stored both as an Emotion in emotionlist and as a key in
 * EMOTION_CLASSIC_MAP. Each map key points to the drawable found by the entry's file_name.
 * getEmojiMap and getImgByName then serve the grids and the span conversion by map type.
 */
package com.zenreren.onlineclass.selfstudyclass.view.expression;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.ArrayMap;
import android.util.Log;

import com.zenreren.onlineclass.selfstudyclass.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmotionUtils {

    private static final String TAG = "Expressions";
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<>();
    public static final int EMOTION_CLASSIC_TYPE = 1;
    /**
     * Appended on every readJsonlist call, so repeated calls add the same entries again, while the
     * map above only overwrites equal keys.
     */
    public static ArrayList<Emotion> emotionlist = new ArrayList<>();

    /**
     * 从assets目录下的self_study_emotion.json读取表情列表，
     * 并建立表情代码到drawable资源id的映射。
     *
     * @param context 用于访问assets与资源
     */
    public static void readJsonlist(Context context) {
        int expression_01 = R.drawable.expression_01;

        try {
            AssetManager tempAssets = context.getAssets();

            // 打开文件返回inputStream
            InputStream input = tempAssets.open("self_study_emotion.json");

            // 创建一个inputStreamReader对象:即字节流转字符流
            InputStreamReader inputStreamReader = new InputStreamReader(input,"UTF-8");
            // 建立一个缓冲读入流对象,按行读取
            BufferedReader reader = new BufferedReader(inputStreamReader);

            StringBuilder sb = new StringBuilder();
            String str_buf = null;

            // 从reader中读取，直到返回的暂存字符串为空，即读完
            while ((str_buf = reader.readLine()) != null)
            {
                sb.append(str_buf);
            }

            // 读取完后，关闭这些stream
            reader.close();
            inputStreamReader.close();

            str_buf = sb.toString();
            JSONObject res = new JSONObject(str_buf);
            JSONArray jArr = res.getJSONArray("emotion_list");

            // Each entry needs both "tooltip" and "file_name"; a missing field throws, and the
            // catch below stops the loop, leaving the entries read so far in place.
            for (int j = 0; j < jArr.length(); ++j) {
                JSONObject mes =  jArr.getJSONObject(j);
                String code = mes.getString("tooltip");
                String name = mes.getString("file_name");
                Emotion em = new Emotion();
                em.setCode("[/:"+ code +"]");
                em.setName(name);
                emotionlist.add(em);
                EMOTION_CLASSIC_MAP.put("[/:"+ code +"]"  ,getDrawableRes(context,name));
                Log.i("Expressions", "readJsonlist: code " + code + "\tfile_name "+ name);
            }

            Log.i("Expressions", "readJsonlist: emotionlist.size() " + emotionlist.size());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private static int getDrawableRes(Context context, String name) {
        String packageName = context.getPackageName();
        Resources mResources = context.getResources();
        // getIdentifier returns 0 when no drawable has that name, so the map can hold 0 for an
        // entry whose file_name does not match a resource.
        int resId = mResources.getIdentifier(name, "drawable", packageName);
        return resId;
    }

    /**
     * Returns -1 both for a code that is not in the map and for any type other than the classic
     * one.
     */
    public static int getImgByName(int type, String str) {
        Integer integer = null;
        switch (type) {
            case EMOTION_CLASSIC_TYPE:
                integer = EMOTION_CLASSIC_MAP.get(str);
                break;
        }
        return ((integer == null) ? -1 : integer);
    }

    public static ArrayMap<String, Integer> EMPTY_MAP;

    /**
     * Only the classic type returns the filled map; every other type returns whatever EMPTY_MAP
     * holds at the time.
     */
    public static ArrayMap<String, Integer> getEmojiMap(int type) {
        ArrayMap<String, Integer> map;
        switch (type) {
            case EMOTION_CLASSIC_TYPE:
                map = EMOTION_CLASSIC_MAP;
                break;
            default:
                map = EMPTY_MAP;
                break;
        }
        return map;
    }
}
