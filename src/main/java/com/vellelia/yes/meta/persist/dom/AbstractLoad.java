package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;

import java.io.InputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Loads one XML metadata file into a tree of metadata objects: the root object comes from
 * newRootMetaObject, each child object from createChildMetaObject of its parent object, and the
 * attributes of each element are read by the action the action map gives for its tag. Elements for which
 * no child object is created are left to the action of their parent.
 */
public abstract class AbstractLoad<T extends AbstractMetaObject> implements IMetaEnv {

	protected int runType = 0;

	protected T rootMetaObject = null;

	private IMetaActionMap actionMap = null;

	// elements whose attributes were read early (preProcessMetaObject)
	private Set<Object> loadedNodes = null;

	public AbstractLoad(int runType) {
		this.runType = runType;
	}

	/** The object for the root element, or null when the file holds no object of this kind. */
	protected abstract T newRootMetaObject(Element rootTag);

	protected abstract IMetaActionMap getActionMap();

	/** Loads the file path of resolver; a missing file leaves the root null. */
	public void load(IMetaResolver resolver, String path) throws Exception {
		rootMetaObject = null;
		InputStream is = resolver.read(path, 0);
		if (is == null) {
			return;
		}
		Document doc = null;
		try {
			doc = DomHelper.createDocument(is);
		} catch (Exception e) {
			throw new MetaException(MetaException.LOAD_ERROR, "Can not read " + path + ": " + e.getMessage(), e);
		} finally {
			is.close();
		}
		load(doc);
	}

	public void load(Document doc) throws Exception {
		rootMetaObject = null;
		Element root = doc.getDocumentElement();
		if (root == null) {
			return;
		}
		T meta = newRootMetaObject(root);
		if (meta == null) {
			return;
		}
		actionMap = getActionMap();
		loadedNodes = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		try {
			loadElement(doc, root, "", meta);
		} finally {
			loadedNodes = null;
		}
		rootMetaObject = meta;
	}

	public T getRootMetaObject() {
		return rootMetaObject;
	}

	protected void loadElement(Document doc, Element element, String parentTag, AbstractMetaObject meta) {
		String tag = element.getTagName();
		if (!loadedNodes.contains(element)) {
			loadAttributes(doc, element, parentTag, meta);
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element child = (Element) n;
			AbstractMetaObject childMeta = meta.createChildMetaObject(this, doc, child, child.getTagName(), meta, runType);
			if (childMeta != null) {
				loadElement(doc, child, tag, childMeta);
			}
		}
	}

	private void loadAttributes(Document doc, Element element, String parentTag, AbstractMetaObject meta) {
		IMetaAction<AbstractMetaObject> action = actionMap == null ? null : actionMap.getAction(parentTag, element.getTagName());
		if (action != null) {
			action.load(doc, element, meta, runType);
		}
		loadedNodes.add(element);
	}

	@Override
	public void preProcessMetaObject(AbstractMetaObject metaObject, Object doc, Object node, Object parent,
			int runType) throws MetaException {
		if (loadedNodes == null || !(node instanceof Element) || loadedNodes.contains(node)) {
			return;
		}
		Element element = (Element) node;
		Node parentNode = element.getParentNode();
		String parentTag = parentNode instanceof Element ? ((Element) parentNode).getTagName() : "";
		loadAttributes((Document) doc, element, parentTag, metaObject);
	}
}
