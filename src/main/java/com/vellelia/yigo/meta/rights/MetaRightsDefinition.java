/*
 * Lists the forms and dictionaries that need no rights check, in two optional collections read
 * from FormRightsCollection and DictRightsCollection child tags. hasAllFormRights and
 * hasAllDictRights look a key up and then ask the found definition whether it applies to the given
 * solution. toMerge folds in another solution's definitions and tags each one it takes with that
 * solution's key, so the definition applies there only.
 */
package com.vellelia.yigo.meta.rights;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import java.util.LinkedList;

public class MetaRightsDefinition extends AbstractMetaObject {
	public static final String TAG_NAME = "RightsDefinition";

	/**
	 * Either collection may stay null when its tag is absent, and the lookups treat null as an
	 * empty list.
	 */
	private MetaFormRightsCollection formRightsCollection = null;
	private MetaDictRightsCollection dictRightsCollection = null;

	public MetaFormRightsCollection getFormRightsCollection() {
		return formRightsCollection;
	}

	public void setFormRightsCollection(MetaFormRightsCollection formRightsCollection) {
		this.formRightsCollection = formRightsCollection;
	}

	public MetaDictRightsCollection getDictRightsCollection() {
		return dictRightsCollection;
	}

	public void setDictRightsCollection(MetaDictRightsCollection dictRightsCollection) {
		this.dictRightsCollection = dictRightsCollection;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, formRightsCollection, dictRightsCollection);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag, int runType) throws MetaException {
		if ("FormRightsCollection".equals(tagName)) {
			formRightsCollection = new MetaFormRightsCollection();
			return formRightsCollection;
		}
		if ("DictRightsCollection".equals(tagName)) {
			dictRightsCollection = new MetaDictRightsCollection();
			return dictRightsCollection;
		}
		return null;
	}

	@Override
	public AbstractMetaObject clone() {
		MetaRightsDefinition newObject = new MetaRightsDefinition();
		// Each collection is cloned on its own, and a null one stays null.
		newObject.setFormRightsCollection(formRightsCollection == null ? null : (MetaFormRightsCollection) formRightsCollection.clone());
		newObject.setDictRightsCollection(dictRightsCollection == null ? null : (MetaDictRightsCollection) dictRightsCollection.clone());
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaRightsDefinition();
	}

	/** True when the form needs no rights: listed for all solutions or for the solution of the key. */
	public boolean hasAllFormRights(String formKey, String solutionKey) {
		// Having no collection or no entry for formKey gives false; a found entry must still match
		// solutionKey.
		MetaFormDefinition def = formRightsCollection == null ? null : formRightsCollection.get(formKey);
		return def != null && def.isForSolution(solutionKey);
	}

	/** True when the dictionary needs no rights: listed for all solutions or for the solution of the key. */
	public boolean hasAllDictRights(String itemKey, String solutionKey) {
		MetaDictDefinition def = dictRightsCollection == null ? null : dictRightsCollection.get(itemKey);
		return def != null && def.isForSolution(solutionKey);
	}

	/** Adds the definitions of other (another solution's, may be null), which then hold for that solution only. */
	public MetaRightsDefinition toMerge(MetaRightsDefinition other, String solutionKey) {
		if (other == null) {
			return this;
		}
		// Example: with form A here and forms A and B in other, merging under S2 keeps this A as
		// it was and adds B with solution key S2. hasAllFormRights for B is then true with S2 and
		// false with S1.
		if (other.formRightsCollection != null) {
			if (formRightsCollection == null) {
				formRightsCollection = new MetaFormRightsCollection();
			}
			for (MetaFormDefinition def : other.formRightsCollection) {
				if (!formRightsCollection.containsKey(def.getKey())) {
					// The definition from other is changed in place, so other's own collection
					// sees the new solution key too. A null or empty solutionKey makes the
					// definition apply to every solution.
					def.setSolutionKey(solutionKey);
					formRightsCollection.add(def);
				}
			}
		}
		if (other.dictRightsCollection != null) {
			if (dictRightsCollection == null) {
				dictRightsCollection = new MetaDictRightsCollection();
			}
			for (MetaDictDefinition def : other.dictRightsCollection) {
				if (!dictRightsCollection.containsKey(def.getKey())) {
					def.setSolutionKey(solutionKey);
					dictRightsCollection.add(def);
				}
			}
		}
		return this;
	}
}
