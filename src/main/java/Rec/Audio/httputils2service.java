/*
 * Keeps one OkHttp client and a map from task id to job, both shared by the whole process.
 * SubmitJob, reached through CallSubDelayed2, numbers each job and starts its request. OkHttp
 * answers with hc_ResponseSuccess or hc_ResponseError, carrying that task id. Both go through
 * CompleteJob, which takes the job out of the map, records the outcome and posts JobDone to the
 * job's target module.
 */
package Rec.Audio;

import anywheresoftware.b4a.BA;

/**
 * Runs the HttpJobs through OkHttp, one task id each, and raises JobDone(job) on each job's target when
 * its request ends.
 */
public class httputils2service extends android.app.Service {
public static BA processBA = new BA(null, null, null, "Rec.Audio.httputils2service");
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
public static int _taskcounter = 0;
static {
processBA.loadHtSubs(httputils2service.class);
}

@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
public static String  _submitjob(Rec.Audio.httpjob _job) throws Exception{
// Made on the first job only. The prefix "hc" ties OkHttp's callbacks to the hc_response subs
// below.
if (_hc == null) {
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_hc.Initialize("hc");
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_taskidtojob.Initialize();
}
// Ids start at 1 and only grow, so the third job submitted gets task id 3 and its callbacks carry
// 3.
_taskcounter = _taskcounter + 1;
_taskidtojob.Put(_taskcounter,_job);
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
/**
 * Only the success path stores the response on the job before completing it.
 */
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
((Rec.Audio.httpjob) _taskidtojob.Get(_taskid))._response = _response;
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.True,"");
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// On failure the job's _response is left untouched and the reason becomes its error message; the
// status code is not kept.
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
Rec.Audio.httpjob _job = (Rec.Audio.httpjob) _taskidtojob.Get(_taskid);
// Removing the entry keeps finished jobs from piling up in the map.
_taskidtojob.Remove(_taskid);
_job._success = _success;
_job._errormessage = _errormessage;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_job._target,"JobDone",_job);
return "";
}
}
