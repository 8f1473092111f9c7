/*
 * Launcher activity. onCreate starts the starter service, builds the module's BA and then raises
 * Activity_Create. The BA has to come first, because raiseEvent2 finds _activity_create through
 * the sub table that the BA builds. Loading lytmain fills _btnwritenote, and its click starts
 * writenotes.
 */
package Rec.Audio;

import anywheresoftware.b4a.BA;

/**
 * The launcher activity. The starter service is started first, then Activity_Create loads lytmain, whose
 * button opens the notes screen.
 */
public class main extends android.app.Activity {
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
public anywheresoftware.b4a.objects.ButtonWrapper _btnwritenote = null;

@Override
protected void onCreate(android.os.Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
startService(new android.content.Intent(this, Rec.Audio.starter.class));
activityBA = new BA(this, this, "Rec.Audio.main");
_activity.setObject(this);
// The trailing true is passed as FirstTime on every onCreate.
activityBA.raiseEvent2(null, true, "activity_create", false, true);
}
public String  _activity_create(boolean _firsttime) throws Exception{
_activity.LoadLayout("lytmain",activityBA);
return "";
}
public String  _btnwritenote_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(activityBA,Rec.Audio.writenotes.class);
return "";
}
}
