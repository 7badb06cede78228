/*
 * Reads a component's attributes from an XML element like the base component action, but with null
 * or empty defaults, so anything missing from the element becomes null or an empty parse rather
 * than a built-in value. Integers and booleans go through readInt and readBool with null defaults,
 * so an unset X or AsQuery stays null and is not turned into -1 or false. Sizes and weight are set
 * to null outright when absent, so a load clears earlier values instead of keeping them. The
 * properties object and the parameter attributes are read only when the properties sub-action is
 * set and the component has properties.
 */
package com.vellelia.yes.meta.persist.dom.form.component;

import com.vellelia.yes.meta.persist.dom.BaseDomAction;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.common.def.DirectionType;
import com.vellelia.yigo.common.def.HAlignment;
import com.vellelia.yigo.common.def.Position;
import com.vellelia.yigo.common.def.VAlignment;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.form.component.MetaComponent;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetaComponentExtAction<T extends MetaComponent> extends BaseDomAction<T> {
	
	/**
	 * Starts null and nothing in this class assigns it, so the parameter reads and the properties
	 * load at the end of load run only once other code sets it.
	 */
	protected BaseDomAction<AbstractMetaObject> propertiesAction = null;

    @Override
	public void load(Document document, Element element, T component, int loadContext) {
        // Null defaults replace the base action's "", so a missing Key or Caption leaves a null
        // value rather than an empty string.
        component.setKey(DomHelper.readAttr(element, "Key", null));
		component.setFormulaCaption(DomHelper.readAttr(element, "FormulaCaption", null));
		component.setCaptionDependency(DomHelper.readAttr(element, "CaptionDependency", null));
        component.setCaption(DomHelper.readAttr(element, "Caption", null));
		component.setBuddyKey(DomHelper.readAttr(element, "BuddyKey", null));
		component.setBindingCellKey(DomHelper.readAttr(element, "BindingCellKey", null));
		
		// readInt with a null default gives a boxed value that stays null when absent, unlike the
		// -1 and 1 defaults in the base action.
		component.setX(DomHelper.readInt(element, "X", null));
		component.setY(DomHelper.readInt(element, "Y", null));
		component.setXSpan(DomHelper.readInt(element, "XSpan", null));
		component.setYSpan(DomHelper.readInt(element, "YSpan", null));
		// Position, Area, Float, HAlign and VAlign pass "" instead of a named default, so what an
		// absent attribute becomes depends on how each parse method treats an empty string.
		component.setPosition(Position.parse(DomHelper.readAttr(element, "Position", "")));
		component.setArea(DirectionType.parse(DomHelper.readAttr(element, "Area", "")));
	
		component.setLeft(DomHelper.readInt(element, "Left", null));
		component.setTop(DomHelper.readInt(element, "Top", null));
		component.setRight(DomHelper.readInt(element, "Right", null));
		component.setBottom(DomHelper.readInt(element, "Bottom", null));
		component.setFloatType(DirectionType.parse(DomHelper.readAttr(element, "Float", "")));
		component.setTabOrder(DomHelper.readInt(element, "TabOrder", null));
		
		// The explicit else sets null, so a missing size clears any value already on the component
		// instead of leaving it in place.
		String sizeStr = DomHelper.readAttr(element, "Width", null);
		if (sizeStr != null && !sizeStr.isEmpty())
			component.setWidth(DefSize.parse(sizeStr));
		else
			component.setWidth(null);
		
		sizeStr = DomHelper.readAttr(element, "Height", null);
		if (sizeStr != null && !sizeStr.isEmpty())
			component.setHeight(DefSize.parse(sizeStr));
		else
			component.setHeight(null);
		
		sizeStr = DomHelper.readAttr(element, "MinHeight", null);
		if (sizeStr != null && !sizeStr.isEmpty())
			component.setMinHeight(DefSize.parse(sizeStr));
		else
			component.setMinHeight(null);

		component.setPadding(DomHelper.readAttr(element, "Padding", null));
		component.setTopPadding(DomHelper.readAttr(element, "TopPadding", null));
		component.setRightPadding(DomHelper.readAttr(element, "RightPadding", null));
		component.setBottomPadding(DomHelper.readAttr(element, "BottomPadding", null));
		component.setLeftPadding(DomHelper.readAttr(element, "LeftPadding", null));
		component.setMargin(DomHelper.readAttr(element, "Margin", null));
		component.setTopMargin(DomHelper.readAttr(element, "TopMargin", null));
		component.setRightMargin(DomHelper.readAttr(element, "RightMargin", null));
		component.setBottomMargin(DomHelper.readAttr(element, "BottomMargin", null));
		component.setLeftMargin(DomHelper.readAttr(element, "LeftMargin", null));
		component.setHAlign(HAlignment.parse(DomHelper.readAttr(element, "HAlign", "")));
		component.setVAlign(VAlignment.parse(DomHelper.readAttr(element, "VAlign", "")));

		// isEmpty rather than isBlank is used, so a whitespace-only Class is kept; for example
		// Class=" " with CssClass="x" gives " ".
		String cssClass = DomHelper.readAttr(element, "Class", null);
		if (StringUtils.isEmpty(cssClass)) {
		    cssClass = DomHelper.readAttr(element, "CssClass", null);
		}
        component.setCssClass(cssClass);
        component.setBorderColor(DomHelper.readAttr(element, "BorderColor", null));
        component.setBorderRadius(DomHelper.readAttr(element, "BorderRadius", null));
        component.setBorderWidth(DomHelper.readAttr(element, "BorderWidth", null));
        component.setBorderStyle(DomHelper.readAttr(element, "BorderStyle", null));
		
		// An absent or empty Weight sets the weight to null; a non-numeric value makes
		// Float.parseFloat throw NumberFormatException.
		String weightStr = DomHelper.readAttr(element, "Weight", "");
		if (weightStr != null && !weightStr.isEmpty())
			component.setWeight(Float.parseFloat(weightStr));
		else
			component.setWeight(null);
		
		// These booleans use null defaults, so an unset AsQuery, Clearable or CopyNew stays null
		// instead of becoming false or true.
		component.setAsQuery(DomHelper.readBool(element, "AsQuery", null));
		component.setClearable(DomHelper.readBool(element, "Clearable", null));
		component.setCopyNew(DomHelper.readBool(element, "CopyNew", null));
		
		component.setEnable(DomHelper.readAttr(element, "Enable", null));
		component.setEnableDependency(DomHelper.readAttr(element, "EnableDependency", null));
		component.setVisible(DomHelper.readAttr(element, "Visible", null));
		component.setVisibleDependency(DomHelper.readAttr(element, "VisibleDependency", null));
		
		component.setToolTip(DomHelper.readAttr(element, "Tip", null));

	    component.setInitEnable(DomHelper.readBool(element, "InitEnable", null));
        component.setInitVisible(DomHelper.readBool(element, "InitVisible", null));
        component.setOnlyShow(DomHelper.readBool(element, "OnlyShow", null));
        
        component.setCompStyle(DomHelper.readAttr(element, "CompStyle", null));
        component.setOneTimeCompute(DomHelper.readBool(element, "OneTimeCompute", null));
		
        // Here the parameter attributes are read before the properties action loads, the reverse
        // of the base action's order; without a properties action or properties object, none of
        // them are touched.
        if (propertiesAction != null && component.getProperties() != null) {

            component.setParameterID(DomHelper.readAttr(element, "ParameterID", null));
            component.setSetParameter(DomHelper.readBool(element, "SetParameter", null));
            component.setGetParameter(DomHelper.readBool(element, "GetParameter", null));
            
            propertiesAction.load(document, element, component.getProperties(), loadContext);
        }
        
	}

	@Override
	public void save(Document document, Element element, T component, int saveContext) {
	}
}
