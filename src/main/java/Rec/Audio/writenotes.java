/*
 * Notes activity. onCreate builds the BA and raises Activity_Create. That sub loads lytspeech,
 * which fills _txtnote, _btnrecord and _btnstop, and then creates a speechtotextmanager on this
 * activity's BA. Record passes the note field to StartSTT and Stop calls StopSTT. The manager
 * keeps its recording state between the two clicks.
 */
package Rec.Audio;

import anywheresoftware.b4a.BA;

/**
 * The notes screen: lytspeech's note field, and Record / Stop buttons that dictate into it through the
 * speechtotextmanager created here.
 */
public class writenotes extends android.app.Activity {
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
public anywheresoftware.b4a.objects.EditTextWrapper _txtnote = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnrecord = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public Rec.Audio.speechtotextmanager _stt = null;

@Override
protected void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
activityBA = new BA(this, this, "Rec.Audio.writenotes");
_activity.setObject(this);
activityBA.raiseEvent2(null, true, "activity_create", false, true);
}
public String  _activity_create(boolean _firsttime) throws Exception{
_activity.LoadLayout("lytspeech",activityBA);
// A new manager is made on every Activity_Create, so a recreated activity starts without the
// previous manager's state.
_stt = new Rec.Audio.speechtotextmanager();
_stt._initialize(activityBA);
return "";
}
public String  _btnrecord_click() throws Exception{
_stt._startstt(_txtnote);
return "";
}
public String  _btnstop_click() throws Exception{
_stt._stopstt();
return "";
}
}
