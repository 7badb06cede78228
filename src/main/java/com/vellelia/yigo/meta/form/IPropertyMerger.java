package com.vellelia.yigo.meta.form;

/** An object that takes the properties it leaves unset (null) from another object of its kind. */
public interface IPropertyMerger<T> {

	void merge(T other);
}
