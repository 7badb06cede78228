/*
 * Runs a service in the current process: a provider and context, either injected through the
 * setters or built lazily from the request's host, port and "service" parameter, receive the
 * request's "cmd" and parameter map through a fixed sequence of calls. The process methods wrap
 * processService and turn an error stored in the response into a thrown exception. Fields set once
 * are kept for later calls on the same instance, while the context is closed at the end of each
 * call.
 */
package com.vellelia.yes.mid.server.dispatcher;

import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yes.mid.base.IMidVEFactory;
import com.vellelia.yes.mid.server.IServiceRequest;
import com.vellelia.yes.mid.server.IServiceResponse;
import com.vellelia.yes.mid.server.ServerData;
import com.vellelia.yes.mid.server.ServiceRequest;
import com.vellelia.yes.mid.server.ServiceResponse;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.mid.base.IServiceContext;
import com.vellelia.yigo.mid.service.IServiceProvider;
import com.vellelia.yigo.mid.service.provider.ServiceProviderFactory;
import com.vellelia.yigo.tools.ve.VE;

import org.json.JSONObject;

/**
 * 服务调用的分发器
 * 
 */
public class LocalDispatcher extends BaseDispatcher {

	private IServiceProvider<IServiceContext> service = null;

	private IServiceContext context = null;

	private IMidVEFactory veFactory = null;

	public void setServiceProvider(IServiceProvider<IServiceContext> service) {
		this.service = service;
	}

	public void setServiceContext(IServiceContext context) {
		this.context = context;
	}

	public void setVEFactory(IMidVEFactory veFactory) {
		this.veFactory = veFactory;
	}

	/**
	 * Builds a request from JSON, which must hold a "parameters" object, dispatches it, and
	 * rethrows any exception stored in the response instead of returning a result.
	 */
	public Object process(JSONObject json) throws Throwable {
		ServiceRequest sreq = new ServiceRequest();
		sreq.formJSON(json);
		ServiceResponse sres = new ServiceResponse();
		this.processService(sreq, sres);
		if (sres.hasErr()) {
			throw sres.getException();
		}
		return sres.getResult();
	}

	public Object process(IServiceRequest sreq) throws Throwable {
		ServiceResponse sres = new ServiceResponse();
		this.processService(sreq, sres);
		if (sres.hasErr()) {
			throw sres.getException();
		}
		return sres.getResult();
	}

	@Override
	public void processService(IServiceRequest sreq, IServiceResponse sres)
			throws Throwable {
		StringHashMap<Object> params = sreq.getParameterMap();
		String cmd = TypeConvertor.toString(params.get("cmd"));
		// A VE factory from the request's host and port is built only when none was injected, and
		// is then kept for later calls.
		if (this.veFactory == null) {
			String host = sreq.getHost();
			String port = sreq.getPort();
			this.veFactory = new DefaultMidVEFactory(host, port);
		}
		String serviceKey = TypeConvertor.toString(params.get("service"));
		// The provider is created only once, so a later request with a different "service"
		// parameter still reaches this provider.
		if (this.service == null) {
			this.service = (IServiceProvider<IServiceContext>) ServiceProviderFactory.createService(serviceKey,
					veFactory);
		}
		if (this.context == null) {
			context = this.service.newServiceContext(veFactory);
		}
		// The environment step runs only when the context has a VE.
		VE ve = context.getVE();
		if (ve!=null){
		    this.dealEnv(ve.getEnv(), sreq, sres);
		}
		LogSvr.getInstance().debug(
				"LocalDispatcher call service:" + serviceKey + "cmd:" + cmd);
		try {
			// Order: environment, preProcess, security check, process, result wrapping and
			// handling, postProcess, then commit; a throw at any step skips the rest, and the
			// result is set only after the commit succeeds.
			this.service.dealWithEnv(context, cmd, new ServerData(sreq, sres)); // 设置全局变量环境
			this.service.preProcess(context, cmd, params);
			this.service.checkSecurity(context, cmd, params);
			Object result = this.service.process(context, cmd, params);
			result = this.wrapperResult(result);
			this.service.dealWithResult(context, cmd, result);
			this.service.postProcess(context, cmd, params);
			context.commit();
			sres.setResult(result);
		} catch (Throwable e) {
			e.printStackTrace();
			LogSvr.getInstance().error("LocalDispatcher call error", e);
			if (sreq != null) {
				String json = sreq.toJSON().toString();
				LogSvr.getInstance().debug(json);
			}
			sres.setException(e);
		} finally {
			// Closes the context after both success and failure.
			if (context != null) {
				context.close();
			}
		}
	}
}
