package com.vellelia.yigo.meta.util;

import com.vellelia.yigo.meta.annotation.DomainAttribute;

import java.lang.reflect.Field;

/**
 * Copies annotated attributes between metadata objects.
 */
public class MetaAnnotationUtil {

	/**
	 * Gives each field of target marked @DomainAttribute the value of the field of the same name of source,
	 * where source has one (not null).
	 */
	public static void mergeProperty(Object target, Object source) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!field.isAnnotationPresent(DomainAttribute.class)) {
					continue;
				}
				Field from = findField(source.getClass(), field.getName());
				if (from == null) {
					continue;
				}
				try {
					from.setAccessible(true);
					Object value = from.get(source);
					if (value != null) {
						field.setAccessible(true);
						field.set(target, value);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
