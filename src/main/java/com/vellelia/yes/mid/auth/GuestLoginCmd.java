/*
 * Service command for a guest login. dealArguments decrypts the RSA-encrypted logininfo JSON with
 * the PrivateKey system parameter and stores user, password, mode, ticket, client ID, signature
 * and paras in fields. doCmd sets the authenticate flag, runs the licence check under
 * "GuestLogin", and passes those fields to GuestLogin. Because the fields carry state,
 * dealArguments must run before doCmd on the same instance.
 */
package com.vellelia.yes.mid.auth;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.tools.json.JSONUtil;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.auth.GuestLogin;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.para.SysPara;
import com.vellelia.yigo.mid.rsa.RSAClientUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Guest login on USER_Operator. Arguments as Login's: logininfo (RSA JSON {user, password,
 * mode, ticketid}), tmpclientid, signedstr, paras. A guest session counts for the licence
 * like any other, so the licence check runs first.
 */
public class GuestLoginCmd extends DefaultServiceCmd {

	private String user = null;
	private String password = null;
	/**
	 * Defaults used when the login JSON has no mode or ticketid.
	 */
	private int mode = 1;
	private long ticketID = 0;
	private String tmpClientID = "";
	private String clientSignedStr = null;
	private Map<String, Object> paras = null;

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
		// tmpclientid keeps its empty default when absent. signedstr goes through
		// TypeConvertor.toString, so a value that is not a String is accepted.
		if (args.containsKey("tmpclientid"))
			this.tmpClientID = (String) args.get("tmpclientid");
		if (args.containsKey("signedstr"))
			this.clientSignedStr = TypeConvertor.toString(args.get("signedstr"));
		JSONObject info = new JSONObject(RSAClientUtil.decryptByPrivate(SysPara.getInstance().get("PrivateKey"), (String) args.get("logininfo")));
		// user and password are required: getString throws a JSONException when either one is
		// absent.
		this.user = info.getString("user");
		this.password = info.getString("password");
		if (info.has("mode"))
			this.mode = info.getInt("mode");
		if (info.has("ticketid"))
			this.ticketID = info.getLong("ticketid");
		// paras arrives as a JSON string; when it is null or empty, the field stays null.
		String paras = (String) args.get("paras");
		if (paras != null && !paras.isEmpty())
			this.paras = JSONUtil.toMap(paras);
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		context.getVE().setAuthenticate(true);
		new LicenseUtil().check(context, "GuestLogin");
		return new GuestLogin(user, password, mode, ticketID, 0L, tmpClientID, clientSignedStr, ticketID, paras, null).doLogin(context);
	}

	/**
	 * Returns a new command, because the fields hold the arguments of one login.
	 */
	public IServiceCmd<DefaultContext> newInstance() {
		return new GuestLoginCmd();
	}

	@Override
	public String getCmd() {
		return "GuestLogin";
	}
}
