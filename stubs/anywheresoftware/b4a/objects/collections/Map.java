// Stand-in for the B4A runtime's Map (no registry serves it).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public void Initialize() {
        setObject(new MyMap());
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public void Remove(Object key) {
        getObject().remove(key);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public static class MyMap extends LinkedHashMap<Object, Object> {
    }
}
