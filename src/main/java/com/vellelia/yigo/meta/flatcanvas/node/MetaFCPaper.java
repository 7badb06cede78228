/*
 * A leaf node of a flat canvas that holds a paper's key and caption, filled by loadFromDocument
 * from the root element of the paper's XML document.
 */
package com.vellelia.yigo.meta.flatcanvas.node;

import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.LeafMetaObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaFCPaper extends LeafMetaObject {

	private static final long serialVersionUID = 1L;

	public static final String TAG_NAME = "FCPaper";

	/**
	 * Both start as empty strings, so a paper that was never loaded reports "" rather than null.
	 */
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

	/** Reads the paper from its XML document (the attributes of the root element). */
	public void loadFromDocument(Document document) {
		Element root = document.getDocumentElement();
		// getAttribute returns an empty string for an absent attribute, so a missing Key or
		// Caption sets "" rather than null.
		key = root.getAttribute("Key");
		caption = root.getAttribute("Caption");
	}

	@Override
	public String getTagName() {
		return TAG_NAME;
	}

	@Override
	public AbstractMetaObject newInstance() {
		return new MetaFCPaper();
	}
}
