/*
 * Makes a four-character validate code and stores it in the temporary session under VALIDATE_CODE,
 * where CheckValidateCmd reads it. The code is then drawn as an 80x30 PNG with random noise lines.
 * The result is a JSON object holding the client ID and the Base64 image text.
 */
package com.vellelia.yes.mid.validate;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.auth.LoginUtil;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * A new validate code for the temporary client (argument tmpclientid; none: a new temporary
 * client), kept in its temporary session; returns {tmpClientID, image: Base64 PNG}.
 */
public class QueryValidateImageCmd extends DefaultServiceCmd {

	/** Parameter of a temporary session holding its validate code. */
	public static final String VALIDATE_CODE = "ValidateCode";

	private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	/**
	 * One static generator serves every instance and every call.
	 */
	private static final SecureRandom random = new SecureRandom();

	@Override
	public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
	}

	@Override
	public Object doCmd(DefaultContext context) throws Throwable {
		String tmpClientID = context.getEnv().getTempClientID();
		// With no ID in the request a fresh UUID is used, and the returned tmpClientID is the key
		// under which the code was stored.
		if (tmpClientID == null || tmpClientID.isEmpty())
			tmpClientID = UUID.randomUUID().toString();
		StringBuilder code = new StringBuilder();
		// Each of the four picks is uniform over 32 characters, giving 32^4 = 1,048,576 possible
		// codes.
		for (int i = 0; i < 4; i++)
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		// The code is stored in upper case before any drawing is done; CheckValidateCmd compares
		// without regard to case.
		LoginUtil.putTempSessionPara(tmpClientID, VALIDATE_CODE, code.toString());

		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		// Six lines, each with channels from 0 to 199 and end points anywhere in the 80x30 image.
		for (int i = 0; i < 6; i++) {
			g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
			g.drawLine(random.nextInt(80), random.nextInt(30), random.nextInt(80), random.nextInt(30));
		}
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		for (int i = 0; i < code.length(); i++) {
			g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// The characters sit at x = 6, 24, 42 and 60, on a baseline from 20 to 25, in colors
			// with channels from 0 to 149.
			g.drawString(String.valueOf(code.charAt(i)), 6 + i * 18, 20 + random.nextInt(6));
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The PNG is encoded in memory and becomes the Base64 "image" field.
		ImageIO.write(image, "png", out);

		JSONObject result = new JSONObject();
		result.put("tmpClientID", tmpClientID);
		result.put("image", Base64.getEncoder().encodeToString(out.toByteArray()));
		return result;
	}

	public IServiceCmd<DefaultContext> newInstance() {
		return new QueryValidateImageCmd();
	}

	@Override
	public String getCmd() {
		return "QueryValidateImage";
	}
}
