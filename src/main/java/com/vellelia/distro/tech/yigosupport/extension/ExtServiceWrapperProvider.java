/*
 * Exposes the static methods of wrapper classes as a platform service. register builds one
 * provider named by the service prefix, gives it its prototype map through initPrototype and hands
 * it to ServiceProviderFactory. Each command is a StaticMethodCmd: it first reads the call's
 * arguments and may load a form document into the context, then invokes its method with parameters
 * chosen by type.
 */
package com.vellelia.distro.tech.yigosupport.extension;

import com.vellelia.distro.tech.yigosupport.extension.base.IExtServiceWrapper;
import com.vellelia.distro.tech.yigosupport.extension.intf.IExtServiceWrapperService;
import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.mid.cmd.DefaultServiceCmd;
import com.vellelia.yes.mid.cmd.IServiceCmd;
import com.vellelia.yes.mid.service.GeneralService;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.service.IServiceProvider;
import com.vellelia.yigo.mid.service.provider.ServiceProviderFactory;
import com.vellelia.yigo.struct.document.Document;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves the public static methods of the wrappers of an IExtServiceWrapperService as the commands of
 * the service named by its prefix (for a logged-in session, as GeneralService checks). Arguments
 * "formKey" and "document" (the document's JSON) put the form's document into the context.
 */
public class ExtServiceWrapperProvider extends GeneralService<DefaultContext> {
	private final String name;
	/**
	 * Maps a command name to its prototype command; every instance made through newInstance shares
	 * this map.
	 */
	private final Map<String, IServiceCmd<?>> prototype;

	private ExtServiceWrapperProvider(String name, Map<String, IServiceCmd<?>> prototype) {
		this.name = name;
		this.prototype = prototype;
	}

	/** Registers the service of the wrappers in ServiceProviderFactory */
	public static void register(IExtServiceWrapperService service) {
		ExtServiceWrapperProvider p = new ExtServiceWrapperProvider(service.getServicePrefix(), new HashMap<String, IServiceCmd<?>>());
		// Set before initPrototype receives the provider; getCmdImplTable iterates this array and
		// fails while it is null.
		p.wrappers = service.getWrappers();
		initPrototype(p.prototype, p);
		ServiceProviderFactory.registerProvider(new Object[][] { { p.name, p } });
	}

	private Class<? extends IExtServiceWrapper>[] wrappers;

	@Override
	protected Object[][] getCmdImplTable() {
		List<Object[]> table = new ArrayList<Object[]>();
		for (Class<?> w : wrappers) {
			for (Method m : w.getMethods()) {
				// Only public static methods declared by the wrapper itself become commands, each
				// keyed by the bare method name.
				if (Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() == w) {
					table.add(new Object[] { m.getName(), new StaticMethodCmd(m) });
				}
			}
		}
		return table.toArray(new Object[0][]);
	}

	@Override
	protected IServiceCmd<DefaultContext> getDefaultImpl() {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public IServiceCmd<DefaultContext> getPrototype(DefaultContext context, String cmd) {
		// An unknown command name gives null.
		return (IServiceCmd<DefaultContext>) prototype.get(cmd);
	}

	@Override
	public String getServiceName() {
		return name;
	}

	@Override
	public IServiceProvider<DefaultContext> newInstance() {
		// The copy keeps the name and the same prototype map.
		return new ExtServiceWrapperProvider(name, prototype);
	}

	private static class StaticMethodCmd extends DefaultServiceCmd {
		private final Method method;
		/**
		 * Set by dealArguments and read by doCmd, so dealArguments must run first; otherwise Map
		 * parameters get null.
		 */
		private StringHashMap<Object> args;

		StaticMethodCmd(Method method) {
			this.method = method;
		}

		@Override
		public void dealArguments(DefaultContext context, StringHashMap<Object> args) throws Throwable {
			this.args = args;
			String formKey = TypeConvertor.toString(args.get("formKey"));
			Object doc = args.get("document");
			// The document is loaded only when formKey is non-empty and a document argument
			// exists; its JSON may arrive as a JSONObject or as text that is parsed.
			if (formKey != null && !formKey.isEmpty() && doc != null) {
				IMetaFactory metaFactory = context.getVE().getMetaFactory();
				Document document = new Document(MetaUtil.getDataObject(metaFactory, metaFactory.getMetaForm(formKey)), -1);
				document.fromJSON(doc instanceof JSONObject ? (JSONObject) doc : new JSONObject(doc.toString()));
				context.setFormKey(formKey);
				context.setDocument(document);
			}
		}

		@Override
		public Object doCmd(DefaultContext context) throws Throwable {
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// Each parameter gets the context if its type accepts it, else the argument map,
				// else null; e.g. (DefaultContext, Map) gets [context, args], and an Object
				// parameter gets the context because that test comes first.
				values[i] = types[i].isInstance(context) ? context : types[i].isInstance(args) ? args : null;
			}
			try {
				return method.invoke(null, values);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}

		@Override
		public IServiceCmd<DefaultContext> newInstance() {
			// A fresh command with the same method and no stored arguments.
			return new StaticMethodCmd(method);
		}

		@Override
		public String getCmd() {
			return method.getName();
		}
	}
}
