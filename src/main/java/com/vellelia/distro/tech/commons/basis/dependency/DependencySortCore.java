package com.vellelia.distro.tech.commons.basis.dependency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.context.annotation.DependsOn;

/**
 * Orders objects so that each comes after those it depends on: the classes named (by full name, the
 * bean names the UX starter gives) in {@link DependsOn} on its class. Otherwise the given order stays.
 */
public class DependencySortCore {

	public static <T> List<T> sort(List<T> items) {
		List<T> result = new ArrayList<T>(items.size());
		Set<T> visiting = new HashSet<T>();
		for (T item : items) {
			visit(item, items, result, visiting);
		}
		return result;
	}

	private static <T> void visit(T item, List<T> items, List<T> result, Set<T> visiting) {
		if (result.contains(item)) {
			return;
		}
		if (!visiting.add(item)) {
			throw new IllegalStateException("Circular dependency at " + item.getClass().getName());
		}
		DependsOn deps = item.getClass().getAnnotation(DependsOn.class);
		if (null != deps) {
			List<String> names = Arrays.asList(deps.value());
			for (T other : items) {
				if (other != item && names.contains(other.getClass().getName())) {
					visit(other, items, result, visiting);
				}
			}
		}
		visiting.remove(item);
		result.add(item);
	}
}
