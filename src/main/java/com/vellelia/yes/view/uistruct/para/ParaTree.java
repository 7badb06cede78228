/*
 * Turns a form's parameter definitions into FormPara objects and indexes, for each dependent
 * field, the parameters that depend on it, then serialises both views to JSON. The constructor
 * only stores the form, so build must run before getParas, getAffectParas or toJSON return any
 * data.
 */
package com.vellelia.yes.view.uistruct.para;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormPara;
import com.vellelia.yigo.meta.form.MetaFormParaCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParaTree {
	private MetaForm metaForm;

	/**
	 * Every parameter in collection order, including any whose key repeats.
	 */
	private List<FormPara> paras;
	/**
	 * Field key to the parameters that list that field among their dependent fields; filled only
	 * by build.
	 */
	private StringHashMap<ArrayList<FormPara>> paraMap;

	public ParaTree(MetaForm metaForm) {
		this.metaForm = metaForm;
		this.paras = new ArrayList<FormPara>();
		this.paraMap = StringHashMap.newInstance();
	}

	/**
	 * Returns null when no parameter depends on key or build has not run.
	 */
	public ArrayList<FormPara> getAffectParas(String key) {
		return this.paraMap.get(key);
	}

	public List<FormPara> getParas() {
		return paras;
	}

	/**
	 * Two passes over the same collection: the first creates every FormPara so the second can look
	 * them up by key when wiring dependencies. Each call appends to paras, so a second call adds
	 * another copy of every parameter.
	 */
	public ParaTree build() {
		MetaFormParaCollection collection = metaForm.getFormParaCollection();
		if (collection != null) {
			MetaFormPara formPara;
			FormPara para;
			// Local key index; a repeated key keeps the last FormPara, so dependency lists point
			// at that one.
			StringHashMap<FormPara> parasMap = StringHashMap.newInstance();
			for (Iterator<MetaFormPara> it = collection.iterator(); it.hasNext();) {
				formPara = it.next();
				para = new FormPara();
				para.setKey(formPara.getKey());
				para.setType(formPara.getType());
				para.setFormula(formPara.getFormula());
				para.setDataType(formPara.getDataType());
				para.setShareToMid(formPara.isShareToMid());
				para.setValue(formPara.getValue());
				this.paras.add(para);
				parasMap.put(formPara.getKey(), para);
			}

			String[] fileds;
			ArrayList<FormPara> list;
			FormPara dependent;
			for (Iterator<MetaFormPara> it = collection.iterator(); it.hasNext();) {
				formPara = it.next();
				fileds = formPara.getDependentFields();
				for (String field : fileds) {
					list = this.paraMap.get(field);
					if (list == null) {
						list = new ArrayList<FormPara>();
						this.paraMap.put(field, list);
					}
					if (list.contains(formPara.getKey()) == false) {
						dependent = parasMap.get(formPara.getKey());
						if (dependent != null) {
							list.add(dependent);
						}
					}
				}
			}
		}
		return this;
	}

	/**
	 * affectItems gets one object with key and expItems per dependent field, and items gets the
	 * full parameter list; a parameter depending on several fields appears once under each of
	 * them.
	 */
	public JSONObject toJSON() {
		JSONObject paraTree = new JSONObject();

		JSONArray affectArray = new JSONArray();
		for (Map.Entry<String, ArrayList<FormPara>> entry : this.paraMap.entrySet()) {
			JSONObject affect = new JSONObject();
			affect.put("key", entry.getKey());
			JSONArray affectItems = new JSONArray();
			for (FormPara para : entry.getValue()) {
				affectItems.put(para.toJSON());
			}
			affect.put("expItems", affectItems);
			affectArray.put(affect);
		}
		paraTree.put("affectItems", affectArray);

		JSONArray items = new JSONArray();
		for (FormPara para : this.paras) {
			items.put(para.toJSON());
		}
		paraTree.put("items", items);

		return paraTree;
	}
}
