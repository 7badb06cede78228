/*
 * Command "Login". dealArguments decrypts and unpacks the client's request into fields. doCmd then
 * applies the configured validation levels before handing the credentials to the authenticator
 * from AuthenticatorFactory. Level 6 ties the temporary client ID to a recorded ticket, and levels
 * 3 or 4 require the user's certificate check to pass. Any failure throws CertificateException
 * before login is attempted.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yes.mid.certificate.cmd.CheckCertificateCmd;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.session.SessionTicketidRecorder;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.auth.base.IAuthenticator;
import com.vellelia.yigo.mid.base.CertificateException;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.base.LoginInfo;
import com.vellelia.yigo.mid.para.SysPara;
import com.vellelia.yigo.mid.rsa.RSAClientUtil;

import java.util.Map;

import org.json.JSONObject;

public class LoginCmd extends DefaultServiceCmd {

	/**
	 * These defaults stand when the request omits a key: mode 1, role and cluster -1, ticket 0 and
	 * an empty tmpClientID.
	 */
	private String user = null;
	private String password = null;
	private int mode = 1;
	private long role = -1L;
	private long clusterID = -1L;
	private Map<String, Object> paras = null;
	private String tmpClientID = "";
	private String clientSignedStr = null;
	private int ticketID = 0;
	
	public LoginCmd() {

	}
	
	public LoginCmd(String userName, String userPass, int mode, long roleID, long clusterID, String tmpClientID, String clientSignedStr, int ticketID, Map<String, Object> paras) {
		this.user = userName;
		this.password = userPass;
		this.mode = mode;
		this.role = roleID;
		this.clusterID = clusterID;
		this.paras = paras;
		this.tmpClientID = tmpClientID;
		this.clientSignedStr = clientSignedStr;
		this.ticketID = ticketID;
	}
	
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		String loginInfo = (String) args.get("logininfo");
		if (args.containsKey("tmpclientid")) {
			this.tmpClientID = (String) args.get("tmpclientid");
		}
		
		if (args.containsKey("signedstr")) {
			this.clientSignedStr = TypeConvertor.toString(args.get("signedstr"));
		}
		
		// logininfo is RSA-decrypted with the PrivateKey system parameter before JSON parsing.
		// user and password are required, since getString throws when a key is absent; mode, role,
		// clusterID and ticketid are optional.
		JSONObject loginInfoJ = new JSONObject(RSAClientUtil.decryptByPrivate(SysPara.getInstance().get("PrivateKey"), loginInfo));
		this.user = loginInfoJ.getString("user");
		this.password = loginInfoJ.getString("password");
		if (loginInfoJ.has("mode")) {
			this.mode = loginInfoJ.getInt("mode");
		}
		if (loginInfoJ.has("role")) {
			this.role = loginInfoJ.getLong("role");
		}
		if(loginInfoJ.has("clusterID")) {
			this.clusterID = loginInfoJ.getLong("clusterID");
		}
		if (loginInfoJ.has("ticketid")) {
			this.ticketID = loginInfoJ.getInt("ticketid");
		}
		// paras arrives as a separate plain JSON string outside the encrypted block; null or empty
		// leaves the field null.
		String paras = (String) args.get("paras");
		if(paras != null && !paras.isEmpty()){
			this.paras = JSONUtil.toMap(paras);
		}
	}

	public String getCmd() {
		return "Login";
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		ServerSetting setting = ServerSetting.getInstance();		
		//校验tmpClientID对应的ticketID
		if (setting.containsValidateLevel(6)) {
			// A request without ticketid is compared as 0, so it passes only if getTicketID
			// returns 0 for that client.
			if(SessionTicketidRecorder.getTicketID(tmpClientID) != this.ticketID) {
				throw new CertificateException(8, "Error connect!");
			}
		}
		
		if(setting.containsValidateLevel(3) ||
				setting.containsValidateLevel(4)) {
			JSONObject userInfo = UserInfoUtil.getUserInfo(context, this.user);
			// An unknown user and a failed certificate check raise the same code and message.
			if(userInfo != null) {
				long userID = userInfo.getLong("userid");
				CheckCertificateCmd cmd = new CheckCertificateCmd(userID, this.mode, this.clientSignedStr);
				boolean pass = TypeConvertor.toBoolean(cmd.doCmd(context));
				if(!pass) {
					throw new CertificateException(
							1, "Certificate not found or expired!");
				}
			} else {
				throw new CertificateException(
						1, "Certificate not found or expired!");
			}
		}
		// Setting authenticate before choosing the authenticator makes DefaultAuthenticator run
		// its check on this call rather than relying on the counter.
		context.getVE().setAuthenticate(true);
		@SuppressWarnings("unchecked")
		IAuthenticator<DefaultContext> auth = (IAuthenticator<DefaultContext>)AuthenticatorFactory.getInstance().newAuthenticator(context);
		return auth.login(context, new LoginInfo(user, password, role, mode, tmpClientID, paras));
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new LoginCmd();
	}
}
