package com.vellelia.yigo.meta.form.component;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yigo.common.def.ControlType;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.common.MetaCondition;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.i18n.MetaI18n;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Base of every element of a form body (panels, controls, grid cells). The control type comes from the tag
 * name; the data-related values (table, column, default values, check rule) come from the data binding.
 */
public abstract class MetaComponent extends KeyPairMetaObject {

	private static final long serialVersionUID = 1L;

	private String key = "";
	private String caption = "";
	private String formulaCaption = "";
	private String captionDependency = "";
	private String buddyKey = "";
	private String bindingCellKey = "";
	private Integer x = -1;
	private Integer y = -1;
	private Integer xSpan = 1;
	private Integer ySpan = 1;
	private Integer position = 0;
	private Integer left = -1;
	private Integer top = -1;
	private Integer right = -1;
	private Integer bottom = -1;
	private Integer floatType = -1;
	private Integer area = -1;
	private Integer tabOrder = -1;
	private DefSize width = null;
	private DefSize height = null;
	private DefSize minHeight = null;
	private String padding = "";
	private String topPadding = "";
	private String rightPadding = "";
	private String bottomPadding = "";
	private String leftPadding = "";
	private String margin = "";
	private String topMargin = "";
	private String rightMargin = "";
	private String bottomMargin = "";
	private String leftMargin = "";
	private Integer hAlign = 0;
	private Integer vAlign = 0;
	private String cssClass = "";
	private String borderColor = "";
	private String borderRadius = "";
	private String borderWidth = "";
	private String borderStyle = "";
	private Float weight = 0.0f;
	private String enable = "";
	private String enableDependency = "";
	private String visible = "";
	private String visibleDependency = "";
	private String toolTip = "";
	private Boolean initEnable = null;
	private Boolean initVisible = null;
	private String compStyle = "";
	private Boolean oneTimeCompute = null;
	private String parameterID = "";
	private String parentGridKey = "";
	private AbstractMetaObject properties = null;
	private MetaDataBinding dataBinding = null;
	private MetaCondition condition = null;
	private MetaBaseScript activate = null;
	private MetaI18n i18n = null;
	private MetaFormat format = null;
	private MetaCustomParaCollection cumstomParas = null;
	private String dsDefaultValue = "";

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

	public String getFormulaCaption() {
		return formulaCaption;
	}

	public void setFormulaCaption(String formulaCaption) {
		this.formulaCaption = formulaCaption;
	}

	public String getCaptionDependency() {
		return captionDependency;
	}

	public void setCaptionDependency(String captionDependency) {
		this.captionDependency = captionDependency;
	}

	public String getBuddyKey() {
		return buddyKey;
	}

	public void setBuddyKey(String buddyKey) {
		this.buddyKey = buddyKey;
	}

	public String getBindingCellKey() {
		return bindingCellKey;
	}

	public void setBindingCellKey(String bindingCellKey) {
		this.bindingCellKey = bindingCellKey;
	}

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}

	public Integer getXSpan() {
		return xSpan;
	}

	public void setXSpan(Integer xSpan) {
		this.xSpan = xSpan;
	}

	public Integer getYSpan() {
		return ySpan;
	}

	public void setYSpan(Integer ySpan) {
		this.ySpan = ySpan;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getLeft() {
		return left;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public Integer getTop() {
		return top;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public Integer getRight() {
		return right;
	}

	public void setRight(Integer right) {
		this.right = right;
	}

	public Integer getBottom() {
		return bottom;
	}

	public void setBottom(Integer bottom) {
		this.bottom = bottom;
	}

	public Integer getFloatType() {
		return floatType;
	}

	public void setFloatType(Integer floatType) {
		this.floatType = floatType;
	}

	public Integer getArea() {
		return area;
	}

	public void setArea(Integer area) {
		this.area = area;
	}

	public Integer getTabOrder() {
		return tabOrder;
	}

	public void setTabOrder(Integer tabOrder) {
		this.tabOrder = tabOrder;
	}

	public DefSize getWidth() {
		return width;
	}

	public void setWidth(DefSize width) {
		this.width = width;
	}

	public DefSize getHeight() {
		return height;
	}

	public void setHeight(DefSize height) {
		this.height = height;
	}

	public DefSize getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(DefSize minHeight) {
		this.minHeight = minHeight;
	}

	public String getPadding() {
		return padding;
	}

	public void setPadding(String padding) {
		this.padding = padding;
	}

	public String getTopPadding() {
		return topPadding;
	}

	public void setTopPadding(String topPadding) {
		this.topPadding = topPadding;
	}

	public String getRightPadding() {
		return rightPadding;
	}

	public void setRightPadding(String rightPadding) {
		this.rightPadding = rightPadding;
	}

	public String getBottomPadding() {
		return bottomPadding;
	}

	public void setBottomPadding(String bottomPadding) {
		this.bottomPadding = bottomPadding;
	}

	public String getLeftPadding() {
		return leftPadding;
	}

	public void setLeftPadding(String leftPadding) {
		this.leftPadding = leftPadding;
	}

	public String getMargin() {
		return margin;
	}

	public void setMargin(String margin) {
		this.margin = margin;
	}

	public String getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(String topMargin) {
		this.topMargin = topMargin;
	}

	public String getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(String rightMargin) {
		this.rightMargin = rightMargin;
	}

	public String getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(String bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public String getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(String leftMargin) {
		this.leftMargin = leftMargin;
	}

	public Integer getHAlign() {
		return hAlign;
	}

	public void setHAlign(Integer hAlign) {
		this.hAlign = hAlign;
	}

	public Integer getVAlign() {
		return vAlign;
	}

	public void setVAlign(Integer vAlign) {
		this.vAlign = vAlign;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public String getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(String borderColor) {
		this.borderColor = borderColor;
	}

	public String getBorderRadius() {
		return borderRadius;
	}

	public void setBorderRadius(String borderRadius) {
		this.borderRadius = borderRadius;
	}

	public String getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(String borderWidth) {
		this.borderWidth = borderWidth;
	}

	public String getBorderStyle() {
		return borderStyle;
	}

	public void setBorderStyle(String borderStyle) {
		this.borderStyle = borderStyle;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getEnableDependency() {
		return enableDependency;
	}

	public void setEnableDependency(String enableDependency) {
		this.enableDependency = enableDependency;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getVisibleDependency() {
		return visibleDependency;
	}

	public void setVisibleDependency(String visibleDependency) {
		this.visibleDependency = visibleDependency;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public Boolean getInitEnable() {
		return initEnable;
	}

	public void setInitEnable(Boolean initEnable) {
		this.initEnable = initEnable;
	}

	public Boolean getInitVisible() {
		return initVisible;
	}

	public void setInitVisible(Boolean initVisible) {
		this.initVisible = initVisible;
	}

	public String getCompStyle() {
		return compStyle;
	}

	public void setCompStyle(String compStyle) {
		this.compStyle = compStyle;
	}

	public Boolean getOneTimeCompute() {
		return oneTimeCompute;
	}

	public void setOneTimeCompute(Boolean oneTimeCompute) {
		this.oneTimeCompute = oneTimeCompute;
	}

	public String getParameterID() {
		return parameterID;
	}

	public void setParameterID(String parameterID) {
		this.parameterID = parameterID;
	}

	public String getParentGridKey() {
		return parentGridKey;
	}

	public void setParentGridKey(String parentGridKey) {
		this.parentGridKey = parentGridKey;
	}

	public AbstractMetaObject getProperties() {
		return properties;
	}

	public void setProperties(AbstractMetaObject properties) {
		this.properties = properties;
	}

	public MetaDataBinding getDataBinding() {
		return dataBinding;
	}

	public void setDataBinding(MetaDataBinding dataBinding) {
		this.dataBinding = dataBinding;
	}

	public MetaCondition getCondition() {
		return condition;
	}

	public void setCondition(MetaCondition condition) {
		this.condition = condition;
	}

	public MetaBaseScript getActivate() {
		return activate;
	}

	public void setActivate(MetaBaseScript activate) {
		this.activate = activate;
	}

	public MetaI18n getI18n() {
		return i18n;
	}

	public void setI18n(MetaI18n i18n) {
		this.i18n = i18n;
	}

	public MetaFormat getFormat() {
		return format;
	}

	public void setFormat(MetaFormat format) {
		this.format = format;
	}

	public MetaCustomParaCollection getCumstomParas() {
		return cumstomParas;
	}

	public void setCumstomParas(MetaCustomParaCollection cumstomParas) {
		this.cumstomParas = cumstomParas;
	}

	public String getDsDefaultValue() {
		return dsDefaultValue;
	}

	public void setDsDefaultValue(String dsDefaultValue) {
		this.dsDefaultValue = dsDefaultValue;
	}

	private Boolean asQuery = false;
	private Boolean clearable = true;
	private Boolean copyNew = true;
	private Boolean onlyShow = null;
	private Boolean setParameter = false;
	private Boolean getParameter = false;
	private boolean buddy = false;
	private boolean extend = false;
	private boolean shiftExtend = false;
	private boolean newExtField = false;
	private boolean subDetail = false;
	private Map<String, Object> extendJson = new LinkedHashMap<String, Object>();

	public Boolean isAsQuery() {
		return asQuery;
	}

	public void setAsQuery(Boolean asQuery) {
		this.asQuery = asQuery;
	}

	public Boolean isClearable() {
		return clearable;
	}

	public void setClearable(Boolean clearable) {
		this.clearable = clearable;
	}

	public Boolean isCopyNew() {
		return copyNew;
	}

	public void setCopyNew(Boolean copyNew) {
		this.copyNew = copyNew;
	}

	public Boolean isOnlyShow() {
		return onlyShow;
	}

	public void setOnlyShow(Boolean onlyShow) {
		this.onlyShow = onlyShow;
	}

	public Boolean isSetParameter() {
		return setParameter;
	}

	public void setSetParameter(Boolean setParameter) {
		this.setParameter = setParameter;
	}

	public Boolean isGetParameter() {
		return getParameter;
	}

	public void setGetParameter(Boolean getParameter) {
		this.getParameter = getParameter;
	}

	public boolean isBuddy() {
		return buddy;
	}

	public void setBuddy(boolean buddy) {
		this.buddy = buddy;
	}

	/** True for a control that an extending (vest) form adds to its source form. */
	public boolean isExtend() {
		return extend;
	}

	public void setExtend(boolean extend) {
		this.extend = extend;
	}

	public boolean isShiftExtend() {
		return shiftExtend;
	}

	public void setShiftExtend(boolean shiftExtend) {
		this.shiftExtend = shiftExtend;
	}

	public boolean isNewExtField() {
		return newExtField;
	}

	public void setNewExtField(boolean newExtField) {
		this.newExtField = newExtField;
	}

	/** True when the component lies inside a SubDetail container. */
	public boolean isSubDetail() {
		return subDetail;
	}

	public void setSubDetail(boolean subDetail) {
		this.subDetail = subDetail;
	}

	public Map<String, Object> getExtendJson() {
		return extendJson;
	}

	public int getControlType() {
		return ControlType.parse(getTagName());
	}

	/** Panels and other containers take no focus. */
	public boolean receiveFocus() {
		return true;
	}

	public boolean hasDataBinding() {
		return dataBinding != null;
	}

	public boolean isAccessControl() {
		return dataBinding != null && dataBinding.isAccessControl();
	}

	public String getTableKey() {
		return dataBinding == null ? "" : dataBinding.getTableKey();
	}

	public String getColumnKey() {
		return dataBinding == null ? "" : dataBinding.getColumnKey();
	}

	public String getDefaultValue() {
		return dataBinding == null ? "" : dataBinding.getDefaultValue();
	}

	public String getDefaultFormulaValue() {
		return dataBinding == null ? "" : dataBinding.getDefaultFormulaValue();
	}

	public String getValueDependency() {
		return dataBinding == null ? "" : dataBinding.getValueDependency();
	}

	public String getCheckRule() {
		return dataBinding == null ? "" : dataBinding.getCheckRule();
	}

	public String getCheckDependency() {
		return dataBinding == null ? "" : dataBinding.getCheckDependency();
	}

	public String getErrorInfo() {
		return dataBinding == null ? "" : dataBinding.getErrorInfo();
	}

	public String getValueChanged() {
		return dataBinding == null ? null : dataBinding.getValueChanged();
	}

	public String getValueChanging() {
		return dataBinding == null ? null : dataBinding.getValueChanging();
	}

	public String getValueChangeAction() {
		return dataBinding == null ? null : dataBinding.getValueChangeAction();
	}

	/** Child components of a container; none for a control. */
	public int getComponentCount() {
		return 0;
	}

	public MetaComponent getComponent(int index) {
		return null;
	}

	@Override
	public void getChildMetaObjects(LinkedList<Object> list) {
		addAll(list, properties, dataBinding, condition, activate, i18n, format, cumstomParas);
	}

	/** Creates the common child objects of a component (data binding, condition, format, ...). */
	@Override
	public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc, Object node, String tagName, Object flag,
			int runType) throws MetaException {
		AbstractMetaObject o = null;
		if (MetaDataBinding.TAG_NAME.equals(tagName)) {
			o = dataBinding = new MetaDataBinding();
		} else if ("Condition".equals(tagName)) {
			o = condition = new MetaCondition();
		} else if ("Format".equals(tagName)) {
			o = format = new MetaFormat();
		} else if ("i18n".equals(tagName)) {
			o = i18n = new MetaI18n();
		} else if ("CustomParaCollection".equals(tagName)) {
			o = cumstomParas = new MetaCustomParaCollection();
		} else if ("Activate".equals(tagName)) {
			o = activate = new MetaBaseScript(tagName);
		} else if (getProperties() != null) {
			// the children of the properties (a dictionary's ItemFilterCollection, ...) sit in the control's tag
			o = getProperties().createChildMetaObject(env, doc, node, tagName, flag, runType);
		}
		return o;
	}

	/** Post-processes the child objects (properties, data binding, child components, ...). */
	@Override
	public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
		LinkedList<Object> children = new LinkedList<Object>();
		getChildMetaObjects(children);
		for (Object child : children) {
			((AbstractMetaObject) child).doPostProcess(flag, callback);
		}
	}

	@Override
	public AbstractMetaObject clone() {
		return depthClone();
	}
}
