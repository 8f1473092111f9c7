/*
 * A service with no work: onCreate builds its BA and raises Service_Create, whose sub returns at
 * once, and onBind returns null, so nothing can bind to it.
 */
package Rec.Audio;

import anywheresoftware.b4a.BA;

/**
 * The starter service, started before the first activity. Its subs are empty.
 */
public class starter extends android.app.Service {
public BA processBA;

@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
@Override
public void onCreate() {
super.onCreate();
processBA = new BA(this, this, "Rec.Audio.starter");
processBA.raiseEvent2(null, true, "service_create", false);
}
public String  _service_create() throws Exception{
return "";
}
}
