/*
 * Sets the layout builder's scale rate to 0.3, then scales every view in the supplied map using
 * that rate.
 */
package Rec.Audio.designerscripts;

public class LS_lytmain {

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View v, anywheresoftware.b4a.keywords.LayoutValues LV, 
java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int finalWidth, int finalHeight, float scale) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
 anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
