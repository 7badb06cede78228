package com.vellelia.yes.mid.server.web;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

import com.vellelia.yes.common.util.Base64;
import com.vellelia.yes.mid.server.ServiceRequest;
import com.vellelia.yes.mid.server.ServiceResponse;
import com.vellelia.yes.mid.server.dispatcher.ServiceDispatcherFactory;
import com.vellelia.yes.tools.zip.GZIPTools;
import com.vellelia.yigo.common.exception.CoreException;

/**
 * Turns a form-encoded POST, as 001's Request sends it, into a ServiceRequest, runs it through the
 * dispatcher and writes the wrapped result as the JSON body; an error answers 500 with
 * {"error":{"error_code","error_info"}}.
 */
public class ServiceServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		String body;
		try {
			ServiceRequest sreq = new ServiceRequest();
			Enumeration<String> names = req.getParameterNames();
			while (names.hasMoreElements()) {
				String name = names.nextElement();
				if ("yigoData".equals(name)) {
					// large requests come as one gzipped, Base64-encoded JSON object of the parameters
					byte[] zipped = Base64.decode(req.getParameter(name).getBytes(StandardCharsets.US_ASCII));
					JSONObject data = new JSONObject(GZIPTools.decompress(new ByteArrayInputStream(zipped), "UTF-8"));
					for (String key : data.keySet()) {
						sreq.putParameter(key, data.get(key));
					}
				} else {
					sreq.putParameter(name, req.getParameter(name));
				}
			}
			Object clientID = sreq.getParameter("clientID");
			if (clientID != null) {
				sreq.setClientID(clientID.toString());
			}
			Object mode = sreq.getParameter("mode");
			if (mode != null && !mode.toString().isEmpty()) {
				sreq.setMode(Integer.parseInt(mode.toString()));
			}
			sreq.setIP(req.getRemoteAddr());
			sreq.setHost(req.getServerName());
			sreq.setPort(String.valueOf(req.getServerPort()));
			ServiceResponse sres = new ServiceResponse();
			ServiceDispatcherFactory.getInstance().create(sreq).processService(sreq, sres);
			if (sres.hasErr()) {
				throw sres.getException();
			}
			Object result = sres.getResult();
			if (result instanceof InputStream) { // a stream (DownloadBase64Image) travels as the data: the Base64 text of its bytes
				try (InputStream in = (InputStream) result) {
					result = new JSONObject().put("data", new String(Base64.encode(in.readAllBytes()), StandardCharsets.US_ASCII));
				}
			}
			body = result == null ? "" : result.toString();
		} catch (Throwable e) {
			JSONObject error = new JSONObject();
			error.put("error_code", e instanceof CoreException ? ((CoreException) e).getCode() : -1);
			error.put("error_info", String.valueOf(e.getMessage()));
			body = new JSONObject().put("error", error).toString();
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
	}
}
