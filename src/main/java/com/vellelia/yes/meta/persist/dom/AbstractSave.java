package com.vellelia.yes.meta.persist.dom;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaAction;
import com.vellelia.yigo.meta.base.IMetaActionMap;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.form.component.MetaComponent;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a tree of metadata objects as XML: an element per object (its tag name), attributes by the
 * action of the tag, then the items of a collection and the child objects.
 */
public abstract class AbstractSave {

	protected AbstractMetaObject rootMetaObject = null;

	protected int runType = 1;

	public AbstractSave(AbstractMetaObject rootMetaObject) {
		this.rootMetaObject = rootMetaObject;
	}

	protected abstract IMetaActionMap getActionMap();

	public Document save() throws Exception {
		Document doc = DomHelper.createDocument();
		IMetaActionMap actionMap = getActionMap();
		doc.appendChild(saveObject(doc, actionMap, "", rootMetaObject));
		return doc;
	}

	/** Writes the tree to path of resolver (UTF-8, indented). */
	public void save(IMetaResolver resolver, String path) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		transformer.transform(new DOMSource(save()), new StreamResult(out));
		resolver.write(path, out.toByteArray());
	}

	private Element saveObject(Document doc, IMetaActionMap actionMap, String parentTag, AbstractMetaObject meta) {
		String tag = meta.getTagName();
		Element element = doc.createElement(tag);
		IMetaAction<AbstractMetaObject> action = actionMap.getAction(parentTag, tag);
		if (action != null) {
			action.save(doc, element, meta, runType);
		}
		LinkedList<Object> children = new LinkedList<Object>();
		if (meta instanceof Iterable) {
			for (Object item : (Iterable<?>) meta) {
				children.add(item);
			}
		}
		meta.getChildMetaObjects(children);
		if (meta instanceof MetaComponent && children.remove(((MetaComponent) meta).getProperties())) {
			// a component's properties stand on its own tag (its action writes them), their children inside it, as the load reads them
			((MetaComponent) meta).getProperties().getChildMetaObjects(children);
		}
		Set<Object> done = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
		for (Object child : children) {
			if (child instanceof AbstractMetaObject && done.add(child)) {
				element.appendChild(saveObject(doc, actionMap, tag, (AbstractMetaObject) child));
			}
		}
		return element;
	}
}
