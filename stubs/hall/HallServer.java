/*
 * Replacement of the service hall's web service, which cannot be had: a small working server on the JDK's HTTP
 * server, on 127.0.0.1 only. It answers the WSDL probe and the SOAP 1.1 operations that WSClient names, each with
 * the JSON that WSClient and its callers read, wrapped as the single return property of the SOAP response. It also
 * serves the version file and the files it stores. Its data starts from seed.json beside this file and then lives
 * in memory: what the app posts is stored and listed back.
 * Run: java -cp <classes and gson> hall.HallServer [port]   (default port 33705)
 */
package hall;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HallServer {
    static final String SERVICE = "/WebService/serviceBaseService";
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /** The tables of seed.json: each a list of rows. */
    public final Map<String, List<Map<String, Object>>> data;
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    public HallServer(int port) throws IOException {
        data = gson.fromJson(Files.readString(new File("stubs/hall/seed.json").toPath()), Map.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        // The weather service's stand-in answers on port 80 of this machine, where runs resolve its host name.
        try {
            HttpServer weather = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            weather.createContext("/", this::handle);
            weather.start();
        } catch (IOException e) {
            System.err.println("weather stand-in not started: " + e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        HallServer hall = new HallServer(args.length > 0 ? Integer.parseInt(args[0]) : 33705);
        System.out.println("service hall replacement on http://127.0.0.1:" + hall.port() + "/zwpt" + SERVICE);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.endsWith(SERVICE) && "POST".equals(ex.getRequestMethod())) {
                soap(ex);
            } else if (path.endsWith(SERVICE)) {
                send(ex, 200, "text/xml;charset=utf-8", wsdl());
            } else if (path.equals("/telematics/v3/weather")) {
                send(ex, 200, "application/json;charset=utf-8", weather(ex.getRequestURI().getQuery()));
            } else {
                byte[] file = file(path);
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The description lists only a portType with one operation for each declared method that takes
     * a single Map, found by reflection. Unlike a WSDL 1.1 document from a SOAP stack, it has no
     * types, message, binding or service elements, so a client cannot learn parameter types or the
     * endpoint address from it.
     */
    private byte[] wsdl() {
        StringBuilder ops = new StringBuilder();
        for (Method m : getClass().getDeclaredMethods()) {
            if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == Map.class) {
                ops.append("<operation name=\"").append(m.getName()).append("\"/>");
            }
        }
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" "
                + "targetNamespace=\"http://webservice.ydzw/\" name=\"serviceBaseService\"><portType name=\"serviceBase\">"
                + ops + "</portType></definitions>").getBytes(StandardCharsets.UTF_8);
    }

    /** One SOAP call: the Body's element names the operation, its children are the parameters. */
    private void soap(HttpExchange ex) throws Exception {
        // Only the Body is read. Any SOAP Header, including one marked mustUnderstand, is ignored.
        // A SOAP 1.1 node would answer a MustUnderstand fault for a header it does not process.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = (Element) f.newDocumentBuilder().parse(ex.getRequestBody())
                .getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
        Element call = first(body.getFirstChild());
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (Element p = first(call.getFirstChild()); p != null; p = first(p.getNextSibling())) {
            params.put(p.getLocalName(), "true".equals(p.getAttributeNS(XSI, "nil")) ? null : p.getTextContent());
        }
        String op = call.getLocalName();
        Method method;
        try {
            method = getClass().getDeclaredMethod(op, Map.class);
        } catch (NoSuchMethodException e) {
            send(ex, 500, "text/xml;charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                    + "<faultstring>Cannot find dispatch method for " + op + "</faultstring></soap:Fault>"));
            return;
        }
        Object reply;
        synchronized (this) {
            try {
                reply = method.invoke(this, params);
            } catch (InvocationTargetException e) {
                // An exception thrown inside an operation is rethrown here and reaches handle.
                // There it becomes HTTP 500 with the exception as text/plain, not a SOAP Fault
                // envelope as SOAP 1.1 asks of a failed call. Only an unknown operation, above,
                // gets a real Fault.
                throw (Exception) e.getCause();
            }
        }
        send(ex, 200, "text/xml;charset=utf-8", envelope("<ns2:" + op + "Response xmlns:ns2=\"http://webservice.ydzw/\">"
                + "<return>" + escape(gson.toJson(reply)) + "</return></ns2:" + op + "Response>"));
    }

    private static Element first(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The weather service: the city's forecast, or its error status for a city it does not know. */
    private synchronized byte[] weather(String query) {
        String city = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("location=")) {
                city = pair.substring("location=".length());
            }
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        Map<String, Object> forecast = find("weather", "currentCity", city);
        reply.put("error", forecast == null ? -3 : 0);
        reply.put("status", forecast == null ? "No result available" : "success");
        if (forecast != null) {
            reply.put("results", List.of(forecast));
        }
        return gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** Files: the portraits users sent, the version file and the package of each apk type. */
    private synchronized byte[] file(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (pictures.containsKey(path)) {
            return pictures.get(path);
        }
        if (path.contains("/version/")) {
            Map<String, Object> apk = find("apks", "apkType", name.substring(0, name.lastIndexOf('.')));
            if (apk == null) {
                return null;
            }
            if (name.endsWith(".json")) {
                Map<String, Object> version = new LinkedHashMap<String, Object>(apk);
                version.put("apkUrl", apk.get("apkType") + ".apk");
                return gson.toJson(version).getBytes(StandardCharsets.UTF_8);
            }
            ByteArrayOutputStream apkFile = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(apkFile);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(String.valueOf(apk.get("versionName")).getBytes(StandardCharsets.UTF_8));
            zip.close();
            return apkFile.toByteArray();
        }
        return null;
    }

    // ---- helpers over the tables ----

    List<Map<String, Object>> table(String name) {
        return data.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> reply(int state, String msg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("state", state);
        reply.put("msg", msg);
        return reply;
    }

    // ---- operations: each is named as the SOAP operation and takes its parameters ----

    Map<String, Object> getApkVersion(Map<String, String> p) {
        Map<String, Object> apk = find("apks", "apkType", p.get("apkType"));
        if (apk == null) {
            return reply(0, "没有该类型的安装包");
        }
        Map<String, Object> reply = reply(1, "获取成功");
        reply.put("apkVersionPath", "/version/" + apk.get("apkType") + ".json");
        return reply;
    }

    Map<String, Object> getGuideTypeByType(Map<String, String> p) {
        List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> type : where("guideTypes", "type", p.get("type"))) {
            int num = filter("guides", "typeId", (String) type.get("ServerId"), "districtId", p.get("districtId")).size();
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("ServerId", type.get("ServerId"));
            row.put("ServerName", type.get("ServerName"));
            row.put("ServerPic", type.get("ServerPic"));
            row.put("num", num);
            content.add(row);
        }
        if (content.isEmpty()) {
            return reply(0, "没有该类型的服务");
        }
        Map<String, Object> reply = reply(1, "获取成功");
        reply.put("Count", content.size());
        reply.put("content", content);
        return reply;
    }

    /** Reply 1 with the rows under key, or 0 with the message when there are none. */
    static Map<String, Object> list(String key, List<?> rows, String none) {
        if (rows.isEmpty()) {
            return reply(0, none);
        }
        Map<String, Object> reply = reply(1, "获取成功");
        reply.put(key, rows);
        return reply;
    }

    Map<String, Object> getAreaByParentId(Map<String, String> p) {
        return list("AreaList", where("areas", "pId", p.get("parentId") == null ? "" : p.get("parentId")), "没有下级区划");
    }

    Map<String, Object> getDepartmentsByAreaId(Map<String, String> p) {
        return list("departmentList", where("departments", "districtId", p.get("districtId")), "该区划暂无部门");
    }

    /** The page pageNum (from 1) of pageSize rows. */
    static <T> List<T> page(List<T> rows, Map<String, String> p) {
        int size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize"));
        int from = Math.min(rows.size(), (p.get("pageNum") == null ? 0 : Integer.parseInt(p.get("pageNum")) - 1) * size);
        return rows.subList(Math.max(from, 0), Math.min(rows.size(), Math.max(from, 0) + size));
    }

    /** The rows whose fields equal each given value; a null value does not filter. */
    List<Map<String, Object>> filter(String table, String... fieldValues) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= fieldValues[i + 1] == null || fieldValues[i + 1].equals(String.valueOf(row.get(fieldValues[i])));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows whose field contains the keyword; a null keyword keeps them all. */
    static List<Map<String, Object>> containing(List<Map<String, Object>> rows, String field, String keyword) {
        rows.removeIf(row -> keyword != null && !String.valueOf(row.get(field)).contains(keyword));
        return rows;
    }

    Map<String, Object> getGuideList(Map<String, String> p) {
        List<Map<String, Object>> guides = filter("guides", "typeId", p.get("typeId"), "districtId", p.get("districtId"));
        Map<String, Object> reply = list("GuideList", page(guides, p), "暂无办事指南");
        reply.put("count", guides.size());
        return reply;
    }

    Map<String, Object> getGuideListByCondition(Map<String, String> p) {
        List<Map<String, Object>> guides = filter("guides", "orgId", p.get("orgId"), "typeId", p.get("typeId"),
                "classifyId", p.get("classifyId"), "districtId", p.get("districtId"));
        return list("GuideList", page(containing(guides, "title_content", p.get("keyValue")), p), "暂无办事指南");
    }

    Map<String, Object> getGuideCon(Map<String, String> p) {
        Map<String, Object> guide = find("guides", "GuideId", p.get("guideId"));
        if (guide == null) {
            return reply(0, "该办事指南不存在");
        }
        Map<String, Object> reply = reply(1, "获取成功");
        reply.putAll(guide);
        return reply;
    }

    /** The district's service types with the most guides, personal and enterprise. */
    Map<String, Object> getHotServerList(Map<String, String> p) {
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> type : table("guideTypes")) {
            int num = filter("guides", "typeId", (String) type.get("ServerId"), "districtId", p.get("districtId")).size();
            if (num > 1) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("ServerId", type.get("ServerId"));
                row.put("ServerName", type.get("ServerName"));
                row.put("type", type.get("type"));
                hot.add(row);
            }
        }
        return list("ServerList", hot, "暂无热门服务");
    }

    // ---- users and the codes sent to their phones ----

    private final java.util.Random random = new java.util.Random();

    /** Sends a new 6-digit code to the phone: the table "sms" is the phones' inbox. */
    String sms(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        message.put("tel", tel);
        message.put("code", code);
        table("sms").add(message);
        return code;
    }

    /** Whether code is the last one sent to the phone. */
    boolean smsCode(String tel, String code) {
        List<Map<String, Object>> sent = where("sms", "tel", tel);
        return !sent.isEmpty() && sent.get(sent.size() - 1).get("code").equals(code);
    }

    /** The user whose login name or ID number is name. */
    Map<String, Object> user(String name) {
        Map<String, Object> user = find("users", "idCard", name);
        return user != null ? user : find("users", "userLogin", name);
    }

    Map<String, Object> checkLogin(Map<String, String> p) {
        Map<String, Object> user = user(p.get("userName"));
        if (user == null || !user.get("password").equals(p.get("userPassword"))) {
            return reply(0, "用户名或密码错误");
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>(user);
        info.remove("password");
        Map<String, Object> reply = reply(1, "登录成功");
        reply.put("content", List.of(info));
        return reply;
    }

    Map<String, Object> getNewUserValidCode(Map<String, String> p) {
        if (find("users", "telnum", p.get("userTel")) != null) {
            return reply(0, "该手机号已注册，请直接登录或找回密码");
        }
        Map<String, Object> reply = reply(1, "验证码已发送");
        reply.put("validCode", sms(p.get("userTel")));
        return reply;
    }

    Map<String, Object> userReg(Map<String, String> p) {
        if (!smsCode(p.get("userTelNum"), p.get("code"))) {
            return reply(0, "验证码错误");
        }
        if (user(p.get("userCardno")) != null || user(p.get("userName")) != null) {
            return reply(0, "该用户已注册");
        }
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("userid", "u" + (table("users").size() + 1));
        user.put("userLogin", p.get("userName"));
        user.put("password", p.get("password"));
        user.put("truename", p.get("userTrueName"));
        user.put("idCard", p.get("userCardno"));
        user.put("telnum", p.get("userTelNum"));
        user.put("email", p.get("userEmail"));
        user.put("address", p.get("address"));
        table("users").add(user);
        Map<String, Object> reply = reply(1, "注册成功");
        reply.put("userid", user.get("userid"));
        return reply;
    }

    Map<String, Object> userBindTel(Map<String, String> p) {
        Map<String, Object> user = find("users", "userid", p.get("userIdStr"));
        if (user == null) {
            return reply(0, "用户不存在");
        }
        user.put("telnum", p.get("telNum"));
        return reply(1, "绑定成功");
    }

    Map<String, Object> getValidCode(Map<String, String> p) {
        if (user(p.get("userName")) == null) {
            return reply(0, "用户不存在");
        }
        if (find("users", "telnum", p.get("userTelNum")) != null) {
            return reply(0, "该手机号已被使用");
        }
        Map<String, Object> reply = reply(1, "验证码已发送");
        reply.put("validCode", sms(p.get("userTelNum")));
        return reply;
    }

    Map<String, Object> findMyPassword(Map<String, String> p) {
        Map<String, Object> user = find("users", "idCard", p.get("cardNo"));
        if (user == null || !user.get("truename").equals(p.get("userName"))) {
            return reply(0, "姓名与身份证号码不匹配");
        }
        Map<String, Object> reply = reply(1, "验证码已发送到您的手机");
        reply.put("userTel", user.get("telnum"));
        reply.put("validateCode", sms((String) user.get("telnum")));
        return reply;
    }

    Map<String, Object> saveNewPassword(Map<String, String> p) {
        Map<String, Object> user = find("users", "idCard", p.get("cardNo"));
        if (user == null) {
            return reply(0, "用户不存在");
        }
        user.put("password", p.get("newPass"));
        return reply(1, "密码设置成功，请重新登录");
    }

    Map<String, Object> modifyPass(Map<String, String> p) {
        Map<String, Object> user = user(p.get("userName"));
        if (user == null || !user.get("password").equals(p.get("oldPass"))) {
            return reply(0, "旧密码不正确");
        }
        user.put("password", p.get("newPass"));
        return reply(1, "密码修改成功");
    }

    Map<String, Object> modifyUserInfo(Map<String, String> p) {
        Map<String, Object> user = user(p.get("userName"));
        if (user == null) {
            return reply(0, "用户不存在");
        }
        if (!p.get("userTelNum").equals(user.get("telnum")) && !smsCode(p.get("userTelNum"), p.get("code"))) {
            return reply(0, "验证码错误");
        }
        user.put("telnum", p.get("userTelNum"));
        user.put("email", p.get("userEmail"));
        user.put("truename", p.get("userTrueName"));
        user.put("address", p.get("address"));
        return reply(1, "修改成功");
    }

    // ---- applying online: materials, uploads and applications ----

    Map<String, Object> getServiceMaterials(Map<String, String> p) {
        List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> material : where("materials", "guideId", p.get("serviceId"))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>(material);
            row.remove("guideId");
            materials.add(row);
        }
        return list("materialContent", materials, "该事项不需要上传材料");
    }

    /** Stores an upload: the zip is unpacked so that its pictures are counted; its id comes back as caseId. */
    Map<String, Object> postMaterial(Map<String, String> p) throws IOException {
        byte[] bytes = java.util.Base64.getMimeDecoder().decode(p.get("materialDataFlow"));
        List<String> files = new ArrayList<String>();
        java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(bytes));
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            if (!entry.isDirectory()) {
                files.add(entry.getName());
            }
        }
        if (files.isEmpty()) {
            return reply(0, "上传的材料为空");
        }
        Map<String, Object> upload = new LinkedHashMap<String, Object>();
        upload.put("attaId", "A" + (table("uploads").size() + 1));
        for (String key : new String[] { "guideId", "userid", "materialIdStr", "materialName", "suffix" }) {
            upload.put(key, p.get(key));
        }
        upload.put("files", files);
        table("uploads").add(upload);
        Map<String, Object> reply = reply(1, "上传成功");
        reply.put("caseId", upload.get("attaId"));
        return reply;
    }

    /** Stores an application as a new case, waiting to be accepted. */
    Map<String, Object> onlineDeclare(Map<String, String> p) {
        Map<String, Object> guide = find("guides", "GuideId", p.get("guideId"));
        if (guide == null || find("users", "userid", p.get("userid")) == null) {
            return reply(0, "申报失败：事项或用户不存在");
        }
        String today = java.time.LocalDate.now().toString();
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("caseId", "ES" + today.replace("-", "") + String.format("%03d", table("cases").size() + 1));
        c.put("qrValue", "QR" + Long.toHexString(random.nextLong()));
        c.put("guideId", guide.get("GuideId"));
        c.put("districtId", guide.get("districtId"));
        c.put("userId", p.get("userid"));
        c.put("serviceName", guide.get("title_content"));
        c.put("organName", guide.get("chargeName"));
        c.put("souLiOrgan", guide.get("chargeName"));
        c.put("sqrName", p.get("sqrName"));
        c.put("sqrCardNo", p.get("sqrCardNo"));
        c.put("sqrTel", p.get("sqrTel"));
        c.put("sqrAddress", p.get("sqrAddress"));
        c.put("attaIds", p.get("attaIds"));
        c.put("applicantDate", today);
        c.put("statusName", "待受理");
        c.put("caseStatus", "待受理");
        table("cases").add(c);
        Map<String, Object> reply = reply(1, "申报成功");
        reply.put("Declareid", c.get("caseId"));
        return reply;
    }

    // ---- looking up: cases, guides, consultations and complaints ----

    Map<String, Object> progressQrSelect(Map<String, String> p) {
        return list("DoContent", where("cases", "qrValue", p.get("qrValues")), "未查询到该办件信息");
    }

    Map<String, Object> progressSelect(Map<String, String> p) {
        return list("DoContent", where("cases", "caseId", p.get("caseId")), "未查询到该办件信息");
    }

    Map<String, Object> guideSelect(Map<String, String> p) {
        List<Map<String, Object>> guides = containing(filter("guides", "districtId", p.get("districtId")), "title_content",
                p.get("keyValue"));
        Map<String, Object> reply = list("GuideList", page(guides, p), "没有找到相关的办事指南");
        reply.put("count", guides.size());
        return reply;
    }

    /** A page of the table's rows, newest first, of one user (userIdStr) or of one district. */
    Map<String, Object> posts(String table, String key, Map<String, String> p, boolean mine) {
        List<Map<String, Object>> rows = mine ? filter(table, "userId", p.get("userIdStr"))
                : filter(table, "districtId", p.get("districtId"));
        java.util.Collections.reverse(rows);
        return list(key, page(rows, p), "暂无记录");
    }

    /** One row with its reply, as the whole answer. */
    Map<String, Object> post(String table, String idKey, String id) {
        Map<String, Object> row = find(table, idKey, id);
        if (row == null) {
            return reply(0, "该记录不存在");
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>(row);
        reply.putAll(reply(1, "获取成功"));
        return reply;
    }

    Map<String, Object> getMyConsultList(Map<String, String> p) {
        return posts("consults", "ConsultList", p, true);
    }

    Map<String, Object> getConsultList(Map<String, String> p) {
        return posts("consults", "ConsultList", p, false);
    }

    Map<String, Object> getConsultContent(Map<String, String> p) {
        return post("consults", "consultId", p.get("consultId"));
    }

    Map<String, Object> getMyComplaintList(Map<String, String> p) {
        return posts("complaints", "ComplaintList", p, true);
    }

    Map<String, Object> getComplaintList(Map<String, String> p) {
        return posts("complaints", "ComplaintList", p, false);
    }

    Map<String, Object> getComplaintContent(Map<String, String> p) {
        return post("complaints", "complaintId", p.get("complaintId"));
    }

    // ---- looking on: notices, news, the lists of powers and the statistics ----

    /** A page of the district's rows, without their long content. */
    Map<String, Object> summaries(String table, String key, Map<String, String> p, String none) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : page(filter(table, "districtId", p.get("districtId")), p)) {
            Map<String, Object> summary = new LinkedHashMap<String, Object>(row);
            summary.remove("content");
            rows.add(summary);
        }
        return list(key, rows, none);
    }

    Map<String, Object> getNoticeList(Map<String, String> p) {
        return summaries("notices", "noticeList", p, "该区划暂无公告");
    }

    Map<String, Object> getNoticeContent(Map<String, String> p) {
        return post("notices", "noticeid", p.get("noticeId"));
    }

    Map<String, Object> getNewsList(Map<String, String> p) {
        return summaries("news", "newsList", p, "暂无新闻");
    }

    Map<String, Object> getNewsContent(Map<String, String> p) {
        return post("news", "newsId", p.get("newsId"));
    }

    Map<String, Object> getPowerTypeList(Map<String, String> p) {
        return list("powerTypeList", table("powerTypes"), "暂无权力类型");
    }

    Map<String, Object> getPowerList(Map<String, String> p) {
        return list("powerList", page(filter("powers", "typeId", p.get("typeId")), p), "暂无权力事项");
    }

    Map<String, Object> getPowerListByCondition(Map<String, String> p) {
        List<Map<String, Object>> powers = containing(filter("powers", "typeId", p.get("typeId")), "powerName", p.get("keyValue"));
        return list("powerList", page(powers, p), "没有找到相关的权力事项");
    }

    Map<String, Object> getPowerContent(Map<String, String> p) {
        return post("powers", "powerId", p.get("powerId"));
    }

    Map<String, Object> getFuMianQinDanList(Map<String, String> p) {
        return summaries("fuMian", "fuMian", p, "暂无负面清单");
    }

    Map<String, Object> getFuMianCon(Map<String, String> p) {
        return post("fuMian", "fuMianId", p.get("fuMianId"));
    }

    Map<String, Object> getDepartmentResponsibilityList(Map<String, String> p) {
        return summaries("responsibilities", "ResponsibilityList", p, "暂无部门职责");
    }

    Map<String, Object> getDepartmentResponsibilityCon(Map<String, String> p) {
        return post("responsibilities", "responsibilityId", p.get("responsibilityId"));
    }

    /** The district's stored cases counted by their status. */
    Map<String, Object> getDoStatistics(Map<String, String> p) {
        List<Map<String, Object>> cases = filter("cases", "districtId", p.get("districtId"));
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("total", cases.size());
        for (Map<String, Object> c : cases) {
            value.merge(String.valueOf(c.get("caseStatus")), 1, (a, b) -> (Integer) a + (Integer) b);
        }
        Map<String, Object> reply = reply(1, "获取成功");
        reply.put("value", value);
        return reply;
    }

    // ---- asking: common problems, consultations and complaints ----

    Map<String, Object> getCommonProblemList(Map<String, String> p) {
        return list("ProblemList", page(filter("problems", "districtId", p.get("districtId")), p), "该区划暂无常见问题");
    }

    Map<String, Object> getProblemListByKeyValue(Map<String, String> p) {
        List<Map<String, Object>> problems = containing(filter("problems", "districtId", p.get("districtId")), "title",
                p.get("keyValue"));
        return list("ProblemList", page(problems, p), "没有找到相关的问题");
    }

    Map<String, Object> getProblemContent(Map<String, String> p) {
        return post("problems", "problemId", p.get("problemId"));
    }

    /** Stores what the user posts, not yet replied to. */
    Map<String, Object> store(String table, String idKey, String prefix, Map<String, String> p, String done) {
        if (find("users", "userid", p.get("userIdStr")) == null) {
            return reply(0, "请先登录");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put(idKey, prefix + (table(table).size() + 1));
        row.put("userId", p.get("userIdStr"));
        row.put("districtId", p.get("districtId"));
        row.put("title", p.get("title"));
        row.put("content", p.get("content"));
        row.put("date", java.time.LocalDate.now().toString());
        row.put("status", "未回复");
        table(table).add(row);
        return reply(1, done);
    }

    Map<String, Object> postConsult(Map<String, String> p) {
        return store("consults", "consultId", "C", p, "咨询提交成功，我们会尽快答复");
    }

    Map<String, Object> postComplaint(Map<String, String> p) {
        return store("complaints", "complaintId", "T", p, "投诉提交成功，我们会尽快处理");
    }

    // ---- the personal centre: my cases, my messages, my portrait ----

    /** Pictures the users sent, served under /upload/. */
    private final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();

    Map<String, Object> getMyDoList(Map<String, String> p) {
        List<Map<String, Object>> cases = filter("cases", "userId", p.get("userIdStr"));
        cases.removeIf(c -> "0".equals(p.get("type")) && !"待受理".equals(c.get("caseStatus")));
        Map<String, Object> reply = list("DoContent", page(cases, p), "0".equals(p.get("type")) ? "没有待办理事项" : "没有办事记录");
        reply.put("count", cases.size());
        return reply;
    }

    Map<String, Object> getMyWorkContent(Map<String, String> p) {
        return post("cases", "caseId", p.get("caseId"));
    }

    Map<String, Object> myMessageList(Map<String, String> p) {
        List<Map<String, Object>> messages = filter("messages", "userId", p.get("userIdStr"));
        Map<String, Object> reply = list("MessageList", messages, "暂无消息");
        reply.put("count", messages.size());
        return reply;
    }

    Map<String, Object> getMessage(Map<String, String> p) {
        return post("messages", "messageId", p.get("messageId"));
    }

    /** Stores the picture as the user's portrait and answers the address where it is served. */
    Map<String, Object> modifyPotraitImg(Map<String, String> p) {
        Map<String, Object> user = find("users", "userid", p.get("userIdStr"));
        if (user == null || p.get("imgDataFlow") == null) {
            return reply(0, "头像上传失败");
        }
        String address = "/" + "upload/head_" + user.get("userid") + "_" + (pictures.size() + 1) + "." + p.get("suffix");
        pictures.put(address, java.util.Base64.getMimeDecoder().decode(p.get("imgDataFlow")));
        user.put("potraitImgAdd", address);
        Map<String, Object> reply = reply(1, "头像修改成功");
        reply.put("potraitImgAdd", address);
        return reply;
    }
}
