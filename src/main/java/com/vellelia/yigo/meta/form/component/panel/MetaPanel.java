/*
 * Each instance carries the tag it was built with and returns it from getTagName and reuses it in
 * newInstance. Child tags for which MetaComponentFactory yields a component become components,
 * appended in order; any other tag goes to MetaComponent. The components are read by index and
 * follow MetaComponent's children in getChildMetaObjects.
 */
package com.vellelia.yigo.meta.form.component.panel;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaComponentFactory;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A layout container (GridLayoutPanel, FlexFlowLayoutPanel, TabPanel, ...): the tag it was read from and
 * its child components in document order.
 */
public class MetaPanel extends MetaComponent {

	private static final long serialVersionUID = 1L;

	private String tagName;

	private ArrayList<MetaComponent> components = new ArrayList<MetaComponent>();

	public MetaPanel(String tagName) {
		this.tagName = tagName;
	}

	public void addComponent(MetaComponent component) {
		components.add(component);
	}

	@Override
	public int getComponentCount() {
		return components.size();
	}

	@Override
	public MetaComponent getComponent(int index) {
		// The index must lie between 0 and the count minus 1, or ArrayList.get throws
		// IndexOutOfBoundsException.
		return components.get(index);
	}

	@Override
	public boolean receiveFocus() {
		return false;
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		super.getChildMetaObjects(list);
		list.addAll(components);
	}

	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tag, Object flag,
			int runType) throws MetaException {
		// A non-null component is appended, so order follows tag order, while a null result passes
		// the tag on to MetaComponent.
		MetaComponent c = MetaComponentFactory.create(tag);
		if (c != null) {
			components.add(c);
			return c;
		}
		return super.createChildMetaObject(env, doc, node, tag, flag, runType);
	}

	@Override
	public AbstractMetaObject newInstance() {
		// The copy gets the same tag but an empty component list.
		return new MetaPanel(tagName);
	}
}
