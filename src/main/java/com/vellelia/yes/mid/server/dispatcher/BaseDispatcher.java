/*
 * Base for service dispatchers that wraps a call's return value in a JSON envelope and fills an
 * Env from an incoming request. wrapperResult tags JSON-serializable objects and raw JSON values
 * with a "type" and puts the payload under "data"; collections, maps and simple values get only
 * "data", and other objects pass through unchanged. dealEnv copies client, mode, locale and
 * time-zone settings, then session details looked up by client ID.
 */
package com.vellelia.yes.mid.server.dispatcher;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.server.IServiceRequest;
import com.vellelia.yes.mid.server.IServiceResponse;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.def.JavaDataType;
import com.vellelia.yigo.common.json.JSONSerializable;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.struct.util.TypeUtil;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDispatcher implements IServiceDispatcher {

  /**
   * Order of checks matters: a JSONSerializable that is also a Collection or Map takes the first
   * branch and keeps its type tag.
   */
  protected Object wrapperResult(Object result) throws Throwable {
    if (result instanceof JSONSerializable) {
      JSONObject json = new JSONObject();
      json.put("type", JavaDataType.toString(TypeUtil.getType(result)));
      json.put("data", ((JSONSerializable) result).toJSON());
      return json;
    } else if (result instanceof JSONObject || result instanceof JSONArray) {
      JSONObject json = new JSONObject();
      if (result instanceof JSONObject) {
        json.put("type", "JSONObject");
      } else {
        json.put("type", "JSONArray");
      }
      json.put("data", result);
      return json;
    } else if (result instanceof Collection) {
      JSONObject json = new JSONObject();
      Collection list = (Collection) result;
      json.put("data", JSONUtil.toJSONArray(list));
      return json;
    } else if (result instanceof Map) {
      JSONObject json = new JSONObject();
      Map map = (Map) result;
      json.put("data", JSONUtil.toJSON(map));
      return json;
    } else if (this.needWrapper(result)) {
      JSONObject json = new JSONObject();
      if (result == null) {
        json.put("data", JSONObject.NULL);
      } else {
        json.put("data", result);
      }
      return json;
    }
    return result;
  }

  /**
   * True only for String, Integer, Long, Boolean, BigDecimal, Date and null; a Double or Short
   * falls through and wrapperResult returns it unwrapped.
   */
  private boolean needWrapper(Object data) {
    if (data instanceof String) {
      return true;
    } else if (data instanceof Integer) {
      return true;
    } else if (data instanceof Long) {
      return true;
    } else if (data instanceof Boolean) {
      return true;
    } else if (data instanceof BigDecimal) {
      return true;
    } else if (data instanceof Date) {
      return true;
    } else if (data == null) {
      return true;
    }
    return false;
  }

  protected void dealEnv(Env env, IServiceRequest sreq, IServiceResponse sres) {
    env.setClientID(sreq.getClientID());
    StringHashMap<Object> paramMap = sreq.getParameterMap();
    if (paramMap.containsKey("tmpclientid")) {
      env.setTempClientID((String) paramMap.get("tmpclientid"));
    }
    if (paramMap.containsKey("mode")) {
      env.setMode(TypeConvertor.toInteger(paramMap.get("mode")));
    }
    // A missing or empty client ID gets a random UUID, which then also keys the session lookup
    // below.
    String clientID = env.getClientID();
    if (clientID == null || clientID.isEmpty()) {
      clientID = UUID.randomUUID().toString();
      env.setClientID(clientID);
    }

    // The request's locale and language are defaults; a "locale" parameter overrides them.
    env.setLocale(sreq.getLocale());
    env.setLanguage(sreq.getLanguage());
    if (paramMap.containsKey("locale")) {
      String locale = (String) paramMap.get("locale");
      env.setLocale(locale);
      // Splits at the first '-', else the first '_': "zh-CN" gives language "zh" and country "CN";
      // "en" sets only the language.
      int i = locale.indexOf('-');
      if (i < 0) {
        i = locale.indexOf('_');
      }
      if (i >= 0) {
        env.setLanguage(locale.substring(0, i));
        env.setCountry(locale.substring(i + 1));
      } else {
        env.setLanguage(locale);
      }
    }

    if (paramMap.containsKey("timezone")) {
      env.setTimeZone((String) paramMap.get("timezone"));
    }

    // The provider is chosen by mode, so the "mode" parameter must be applied first.
    ISessionInfoProvider sessionProvider = SessionInfoProviderHolder.getProvider(env.getMode());
    if (sessionProvider != null) {
      ISessionInfo session = sessionProvider.getSessionInfoMap().get(clientID);
      if (session != null) {
        env.setTime(session.getLoginTime().toLocaleString());
        env.setUserID(session.getOperatorID());
        env.setGuestUserID(session.getUserOperatorID());
        env.setSessionParas(session.getSessionParas());
        env.setClusterid(session.getClusterID());
        env.setRoleIDList(session.getRoleIDList());
      }
    }
  }

  /**
   * Does nothing with the key or value.
   */
  @Override
  public void setUserData(String key, String value) {
  }
}
