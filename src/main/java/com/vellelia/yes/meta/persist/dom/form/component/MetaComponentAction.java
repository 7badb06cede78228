/*
 * Copies a form component's layout, style, state and binding settings between an XML element's
 * attributes and a MetaComponent, one attribute per setter or getter. load reads each attribute
 * with a fixed default: -1 for positions and tab order, 1 for spans, "Static", "Center" and "Top"
 * for the enums, and "" for most strings. save writes the same attributes back with those same
 * defaults, so the two methods must be kept in step when an attribute is added or renamed. A
 * properties sub-action, held in a protected field, handles the component's properties object plus
 * three parameter attributes, and only when both the action and the properties are present.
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

/**
 * T ties the action to one MetaComponent subtype, so subclasses can read and write fields of that
 * subtype while reusing the shared attribute handling here.
 */
public class MetaComponentAction<T extends MetaComponent> extends BaseDomAction<T> {
	
	/**
	 * Starts null and nothing in this class assigns it, so the properties and parameter handling
	 * in load and save runs only once other code sets it.
	 */
	protected BaseDomAction<AbstractMetaObject> propertiesAction = null;
	protected BaseDomAction<AbstractMetaObject> propertiesExtAction = null;
	
	public MetaComponentAction() {
		super();
	}

	@Override
	public void load(Document document, Element element, T component, int loadContext) {
		component.setKey(DomHelper.readAttr(element, "Key", ""));
		component.setCaption(DomHelper.readAttr(element, "Caption", ""));
		component.setFormulaCaption(DomHelper.readAttr(element, "FormulaCaption", ""));
		component.setCaptionDependency(DomHelper.readAttr(element, "CaptionDependency", ""));
		component.setBuddyKey(DomHelper.readAttr(element, "BuddyKey", ""));
		component.setBindingCellKey(DomHelper.readAttr(element, "BindingCellKey", ""));
		component.setX(DomHelper.readAttr(element, "X", -1));
		component.setY(DomHelper.readAttr(element, "Y", -1));
		component.setXSpan(DomHelper.readAttr(element, "XSpan", 1));
		component.setYSpan(DomHelper.readAttr(element, "YSpan", 1));
		// Position falls back to "Static" when absent, and save passes "Static" as its default
		// too, so the two stay in step.
		component.setPosition(Position.parse(DomHelper.readAttr(element, "Position", "Static")));
		component.setLeft(DomHelper.readAttr(element, "Left", -1));
		component.setTop(DomHelper.readAttr(element, "Top", -1));
		component.setRight(DomHelper.readAttr(element, "Right", -1));
		component.setBottom(DomHelper.readAttr(element, "Bottom", -1));
		component.setFloatType(DirectionType.parse(DomHelper.readAttr(element, "Float", "")));
		// Unlike Float, which defaults to "", Area passes a null default, so DirectionType.parse
		// receives null when the attribute is missing; save still uses "" as the Area default.
		component.setArea(DirectionType.parse(DomHelper.readAttr(element, "Area", null)));
		component.setTabOrder(DomHelper.readAttr(element, "TabOrder", -1));

		// Each size is set only when its attribute is non-empty, so a missing Width, Height or
		// MinHeight leaves the component's current value in place instead of clearing it.
		String sizeStr = DomHelper.readAttr(element, "Width", "");
		if (sizeStr != null && !sizeStr.isEmpty()) {
			component.setWidth(DefSize.parse(sizeStr));
		}

		sizeStr = DomHelper.readAttr(element, "Height", "");
		if (sizeStr != null && !sizeStr.isEmpty()) {
			component.setHeight(DefSize.parse(sizeStr));
		}

		sizeStr = DomHelper.readAttr(element, "MinHeight", "");
		if (sizeStr != null && !sizeStr.isEmpty()) {
			component.setMinHeight(DefSize.parse(sizeStr));
		}

		component.setPadding(DomHelper.readAttr(element, "Padding", ""));
		component.setTopPadding(DomHelper.readAttr(element, "TopPadding", ""));
		component.setRightPadding(DomHelper.readAttr(element, "RightPadding", ""));
		component.setBottomPadding(DomHelper.readAttr(element, "BottomPadding", ""));
		component.setLeftPadding(DomHelper.readAttr(element, "LeftPadding", ""));
		component.setMargin(DomHelper.readAttr(element, "Margin", ""));
		component.setTopMargin(DomHelper.readAttr(element, "TopMargin", ""));
		component.setRightMargin(DomHelper.readAttr(element, "RightMargin", ""));
		component.setBottomMargin(DomHelper.readAttr(element, "BottomMargin", ""));
		component.setLeftMargin(DomHelper.readAttr(element, "LeftMargin", ""));
		component.setHAlign(HAlignment.parse(DomHelper.readAttr(element, "HAlign", "Center")));
		component.setVAlign(VAlignment.parse(DomHelper.readAttr(element, "VAlign", "Top")));

		// "Class" wins and "CssClass" is only a fallback when Class is blank (null, empty or
		// whitespace); for example Class="  " with CssClass="x" gives "x". save writes only
		// "Class", so a file that used CssClass is saved under Class.
		String cssClass = DomHelper.readAttr(element, "Class", "");
		if (StringUtils.isBlank(cssClass)) {
			cssClass = DomHelper.readAttr(element, "CssClass", "");
		}
		component.setCssClass(cssClass);
		component.setBorderColor(DomHelper.readAttr(element, "BorderColor", ""));
		component.setBorderRadius(DomHelper.readAttr(element, "BorderRadius", ""));
		component.setBorderWidth(DomHelper.readAttr(element, "BorderWidth", ""));
		component.setBorderStyle(DomHelper.readAttr(element, "BorderStyle", ""));

		// An absent or empty Weight leaves the existing weight untouched; a non-numeric value
		// makes Float.parseFloat throw NumberFormatException and stops the load.
		String weightStr = DomHelper.readAttr(element, "Weight", "");
		if (weightStr != null && !weightStr.isEmpty()) {
			component.setWeight(Float.parseFloat(weightStr));
		}

		component.setAsQuery(DomHelper.readAttr(element, "AsQuery", false));
		component.setClearable(DomHelper.readAttr(element, "Clearable", true));
		component.setCopyNew(DomHelper.readAttr(element, "CopyNew", true));
		component.setEnable(DomHelper.readAttr(element, "Enable", ""));
		component.setEnableDependency(DomHelper.readAttr(element, "EnableDependency", ""));
		component.setVisible(DomHelper.readAttr(element, "Visible", ""));
		component.setVisibleDependency(DomHelper.readAttr(element, "VisibleDependency", ""));
		component.setToolTip(DomHelper.readAttr(element, "Tip", ""));

		// These flags read with a null default, so a missing attribute stays null and "not set"
		// can be told apart from false.
		component.setInitEnable(DomHelper.readBool(element, "InitEnable", null));
		component.setInitVisible(DomHelper.readBool(element, "InitVisible", null));
		component.setOnlyShow(DomHelper.readBool(element, "OnlyShow", null));
		
		component.setCompStyle(DomHelper.readAttr(element, "CompStyle", ""));
		component.setOneTimeCompute(DomHelper.readBool(element, "OneTimeCompute", null));
		
        // The parameter attributes belong with the properties, so they are read only when a
        // properties action and a properties object both exist; otherwise the component's
        // parameter fields keep whatever they held.
        if (propertiesAction != null && component.getProperties() != null) {
            propertiesAction.load(document, element, component.getProperties(), loadContext);
            
            component.setParameterID(DomHelper.readAttr(element, "ParameterID", ""));
            component.setSetParameter(DomHelper.readBool(element, "SetParameter", false));
            component.setGetParameter(DomHelper.readBool(element, "GetParameter", false));
        }
        
	}

	/**
	 * The attribute order differs from load but each attribute's default matches load's default,
	 * so a freshly loaded component is written back with the same defaults.
	 */
	@Override
	public void save(Document document, Element element, T component, int saveContext) {
		DomHelper.writeAttr(element, "Key", component.getKey(), "");
		DomHelper.writeAttr(element, "Caption", component.getCaption(), "");
		DomHelper.writeAttr(element, "FormulaCaption", component.getFormulaCaption(), "");
		DomHelper.writeAttr(element, "CaptionDependency", component.getCaptionDependency(), "");
		DomHelper.writeAttr(element, "BuddyKey", component.getBuddyKey(), "");
		DomHelper.writeAttr(element, "BindingCellKey", component.getBindingCellKey(), "");

		DomHelper.writeAttr(element, "Enable", component.getEnable(), "");
		DomHelper.writeAttr(element, "Visible", component.getVisible(), "");
		DomHelper.writeAttr(element, "EnableDependency", component.getEnableDependency(), "");
		DomHelper.writeAttr(element, "VisibleDependency", component.getVisibleDependency(), "");
		// The coordinate getters are unboxed with intValue(), so save needs them non-null; load in
		// this class fills each one with a -1 or 1 default.
		DomHelper.writeAttr(element, "X", component.getX().intValue(), -1);
		DomHelper.writeAttr(element, "Y", component.getY().intValue(), -1);
		DomHelper.writeAttr(element, "XSpan", component.getXSpan().intValue(), 1);
		DomHelper.writeAttr(element, "YSpan", component.getYSpan().intValue(), 1);
		DomHelper.writeAttr(element, "Position", Position.toString(component.getPosition().intValue()), "Static");
		DomHelper.writeAttr(element, "Left", component.getLeft().intValue(), -1);
		DomHelper.writeAttr(element, "Top", component.getTop().intValue(), -1);
		DomHelper.writeAttr(element, "Right", component.getRight().intValue(), -1);
		DomHelper.writeAttr(element, "Bottom", component.getBottom().intValue(), -1);
		DomHelper.writeAttr(element, "Float", DirectionType.toString(component.getFloatType()), "");
		DomHelper.writeAttr(element, "Area", DirectionType.toString(component.getArea()), "");
		DomHelper.writeAttr(element, "TabOrder", component.getTabOrder().intValue(), -1);

		// A present size is written as its toString() text against an "" default, matching load's
		// empty check; a null size passes null as both value and default.
		DefSize sizeObj = component.getWidth();
		if (sizeObj != null)
			DomHelper.writeAttr(element, "Width", sizeObj.toString(), "");
		else
			DomHelper.writeAttr(element, "Width", (String) null, (String) null);

		sizeObj = component.getHeight();
		if (sizeObj != null)
			DomHelper.writeAttr(element, "Height", sizeObj.toString(), "");
		else
			DomHelper.writeAttr(element, "Height", (String) null, (String) null);

		sizeObj = component.getMinHeight();
		if (sizeObj != null)
			DomHelper.writeAttr(element, "MinHeight", sizeObj.toString(), "");
		else
			DomHelper.writeAttr(element, "MinHeight", (String) null, (String) null);

		DomHelper.writeAttr(element, "Padding", component.getPadding(), "");
		DomHelper.writeAttr(element, "TopPadding", component.getTopPadding(), "");
		DomHelper.writeAttr(element, "RightPadding", component.getRightPadding(), "");
		DomHelper.writeAttr(element, "BottomPadding", component.getBottomPadding(), "");
		DomHelper.writeAttr(element, "LeftPadding", component.getLeftPadding(), "");
		DomHelper.writeAttr(element, "Margin", component.getMargin(), "");
		DomHelper.writeAttr(element, "TopMargin", component.getTopMargin(), "");
		DomHelper.writeAttr(element, "RightMargin", component.getRightMargin(), "");
		DomHelper.writeAttr(element, "BottomMargin", component.getBottomMargin(), "");
		DomHelper.writeAttr(element, "LeftMargin", component.getLeftMargin(), "");

		DomHelper.writeAttr(element, "HAlign", HAlignment.toString(component.getHAlign()), "Center");
		DomHelper.writeAttr(element, "VAlign", VAlignment.toString(component.getVAlign()), "Top");
		// Only "Class" is written, never "CssClass", even if the value came from the CssClass
		// fallback in load.
		DomHelper.writeAttr(element, "Class", component.getCssClass(), "");
		DomHelper.writeAttr(element, "Tip", component.getToolTip(), "");
		DomHelper.writeAttr(element, "BorderColor", component.getBorderColor(), "");
		DomHelper.writeAttr(element, "BorderRadius", component.getBorderRadius(), "");
		DomHelper.writeAttr(element, "BorderWidth", component.getBorderWidth(), "");
		DomHelper.writeAttr(element, "BorderStyle", component.getBorderStyle(), "");
		// The weight is compared as text with "0.0", the String.valueOf form of a zero float; for
		// example a weight of 0 gives "0.0" and 1.5 gives "1.5".
		DomHelper.writeAttr(element, "Weight", String.valueOf(component.getWeight()), "0.0");
		DomHelper.writeAttr(element, "AsQuery", component.isAsQuery(), Boolean.valueOf(false));
		DomHelper.writeAttr(element, "Clearable", component.isClearable(), Boolean.valueOf(true));
		DomHelper.writeAttr(element, "CopyNew", component.isCopyNew(), Boolean.valueOf(true));

	     // The null defaults here mirror the null defaults in load, keeping the unset state of
	     // these flags across a save and reload.
	     DomHelper.writeAttr(element, "InitVisible", component.getInitVisible(), null);
         DomHelper.writeAttr(element, "InitEnable", component.getInitEnable(), null);
         DomHelper.writeAttr(element, "OnlyShow", component.isOnlyShow(), null);

         DomHelper.writeAttr(element, "CompStyle", component.getCompStyle(), "");
         DomHelper.writeAttr(element, "OneTimeCompute", component.getOneTimeCompute(), null);

        // The properties action writes first, then the three parameter attributes, mirroring load;
        // the defaults "" and false match those in load.
        if (propertiesAction != null && component.getProperties() != null) {
            propertiesAction.save(document, element, component.getProperties(), saveContext);
            DomHelper.writeAttr(element, "ParameterID", component.getParameterID(), "");
            DomHelper.writeAttr(element, "GetParameter", component.isGetParameter(), Boolean.valueOf(false));
            DomHelper.writeAttr(element, "SetParameter", component.isSetParameter(), Boolean.valueOf(false));
        }
	}
}
