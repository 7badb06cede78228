/*
 * Holds a form body's layout settings and its child components, built from parsed metadata nodes.
 * Parsing calls createChildMetaObject once per child tag. Block and HtmlSection nodes become
 * components that are preprocessed and appended to this collection. ViewCollection and
 * ThemeCollection nodes become the single view and theme holders, which are returned for the
 * caller to fill. clone copies every setting and clones both holders; doPostProcess visits the
 * inherited content, then themes, then views; merge fills unset settings from another body.
 */
package com.vellelia.yigo.meta.form;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.GenericNoKeyCollection;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.theme.MetaThemeCollection;
import com.vellelia.yigo.meta.form.component.view.MetaViewCollection;

import java.util.LinkedList;

public class MetaBody extends GenericNoKeyCollection<MetaComponent> implements IPropertyMerger<MetaBody> {
	/**
	 * Alignment, overflow, resizable, lazyCompute and provider start non-null, so merge never
	 * replaces them unless a setter has stored null first.
	 */
	private Integer hAlign = 0;
	private Integer vAlign = 1;
	/**
	 * The sizes and margins start null, so merge fills them from the other body until a setter
	 * assigns a value.
	 */
	private DefSize width = null;
	private DefSize height = null;
	private DefSize popWidth = null;
	private DefSize popHeight = null;
	private Boolean resizable = true;
	private Integer overflowX = Integer.valueOf(0);
	private Integer overflowY = Integer.valueOf(0);
	private DefSize topMargin = null;
	private DefSize bottomMargin = null;
	private DefSize leftMargin = null;
	private DefSize rightMargin = null;
	private String provider = "";
	private Boolean lazyCompute = false;
	/**
	 * This stays null until a ViewCollection tag is parsed or the setter is called, which is why
	 * clone and doPostProcess check for null.
	 */
	private MetaViewCollection viewCollection = null;
	private MetaThemeCollection themeCollection = null;

	public static final String TAG_NAME = "Body";

	/**
	 * Reports only the view and theme holders, either of which may be null; components held in the
	 * collection itself are not listed here.
	 */
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, new Object[] { this.viewCollection, this.themeCollection });
	}

	public String getTagName() {
		return "Body";
	}

	/**
	 * Returns null for any tag not matched below. Only Block and HtmlSection results join the
	 * collection, while the two holders are stored in fields and replace any earlier holder of the
	 * same kind. A null tagName throws NullPointerException at the first comparison.
	 */
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		Object o = null;
		if (tagName.equals("Block")) {
			o = new MetaBlock();
			((AbstractMetaObject) o).preProcessMetaObject(env, doc, node, flag, runType);
			add((MetaComponent) o);
		} else if (tagName.equals("HtmlSection")) {
			o = new MetaHtmlSection();
			((AbstractMetaObject) o).preProcessMetaObject(env, doc, node, flag, runType);
			add((MetaComponent) o);
		} else if ("ViewCollection".equals(tagName)) {
			this.viewCollection = new MetaViewCollection();
			o = this.viewCollection;
		} else if ("ThemeCollection".equals(tagName)) {
			this.themeCollection = new MetaThemeCollection();
			o = this.themeCollection;
		}
		return (AbstractMetaObject) o;
	}

	public void setViewCollection(MetaViewCollection viewCollection) {
		this.viewCollection = viewCollection;
	}

	public MetaViewCollection getViewCollection() {
		return this.viewCollection;
	}

	public void setThemeCollection(MetaThemeCollection themeCollection) {
		this.themeCollection = themeCollection;
	}

	public MetaThemeCollection getThemeCollection() {
		return this.themeCollection;
	}

	public void setWidth(DefSize width) {
		this.width = width;
	}

	public DefSize getWidth() {
		return this.width;
	}

	public void setHeight(DefSize height) {
		this.height = height;
	}

	public DefSize getHeight() {
		return this.height;
	}

	public void setPopWidth(DefSize popWidth) {
		this.popWidth = popWidth;
	}

	public DefSize getPopWidth() {
		return this.popWidth;
	}

	public void setPopHeight(DefSize popHeight) {
		this.popHeight = popHeight;
	}

	public DefSize getPopHeight() {
		return this.popHeight;
	}

	public Boolean isResizable() {
		return this.resizable;
	}

	public void setResizable(Boolean resizable) {
		this.resizable = resizable;
	}

	public Boolean isLazyCompute() {
		return this.lazyCompute;
	}

	public void setLazyCompute(Boolean lazyCompute) {
		this.lazyCompute = lazyCompute;
	}

	public void setHAlign(Integer hAlign) {
		this.hAlign = hAlign;
	}

	public Integer getHAlign() {
		return this.hAlign;
	}

	public void setVAlign(Integer vAlign) {
		this.vAlign = vAlign;
	}

	public Integer getVAlign() {
		return this.vAlign;
	}

	public void setOverflowX(Integer overflowX) {
		this.overflowX = overflowX;
	}

	public Integer getOverflowX() {
		return this.overflowX;
	}

	public void setOverflowY(Integer overflowY) {
		this.overflowY = overflowY;
	}

	public Integer getOverflowY() {
		return this.overflowY;
	}

	public void setTopMargin(DefSize topMargin) {
		this.topMargin = topMargin;
	}

	public DefSize getTopMargin() {
		return this.topMargin;
	}

	public void setBottomMargin(DefSize bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public DefSize getBottomMargin() {
		return this.bottomMargin;
	}

	public void setLeftMargin(DefSize leftMargin) {
		this.leftMargin = leftMargin;
	}

	public DefSize getLeftMargin() {
		return this.leftMargin;
	}

	public void setRightMargin(DefSize rightMargin) {
		this.rightMargin = rightMargin;
	}

	public DefSize getRightMargin() {
		return this.rightMargin;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getProvider() {
		return this.provider;
	}

	/**
	 * Both holders are cloned, so the copy does not share them with this body. The DefSize values
	 * are assigned by reference, so the copy and the original hold the same size and margin
	 * instances.
	 */
	public AbstractMetaObject clone() {
		MetaBody newObject = (MetaBody) super.clone();
		newObject.setViewCollection(this.viewCollection == null ? null : (MetaViewCollection) (Object) this.viewCollection.clone());
		newObject.setThemeCollection(this.themeCollection == null ? null : (MetaThemeCollection) (Object) this.themeCollection.clone());
		newObject.setHAlign(this.hAlign);
		newObject.setVAlign(this.vAlign);
		newObject.setWidth(this.width);
		newObject.setHeight(this.height);
		newObject.setPopWidth(this.popWidth);
		newObject.setPopHeight(this.popHeight);
		newObject.setResizable(this.resizable);
		newObject.setOverflowX(this.overflowX);
		newObject.setOverflowY(this.overflowY);
		newObject.setTopMargin(this.topMargin);
		newObject.setBottomMargin(this.bottomMargin);
		newObject.setLeftMargin(this.leftMargin);
		newObject.setRightMargin(this.rightMargin);
		newObject.setProvider(this.provider);
		newObject.setLazyCompute(this.lazyCompute);
		return newObject;
	}

	/**
	 * Gives a body with the field defaults above and no components or holders.
	 */
	public AbstractMetaObject newInstance() {
		return new MetaBody();
	}

	/**
	 * Inherited post-processing runs first, then the theme holder, then the view holder, each
	 * receiving the same flag and callback; a null holder is skipped.
	 */
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		super.doPostProcess(flag, callback);
		if (this.themeCollection != null) {
			this.themeCollection.doPostProcess(flag, callback);
		}
		if (this.viewCollection != null) {
			this.viewCollection.doPostProcess(flag, callback);
		}
	}

	/**
	 * Only fields that are null here are filled, and each is taken from the matching field of
	 * metaComponents. For example, if this width is null and the other is set, this body takes the
	 * other's width. If this hAlign is 0 and the other's is 2, this body keeps 0. Components and
	 * the two holders are never merged.
	 */
	public void merge(MetaBody metaComponents) {
		if (this.hAlign == null) {
			this.hAlign = metaComponents.hAlign;
		}
		if (this.vAlign == null) {
			this.vAlign = metaComponents.vAlign;
		}
		if (this.width == null) {
			this.width = metaComponents.width;
		}
		if (this.height == null) {
			this.height = metaComponents.height;
		}
		if (this.popWidth == null) {
			this.popWidth = metaComponents.popWidth;
		}
		if (this.popHeight == null) {
			this.popHeight = metaComponents.popHeight;
		}
		if (this.overflowX == null) {
			this.overflowX = metaComponents.overflowX;
		}
		if (this.overflowY == null) {
			this.overflowY = metaComponents.overflowY;
		}
		if (this.topMargin == null) {
			this.topMargin = metaComponents.topMargin;
		}
		if (this.bottomMargin == null) {
			this.bottomMargin = metaComponents.bottomMargin;
		}
		if (this.leftMargin == null) {
			this.leftMargin = metaComponents.leftMargin;
		}
		if (this.rightMargin == null) {
			this.rightMargin = metaComponents.rightMargin;
		}
		// Because provider starts as an empty string rather than null, it is kept unless it was
		// set to null.
		if (this.provider == null) {
			this.provider = metaComponents.provider;
		}
		if (this.lazyCompute == null) {
			this.lazyCompute = metaComponents.lazyCompute;
		}
		if (this.resizable == null) {
			this.resizable = metaComponents.resizable;
		}
	}
}
