// Stand-in for the B4A runtime's layout builder (no registry serves it): the scaling that the designer scripts call.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

public class LayoutBuilder {
    private static double scaleRate;
    /** The page's width and height, and the designer variant's 320 + 480 dip, in pixels; set by LoadLayout. */
    public static float pageSize, variantSize;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Multiplies each view's left, top, width, height and text size by 1 + rate x (page / variant - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        float scale = (float) (1 + scaleRate * (pageSize / variantSize - 1));
        for (ViewWrapperAndAnchor vwa : views.values()) {
            View v = vwa.vw;
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            lp.x = Math.round(lp.x * scale);
            lp.y = Math.round(lp.y * scale);
            lp.width = Math.round(lp.width * scale);
            lp.height = Math.round(lp.height * scale);
            v.setLayoutParams(lp);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale);
            }
        }
    }

    public static class ViewWrapperAndAnchor {
        public final View vw;

        public ViewWrapperAndAnchor(View vw) {
            this.vw = vw;
        }
    }
}
