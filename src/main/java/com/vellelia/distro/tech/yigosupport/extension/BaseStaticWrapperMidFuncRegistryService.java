/*
 * Turns the public static methods of wrapper classes chosen by a subclass into formula functions.
 * getImplTable builds one row per method, pairing the prefixed name with an adapter. The adapter
 * places formula arguments onto the method's parameters by position and invokes the method
 * reflectively.
 */
package com.vellelia.distro.tech.yigosupport.extension;

import com.vellelia.yes.parser.IFunImpl;
import com.vellelia.yigo.parser.IEvalContext;
import com.vellelia.yigo.parser.IExecutor;
import com.vellelia.yigo.parser.IFunImplCluster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Middle-tier formula functions from the public static methods of the wrappers, each named
 * "<prefix>_<method>" (register in MidFunctionImplMap). A first parameter that takes the evaluation
 * context gets it; the formula's arguments fill the other parameters in order.
 */
public abstract class BaseStaticWrapperMidFuncRegistryService implements IFunImplCluster {

	protected abstract String getFormulaPrefix();

	protected abstract Class<?>[] getWrappers();

	@Override
	public Object[][] getImplTable() {
		List<Object[]> table = new ArrayList<Object[]>();
		for (Class<?> w : getWrappers()) {
			for (Method m : w.getMethods()) {
				// getMethods also lists inherited public methods; the declaring-class check keeps
				// only those the wrapper itself declares, and the static check drops instance
				// methods.
				if (Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() == w) {
					table.add(new Object[] { getFormulaPrefix() + "_" + m.getName(), new StaticMethodFunImpl(m) });
				}
			}
		}
		return table.toArray(new Object[0][]);
	}

	private static class StaticMethodFunImpl implements IFunImpl {
		private final Method method;

		StaticMethodFunImpl(Method method) {
			this.method = method;
		}

		@Override
		public Object eval(String name, IEvalContext context, Object[] args, IExecutor executor) throws Throwable {
			Class<?>[] types = method.getParameterTypes();
			// Example: for f(IEvalContext, String, int) called with ("a", 1), values become
			// [context, "a", 1]; surplus formula arguments are dropped and unfilled parameters
			// stay null.
			boolean withContext = types.length > 0 && types[0].isInstance(context);
			Object[] values = new Object[types.length];
			int offset = withContext ? 1 : 0;
			if (withContext) {
				values[0] = context;
			}
			for (int i = offset; i < types.length && i - offset < args.length; i++) {
				values[i] = args[i - offset];
			}
			try {
				return method.invoke(null, values);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}
}
