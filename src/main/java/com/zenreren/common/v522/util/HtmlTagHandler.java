/*
 * Turns each matching tag pair into spans. On an opening tag it records where the text starts and
 * reads the size and color attributes; on the closing tag it pops both and spans the text between.
 * The two stacks are always pushed and popped together, so nested tags of the same name pair
 * innermost first.
 */
package com.zenreren.common.v522.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.TagHandler for one custom tag (e.g. &lt;myfont size="30" color="#999999"&gt;): the text
 * inside gets the size (px) and colour the tag names. Html passes no attributes to a tag handler,
 * so they are read from the parser the framework uses (TagSoup) by reflection; without them the
 * text keeps its style.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private final Deque<int[]> starts = new ArrayDeque<>();
    private final Deque<String[]> attrs = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Other tags are left to Html; the match ignores case, so MYFONT also counts.
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            starts.push(new int[]{output.length()});
            attrs.push(new String[]{readAttr(xmlReader, "size"), readAttr(xmlReader, "color")});
            return;
        }
        // A closing tag with no opening tag on record is ignored, which keeps both stacks from
        // underflowing.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        String[] tagAttrs = attrs.pop();
        int end = output.length();
        // An empty pair such as <myfont></myfont> adds no span.
        if (start >= end) {
            return;
        }
        if (tagAttrs[0] != null) {
            try {
                // A size of " 30 " trims to 30 and gives a 30 px span; a value that is not an
                // integer adds no size span.
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(tagAttrs[0].trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
            }
        }
        if (tagAttrs[1] != null) {
            try {
                // Color.parseColor throws IllegalArgumentException for a colour it does not know;
                // catching it drops only the colour span.
                output.setSpan(new ForegroundColorSpan(Color.parseColor(tagAttrs[1].trim())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    private static String readAttr(XMLReader xmlReader, String name) {
        try {
            Object element = field(xmlReader, "theNewElement");
            Object atts = field(element, "theAtts");
            String[] data = (String[]) field(atts, "data");
            int length = (Integer) field(atts, "length");
            for (int i = 0; i < length; i++) {
                // Attributes sit in groups of five strings, with the name at slot 1 and the value
                // at slot 4, so for i = 1 the name is data[6] and the value is data[9].
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
        }
        // Any reflection failure or missing attribute gives null, and the tag then adds no span
        // for that attribute.
        return null;
    }

    private static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        // A field may be declared in a parent class, so the search walks up to Object before it
        // gives up.
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
