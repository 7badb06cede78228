/*
 * An icon-source entry with key, caption, scene and source strings, as a leaf key-paired object;
 * clone copies all four.
 */
package com.vellelia.yigo.meta.commondef.resource;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafKeyPairMetaObject;

public class MetaIconSource extends LeafKeyPairMetaObject {
	public static final String TAG_NAME = "IconSource";

	private String key = "";
	private String caption = "";
	private String scene = "";
	private String source = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getScene() {
		return scene;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject clone() {
		// The object has no children and only immutable strings, so copying the four references
		// gives a full copy.
		MetaIconSource newObject = new MetaIconSource();
		newObject.setKey(key);
		newObject.setCaption(caption);
		newObject.setScene(scene);
		newObject.setSource(source);
		return newObject;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaIconSource();
	}
}
