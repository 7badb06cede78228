package com.vellelia.yes.mid.server;

import com.vellelia.yes.common.struct.StringHashMap;

import org.json.JSONObject;

/**
 * 服务请求的数据
 * 
 */
public interface IServiceRequest {

	/**
	 * 服务的客户端ID
	 * 
	 * @return 服务的客户端ID
	 */
	public String getClientID();

	/**
	 * 客户端发送请求时的主机
	 * 
	 * @return 客户端发送请求时的主机
	 */
	public String getHost();

	/**
	 * 客户端发送请求时的端口
	 * 
	 * @return 客户端发送请求时的端口
	 */
	public String getPort();

	public int getMode();

	/**
	 * 获取参数Map
	 * 
	 * @return 参数Map
	 */
	public StringHashMap<Object> getParameterMap();

	/**
	 * 获取特定参数值
	 * 
	 * @param name
	 *            参数的名字
	 * @return 参数的值
	 */
	public Object getParameter(String name);

	/**
	 * 从JSONObject构造ServiceRequest
	 * 
	 * @param json
	 *            JSONObject
	 * @throws Throwable
	 */
	public void formJSON(JSONObject json) throws Throwable;

	/**
	 * 把对象转换成JSONObject
	 * 
	 * @return JSONObject
	 * @throws Throwable
	 */
	public JSONObject toJSON() throws Throwable;

	String getLocale();

	String getLanguage();
}
