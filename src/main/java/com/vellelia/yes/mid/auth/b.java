package com.vellelia.yes.mid.auth;

import com.vellelia.yes.mid.auth.cache.Counter;
import com.vellelia.yigo.mid.base.IServiceContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Licence check of a login: 004's LicenseChecker (package-private in
 * com.vellelia.yigo.mid.document.io, so reached by reflection) with the keys of {@link f}.
 * Any failure, reaching the checker included, refuses.
 */
final class b {
	private static final String PKG = "com.vellelia.yigo.mid.document.io.";

	f a = null;

	b(DefaultAuthenticator authenticator) {
	}

	final void a(IServiceContext context) {
		check(context, a);
	}

	static void check(IServiceContext context, f keys) {
		try {
			Object checker = make("LicenseChecker", Class.forName(PKG + "DocumentDBIO"));
			Field field = checker.getClass().getDeclaredField("keys");
			field.setAccessible(true);
			field.set(checker, keys.keys);
			Method m = checker.getClass().getDeclaredMethod("checkLicense", IServiceContext.class);
			m.setAccessible(true);
			m.invoke(checker, context);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
		} catch (ReflectiveOperationException e) {
			Counter.passed = false;
			throw new RuntimeException("InvalidLicense", e);
		}
	}

	/** New instance of a package-private class of the licence package (null argument for a one-argument constructor). */
	static Object make(String name, Class<?> argType) {
		try {
			Class<?> c = Class.forName(PKG + name);
			Constructor<?> ctor = argType == null ? c.getDeclaredConstructor() : c.getDeclaredConstructor(argType);
			ctor.setAccessible(true);
			return argType == null ? ctor.newInstance() : ctor.newInstance((Object) null);
		} catch (ReflectiveOperationException e) {
			Counter.passed = false;
			throw new RuntimeException("InvalidLicense", e);
		}
	}
}
