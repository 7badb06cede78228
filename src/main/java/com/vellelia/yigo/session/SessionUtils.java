/*
 * Logs users in and binds an existing login session or a background operator identity onto a
 * context's environment, then runs work inside a context that commits or rolls back. The login
 * methods put a client ID on the environment before the login runs, then return that ID. The
 * attach methods later copy session data for that ID onto a fresh context's environment. The
 * processWith methods create a context, attach an identity, run a callback, commit on success,
 * roll back on any throwable, and always close. Every failure reaches the caller as a
 * RuntimeException.
 */
package com.vellelia.yigo.session;

import com.vellelia.yigo.mid.auth.Login;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.LoginInfo;
import com.vellelia.yes.mid.session.ISessionInfo;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.mid.util.ContextBuilder;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.dict.IDictCache;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.json.JSONObject;

public class SessionUtils {
  /**
   * These mode values go into LoginInfo and Env, and getLoginSession uses them as provider keys.
   */
  public static final int LOGIN_MODE_PC = 1;
  public static final int LOGIN_MODE_MOBILE = 2;

  private static final String ENV_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss";

  /**
   * Runs the login inside processWithContext with a null client ID, so no session is attached
   * first. A prefix of "web" gives a client ID like "web-" plus a random UUID.
   */
  public static String login(String prefix, String userCode, String password, final int mode) {
    return processWithContext(null, (DefaultContext context) -> {
      Env env = context.getEnv();
      String clientId = prefix + "-" + UUID.randomUUID().toString();
      env.setClientID(clientId);
      // A null password is sent to the login as an empty string.
      String pass = password == null ? "" : password;

      LoginInfo loginInfo = new LoginInfo(userCode, pass, -1L, mode, "", null);
      Login login = new Login(loginInfo);
      try {
        login.doLogin(context);
        return clientId;
      } catch (Throwable ex) {
        throw new RuntimeException(ex);
      }
    });
  }

  public static String loginBackend(String userCode) {
    return loginBackend(userCode, LOGIN_MODE_PC);
  }

  /**
   * Uses its own context and commits it only when the login succeeds, so the returned client ID
   * stays valid after the context is closed.
   */
  public static String loginBackend(String userCode, final int loginMode) {
    String returnValue = null;
    DefaultContext ctx = null;
    try {
      ctx = ContextBuilder.create();
      String clientId = loginBackend(ctx, userCode, loginMode, null);
      ctx.commit();
      returnValue = clientId;
    } catch (Throwable ex) {
      try {
        ctx.rollback();
      } catch (Throwable k) {
      }
      throw new RuntimeException(ex);
    } finally {
      try {
        ctx.close();
      } catch (Throwable k) {
      }
    }

    return returnValue;
  }

  public static String loginBackend(DefaultContext ctx, String userCode, final int loginMode, Map<String, Object> params) {
    return loginBackend(ctx, userCode, null, loginMode, params);
  }

  /**
   * An empty or null clientID is replaced by a bare UUID with no prefix. The caller's context is
   * neither committed nor closed here.
   */
  public static String loginBackend(DefaultContext ctx, String userCode, String clientID, final int loginMode, Map<String, Object> params) {
    Env env = ctx.getEnv();

    if (StringUtils.isEmpty(clientID)) {
      clientID = UUID.randomUUID().toString();
    }
    env.setClientID(clientID);

    LoginInfo loginInfo = new LoginInfo(userCode, "", -1L, loginMode, "", params);
    SSOLogin ssoLogin = new SSOLogin(loginInfo);
    try {
      // The result must carry UserID, Name and Time, or the JSON getters throw and the whole call
      // fails.
      JSONObject loginResult = ssoLogin.doLogin(ctx);
      long userID = loginResult.getLong("UserID");
      wrapEnvSetUserID(env, userID);

      String userName = loginResult.getString("Name");
      env.setUserName(userName);

      // Time is read as epoch milliseconds and stored as text in the yyyy/MM/dd HH:mm:ss pattern.
      long loginTime = loginResult.getLong("Time");
      env.setTime(DateFormatUtils.format(new Date(loginTime), ENV_TIME_PATTERN));
      env.setMode(loginMode);
      return clientID;
    } catch (Throwable ex) {
      throw new RuntimeException(ex);
    }
  }

  private static void wrapEnvSetUserID(Env env, long userID) {
    if (env.getUserID() instanceof Long) {
      env.setUserID(userID);
    } else {
      env.setUserID(userID);
    }
  }

  public static boolean attachSession(DefaultContext ctx, String clientId) {
    return attachSession(ctx, clientId, LOGIN_MODE_PC);
  }

  /**
   * Returns false and leaves the environment untouched when the client ID is blank or unknown to
   * both providers.
   */
  public static boolean attachSession(DefaultContext ctx, String clientId, final int loginMode) {
    Env env = ctx.getEnv();
    ISessionInfo si = getLoginSession(clientId);
    if (si != null) {
      env.setClientID(si.getClientID());
      env.setClientIP(si.getIP());
      env.setClusterid(si.getClusterID());

      env.setGuestUserID(si.getGuestUserID());
      env.setMode(si.getMode());
      env.setSessionParas(si.getSessionParas());
      env.setTicketID(si.getTicketID());
      wrapEnvSetUserID(env, si.getOperatorID());
      env.setRoleIDList(si.getRoleIDList());

      // The loginMode argument replaces the mode just copied from the session, so the one-argument
      // overload always ends in PC mode.
      env.setMode(loginMode);
      env.setSessionParas(si.getSessionParas());
      return true;
    }
    return false;
  }

  public static boolean attachBackgroundSession(DefaultContext ctx, String userCode) {
    return attachBackgroundSession(ctx, userCode, LOGIN_MODE_PC);
  }

  /**
   * Binds an operator found by code without any session or login check. It returns false and
   * leaves the environment unchanged when no operator matches.
   */
  public static boolean attachBackgroundSession(DefaultContext ctx, String userCode, final int loginMode) {
    Env env = ctx.getEnv();
    IDictCache cache = ctx.getVE().getDictCache();
    Item item = null;
    try {
      // A lookup failure becomes a RuntimeException, but a missing operator only gives a null
      // item.
      item = cache.locate("Operator", "Code", userCode, null, null, 7, null, null, 0);
    } catch (Throwable ex) {
      throw new RuntimeException(ex);
    }
    if (item != null) {
      Long userID = item.getID();
      // Each call makes a new "BG-" client ID, which no session provider knows.
      env.setClientID("BG-" + UUID.randomUUID());
      wrapEnvSetUserID(env, userID);
      env.setUserCode(userCode);
      env.setMode(loginMode);
      return true;
    }
    return false;
  }

  /**
   * Checks the PC provider first and falls back to the mobile provider only on a miss.
   */
  public static ISessionInfo getLoginSession(String clientID) {
    if (StringUtils.isBlank(clientID)) {
      return null;
    }

    ISessionInfoProvider p = SessionInfoProviderHolder.getProvider(LOGIN_MODE_PC);
    ISessionInfoMap sim = p.getSessionInfoMap();
    ISessionInfo session = sim.get(clientID);
    if (session == null) {
      p = SessionInfoProviderHolder.getProvider(LOGIN_MODE_MOBILE);
      session = p.getSessionInfoMap().get(clientID);
    }
    return session;
  }

  public static <T> T processWithContext(String clientId, YigoRunnable<T> runner) {
    T returnValue = null;
    DefaultContext context = null;
    try {
      context = ContextBuilder.create();
      // The result of the attach is ignored, so the runner still runs on an anonymous context when
      // clientId is null or unknown.
      attachSession(context, clientId);
      T result = runner.run(context);
      context.commit();
      returnValue = result;
    } catch (Throwable ex) {
      // The context is null only if ContextBuilder.create threw, and then there is nothing to roll
      // back or close.
      if (context != null) {
        try {
          context.rollback();
        } catch (Throwable k) {
        }
      }
      throw new RuntimeException(ex);
    } finally {
      if (context != null) {
        try {
          context.close();
        } catch (Throwable k) {
        }
      }
    }

    return returnValue;
  }

  /**
   * Works like processWithContext, but binds the operator by code. An unknown code still runs the
   * runner without a user.
   */
  public static <T> T processWithBackgroundContext(String userCode, YigoRunnable<T> runner) {
    T returnValue = null;
    DefaultContext context = null;
    try {
      context = ContextBuilder.create();
      attachBackgroundSession(context, userCode);
      T result = runner.run(context);
      context.commit();
      returnValue = result;
    } catch (Throwable ex) {
      if (context != null) {
        try {
          context.rollback();
        } catch (Throwable k) {
        }
      }
      throw new RuntimeException(ex);
    } finally {
      if (context != null) {
        try {
          context.close();
        } catch (Throwable k) {
        }
      }
    }

    return returnValue;
  }

  // Login that skips the password check, for trusted backend logins
  public static class SSOLogin extends Login {
    public SSOLogin(LoginInfo loginInfo) {
      super(loginInfo);
    }

    /**
     * The empty override makes the login go ahead without checking the password, which is why the
     * backend logins pass an empty one.
     */
    @Override
    protected void passwordCheck(DefaultContext ctx) {
    }
  }

  /**
   * The run method may throw any Throwable, and the processWith methods wrap it in a
   * RuntimeException after rolling back.
   */
  public interface YigoRunnable<T> {
    T run(DefaultContext context) throws Throwable;
  }
}
