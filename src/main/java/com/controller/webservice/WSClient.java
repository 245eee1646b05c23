/*
 * Calls a SOAP web service through a set of methods that each invoke one remote operation and turn
 * its JSON reply into an entity object. Each operation method passes an operation name and two
 * parameter maps to one of three request helpers, which build the endpoint URL, send a ksoap2
 * request and return the first property of the reply body as text. Those helpers catch I/O and XML
 * parsing failures and return a small JSON object with state 0 instead of throwing, so failures
 * reach the callers looking like ordinary replies. The operation method parses that text with
 * org.json, branches on the integer state (or on resultCode for login), and fills a BaseEntity or
 * Login_Entity with state, msg and content taken either from one named field or from the whole
 * reply. Each request builds its own transport and envelope; the only shared mutable state is the
 * namespace field and the cached-instance field.
 */
package com.controller.webservice;

import android.content.Context;

import com.fennerel.controller.utils.LogUtils;
import com.fennerel.model.BaseEntity;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps no connection between calls. Each request method looks up the endpoint, opens a new
 * HttpTransportSE and blocks until a reply or a failure arrives, so the methods must be invoked
 * off Android's main thread, where the platform rejects network I/O.
 */
public class WSClient {
    /**
     * Namespace of every SoapObject request built by this client. It is an ordinary instance field
     * rather than a constant, and requestDataParams_AD assigns it again before each of its calls,
     * so all helpers of one object read the same value.
     */
    private String SERVICE_NS = "http://webservice.ydzw/";

    /**
     * Slot filled by getInstence. Because it is a public instance field, each WSClient has its own
     * slot, and the cached object is shared only by callers that reach it through the same
     * enclosing instance.
     */
    public WSClient wsClient = null;
    /**
     * Passed to the SharePferenceUtil getters on every request in requestDataParams and
     * requestDataParams_Byte; the strings they return become the host, port and path segment of
     * the URL. requestDataParams_AD never reads it.
     */
    private Context context;

    /**
     * Only stores the context; nothing is looked up here. Because the endpoint getters run at
     * request time, whatever they return at that moment is used, and a later change is picked up
     * on the next call without building a new client.
     */
    public WSClient(Context context) {
        this.context = context;
    }

    /**
     * Creates a WSClient with the given context on the first call and returns that same object on
     * later calls, ignoring the context passed then. The returned object is a separate client, not
     * this one, and only this instance's field remembers it.
     */
    public WSClient getInstence(Context context) {
        if (this.wsClient == null) {
            this.wsClient = new WSClient(context);
        }
        return this.wsClient;
    }

    public String requestDataParams(String webServiceMN, String methodName, Map<String, String> params, Map<String, Integer> params_int) {
        String str;
        // The three lookups run on every call, so the endpoint follows whatever the getters return
        // right now. A null value would be concatenated as the text null and end up inside the
        // URL.
        String SERVER_IP1 = SharePferenceUtil.get_IP(context);
        String SERVER_PORT = SharePferenceUtil.get_PORT(context);
        String Platform = SharePferenceUtil.get_Platform(context);
        String WS_SERVICE_URL = "http://" + SERVER_IP1 + ":" + SERVER_PORT + "/" + Platform + "/WebService/";
        LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);
        HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL + webServiceMN);
        // Makes ksoap2 keep the raw request and response text on the transport object for
        // inspection; nothing in this class reads it back, so it affects only memory use and
        // debugging.
        ht.debug = true;
        // 110 is the ksoap2 version code for SOAP 1.1, which decides the envelope namespaces
        // written around the request body.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

        // The operation name becomes the name of the body element, qualified by the namespace
        // field, so a new remote operation needs only a new methodName string here.
        SoapObject request = new SoapObject(SERVICE_NS, methodName);
        // String parameters are appended first, then integer ones, each as a child element in its
        // map's iteration order. A HashMap gives no fixed order, so a LinkedHashMap is needed
        // where element order matters. A key present in both maps is appended twice.
        Iterator<Map.Entry<String, String>> it_string = params.entrySet().iterator();
        while (it_string.hasNext()) {
            Map.Entry<String, String> entry = it_string.next();
            request.addProperty(entry.getKey(), entry.getValue());
            LogUtils.ShowMN("params添加参数==", entry.getKey()+","+entry.getValue());
        }
        // A null params_int throws NullPointerException here, after the string parameters are
        // added but before any network traffic.
        Iterator<Map.Entry<String, Integer>> it_int = params_int.entrySet().iterator();
        while (it_int.hasNext()) {
            Map.Entry<String, Integer> entry = it_int.next();
            request.addProperty(entry.getKey(), entry.getValue());
            LogUtils.ShowMN("params添加参数==", entry.getKey()+","+entry.getValue());
        }
        // The request must be attached as bodyOut before call, because call serialises whatever
        // the envelope holds at that moment.
        envelope.bodyOut = request;

        try {
            // Blocks until the server replies or the connection fails. The null argument supplies
            // no SOAPAction of its own; the operation is identified only by the body element name.
            ht.call(null, envelope);
            // getResponse gives the first property of the parsed body, or null when the body has
            // none; that null case is the only path on which this method returns null.
            if (envelope.getResponse() != null) {
                // bodyIn is the parsed reply body. It is read as a SoapObject so that its first
                // child can be turned into text; the operation methods expect that text to be a
                // JSON object.
                SoapObject result = (SoapObject) envelope.bodyIn;
                String result1 = result.getProperty(0).toString();
                LogUtils.ShowMN("回传的值 result1：", "result1"+result1);
                // On success the raw text is returned unchanged; no check is made that it is JSON,
                // so a non-JSON reply surfaces later as a JSONException in the caller's parse.
                str = result1;
            } else {
                LogUtils.ShowMN("回传的值 ：", "无返回");
                // The null return is handled in every operation method by logging and returning an
                // entity without state or msg set, which is different from the state 0 produced
                // for failures below.
                str = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text null, so the contains
            // checks below never dereference null, and such a failure falls through to the generic
            // 101 branch.
            String strinfo = String.valueOf(e.getMessage());
            String temp="BufferedInputStream is closed";
            // Checked first and as a plain substring, so any message containing the digits 500
            // anywhere maps to resultCode 100, even if it also mentions the closed stream.
            if (strinfo.contains("500")) {
                // The JSON is built with a trailing comma that the substring below removes. The
                // three appends give {"state":0,"resultCode":"100","msg":"HTTP 500", and after
                // dropping the last character and adding the closing brace the string is
                // {"state":0,"resultCode":"100","msg":"HTTP 500"}. state is a number, resultCode
                // is a quoted string.
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"100"+"\",";
                result_str+="\"msg\":\""+"HTTP 500"+"\",";
                // Dropping exactly one character works only because the last append ends with a
                // comma; changing that append without changing this step would cut into the msg
                // value or leave a comma before the brace.
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else if (strinfo.contains(temp)||strinfo.equals(temp)) {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"200"+"\",";
                result_str+="\"msg\":\""+"BufferedInputStream is closed"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"101"+"\",";
                result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            LogUtils.ShowMN("XmlPullParserException", e.getMessage());
            // Same construction as the I/O branches: with a trailing comma removed, the final
            // string is {"state":0,"resultCode":"101","msg":"无法连接到服务器"}, which the operation
            // methods read as an ordinary state 0 reply.
            String result_str="{\"state\":0,";
            result_str+="\"resultCode\":\""+"101"+"\",";
            result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
            result_str=result_str.substring(0,result_str.length()-1);
            result_str+="}";
            str=result_str;
            LogUtils.ShowMN("访问异常",result_str);
        }
        // Only IOException and XmlPullParserException are converted; any unchecked exception
        // raised while building or reading the envelope reaches the caller directly.
        return str;
    }

    /**
     * Same request path and result contract as requestDataParams, but the second map carries byte
     * arrays and is used by onlineDeclare and postMaterial2. It does not log individual
     * parameters, so byte contents never reach the log, while it does log the IOException message
     * before classifying it. Both maps must be non-null.
     */
    public String requestDataParams_Byte(String webServiceMN, String methodName, Map<String, String> params, Map<String, byte[]> params_byte) {
        String str;
        String SERVER_IP1 = SharePferenceUtil.get_IP(context);
        String SERVER_PORT = SharePferenceUtil.get_PORT(context);
        String Platform = SharePferenceUtil.get_Platform(context);
        String WS_SERVICE_URL = "http://" + SERVER_IP1 + ":" + SERVER_PORT + "/" + Platform + "/WebService/";
        LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);
        HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL + webServiceMN);
        ht.debug = true;
        // Same SOAP 1.1 envelope version code as the other helpers, so all three produce identical
        // envelopes apart from the parameter types.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);

        SoapObject request = new SoapObject(SERVICE_NS, methodName);
        Iterator<Map.Entry<String, String>> it_string = params.entrySet().iterator();
        while (it_string.hasNext()) {
            Map.Entry<String, String> entry = it_string.next();
            request.addProperty(entry.getKey(), entry.getValue());
        }
        // Byte arrays are appended after the string parameters, in map iteration order; how they
        // are encoded inside the XML is left entirely to the envelope's serialisation.
        Iterator<Map.Entry<String, byte[]>> it_byte = params_byte.entrySet().iterator();
        while (it_byte.hasNext()) {
            Map.Entry<String, byte[]> entry = it_byte.next();
            request.addProperty(entry.getKey(), entry.getValue());
        }
        envelope.bodyOut = request;

        try {
            ht.call(null, envelope);
            // Null here means the reply body had no property; the method then returns null exactly
            // as requestDataParams does.
            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                String result1 = result.getProperty(0).toString();
                LogUtils.ShowMN("回传的值 result1：", result1);
                str = result1;
            } else {
                LogUtils.ShowMN("回传的值 ：", "无返回");
                str = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.ShowMN("IOException", e.getMessage());
            String strinfo = String.valueOf(e.getMessage());
            String temp="BufferedInputStream is closed";
            // Same three-way classification as requestDataParams, in the same order: 500 first,
            // then the closed stream, then 101 for everything else. Keeping the helpers in step
            // keeps the error JSON identical whichever helper an operation uses.
            if (strinfo.contains("500")) {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"100"+"\",";
                result_str+="\"msg\":\""+"HTTP 500"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else if (strinfo.contains(temp)||strinfo.equals(temp)) {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"200"+"\",";
                result_str+="\"msg\":\""+"BufferedInputStream is closed"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"101"+"\",";
                result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }

        } catch (XmlPullParserException e) {
            // An XML parsing failure is reported with the generic cannot-connect JSON, the same
            // text as an unreachable server.
            e.printStackTrace();
            LogUtils.ShowMN("XmlPullParserException", e.getMessage());
            String result_str="{\"state\":0,";
            result_str+="\"resultCode\":\""+"101"+"\",";
            result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
            result_str=result_str.substring(0,result_str.length()-1);
            result_str+="}";
            str=result_str;
            LogUtils.ShowMN("访问异常",result_str);
        }
        return str;
    }

    //修改头像
    public BaseEntity modifyPotraitImg(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) {
        // Calls modifyPotraitImg. This method and the next two catch every Exception thrown while
        // parsing, not only JSONException. On state 1 the content is the potraitImgAdd field; on
        // state 0 only state and msg are set. Any other state, a null reply, or a parse failure
        // returns the new BaseEntity with nothing set. msg is read before branching, so a reply
        // without msg comes back unset even when state is 1.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "modifyPotraitImg", params, params_int);
        try {
            if (result != null) {
                // JSONObject throws on text that is not a JSON object, for example a bare string
                // as the first property, and the catch then returns the untouched entity.
                jsonObject = new JSONObject(result);
                // Failures from the request helper arrive here as state 0 with the failure text in
                // msg, so a caller that shows msg on state 0 covers both server refusals and
                // connection errors.
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    // Read before setState, so a missing potraitImgAdd aborts the branch through
                    // the catch and leaves the entity entirely unset rather than half filled.
                    String content = jsonObject.getString("potraitImgAdd");
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                // A null reply means the envelope carried no response; unlike failures from the
                // helper this leaves state unset, so callers cannot count on state being 0 after a
                // failure.
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //根据类别id获取指南列表
    public BaseEntity getGuideTypeByType(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) {
        // Calls getGuideTypeByType with the endpoint from the getters. On state 1 it reads the
        // capitalised Count key as an integer and the content field as text; JSON keys are case
        // sensitive, so this differs from the lowercase count read by getGuideList. On state 0
        // only the state is copied and msg is dropped, although msg must still be present for
        // parsing to succeed.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getGuideTypeByType", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                } else if (resultCode == 1) {
                    // Read first: a missing Count, or one that getInt cannot coerce to a number,
                    // throws, and through the catch the entity is returned with nothing set.
                    int Count = jsonObject.getInt("Count");
                    String content = jsonObject.getString("content");
                    baseEntity.setState(resultCode);
                    baseEntity.setCount(Count);
                    baseEntity.setContent(content);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取指南列表
    public BaseEntity getGuideList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Like getGuideTypeByType but the list is under GuideList and the total under lowercase
        // count. Although declared to throw JSONException, every exception from parsing is caught
        // inside, so parse problems only ever show up as an unset entity.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getGuideList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    // getInt coerces a numeric string too, so a count sent as "12" is stored as
                    // 12; a non-numeric value throws and leaves the entity unset.
                    int count = jsonObject.getInt("count");
                    String content = jsonObject.getString("GuideList");
                    baseEntity.setState(resultCode);
                    baseEntity.setCount(count);
                    baseEntity.setContent(content);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //登陆
    public Login_Entity loginVerify(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) {
        // Sends the login operation and, unlike the other operation methods, branches on
        // resultCode instead of state. Codes 10 and 9 both store the code in num and the whole
        // reply text in jsonStr, leaving their meaning to whoever reads num. Any other code, a
        // null reply, or a parse failure returns the Login_Entity with nothing set.
        Login_Entity login_Entity = new Login_Entity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "login", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                // Failure replies from requestDataParams carry resultCode as a quoted string;
                // getInt coerces it, so for example "101" becomes 101, which matches neither
                // branch and leaves the entity unset.
                int resultCode = jsonObject.getInt("resultCode");
                if (resultCode == 10) {
                    login_Entity.setNum(resultCode);
                    login_Entity.setJsonStr(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                } else if (resultCode == 9) {
                    login_Entity.setNum(resultCode);
                    login_Entity.setJsonStr(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return login_Entity;
    }

    //获取指南内容
    public BaseEntity getGuideCon(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) {
        // Reads only state, never msg, so a reply without msg is still accepted. State 1 stores
        // the whole raw reply as content for the caller to parse again; state 0 sets only the
        // state, so the failure message from the request helper is dropped.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getGuideCon", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                } else if (resultCode == 1) {
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //用户注册
    public BaseEntity userReg(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // On state 1 the userid field is stored through setUserid, the only operation method here
        // that fills that property; content stays unset. State 0 keeps state and msg. userid must
        // be present or the entity is returned unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "userReg", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String userid = jsonObject.getString("userid");
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setUserid(userid);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //登录校验
    public BaseEntity checkLogin(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Sends checkLogin and logs the raw reply both before parsing and after, with
        // String.valueOf making a null reply print as null. State 1 copies the content field into
        // content; state 0 copies state and msg.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "checkLogin", params, params_int);
        LogUtils.ShowMN("MyTAG", "result=" + result);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("content");
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("checkLogin==", String.valueOf(result));
        return baseEntity;
    }

    //获取通知列表
    public BaseEntity getNoticeList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 takes the noticeList field as content; getString returns it as JSON text when
        // the field is an array or object, so the caller parses that text again. The raw reply is
        // logged after parsing, whatever the outcome.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getNoticeList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("noticeList");
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("getNoticeList=", String.valueOf(result));
        return baseEntity;
    }

    //获取通知内容
    public BaseEntity getNoticeContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 keeps the whole reply text as content instead of one field, so the caller
        // re-parses it to reach its fields; msg is copied for both states and the raw reply is
        // logged at the end.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getNoticeContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("getNoticeContent=", String.valueOf(result));
        return baseEntity;
    }

    //获取我的消息列表
    public BaseEntity myMessageList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 reads MessageList as content and count as an integer, both before the new entity
        // is built, so a missing key falls to the catch and the initial blank entity is returned.
        // Each branch replaces baseEntity with a fresh object; the first instance is returned only
        // when no branch completes.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "myMessageList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String MessageList = jsonObject.getString("MessageList");
                    int count = jsonObject.getInt("count");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(MessageList);
                    baseEntity.setCount(count);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取消息内容
    public BaseEntity getMessage(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is copied for both states. Any other
        // state leaves the initial entity unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getMessage", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //在线申报
    public BaseEntity onlineDeclare(String webServiceMN, Map<String, String> params, Map<String, byte[]> params_byte) throws JSONException {
        // Uses requestDataParams_Byte, so the second map carries byte arrays and parameter values
        // are not logged. State 1 puts the Declareid field in content, so here content holds an
        // identifier rather than a list or the whole reply.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams_Byte(webServiceMN, "onlineDeclare", params, params_byte);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String Declareid = jsonObject.getString("Declareid");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(Declareid);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //找回密码
    public BaseEntity findMyPassword(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content. content is set only on state 1, so it should
        // be read only after state has been checked.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "findMyPassword", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取我的办理列表
    public BaseEntity getMyDoList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 reads the DoContent field as content and the lowercase count as an integer; both
        // must be present, or the catch returns the initial blank entity.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getMyDoList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("DoContent");
                    int count = jsonObject.getInt("count");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setCount(count);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取我的办事详细内容
    public BaseEntity getMyWorkContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 keeps the whole reply as content. Unlike most operation methods it logs nothing
        // on success, only the null-reply marker.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getMyWorkContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = result;
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //发送验证短信
    public BaseEntity sendVerificationMsg(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the DoContent field, the same key read by getMyDoList and the
        // progress queries; a reply without it is returned unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "sendVerificationMsg", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("DoContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取常见问题列表
    public BaseEntity getCommonProblemList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ProblemList field. getCommonProblemList_New below sends the same
        // operation and builds the same result.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getCommonProblemList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("ProblemList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取常见问题列表
    public BaseEntity getCommonProblemList_New(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Sends the same getCommonProblemList operation as the method above with identical
        // parsing, so both return equal entities for the same reply.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getCommonProblemList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("ProblemList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取问题详细内容
    public BaseEntity getProblemContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the full reply for the caller to parse; state 0 keeps state and msg.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getProblemContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = result;
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取服务资料
    public BaseEntity getServiceMaterials(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the materialContent field, read before the entity is rebuilt so a
        // missing key leaves the result unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getServiceMaterials", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String materialContent = jsonObject.getString("materialContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(materialContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //移动端上传资料
    public BaseEntity postMaterial2(String webServiceMN, Map<String, String> params, Map<String, byte[]> params_byte) throws JSONException {
        // Calls the postMaterial operation through requestDataParams_Byte, so byte-array
        // parameters travel with it. On state 1 the content is the caseId field from the reply.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams_Byte(webServiceMN, "postMaterial", params, params_byte);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("caseId");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //根据父id获取区域列表
    public BaseEntity getAreaByParentId(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the AreaList field. The raw reply is logged after parsing, including
        // failure JSON and null replies.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getAreaByParentId", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("AreaList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("TAG=getAreaByParentId=", String.valueOf(result));
        return baseEntity;
    }

    //获取新闻资讯列表
    public BaseEntity getNewsList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the newsList field, with a lowercase n; a reply keyed differently
        // leaves the entity unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getNewsList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("newsList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取新闻资讯详细内容
    public BaseEntity getNewsContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content, so the caller reaches the article fields by
        // parsing it again.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getNewsContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = result;
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取咨询列表
    public BaseEntity getConsultList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ConsultList field, the same key that getMyConsultList reads.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getConsultList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("ConsultList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取咨询详细内容
    public BaseEntity getConsultContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getConsultContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取投诉列表
    public BaseEntity getComplaintList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ComplaintList field, the same key that getMyComplaintList reads.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getComplaintList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("ComplaintList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取投诉详细内容
    public BaseEntity getComplaintContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getComplaintContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取热点服务列表
    public BaseEntity getHotServerList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ServerList field.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getHotServerList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("ServerList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //根据区域id获取部门列表
    public BaseEntity getDepartmentsByAreaId(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) {
        // Declared without a throws clause; the catch handles every JSONException from parsing.
        // The raw reply is logged before parsing, and on state 1 content is the departmentList
        // field, with a lowercase d.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getDepartmentsByAreaId", params, params_int);
        LogUtils.ShowMN("MyTAG", "result==" + result);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("departmentList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(DoContent);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //添加咨询
    public BaseEntity postConsult(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // A submission whose reply carries no payload: state 1 sets only state and msg, so content
        // stays unset in both outcomes and callers decide success from state alone.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "postConsult", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //添加投诉
    public BaseEntity postComplaint(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Same handling as postConsult: only state and msg are copied, and content is never set.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "postComplaint", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //扫描二维码查看流程进度
    public BaseEntity progressQrSelect(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the DoContent field; progressQrSelect_EWM further down sends the same
        // operation with the same handling.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "progressQrSelect", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("DoContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(DoContent);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //查看流程进度
    public BaseEntity progressSelect(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the DoContent field, read before the entity is rebuilt so that a
        // missing key returns the initial blank entity.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "progressSelect", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String DoContent = jsonObject.getString("DoContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(DoContent);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取类型列表
    public BaseEntity getPowerTypeList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the powerTypeList field.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getPowerTypeList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String powerTypeList = jsonObject.getString("powerTypeList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(powerTypeList);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取列表
    public BaseEntity getPowerList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the powerList field, the same key read by getPowerListByCondition.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getPowerList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String powerList = jsonObject.getString("powerList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(powerList);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //按条件查询列表
    public BaseEntity getPowerListByCondition(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Same parsing as getPowerList, with content taken from powerList; only the operation name
        // sent differs.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getPowerListByCondition", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String powerList = jsonObject.getString("powerList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(powerList);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取详细内容
    public BaseEntity getPowerContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getPowerContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //查看热点服务详细内容
    public BaseEntity getHotServerContent(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getHotServerContent", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //查看指南详细内容
    public BaseEntity guideSelect(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content, so the caller parses the guide fields from
        // it.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "guideSelect", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取我的咨询列表
    public BaseEntity getMyConsultList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ConsultList field, as in getConsultList.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getMyConsultList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("ConsultList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取我的投诉列表
    public BaseEntity getMyComplaintList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ComplaintList field, as in getComplaintList.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getMyComplaintList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("ComplaintList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //按条件获取指南列表
    public BaseEntity getGuideListByCondition(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the GuideList field; unlike getGuideList no count is read, so the
        // entity's count is never set here.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getGuideListByCondition", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("GuideList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //用户绑定电话
    public BaseEntity userBindTel(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "userBindTel", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //发送验证码
    public BaseEntity sendVerificationCode(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content, whereas sendVerificationMsg keeps only its
        // DoContent field.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "sendVerificationCode", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //按关键字获取问题列表
    public BaseEntity getProblemListByKeyValue(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ProblemList field, the same key as the common-problem lists.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getProblemListByKeyValue", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("ProblemList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取负面清单列表，状态不为0或1时返回null
    public BaseEntity getFuMianQinDanList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Starts from null and has no try block: a null reply returns null, and a malformed reply
        // or a missing state or fuMian key throws JSONException to the caller. msg is never read,
        // so a state 0 entity, including one built from a failure in the request helper, carries
        // no message.
        BaseEntity baseEntity = null;
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getFuMianQinDanList", params, params_int);
        if (result != null) {
            jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("state");
            if (resultCode == 0) {
                baseEntity = new BaseEntity();
                baseEntity.setState(resultCode);
            } else if (resultCode == 1) {
                // Read before the entity exists, so a missing fuMian key throws out of the method
                // instead of returning a partial entity.
                String content = jsonObject.getString("fuMian");
                baseEntity = new BaseEntity();
                baseEntity.setState(resultCode);
                baseEntity.setContent(content);
                LogUtils.ShowMN("TAG=a=", resultCode + "");
            }
        } else {
            LogUtils.ShowMN("TAG=a=", "50");
        }
        return baseEntity;
    }

    //获取负面清单详细内容
    public BaseEntity getFuMianCon(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Reads only state, never msg. State 1 stores the whole reply as content; state 0 sets
        // only the state.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getFuMianCon", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取部门职责列表
    public BaseEntity getDepartmentResponsibilityList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the ResponsibilityList field.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getDepartmentResponsibilityList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("ResponsibilityList");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取部门职责内容
    public BaseEntity getDepartmentResponsibilityCon(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getDepartmentResponsibilityCon", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                    baseEntity.setContent(result);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取统计信息
    public BaseEntity getDoStatistics(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 content is the value field, turned into text by getString even when the server
        // sends a number or an object.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getDoStatistics", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("value");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(content);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取新用户验证码
    public BaseEntity getNewUserValidCode(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Logs the raw reply before parsing. State 1 stores the whole reply as content; msg is
        // kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getNewUserValidCode", params, params_int);
        LogUtils.ShowMN("MyTAG", "result=" + result);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //保存新密码
    public BaseEntity saveNewPassword(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Logs the raw reply before parsing. State 1 stores the whole reply as content; msg is
        // kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "saveNewPassword", params, params_int);
        LogUtils.ShowMN("MyTAG", "result==" + result);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //评论新闻
    public BaseEntity commentNews(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "commentNews", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //提交评价
    public BaseEntity postEvaluation(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "postEvaluation", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取评价分类列表
    public BaseEntity queryPjTypeList(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Reads only state, never msg. State 1 content is the pjTypeContent field; state 0 sets
        // only the state, dropping any failure message.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "queryPjTypeList", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("pjTypeContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(content);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //验证
    public BaseEntity doVerification(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; msg is kept for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "doVerification", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //使用固定的服务器地址请求
    public String requestDataParams_AD(String webServiceMN, String methodName, Map<String, String> params, Map<String, Integer> params_int) {
        // Same request building and error JSON as requestDataParams, but the host, port and path
        // segment are written in the code instead of fetched through the context, so it always
        // reaches the same endpoint whatever the getters return. Like the other helpers, it needs
        // both maps non-null.
        String str;
        String SERVER_IP02 = "192.168.1.108";
        String SERVER_PORT2 = "8080";
        String Platform = "pt";
        String WS_SERVICE_URL = "http://" + SERVER_IP02 + ":" + SERVER_PORT2 + "/" + Platform + "/WebService/";
        LogUtils.ShowMN("=WS_SERVICE_URL=", WS_SERVICE_URL);
        HttpTransportSE ht = new HttpTransportSE(WS_SERVICE_URL + webServiceMN);
        ht.debug = true;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
        // Writes the namespace field back to the value it is declared with; since that field is
        // shared by every helper of this object, changing this literal would also change the
        // requests the other helpers make afterwards.
        SERVICE_NS = "http://webservice.ydzw/";
        SoapObject request = new SoapObject(SERVICE_NS, methodName);
        Iterator<Map.Entry<String, String>> it_string = params.entrySet().iterator();
        while (it_string.hasNext()) {
            Map.Entry<String, String> entry = it_string.next();
            request.addProperty(entry.getKey(), entry.getValue());
            LogUtils.ShowMN("params添加参数==", entry.getKey()+","+entry.getValue());
        }
        Iterator<Map.Entry<String, Integer>> it_int = params_int.entrySet().iterator();
        while (it_int.hasNext()) {
            Map.Entry<String, Integer> entry = it_int.next();
            request.addProperty(entry.getKey(), entry.getValue());
            LogUtils.ShowMN("params添加参数==", entry.getKey()+","+entry.getValue());
        }
        envelope.bodyOut = request;

        try {
            ht.call(null, envelope);
            // Null here again means a reply body without properties and is passed back to the
            // caller as null.
            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                String result1 = result.getProperty(0).toString();
                LogUtils.ShowMN("回传的值 result1：", result1);
                str = result1;
            } else {
                LogUtils.ShowMN("回传的值 ：", "无返回");
                str = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.ShowMN("IOException", e.getMessage());
            String strinfo = String.valueOf(e.getMessage());
            String temp="BufferedInputStream is closed";
            // Same classification order as the other helpers, so this helper's failures produce
            // exactly the same three JSON shapes.
            if (strinfo.contains("500")) {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"100"+"\",";
                result_str+="\"msg\":\""+"HTTP 500"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else if (strinfo.contains(temp)||strinfo.equals(temp)) {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"200"+"\",";
                result_str+="\"msg\":\""+"BufferedInputStream is closed"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }else {
                String result_str="{\"state\":0,";
                result_str+="\"resultCode\":\""+"101"+"\",";
                result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
                result_str=result_str.substring(0,result_str.length()-1);
                result_str+="}";
                str=result_str;
                LogUtils.ShowMN("访问异常",result_str);
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            LogUtils.ShowMN("XmlPullParserException", e.getMessage());
            String result_str="{\"state\":0,";
            result_str+="\"resultCode\":\""+"101"+"\",";
            result_str+="\"msg\":\""+"无法连接到服务器"+"\",";
            result_str=result_str.substring(0,result_str.length()-1);
            result_str+="}";
            str=result_str;
            LogUtils.ShowMN("访问异常",result_str);
        }
        return str;
    }

    //根据类别ID获取类别列表
    public BaseEntity getGuideTypeByType_TT(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Sends getGuideTypeByType through the fixed-address helper. Unlike getGuideTypeByType it
        // stores the whole reply as content, reads no Count, and keeps msg for both states.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams_AD(webServiceMN, "getGuideTypeByType", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //扫描二维码查看流程进度
    public BaseEntity progressQrSelect_EWM(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // Sends the same progressQrSelect operation as progressQrSelect with the same parsing,
        // keeping the DoContent field as content on state 1.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "progressQrSelect", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    String content = jsonObject.getString("DoContent");
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(content);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return baseEntity;
    }

    //获取校验码
    public BaseEntity getValidCode(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; the raw reply is logged at the end whatever
        // the outcome.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getValidCode", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("getValidCode=result=", String.valueOf(result));
        return baseEntity;
    }

    //修改个人详细信息
    public BaseEntity modifyUserInfo(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; the raw reply is logged at the end whatever
        // the outcome.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "modifyUserInfo", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("modifyUserInfo=result=", String.valueOf(result));
        return baseEntity;
    }

    //修改密码
    public BaseEntity modifyPass(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // State 1 stores the whole reply as content; the raw reply is logged at the end whatever
        // the outcome.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "modifyPass", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("state");
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("modifyPass=result=", String.valueOf(result));
        return baseEntity;
    }

    //获取更新版本号
    public BaseEntity getApkVersion(String webServiceMN, Map<String, String> params, Map<String, Integer> params_int) throws JSONException {
        // The only operation method that accepts a missing or null state: isNull is true for both,
        // resultCode stays 0, and the reply is handled as the state 0 case with msg kept. msg
        // itself is still required, so a reply without it is returned unset.
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = null;
        String result = requestDataParams(webServiceMN, "getApkVersion", params, params_int);
        try {
            if (result != null) {
                jsonObject = new JSONObject(result);
                // For a reply {"msg":"ok"} state is absent, so resultCode stays 0 and the entity
                // gets state 0 with msg ok; for {"state":1,"msg":"ok"} the whole reply text
                // becomes content.
                int resultCode = 0;
                if (!(jsonObject.isNull("state"))) {
                    resultCode = jsonObject.getInt("state");
                }
                String msg = jsonObject.getString("msg");
                if (resultCode == 0) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setMsg(msg);
                } else if (resultCode == 1) {
                    baseEntity = new BaseEntity();
                    baseEntity.setState(resultCode);
                    baseEntity.setContent(result);
                    baseEntity.setMsg(msg);
                    LogUtils.ShowMN("TAG=a=", resultCode + "");
                }
            } else {
                LogUtils.ShowMN("TAG=a=", "50");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.ShowMN("getApkVersion=result=", String.valueOf(result));
        return baseEntity;
    }

}
