/*
 * A runner rather than a check: it starts main under Robolectric and prints the tag, class, text,
 * position and size of each view that lytmain placed, with no assertions.
 */
package Rec.Audio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does, with Robolectric as the host, and prints each view of its main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        // The first child of android.R.id.content is taken as the layout's root, and its children
        // carry AbsoluteLayout params.
        ViewGroup group = (ViewGroup) ((ViewGroup) m.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
            // Views that are not TextViews print an empty text.
            System.out.printf("%s %s \"%s\" at %d,%d size %dx%d%n", v.getTag(), v.getClass().getSimpleName(),
                    v instanceof TextView ? ((TextView) v).getText() : "", lp.x, lp.y, lp.width, lp.height);
        }
    }
}
