// Stand-in for the B4A runtime's Activity object (no registry serves it): loads the designer's layouts.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.HashMap;

public class ActivityWrapper extends AbsObjectWrapper<Activity> {

    /**
     * Inflates res/layout/NAME.xml into the activity, sets the target's field _TAG (tag in lower case) to a
     * wrapper of each tagged view, raises TAG_click on its clicks, then runs the layout's designer script.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        Activity a = getObject();
        // This stub inflates an Android XML layout resource and wires only the root's direct
        // children. B4A's LoadLayout instead reads a .bal designer file from the assets and also
        // handles views nested inside panels.
        ViewGroup root = (ViewGroup) LayoutInflater.from(a).inflate(
                a.getResources().getIdentifier(name, "layout", a.getPackageName()), null);
        a.setContentView(root);
        HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new HashMap<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            final String tag = ((String) v.getTag()).toLowerCase(BA.cul);
            AbsObjectWrapper<View> wrapper = (AbsObjectWrapper<View>) ba.target.getClass().getField("_" + tag).getType().newInstance();
            wrapper.setObject(v);
            ba.target.getClass().getField("_" + tag).set(ba.target, wrapper);
            v.setOnClickListener(view -> ba.raiseEvent2(wrapper, false, tag + "_click", false));
            views.put(tag, new LayoutBuilder.ViewWrapperAndAnchor(v));
        }
        android.util.DisplayMetrics dm = a.getResources().getDisplayMetrics();
        LayoutBuilder.pageSize = dm.widthPixels + dm.heightPixels;
        LayoutBuilder.variantSize = (320 + 480) * dm.density;
        Class.forName(ba.target.getClass().getPackage().getName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class,
                        int.class, int.class, float.class)
                .invoke(null, ba, root, new LayoutValues(), new HashMap<>(), views, dm.widthPixels, dm.heightPixels, dm.density);
    }
}
