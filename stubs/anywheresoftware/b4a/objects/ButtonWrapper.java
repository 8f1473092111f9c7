// Stand-in for the B4A runtime's Button object (no registry serves it).
package anywheresoftware.b4a.objects;

import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ButtonWrapper extends AbsObjectWrapper<Button> {
}
