/*
 * Holds the three catalogue lists as plain bean properties with no checks. Setters keep the
 * caller's list and getters return that same instance, null until set.
 */
package com.vellelia.yigo.commons.slnbase.service.right.excel.structure;

import java.util.List;

/** The catalogue of the rights Excel template: dictionaries, forms and entries that rights can be set on. */
public class RightsData {
	/**
	 * Dictionary items also carry a main table key besides the form fields.
	 */
	private List<RightsData4Dict> rightsData4Dict;
	private List<RightsData4Form> rightsData4Form;
	private List<RightsData4Entry> rightsData4Entry;

	public List<RightsData4Dict> getRightsData4Dict() {
		return rightsData4Dict;
	}

	public void setRightsData4Dict(List<RightsData4Dict> rightsData4Dict) {
		this.rightsData4Dict = rightsData4Dict;
	}

	public List<RightsData4Form> getRightsData4Form() {
		return rightsData4Form;
	}

	public void setRightsData4Form(List<RightsData4Form> rightsData4Form) {
		this.rightsData4Form = rightsData4Form;
	}

	public List<RightsData4Entry> getRightsData4Entry() {
		return rightsData4Entry;
	}

	public void setRightsData4Entry(List<RightsData4Entry> rightsData4Entry) {
		this.rightsData4Entry = rightsData4Entry;
	}
}
