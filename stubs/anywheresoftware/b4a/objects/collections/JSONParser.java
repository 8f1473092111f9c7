// Stand-in for the B4A JSON library (no registry serves it), over org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** The text's top-level object, with objects as maps and arrays as lists. */
    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) toB4A(new JSONTokener(text).nextValue()));
        return m;
    }

    private static Object toB4A(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> keys = ((JSONObject) o).keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, toB4A(((JSONObject) o).get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) o).length(); i++) l.add(toB4A(((JSONArray) o).get(i)));
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }

    public static class JSONGenerator {
        private JSONObject json;

        public void Initialize(Map map) {
            json = new JSONObject(map.getObject());
        }

        public String ToString() {
            return json.toString();
        }
    }
}
