/*
 * Holds the data of one service request: client ID, host, port, mode, IP, language, locale and a
 * name-keyed parameter map, with a JSON round trip through formJSON and toJSON. formJSON sets only
 * the scalar fields present in the JSON but requires a "parameters" object, which it merges into
 * the existing map. toJSON writes clientID, mode, host, port and parameters and leaves out IP,
 * language and locale, so those three do not survive a round trip.
 */
package com.vellelia.yes.mid.server;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.tools.json.YesJSONUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 服务请求的数据
 * 
 */
public class ServiceRequest implements IServiceRequest {

	private String clientID = null;

	private String host = null;

	private String port = null;

	private StringHashMap<Object> parameters = new StringHashMap<Object>();

	/**
	 * -1 stays until setMode is called or formJSON finds a "mode" key; toJSON always writes it.
	 */
	private int mode = -1;
	private String ip = null;

	/**
	 * Language and locale start as empty strings, while the other string fields start as null.
	 */
	private String language="";
	
	private String locale="";
	
	/**
	 * 服务的客户端ID
	 * 
	 * @return 服务的客户端ID
	 */
	public String getClientID() {
		return this.clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	/**
	 * 客户端发送请求时的主机
	 * 
	 * @return 客户端发送请求时的主机
	 */
	public String getHost() {
		return this.host;
	}

	/**
	 * 客户端发送请求时的端口
	 * 
	 * @return 客户端发送请求时的端口
	 */
	public String getPort() {
		return this.port;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return this.mode;
	}

	/**
	 * 获取参数Map
	 * 
	 * @return 参数Map
	 */
	public StringHashMap<Object> getParameterMap() {
		return this.parameters;
	}

	/**
	 * 获取特定参数值
	 * 
	 * @param name
	 *            参数的名字
	 * @return 参数的值
	 */
	public Object getParameter(String name) {
		return this.parameters.get(name);
	}

	public void putParameter(String name, Object data) {
		this.parameters.put(name, data);
	}

	/**
	 * 从JSONObject构造ServiceRequest
	 * 
	 * @param json
	 *            JSONObject
	 * @throws Throwable
	 */
	public void formJSON(JSONObject json) throws Throwable {
		if (json.has("clientID")) {
			this.clientID = json.getString("clientID");
		}
		if (json.has("mode")) {
			this.mode = json.getInt("mode");
		}
		if (json.has("host")) {
			this.host = json.getString("host");
		}
		if (json.has("port")) {
			this.port = json.getString("port");
		}
		// getJSONObject throws when "parameters" is absent or not an object, so a JSON without it
		// fails here after the earlier fields were already set.
		JSONObject jParameters = json.getJSONObject("parameters");
		Map map = YesJSONUtil.toMap(jParameters);
		// Merges rather than replaces: existing entries whose keys are not in the JSON are kept,
		// and matching keys are overwritten.
		this.parameters.putAll(map);
	}

	/**
	 * 把对象转换成JSONObject
	 * 
	 * @return JSONObject
	 * @throws Throwable
	 */
	public JSONObject toJSON() throws Throwable {
		JSONObject json = new JSONObject();
		// With org.json, putting a null value removes the key, so a null clientID, host or port is
		// simply absent from the output.
		json.put("clientID", this.clientID);
		json.put("mode", this.mode);
		json.put("host", this.host);
		json.put("port", this.port);
		json.put("parameters", YesJSONUtil.toJSONObject(this.parameters));
		return json;
	}
	
	public void setIP(String ip){
		this.ip = ip;
	}
	
	public String getIP(){
		return this.ip;
	}

	 public void setLanguage(String language) {
			this.language = language;
		}

		public void setLocale(String locale) {
			this.locale = locale;
		}
		@Override
		public String getLanguage() {
			return this.language;
		}

		@Override
		public String getLocale() {
			return this.locale;
		}
}
