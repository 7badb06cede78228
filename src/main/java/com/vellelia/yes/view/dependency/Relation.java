/*
 * Value object for one dependency edge from a depended field to a target field. Equality and hash
 * both use the two fields, so two instances with the same pair count as one in sets and maps.
 */
package com.vellelia.yes.view.dependency;

import java.util.Objects;

/**
 * 一条依赖关系：被依赖字段变化时，目标字段要刷新。
 */
public class Relation {
	private final String dependedField;
	private final String targetField;

	public Relation(String dependedField, String targetField) {
		this.dependedField = dependedField;
		this.targetField = targetField;
	}

	public String getDependedField() {
		return dependedField;
	}

	public String getTargetField() {
		return targetField;
	}

	// RelationTree 按值去重
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Relation)) {
			return false;
		}
		Relation r = (Relation) o;
		// Objects.equals lets either field be null; a null argument fails the instanceof test and
		// gives false.
		return Objects.equals(dependedField, r.dependedField) && Objects.equals(targetField, r.targetField);
	}

	@Override
	public int hashCode() {
		return Objects.hash(dependedField, targetField);
	}
}
