/*
 * Runs one POST request for the app through OkHttp. Initialize builds the instance's BA and stores
 * the module that will be told when the request ends. PostString fills _req and posts SubmitJob to
 * httputils2service, which reads the request back through GetRequest. When the request ends, the
 * service sets _success and _errormessage, and sets _response only on success, before raising
 * JobDone on _target. GetString reads that response's body, and Release drops it.
 */
package Rec.Audio;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request and its outcome. PostString hands the job to httputils2service, which raises
 * JobDone(job) on the job's target when the request ends.
 */
public class httpjob extends B4AClass.ImplB4AClass {
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds the instance's BA only once. The sub table is filled by reflection for the first
     * instance and then shared by all later ones through the static htSubs. class_globals runs on
     * every call, so a second Initialize replaces _req with a fresh request.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Rec.Audio.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response = null;
public String  _class_globals() throws Exception{
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_target = _targetmodule;
return "";
}
/**
 * The job is submitted after this sub returns, so the request can still be changed through GetRequest.
 */
public String  _poststring(String _link,String _text) throws Exception{
// The request has to be initialized here, because SubmitJob reads it later through GetRequest; the
// text goes out as UTF-8 bytes.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,Rec.Audio.httputils2service.class,"SubmitJob",this);
return "";
}
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _getstring() throws Exception{
// Valid only after a successful JobDone and before Release; at any other time _response is null.
return _response.getBody();
}
public String  _release() throws Exception{
_response = null;
return "";
}
}
