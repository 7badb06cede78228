/*
 * Given a form and one MetaOperation, returns the list of operations to use in its place.
 */
package com.vellelia.yigo.view.model;

import com.vellelia.yigo.meta.commondef.MetaOperation;

import java.util.List;

public interface IInplaceToolBarCallback {
	List<MetaOperation> replace(IForm form, MetaOperation op) throws Throwable;
}
