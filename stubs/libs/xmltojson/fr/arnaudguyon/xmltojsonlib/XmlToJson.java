/* Stand-in for the XmlToJson library fr.arnaudguyon.xmltojsonlib (not served by the registry):
 * converts an XML document to JSON with XmlPullParser and org.json. The root element becomes the
 * single key of the result. An element's attributes (xmlns ones included, names kept as written)
 * and child elements become keys; children with the same name become a JSON array; text of an
 * element that has attributes or children goes under "content", while a text-only element becomes a
 * plain string. Values stay strings. */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder.build runs convert, which walks the pull-parser events with a stack of Node objects.
 * Each start tag is attached to the node on top of the stack, or becomes the root, text and CDATA
 * go to the top node, and each end tag pops it. Node.toJsonValue then turns the finished tree into
 * JSON recursively. Any parse or JSON failure is logged, after which toJson() returns null and
 * toString() returns an empty string.
 */
public class XmlToJson {

    private static final String TAG = "XmlToJson";
    private static final String CONTENT = "content";

    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                return new XmlToJson(convert(xml));
            } catch (Exception e) {
                Log.e(TAG, "cannot convert XML", e);
                return new XmlToJson(null);
            }
        }
    }

    private static JSONObject convert(String xml) throws Exception {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(false);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new StringReader(xml));
        Node root = null;
        List<Node> stack = new ArrayList<>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG: {
                    Node node = new Node(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (stack.isEmpty()) {
                        root = node;
                    } else {
                        stack.get(stack.size() - 1).children.add(node);
                    }
                    stack.add(node);
                    break;
                }
                case XmlPullParser.TEXT:
                case XmlPullParser.CDSECT:
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).text.append(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    stack.remove(stack.size() - 1);
                    break;
                default:
                    break;
            }
            event = parser.next();
        }
        JSONObject result = new JSONObject();
        if (root != null) {
            result.put(root.name, root.toJsonValue());
        }
        return result;
    }

    private static class Node {
        final String name;
        final Map<String, String> attributes = new LinkedHashMap<>();
        final List<Node> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        Object toJsonValue() throws JSONException {
            String content = text.toString().trim();
            if (attributes.isEmpty() && children.isEmpty()) {
                return content;
            }
            JSONObject object = new JSONObject();
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                object.put(attribute.getKey(), attribute.getValue());
            }
            for (Node child : children) {
                Object value = child.toJsonValue();
                if (!object.has(child.name)) {
                    object.put(child.name, value);
                } else {
                    Object existing = object.get(child.name);
                    JSONArray array;
                    if (existing instanceof JSONArray && isRepeated(child.name)) {
                        array = (JSONArray) existing;
                    } else {
                        array = new JSONArray();
                        array.put(existing);
                        object.put(child.name, array);
                        markRepeated(child.name);
                    }
                    array.put(value);
                }
            }
            if (content.length() > 0) {
                object.put(CONTENT, content);
            }
            return object;
        }

        private final List<String> repeated = new ArrayList<>();

        private boolean isRepeated(String childName) {
            return repeated.contains(childName);
        }

        private void markRepeated(String childName) {
            repeated.add(childName);
        }
    }
}
