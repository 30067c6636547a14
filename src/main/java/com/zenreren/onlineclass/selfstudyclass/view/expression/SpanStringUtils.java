/*
 * Turns plain text into styled text: getEmotionContent swaps each bracketed code for an image span
 * scaled to the TextView's text size, using EmotionUtils to find the drawable. getAtString colours
 * every "@" mention, and getIgnoreAtString strips the mentions out of a plain string. All three
 * find their targets with regular expressions run over the given text.
 */
package com.zenreren.onlineclass.selfstudyclass.view.expression;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.zenreren.onlineclass.selfstudyclass.view.CenterImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {
    private static final String TAG = "SpanStringUtils";



    public static SpannableString getEmotionContent(int emotion_map_type, final Context context, final TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();

        // Matches "[" then one or more characters from "/", ":", word characters and a range of
        // CJK ideographs, then "]"; the "/:" prefix is not required, so something like "[abc]"
        // also matches and is simply looked up like any other key.
        String regexEmotion = "\\[([/:一-龥\\w])+\\]";

        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = EmotionUtils.getImgByName(emotion_map_type, key);
            // getImgByName returns a primitive that is boxed here, so this test always passes;
            // unknown codes arrive as -1 and are filtered by the bitmap check below.
            if (imgRes != null) {
                // 压缩表情图片
                int size = (int) tv.getTextSize() * 13 / 10;
                //通过上面匹配得到的字符串来生成图片资源id
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                // If decoding yields no bitmap, the code is left in the text as typed.
                if (bitmap != null) {
                    Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, size, size, true);

                    CenterImageSpan span = new CenterImageSpan(context, bitmapScaled);
                    //计算该图片名字的长度，也是要被替换的字符串的长度
                    int end = start + key.length();
                    //将该图片替换字符串中规定的位置中
                    spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Log.i(TAG, "getEmotionContent: ");
                }
            }
        }

        return spannableString;
    }

    public static float sp2px(Context context, float spValue) {
        // Multiplies by scaledDensity, so the user's font scale is included; 14 sp at a scaled
        // density of 3.0 gives 42.0 px.
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Styles the given object in place and returns that same object, so callers may ignore the
     * return value.
     */
    public static SpannableString getAtString(SpannableString spannableString) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#fff08b"));

        String regexAt = "@(\\S+)";
        Pattern patternAt = Pattern.compile(regexAt);
        Matcher matcherAt = patternAt.matcher(spannableString);
        while (matcherAt.find()) {
            // 获取匹配到的具体字符
            String key = matcherAt.group();
            // 匹配字符串的开始位置
            int start = matcherAt.start();
            // 计算该内容的长度，也是要被替换的字符串的长度
            int end = start + key.length();
            // 将该内容设置为高亮
            spannableString.setSpan(new ForegroundColorSpan(blueSpan.getForegroundColor()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static String getIgnoreAtString(String draftComment) {
        String regexAt = "@(\\S+)";
        Pattern patternAt = Pattern.compile(regexAt);
        // The matcher keeps scanning the original string while draftComment shrinks, so every
        // match start is shifted left by the characters already removed.
        Matcher matcherAt = patternAt.matcher(draftComment);
        // 已删除的字符数，用于把原串中的位置换算到当前串
        int removed = 0;
        while (matcherAt.find()) {
            String key = matcherAt.group();
            // Example: in "hi @bob there @amy" the first match "@bob" at 3 is removed (removed
            // becomes 4); the second match starts at 14 in the original, which maps to 10 in "hi
            // there @amy", leaving "hi  there ".
            int start = matcherAt.start() - removed;
            int end = start + key.length();
            String sub1 = draftComment.substring(0, start);
            String sub2 = draftComment.substring(end);
            draftComment = sub1 + sub2;
            removed += key.length();
        }

        return draftComment;
    }
}
