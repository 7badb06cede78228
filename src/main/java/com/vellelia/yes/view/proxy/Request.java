/*
 * Sends a form-encoded POST to a fixed URL on behalf of one Env session and turns the JSON reply
 * into a Java value. doRequest builds the body from packageDefault's session fields plus
 * compressParas's caller pairs. It optionally encrypts the body through EncryptFactory, then
 * decrypts and decodes the reply. The Env is shared state: its ticket ID and cookies go out as
 * headers, and the ticketid, newClientID and Set-Cookie response headers are written back into it,
 * so later requests on the same Env carry the server's latest values.
 */
package com.vellelia.yes.view.proxy;

import com.vellelia.yes.common.util.Base64;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yes.tools.zip.GZIPTools;
import com.vellelia.yes.view.proxy.encrypt.EncryptFactory;
import com.vellelia.yigo.common.def.JavaDataType;
import com.vellelia.yigo.common.exception.GeneralException;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.struct.util.DataDecoder;
import com.vellelia.yigo.view.ViewException;
import com.vellelia.yigo.view.proxy.encrypt.IEncrypt;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class Request {

    /**
     * Session the request acts for; must be non-null, since doRequest reads its ticket ID before
     * anything else and the finally block writes back into it.
     */
    private Env env = null;

    private String urlString = "";

    public Request(String urlString, Env env) {
        this.urlString = urlString;
        this.env = env;
    }

    /**
     * Appends the session parameters as URL-encoded name=value pairs joined by '&' (char 38) and
     * returns how many it wrote, at least two since locale and timezone are always added;
     * doRequest ignores the count. Example: clientID "c1", language "zh", country "CN", default
     * zone "Asia/Shanghai" gives "clientID=c1&locale=zh-CN&timezone=Asia%2FShanghai" and returns
     * 3.
     */
    private int packageDefault(StringBuilder paras, Env env) throws Throwable {

        int length = 0;

        if (env.getClientID() != null) {
            paras.append("clientID");
            paras.append("=");
            paras.append(URLEncoder.encode(env.getClientID(), "utf-8"));
            length++;
        }

        // The separator is only needed when clientID was written; because locale is always written
        // next, every later parameter can prepend '&' unconditionally.
        if (length > 0) {
            paras.append((char) 38);
        }
        paras.append("locale=");
        paras.append(URLEncoder.encode(env.getLanguage() + "-" + env.getCountry(), "utf-8"));
        length++;

        // The time zone comes from the JVM default, not from the Env.
        TimeZone tz = TimeZone.getDefault();
        paras.append((char) 38);
        paras.append("timezone=");
        paras.append(URLEncoder.encode(tz.getID(), "utf-8"));
        length++;

        if (env.getTempClientID() != null && !env.getTempClientID().isEmpty()) {
            paras.append((char) 38);
            paras.append("tmpclientid=");
            paras.append(URLEncoder.encode(env.getTempClientID(), "utf-8"));
            length++;
        }

        // -1 means no mode; any other value, including 0, is sent.
        if (env.getMode() != -1) {
            paras.append((char) 38);
            paras.append("mode");
            paras.append("=");
            paras.append(URLEncoder.encode(String.valueOf(env.getMode()), "utf-8"));
            length++;
        }

        if (env.getHeadInfos() != null && env.getHeadInfos().size() > 0) {
            paras.append((char) 38);
            paras.append("headinfos");
            paras.append("=");
            // The head infos map is serialized to JSON and sent URL-encoded as a single value.
            paras.append(URLEncoder.encode(JSONUtil.toJSON(env.getHeadInfos()), "utf-8"));
            length++;
        }

        return length;
    }

    /**
     * Each row is {name, value}; rows whose value is null are skipped. It builds the URL-encoded
     * form string and a JSON object of the same values as strings, and returns the form string
     * unless it is large. With no usable rows it returns an empty string.
     */
    private String compressParas(Object[][] paras) throws Throwable {

        JSONObject yigoData = new JSONObject();
        StringBuffer unzippedSB = new StringBuffer();
        int length = paras.length;

        for (int i = 0; i < length; i++) {
            Object[] para = paras[i];
            String name = para[0].toString();
            Object value = para[1];
            if (value != null) {
                String valueStr = value.toString();
                yigoData.put(name, valueStr);
                unzippedSB.append(name);
                unzippedSB.append("=");
                unzippedSB.append(URLEncoder.encode(valueStr, "utf-8"));
                if (length > 0 && i != length - 1) {
                    unzippedSB.append((char) 38);
                }
            }
        }

        if (unzippedSB.length() == 0) {
            return unzippedSB.toString();
        }

        // Large payloads are sent as a single gzipped, Base64-encoded JSON parameter
        if (unzippedSB.length() >= 30000) {
            // The 30000 threshold is measured in characters of the URL-encoded form string. The
            // JSON holds the raw strings instead. Example: a 40000-character form string is sent
            // as "yigoData=" followed by the URL-encoded Base64 of the gzipped JSON.
            String yigoDataStr = yigoData.toString();
            byte[] gzippedData = GZIPTools.compress(yigoDataStr.getBytes("UTF-8"));
            String gzippedDataStr = new String(Base64.encode(gzippedData));

            return "yigoData=" + URLEncoder.encode(gzippedDataStr, "utf-8");
        } else {
            return unzippedSB.toString();
        }
    }

    /**
     * Rows of paras are {name, value} pairs as read by compressParas. It returns the reply's
     * "data" member, decoded via DataDecoder when it is a JSON object and the reply names a
     * non-null "type". It returns null when the reply is empty, or has no "data" member or a null
     * one.
     */
    public Object doRequest(Object[][] paras) throws Throwable {

        HttpURLConnection conn = null;
        Object value = null;
        IEncrypt encrypt = null;
        OutputStream out = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("X-Requested-With", "YesRequest");
            conn.setRequestProperty("X-YES-Version", "YES1");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setRequestProperty("accept-encoding", "gzip");
            conn.setRequestProperty("ticketid", TypeConvertor.toString(Integer.valueOf(env.getTicketID())));

            if (env != null) {
                List<String> cookies = env.getCookies();
                if (cookies != null) {
                    for (String cookie : cookies) {
                        // Only the part before the first ';' is sent, so cookie attributes are
                        // dropped; "JSESSIONID=ab; Path=/" becomes "JSESSIONID=ab".
                        String[] values = cookie.split(";", 2);
                        conn.addRequestProperty("Cookie", values[0]);
                    }
                }
            }

            conn.setDoOutput(true);
            conn.setDoInput(true);
            StringBuilder sb = new StringBuilder();
            int length = paras.length;

            packageDefault(sb, env);

            // packageDefault always writes at least locale, so an '&' is needed whenever the
            // caller passed rows.
            if (length > 0) {
                sb.append((char) '&');
            }

            String compressParas = compressParas(paras);
            if (compressParas != null && !compressParas.isEmpty()) {
                sb.append(compressParas);
            }

            byte[] data = sb.toString().getBytes();

            // The same encryptor instance later decrypts the reply on both the error path and the
            // success path.
            if ((encrypt = EncryptFactory.getInstance().create()) != null) {
                String encryptData = encrypt.encrypt(data);
                data = encryptData.getBytes();
            }

            // This is set after encryption so the length counts the bytes actually written.
            conn.setRequestProperty("Content-length", Integer.toString(data.length));

            out = conn.getOutputStream();
            out.write(data);
            out.flush();

            int code = conn.getResponseCode();

            // Error path: the error stream is gunzipped when Content-Encoding mentions gzip, then
            // decrypted. A JSON body holding an "error" object throws GeneralException with its
            // error_code and optional error_info. Any other non-empty body is thrown with the HTTP
            // code, and an empty body falls back to the HTTP response message.
            if (code != 200) {
                InputStream in = conn.getErrorStream();

                String result = null;
                String encoding = conn.getContentEncoding();
                if (encoding != null && encoding.indexOf("gzip") != -1) {
                    result = GZIPTools.decompress(in, "UTF-8");
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    // The loop ends when read returns -1 at end of stream.
                    for (len = in.read(buffer); len > 0; len = in.read(buffer)) {
                        baos.write(buffer, 0, len);
                    }

                    result = baos.toString("UTF-8");
                    baos.close();
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (Throwable e) {
                    }
                }

                if (result != null && !result.isEmpty()) {
                    if (encrypt != null) {
                        result = encrypt.decrypt(result.getBytes());
                    }

                    if (JSONUtil.isJSONObject(result)) {
                        JSONObject json = new JSONObject(result);
                        if (json.has("error")) {
                            JSONObject errorObj = (JSONObject) json.get("error");
                            if (errorObj != null) {
                                int error_code = errorObj.getInt("error_code");
                                String error_info = "";
                                if (errorObj.has("error_info")) {
                                    error_info = errorObj.getString("error_info");
                                }

                                throw new GeneralException(error_code, error_info);
                            }
                        }
                    }

                    throw new GeneralException(code, result);
                }

                String responseMessage = conn.getResponseMessage();
                throw new GeneralException(code, responseMessage);
            }

            // The header name is matched case-sensitively. When present, the Set-Cookie list
            // replaces the Env's cookies wholesale, and the next doRequest on this Env sends them.
            Map<String, List<String>> headerFields = conn.getHeaderFields();
            if (headerFields != null) {
                for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                    if ("Set-Cookie".equals(entry.getKey())) {
                        List<String> cookies = entry.getValue();
                        env.setCookies(cookies);
                    }
                }
            }

            InputStream in = conn.getInputStream();

            String result = null;
            String encoding = conn.getContentEncoding();
            if (encoding != null && encoding.indexOf("gzip") != -1) {
                result = GZIPTools.decompress(in, "UTF-8");
            } else {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int len;
                for (len = in.read(buffer); len > 0; len = in.read(buffer)) {
                    baos.write(buffer, 0, len);
                }

                result = baos.toString("UTF-8");
                baos.close();
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Throwable e) {
                }
            }

            if (result != null && !result.isEmpty()) {
                if (encrypt != null) {
                    result = encrypt.decrypt(result.getBytes());
                }

                // The decrypted reply must be a JSON object, otherwise the constructor throws.
                JSONObject json = new JSONObject(result);
                if (json.has("data") && !json.isNull("data")) {
                    value = json.get("data");
                    if (value instanceof JSONObject) {
                        // The type name is mapped by JavaDataType.parse. If DataDecoder returns
                        // null, the raw JSONObject is kept as the result.
                        if (!json.isNull("type")) {
                            String dataType = json.optString("type");
                            int type = JavaDataType.parse(dataType);

                            Object decoded = DataDecoder.decode(type, (JSONObject) value);
                            if (decoded != null) {
                                value = decoded;
                            }
                        }
                    }
                }
            }
        } catch (ConnectException e) {
            // Only a refused or failed connection is mapped to ViewException 87, with a message
            // formatted for the Env; other I/O errors propagate unchanged.
            throw new ViewException(87, ViewException.formatMessage(env, 87));
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable e) {
            }

            // This runs after both success and exceptions, so ticket and client-ID headers from
            // error replies still update the Env. A ticketid that is not a parseable int is stored
            // as 0.
            if (conn != null) {
                if (conn.getHeaderFields().containsKey("ticketid")) {
                    env.setTicketID(conn.getHeaderFieldInt("ticketid", 0));
                }
                
                // A new client ID only replaces a client ID that is already set and not blank.
                if(!StringUtil.isBlankOrNull(env.getClientID()) && conn.getHeaderFields().containsKey("newClientID")) {
                	env.setClientID(conn.getHeaderField("newClientID"));
                }

                conn.disconnect();
            }

        }

        return value;
    }
}
