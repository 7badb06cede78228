/*
 * Supplies dictionary, form, entry and custom rights objects; form rights take a form key, a
 * Document and a long key, while entry and custom rights take no arguments.
 */
package com.vellelia.yigo.view.proxy;

import com.vellelia.yigo.struct.rights.CustomRights;
import com.vellelia.yigo.struct.rights.DictRights;
import com.vellelia.yigo.struct.rights.EntryRights;
import com.vellelia.yigo.struct.rights.FormRights;
import com.vellelia.yigo.struct.document.Document;

public interface IRightsProvider {
	
	DictRights getDictRights(String key) throws Throwable;
	
	FormRights getFormRights(String formKey, Document doc, long key) throws Throwable;
	
	EntryRights getEntryRights() throws Throwable;

	CustomRights getCustomRights() throws Throwable;
	
	void clearAll();
}
