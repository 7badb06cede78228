/*
 * Serves the "Authenticate" service by mapping each request's command name to its handler through
 * a static map of command prototypes. That map is built once from the name/command table. The
 * Login command has two hooks around it. dealWithEnv makes sure the environment holds a client ID,
 * using a fresh random UUID when it is null or empty, and it records the caller's IP.
 * dealWithResult copies that client ID into the "data" object of the login response. Other
 * commands pass through both hooks unchanged.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.IServiceEnvData;
import com.vellelia.yes.mid.certificate.cmd.CheckCertificateCmd;
import com.vellelia.yes.mid.certificate.cmd.CreateTextForCheckCertificateCmd;
import com.vellelia.yes.mid.certificate.cmd.ImportUserKeyStoreCmd;
import com.vellelia.yes.mid.certificate.cmd.QueryUserInfoByCodeCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.server.ServerData;
import com.vellelia.yes.mid.server.ServiceRequest;
import com.vellelia.yes.mid.service.GeneralService;
import com.vellelia.yes.mid.validate.CheckValidateCmd;
import com.vellelia.yes.mid.validate.ContainsValidateLevelCmd;
import com.vellelia.yes.mid.validate.CreateTempClientIDCmd;
import com.vellelia.yes.mid.validate.GetPasswordRuleCmd;
import com.vellelia.yes.mid.validate.QueryTicketIDCmd;
import com.vellelia.yes.mid.validate.QueryValidateImageCmd;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.service.IServiceProvider;
import com.vellelia.yigo.struct.env.Env;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class AuthenticateService extends GeneralService<DefaultContext> {
	
	public String getServiceName() {
		return "Authenticate";
	}
	
	/**
	 * Shared by all instances, filled once in the static block below, and read by getPrototype.
	 */
	private static HashMap<String, IServiceCmd<?>> prototype = null;
	
	static{
		prototype = new HashMap<String, IServiceCmd<?>>();
		GeneralService.initPrototype(prototype, new AuthenticateService());
	}
	
	public void checkSecurity(DefaultContext context, String cmd, StringHashMap<Object> args) throws Throwable {
		// 登录和验证码相关不校验权限
	}

	@Override
	protected Object[][] getCmdImplTable() {
		// Each row pairs a command name with the command object that handles it.
		return new Object[][]{
				{"Login",new LoginCmd()},
				{"Logout",new LogoutCmd()},
				
				//验证码相关
				{"QueryValidateImage",new QueryValidateImageCmd()},
				{"QueryTicketID",new QueryTicketIDCmd()},
				{"CheckValidate",new CheckValidateCmd()},
				{"ContainsValidateLevel",new ContainsValidateLevelCmd()},
				
				//客户端证书相关
				{"CheckCertificate",new CheckCertificateCmd()},
				{"CreateTextForCheckCertificate",new CreateTextForCheckCertificateCmd()},
				{"CreateTempClientID",new CreateTempClientIDCmd()},
				{"QueryUserInfoByCode",new QueryUserInfoByCodeCmd()},
				{"ImportUserKeyStore",new ImportUserKeyStoreCmd()},
				
				//获取密码规则
				{"GetPasswordRule",new GetPasswordRuleCmd()},
				
				//免密登录&免密登出
				{"GuestLogin",new GuestLoginCmd()},
				{"GuestLogout",new GuestLogoutCmd()},
			
				//Session有效性检查
				{"CheckSession",new CheckSessionCmd()},
				{"SetClusterID",new SetClusterIDCmd()},
				
				//欺骗客户端，强制令Session失效
				{"ThrowSessionInvalid",new ThrowSessionInvalidCmd()}
		};
	}
	
	/**
	 * No fallback command is supplied for names missing from the table.
	 */
	protected IServiceCmd<DefaultContext> getDefaultImpl() {
		return null;
	}
	
	public void dealWithEnv(DefaultContext context, String methodName,IServiceEnvData script) throws Throwable {
		// Matching ignores case, so "login" or "LOGIN" get the same handling as "Login".
		if("Login".equalsIgnoreCase(methodName)){
			Env env = context.getVE().getEnv();
			String clientID = env.getClientID();
			if(clientID == null || clientID.isEmpty())
				env.setClientID(UUID.randomUUID().toString());
			// The IP is recorded only when the environment data comes from a server request; other
			// sources leave the client IP unchanged.
			if(script instanceof ServerData){
				ServerData data = (ServerData)script;
				ServiceRequest req = (ServiceRequest)data.getRequest();
				env.setClientIP(req.getIP());
			}
		}
	}
	
	
	public void dealWithResult(DefaultContext context, String methodName,Object rsp) throws Throwable {
		if("Login".equalsIgnoreCase(methodName)){
			// The login response must be a JSONObject whose "data" entry is itself a JSONObject;
			// any other shape fails the cast with ClassCastException.
			JSONObject rspObj = (JSONObject)rsp;
			JSONObject resultObj = (JSONObject)rspObj.get("data");
			//将env的ClientID赋值给结果
			resultObj.put("clientID", context.getVE().getEnv().getClientID());
		}
	}
	
	public IServiceProvider<DefaultContext> newInstance(){
		return new AuthenticateService();
	}

	@SuppressWarnings("unchecked")
	public IServiceCmd<DefaultContext> getPrototype(DefaultContext context,String cmd){
		// The name is lowercased before lookup, so map keys must be lowercase to match:
		// "CheckSession" is looked up as "checksession". An unknown name yields null.
		return (IServiceCmd<DefaultContext>) prototype.get(cmd.toLowerCase());
	}
}
