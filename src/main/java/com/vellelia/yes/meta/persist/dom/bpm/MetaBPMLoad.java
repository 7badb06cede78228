package com.vellelia.yes.meta.persist.dom.bpm;

import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaActionMap;

import java.util.function.Supplier;

import org.w3c.dom.Element;

/**
 * Loads a BPM file of root tag rootTag (a process, the deploy infos, the process maps, the permission,
 * participator or monitor configuration) with the BPM actions.
 */
public class MetaBPMLoad<T extends AbstractMetaObject> extends AbstractLoad<T> {

	private String rootTag = null;

	private Supplier<T> root = null;

	public MetaBPMLoad(int runType, String rootTag, Supplier<T> root) {
		super(runType);
		this.rootTag = rootTag;
		this.root = root;
	}

	@Override
	protected T newRootMetaObject(Element rootElement) {
		return rootTag.equals(rootElement.getTagName()) ? root.get() : null;
	}

	@Override
	protected IMetaActionMap getActionMap() {
		return MetaBPMActionMap.getInstance();
	}
}
