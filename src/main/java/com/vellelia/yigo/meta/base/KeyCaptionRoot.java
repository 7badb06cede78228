package com.vellelia.yigo.meta.base;

/**
 * The root of a metadata file that holds only attributes, at least a key and a caption (a charging object
 * or rule group, a report, an Excel template); no children.
 */
public abstract class KeyCaptionRoot extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";
	private String caption = "";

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
}
