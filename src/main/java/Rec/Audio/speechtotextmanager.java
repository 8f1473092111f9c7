package Rec.Audio;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class speechtotextmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance. htSubs is static and loaded only for the first
        // instance, then shared by all later ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "Rec.Audio.speechtotextmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode Class_Globals is called by reflection; otherwise it is raised as an event.
        if (BA.isShellModeRuntimeCheck(ba))
			 this.getClass().getMethod("_class_globals", Rec.Audio.speechtotextmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public com.rootsoft.audiorecorder.AudioRecorder _recorder = null;
public String _dirpath = "";
public String _savedfile = "";
public String _convertedfile = "";
public anywheresoftware.b4a.objects.EditTextWrapper _targetfield = null;
public boolean _isrecording = false;
public String _apiurl = "";
public Rec.Audio.main _main = null;
public Rec.Audio.starter _starter = null;
public Rec.Audio.writenotes _writenotes = null;
public Rec.Audio.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 2;BA.debugLine="Private recorder As AudioRecorder";
_recorder = new com.rootsoft.audiorecorder.AudioRecorder();
 //BA.debugLineNum = 3;BA.debugLine="Private dirPath As String = File.DirInternal";
_dirpath = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 //BA.debugLineNum = 4;BA.debugLine="Private savedFile As String = \"myrecordings.wav\"";
_savedfile = "myrecordings.wav";
 //BA.debugLineNum = 5;BA.debugLine="Private convertedFile As String = \"converted2.wav\"";
_convertedfile = "converted2.wav";
 //BA.debugLineNum = 7;BA.debugLine="Private targetField As EditText";
_targetfield = new anywheresoftware.b4a.objects.EditTextWrapper();
 //BA.debugLineNum = 8;BA.debugLine="Private isRecording As Boolean = False";
_isrecording = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLine="Public ApiUrl As String = \"https://speech.googleapis.com/v1/speech:recognize?key=YOUR_API_KEY\""
_apiurl = "https://speech.googleapis.com/v1/speech:recognize?key=YOUR_API_KEY";
 //BA.debugLineNum = 9;BA.debugLine="End Sub";
return "";
}
/**
 * resume runs synchronously up to the first Wait For, and the wrapper returned here is what Wait For
 * in StopSTT waits on.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _converttowav(String _infile,String _outfile) throws Exception{
ResumableSub_ConvertToWav rsub = new ResumableSub_ConvertToWav(this,_infile,_outfile);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ConvertToWav extends BA.ResumableSub {
public ResumableSub_ConvertToWav(Rec.Audio.speechtotextmanager parent,String _infile,String _outfile) {
this.parent = parent;
this._infile = _infile;
this._outfile = _outfile;
}
Rec.Audio.speechtotextmanager parent;
String _infile;
String _outfile;
String _cmd = "";
com.quadania.ffmpegkit.wrapper.FFMpegKitWrap _ffmpeg = null;
String _filename = "";
long _size = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
// The command overwrites the output (-y) and writes mono 16 kHz signed 16-bit PCM WAV. Both paths
// are wrapped in single quotes, so paths containing spaces stay one argument.
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 59;BA.debugLine="Dim cmd As String = \"-y -i '\" & inFile & \"' -ac 1";
_cmd = "-y -i '"+_infile+"' -ac 1 -ar 16000 -c:a pcm_s16le -f wav '"+_outfile+"'";
 //BA.debugLineNum = 61;BA.debugLine="Dim ffmpeg As FFMpegKitWrap";
_ffmpeg = new com.quadania.ffmpegkit.wrapper.FFMpegKitWrap();
 //BA.debugLineNum = 62;BA.debugLine="ffmpeg.Initialize(\"FFExec\")  '<-- EXACT event name";
_ffmpeg.Initialize(ba,"FFExec");
 //BA.debugLineNum = 63;BA.debugLine="ffmpeg.ExecuteAsync(cmd)	  ' Kick off conversion";
_ffmpeg.ExecuteAsync(_cmd);
 //BA.debugLineNum = 65;BA.debugLine="Wait For FFExec_SessionComplete (Session As PndFFmpegSession)";
anywheresoftware.b4a.keywords.Common.WaitFor("ffexec_sessioncomplete", ba, this, null);
// The wrapper raises FFExec_SessionComplete when the conversion ends, which resumes this method with
// state 5. The size check below is the only test of the output.
this.state = 5;
return;
case 5:
//C
this.state = 1;
// The name is the text after the last "/", so "/data/files/converted2.wav" gives "converted2.wav".
// A path with no "/" gives lastIndexOf -1, and the whole string is kept.
;
 //BA.debugLineNum = 68;BA.debugLine="Dim fileName As String = outFile.SubString(outFile";
_filename = _outfile.substring((int) (_outfile.lastIndexOf("/")+1));
 //BA.debugLineNum = 69;BA.debugLine="Dim size As Long = File.Size(File.DirInternal, fi";
_size = anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filename);
 //BA.debugLineNum = 70;BA.debugLine="If size < 1000 Then";
if (true) break;

case 1:
//if
this.state = 4;
// Under 1000 bytes returns False. Exactly 1000 bytes or more falls through to case 4 and returns
// True.
if (_size<1000) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 71;BA.debugLine="Log(\"Converted file too small—likely silent or in";
anywheresoftware.b4a.keywords.Common.LogImpl("5720906","Converted file too small—likely silent or invalid.",0);
 //BA.debugLineNum = 72;BA.debugLine="Return False";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;}
 if (true) break;

case 4:
//C
this.state = -1;
 //BA.debugLineNum = 75;BA.debugLine="Return True";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;}
 //BA.debugLineNum = 76;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * The name is resolved against dirPath, and a missing file is not an error.
 */
public String  _deleteifexists(String _filename) throws Exception{
 //BA.debugLineNum = 292;BA.debugLine="Sub DeleteIfExists(fileName As String)";
 //BA.debugLineNum = 293;BA.debugLine="If File.Exists(dirPath, fileName) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dirpath,_filename)) { 
 //BA.debugLineNum = 294;BA.debugLine="File.Delete(dirPath, fileName)";
anywheresoftware.b4a.keywords.Common.File.Delete(_dirpath,_filename);
 //BA.debugLineNum = 295;BA.debugLine="End If";
};
 //BA.debugLineNum = 296;BA.debugLine="End Sub";
return "";
}
/**
 * innerInitialize runs Class_Globals, which creates the recorder, so recorder.Initialize must come
 * after it.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 11;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 12;BA.debugLine="recorder.Initialize";
_recorder.Initialize(ba);
 //BA.debugLineNum = 13;BA.debugLine="End Sub";
return "";
}
/**
 * Resolves to the transcript text, or "" when the file is under 1000 bytes, the request fails, or
 * no results come back.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendtogoogleapi(String _outfile) throws Exception{
ResumableSub_SendToGoogleAPI rsub = new ResumableSub_SendToGoogleAPI(this,_outfile);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SendToGoogleAPI extends BA.ResumableSub {
public ResumableSub_SendToGoogleAPI(Rec.Audio.speechtotextmanager parent,String _outfile) {
this.parent = parent;
this._outfile = _outfile;
}
Rec.Audio.speechtotextmanager parent;
String _outfile;
String _filename = "";
long _size = 0L;
byte[] _raw = null;
anywheresoftware.b4a.objects.StringUtils _su = null;
String _base64audio = "";
anywheresoftware.b4a.objects.collections.Map _config = null;
anywheresoftware.b4a.objects.collections.Map _audio = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gen = null;
String _json = "";
Rec.Audio.httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _results = null;
anywheresoftware.b4a.objects.collections.Map _firstresult = null;
anywheresoftware.b4a.objects.collections.List _alternatives = null;
anywheresoftware.b4a.objects.collections.Map _best = null;
String _transcript = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 256;BA.debugLine="Dim fileName As String = outFile.SubString(outFile";
_filename = _outfile.substring((int) (_outfile.lastIndexOf("/")+1));
 //BA.debugLineNum = 257;BA.debugLine="Dim size As Long = File.Size(dirPath, fileName)";
_size = anywheresoftware.b4a.keywords.Common.File.Size(parent._dirpath,_filename);
 //BA.debugLineNum = 258;BA.debugLine="If size < 1000 Then";
if (true) break;

case 1:
//if
this.state = 6;
// An empty string is the failure signal that StopSTT checks. This early return happens before any
// HttpJob is created.
if (_size<1000) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 6;
 //BA.debugLineNum = 259;BA.debugLine="Return \"\"";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;}
 if (true) break;

// The request sends LINEAR16 at 16000 Hz, which must match the -ar 16000 and pcm_s16le in
// ConvertToWav's command. The whole file, WAV header included, is sent as one base64 string.
case 6:
//C
this.state = 7;
 //BA.debugLineNum = 262;BA.debugLine="Dim raw() As Byte = File.ReadBytes(dirPath, fileN";
_raw = anywheresoftware.b4a.keywords.Common.File.ReadBytes(parent._dirpath,_filename);
 //BA.debugLineNum = 263;BA.debugLine="Dim su As StringUtils";
_su = new anywheresoftware.b4a.objects.StringUtils();
 //BA.debugLineNum = 264;BA.debugLine="Dim base64Audio As String = su.EncodeBase64(raw)";
_base64audio = _su.EncodeBase64(_raw);
 //BA.debugLineNum = 266;BA.debugLine="Dim config As Map";
_config = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 268;BA.debugLine="config = CreateMap(\"encoding\":\"LINEAR16\", \"sample";
_config = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("encoding"),(Object)("LINEAR16"),(Object)("sampleRateHertz"),(Object)(16000),(Object)("languageCode"),(Object)("en-KE")});
 //BA.debugLineNum = 270;BA.debugLine="Dim audio As Map";
_audio = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 272;BA.debugLine="audio = CreateMap(\"content\": base64Audio)";
_audio = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("content"),(Object)(_base64audio)});
 //BA.debugLineNum = 274;BA.debugLine="Dim root As Map";
_root = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 276;BA.debugLine="root = CreateMap(\"config\": config, \"audio\": audi";
_root = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("config"),(Object)(_config.getObject()),(Object)("audio"),(Object)(_audio.getObject())});
 //BA.debugLineNum = 278;BA.debugLine="Dim gen As JSONGenerator";
_gen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
 //BA.debugLineNum = 279;BA.debugLine="gen.Initialize(root)";
_gen.Initialize(_root);
 //BA.debugLineNum = 280;BA.debugLine="Dim json As String = gen.ToString";
_json = _gen.ToString();
 //BA.debugLineNum = 282;BA.debugLine="Dim job As HttpJob";
_job = new Rec.Audio.httpjob();
 //BA.debugLineNum = 283;BA.debugLine="job.Initialize(\"stt\", Me)";
_job._initialize(ba,"stt",parent);
 //BA.debugLineNum = 284;BA.debugLine="job.PostString(ApiUrl, json)";
_job._poststring(parent._apiurl,_json);
 //BA.debugLineNum = 285;BA.debugLine="job.GetRequest.SetContentType(\"application/json";
_job._getrequest().SetContentType("application/json");
 //BA.debugLineNum = 288;BA.debugLine="ProgressDialogShow2(\"Converting your speech...\",";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(ba,BA.ObjectToCharSequence("Converting your speech..."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 289;BA.debugLine="Wait For (job) JobDone(job As HttpJob)";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, null);
// The job targets the parent, so its JobDone is raised there and resumes this sub at state 17 with
// the job in result[0].
this.state = 17;
return;
case 17:
//C
this.state = 7;
_job = (Rec.Audio.httpjob) result[0];
;
 //BA.debugLineNum = 290;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 // The progress dialog shown before the wait is hidden on both success and failure paths.
 if (true) break;

case 7:
//if
this.state = 16;
 //BA.debugLineNum = 293;BA.debugLine="If job.Success Then";
if (_job._success) { 
this.state = 9;
}else {
// Failures are only logged. Case 16 then releases the job and returns "".
this.state = 15;
}if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLineNum = 294;BA.debugLine="Dim parser As JSONParser";
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
 //BA.debugLineNum = 295;BA.debugLine="parser.Initialize(job.GetString)";
_parser.Initialize(_job._getstring());
 //BA.debugLineNum = 296;BA.debugLine="Dim root As Map = parser.NextObject";
_root = new anywheresoftware.b4a.objects.collections.Map();
// NextObject expects the response body to be a single JSON object at the top level.
_root.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_parser.NextObject().getObject()));
 //BA.debugLineNum = 297;BA.debugLine="Dim results As List = root.Get(\"results\")";
_results = new anywheresoftware.b4a.objects.collections.List();
// With no "results" key, Get yields null, the List stays uninitialized, and the check at case 10
// routes to the shared "" return.
_results.setObject((java.util.List)(_root.Get((Object)("results"))));
 //BA.debugLineNum = 299;BA.debugLine="If results.IsInitialized And results.Size > 0 The";
if (true) break;

case 10:
//if
this.state = 13;
if (_results.IsInitialized() && _results.getSize()>0) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 300;BA.debugLine="Dim firstResult As Map = results.Get(0)";
_firstresult = new anywheresoftware.b4a.objects.collections.Map();
// Only the first result and its first alternative are used.
_firstresult.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_results.Get((int) (0))));
 //BA.debugLineNum = 301;BA.debugLine="Dim alternatives As List = firstResult.Get(\"alte";
_alternatives = new anywheresoftware.b4a.objects.collections.List();
_alternatives.setObject((java.util.List)(_firstresult.Get((Object)("alternatives"))));
 //BA.debugLineNum = 302;BA.debugLine="Dim best As Map = alternatives.Get(0)";
_best = new anywheresoftware.b4a.objects.collections.Map();
_best.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_alternatives.Get((int) (0))));
_transcript = BA.ObjectToString(_best.Get((Object)("transcript")));
// This path returns before case 16, so the job is released here as well.
_job._release();
 //BA.debugLineNum = 303;BA.debugLine="Return best.Get(\"transcript\")";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_transcript);return;}
 if (true) break;

case 13:
//C
this.state = 16;
;
 if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLineNum = 305;BA.debugLine="Log(\"STT Error: \" & job.ErrorMessage)";
anywheresoftware.b4a.keywords.Common.LogImpl("5852008","STT Error: "+_job._errormessage,0);
 if (true) break;

case 16:
//C
this.state = -1;
;
 //BA.debugLineNum = 308;BA.debugLine="job.Release";
_job._release();
 //BA.debugLineNum = 309;BA.debugLine="Return \"\"";
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,"");return;}
 //BA.debugLineNum = 310;BA.debugLine="End Sub";
if (true) break;
}
}
}
}
/**
 * Starts a recording that StopSTT later transcribes into targetObj. A second call while recording
 * only shows a toast. Both the old recording and the old converted file are deleted first, so the
 * size checks cannot read stale files. Source, format, encoder and output file are all set before
 * Prepare, and isRecording becomes True only after Start returns. If Prepare or Start throws, it
 * stays False.
 */
public String  _startstt(anywheresoftware.b4a.objects.EditTextWrapper _targetobj) throws Exception{
 //BA.debugLineNum = 14;BA.debugLine="Public Sub StartSTT(targetObj As EditText)";
 //BA.debugLineNum = 15;BA.debugLine="If isRecording Then";
if (_isrecording) { 
 //BA.debugLineNum = 16;BA.debugLine="ToastMessageShow(\"Recording inprogress...\", False";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recording inprogress..."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 17;BA.debugLine="Return";
if (true) return "";
 //BA.debugLineNum = 18;BA.debugLine="End If";
};
 //BA.debugLineNum = 20;BA.debugLine="targetField = targetObj";
_targetfield = _targetobj;
 //BA.debugLineNum = 21;BA.debugLine="DeleteIfExists(savedFile)";
_deleteifexists(_savedfile);
 //BA.debugLineNum = 22;BA.debugLine="DeleteIfExists(convertedFile)";
_deleteifexists(_convertedfile);
 //BA.debugLineNum = 23;BA.debugLine="recorder.AudioSource = recorder.AS_MIC";
_recorder.setAudioSource(_recorder.AS_MIC);
 //BA.debugLineNum = 24;BA.debugLine="recorder.OutputFormat = recorder.OF_MPEG_4";
_recorder.setOutputFormat(_recorder.OF_MPEG_4);
 //BA.debugLineNum = 25;BA.debugLine="recorder.AudioEncoder = recorder.AE_DEFAULT";
_recorder.setAudioEncoder(_recorder.AE_DEFAULT);
 //BA.debugLineNum = 26;BA.debugLine="recorder.OutputFile(dirPath, savedFile)";
_recorder.setOutputFile(_dirpath,_savedfile);
 //BA.debugLineNum = 27;BA.debugLine="recorder.Prepare";
_recorder.prepare();
 //BA.debugLineNum = 28;BA.debugLine="recorder.start";
_recorder.start();
 //BA.debugLineNum = 29;BA.debugLine="isRecording = True";
_isrecording = anywheresoftware.b4a.keywords.Common.True;
 //BA.debugLineNum = 30;BA.debugLine="ToastMessageShow(\"Recording started...\", False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recording started..."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 31;BA.debugLine="End Sub";
return "";
}
public void  _stopstt() throws Exception{
ResumableSub_StopSTT rsub = new ResumableSub_StopSTT(this);
rsub.resume(ba, null);
}
public static class ResumableSub_StopSTT extends BA.ResumableSub {
public ResumableSub_StopSTT(Rec.Audio.speechtotextmanager parent) {
this.parent = parent;
}
Rec.Audio.speechtotextmanager parent;
long _size = 0L;
String _inputpath = "";
String _outputpath = "";
boolean _success = false;
String _transcript = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
{
// StopSTT returns no value, so the end state only exits.
return;}
case 0:
//C
this.state = 1;
 //BA.debugLineNum = 33;BA.debugLine="If Not(isRecording) Then";
if (true) break;

case 1:
//if
this.state = 4;
// StopSTT called without an active recording shows a toast and ends without touching the recorder
// or the files.
if (anywheresoftware.b4a.keywords.Common.Not(parent._isrecording)) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLineNum = 34;BA.debugLine="ToastMessageShow(\"Recording was not started.\", T";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recording was not started."),anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 35;BA.debugLine="Return";
if (true) return;
 if (true) break;

case 4:
//C
this.state = 9;
// The Try opens here: with catchState at 8, an exception from recorder.stop is caught below and
// resumes at case 8 instead of leaving StopSTT.
this.catchState = 8;
this.state = 6;
 //BA.debugLineNum = 39;BA.debugLine="Try";
if (true) break;

case 6:
//C
this.state = 9;
this.catchState = 8;
 //BA.debugLineNum = 40;BA.debugLine="recorder.Stop";
parent._recorder.stop();
 if (true) break;

case 8:
//C
this.state = 9;
// Reset so that later exceptions are no longer routed to the catch state.
this.catchState = 0;
 //BA.debugLineNum = 42;BA.debugLine="Log(\"Error stopping recorder: \" & LastException.";
anywheresoftware.b4a.keywords.Common.LogImpl("5655369","Error stopping recorder: "+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 //BA.debugLineNum = 43;BA.debugLine="ToastMessageShow(\"Failed to stop recording clean";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Failed to stop recording cleanly."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
//C
this.state = 10;
// isRecording is cleared even when stop failed, so StartSTT can run again after a failed stop.
this.catchState = 0;
;
 //BA.debugLineNum = 45;BA.debugLine="isRecording = False";
parent._isrecording = anywheresoftware.b4a.keywords.Common.False;
 //BA.debugLineNum = 46;BA.debugLine="ToastMessageShow(\"Recording stopped.\", False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recording stopped."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
//if
this.state = 33;
 //BA.debugLineNum = 50;BA.debugLine="If File.Exists(dirPath, savedFile) Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._dirpath,parent._savedfile)) { 
this.state = 12;
}else {
this.state = 32;
}if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLineNum = 51;BA.debugLine="Dim size As Long = File.Size(dirPath, savedFile)";
_size = anywheresoftware.b4a.keywords.Common.File.Size(parent._dirpath,parent._savedfile);
 if (true) break;

case 13:
//if
this.state = 30;
 //BA.debugLineNum = 52;BA.debugLine="If size > 1000 Then 'Only proceed if recording is";
if (_size>1000) { 
// Only a recording larger than 1000 bytes is converted. Exactly 1000 bytes counts as too short.
this.state = 15;
}else {
this.state = 29;
}if (true) break;

case 15:
//C
this.state = 16;
 //BA.debugLineNum = 53;BA.debugLine="Dim inputPath As String = File.Combine(dirPath,";
_inputpath = anywheresoftware.b4a.keywords.Common.File.Combine(parent._dirpath,parent._savedfile);
 //BA.debugLineNum = 54;BA.debugLine="Dim outputPath As String = File.Combine(dirPath";
_outputpath = anywheresoftware.b4a.keywords.Common.File.Combine(parent._dirpath,parent._convertedfile);
 //BA.debugLineNum = 80;BA.debugLine="Wait For (ConvertToWav(inputPath, outputPath)) Co";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._converttowav(_inputpath,_outputpath));
this.state = 34;
return;
case 34:
//C
this.state = 16;
// result[0] is the Boolean that ConvertToWav passed to ReturnFromResumableSub.
_success = (Boolean) result[0];
;
 if (true) break;

case 16:
//if
this.state = 27;
 //BA.debugLineNum = 82;BA.debugLine="If success Then";
if (_success) { 
this.state = 18;
}else {
this.state = 26;
}if (true) break;

case 18:
//C
this.state = 19;
 //BA.debugLineNum = 83;BA.debugLine="Wait For (SendToGoogleAPI(outputPath)) Complete";
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._sendtogoogleapi(_outputpath));
this.state = 35;
return;
case 35:
//C
this.state = 19;
// SendToGoogleAPI always returns a String, either a transcript or "", so this cast holds.
_transcript = (String) result[0];
;
 if (true) break;

case 19:
//if
this.state = 24;
 //BA.debugLineNum = 85;BA.debugLine="If transcript.Length > 0 Then";
if (_transcript.length()>0) { 
// An empty transcript covers a failed request, a short file and no results alike.
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
//C
this.state = 24;
 //BA.debugLineNum = 86;BA.debugLine="targetField.Text = transcript";
parent._targetfield.setText(BA.ObjectToCharSequence(_transcript));
 //BA.debugLineNum = 87;BA.debugLine="ToastMessageShow(\"Transcript pasted.\", False)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Transcript pasted."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 23:
//C
this.state = 24;
 //BA.debugLineNum = 89;BA.debugLine="ToastMessageShow(\"No speech recognized.\", True)";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No speech recognized."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 24:
//C
this.state = 27;
;
 if (true) break;

case 26:
//C
this.state = 27;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conversion failed."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 27:
//C
this.state = 30;
;
 if (true) break;

case 29:
//C
this.state = 30;
 //BA.debugLineNum = 92;BA.debugLine="ToastMessageShow(\"Recording too short or silent.";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recording too short or silent."),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 30:
//C
this.state = 33;
;
 if (true) break;

case 32:
//C
this.state = 33;
 //BA.debugLineNum = 94;BA.debugLine="ToastMessageShow(\"Recorded file NOT found!\", True";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recorded file NOT found!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 33:
//C
this.state = -1;
;
 //BA.debugLineNum = 95;BA.debugLine="End Sub";
if (true) break;
}
        }
        catch (Exception e0) {
			
// catchState 0 means the step was outside the Try, so the exception propagates; otherwise it is
// stored for LastException and the catch state runs next.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
ba.setLastException(e0);}
            
        }
    }
}
}
/**
 * Records the sender and returns SubNotFound for every name, so no sub is dispatched directly
 * here.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Empty. JobDone and Complete reach the subs waiting for them through Wait For, not through these
 * methods.
 */
public void  _jobdone(Rec.Audio.httpjob _job) throws Exception{
}
public void  _complete(boolean _success) throws Exception{
}
/**
 * The wrapper raises FFExec_SessionComplete, not this event, and ConvertToWav waits for that one.
 */
public String  _ffexec_complete(boolean _success,String _code) throws Exception{
 //BA.debugLineNum = 1282;BA.debugLine="Sub FFExec_Complete(Success As Boolean, Code As Str";
 //BA.debugLineNum = 1284;BA.debugLine="End Sub";
return "";
}
}
