/*
 * Holds the definition of one data element: key, caption, an optional domain key, and the type
 * attributes data type, length, precision and scale, plus field labels. When it is loaded as
 * metadata, createChildMetaObject supplies the single field label collection for nested
 * FieldLabelCollection tags. doPostProcess acts only when a domain key is set. It runs the
 * caller's callback, then, if a domain object is present, validates the element and merges
 * properties from the domain through MetaAnnotationUtil. clone copies everything, duplicating the
 * label collection but sharing the domain and project objects.
 */
package com.vellelia.yigo.meta.dataelement;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.annotation.DomainAttribute;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaEnv;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaFieldLabelCollection;
import com.vellelia.yigo.meta.domain.MetaDomain;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.util.MetaAnnotationUtil;

import java.util.LinkedList;

public class MetaDataElement extends KeyPairMetaObject {
	
    private static final long serialVersionUID = 1L;
    public static final String TAG_NAME = "DataElement";
    private String key = null;
    private String domainKey = null;
    private String caption = null;
    @DomainAttribute
    private Integer dataType = null;
    @DomainAttribute
    private Integer length = null;
    @DomainAttribute
    private Integer precision = null;
    @DomainAttribute
    private Integer scale = null;
    private String paramID = null;
    private String defaultCaption = null;
    private Boolean dataDiffLog = null;
    private Boolean noHistory = null;
    private MetaFieldLabelCollection fieldLabelCollection = null;
    private MetaDomain domain = null;
    private IMetaProject project = null;
    private boolean autoGen = false;

    /**
     * Returns the same literal as TAG_NAME.
     */
    public String getTagName() {
        return "DataElement";
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDomainKey() {
        return this.domainKey;
    }

    public void setDomainKey(String domainKey) {
        this.domainKey = domainKey;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getDataType() {
        return this.dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getLength() {
        return this.length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getPrecision() {
        return this.precision;
    }

    public void setPrecision(Integer precision) {
        this.precision = precision;
    }

    public Integer getScale() {
        return this.scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public void setParamID(String paramID) {
        this.paramID = paramID;
    }

    public String getParamID() {
        return this.paramID;
    }

    public void setDefaultCaption(String defaultCaption) {
        this.defaultCaption = defaultCaption;
    }

    public String getDefaultCaption() {
        return this.defaultCaption;
    }

    public void setDataDiffLog(Boolean dataDiffLog) {
        this.dataDiffLog = dataDiffLog;
    }

    public Boolean getDataDiffLog() {
        return this.dataDiffLog;
    }

    public void setNoHistory(Boolean noHistory) {
        this.noHistory = noHistory;
    }

    public Boolean getNoHistory() {
        return this.noHistory;
    }

    public void setFieldLabelCollection(MetaFieldLabelCollection fieldLabelCollection) {
        this.fieldLabelCollection = fieldLabelCollection;
    }

    public MetaFieldLabelCollection getFieldLabelCollection() {
        return this.fieldLabelCollection;
    }

    public void setDomain(MetaDomain domain) {
        this.domain = domain;
    }

    public MetaDomain getDomain() {
        return this.domain;
    }

    public IMetaProject getProject() {
        return this.project;
    }

    public void setProject(IMetaProject project) {
        this.project = project;
    }

    public void setAutoGen(boolean autoGen) {
        this.autoGen = autoGen;
    }

    public boolean isAutoGen() {
        return this.autoGen;
    }

    /**
     * Adds the label collection's children to the list; with no collection the list is left
     * unchanged.
     */
    public void getChildMetaObjects(LinkedList<Object> list) {
        if (this.fieldLabelCollection != null) {
            this.fieldLabelCollection.getChildMetaObjects(list);
        }
    }

    /**
     * Only the "FieldLabelCollection" tag produces a child, and every other tag returns null. A
     * repeated tag reuses the existing collection instead of replacing it, so its labels keep
     * accumulating into one object.
     */
    public AbstractMetaObject createChildMetaObject(IMetaEnv env, Object doc,
    		Object node, String tagName, Object flag, int runType) throws MetaException {
        MetaFieldLabelCollection collection = null;
        if ("FieldLabelCollection".equals(tagName)) {
            if (this.fieldLabelCollection == null) {
                this.fieldLabelCollection = new MetaFieldLabelCollection();
            }
            collection = this.fieldLabelCollection;
        }
        return collection;
    }

    /**
     * Nothing happens without a non-empty domain key. The callback runs before the domain check,
     * so it can set the domain. Any Throwable it raises is rethrown wrapped in a RuntimeException.
     */
    public void doPostProcess(int flag, Callback<AbstractMetaObject, Boolean> callback) throws MetaException {
        if (this.domainKey != null && !this.domainKey.isEmpty()) {
            if (callback != null) {
                try {
                    callback.call(this);
                } catch (Throwable ex) {
                    throw new RuntimeException(ex);
                }
            }
            // Validation comes before the merge, so the conflict check sees only the values set on
            // the element itself, not values copied from the domain.
            if (this.domain != null) {
                checkValid();
                MetaAnnotationUtil.mergeProperty((Object) this, (Object) this.domain);
            }
        }
    }

    public AbstractMetaObject clone() {
        MetaDataElement newObject = new MetaDataElement();
        newObject.setKey(this.key);
        newObject.setCaption(this.caption);
        newObject.setDomainKey(this.domainKey);
        newObject.setDataType(this.dataType);
        newObject.setPrecision(this.precision);
        newObject.setScale(this.scale);
        newObject.setLength(this.length);
        newObject.setParamID(this.paramID);
        newObject.setDefaultCaption(this.defaultCaption);
        newObject.setDataDiffLog(this.dataDiffLog);
        newObject.setNoHistory(this.noHistory);
        
        // The label collection is cloned so the copy can change its labels independently. The
        // domain and project below are passed by reference and stay shared.
        newObject.setFieldLabelCollection(this.fieldLabelCollection == null ? null : (MetaFieldLabelCollection)this.fieldLabelCollection.clone());
        
        newObject.setDomain(this.domain);
        newObject.setProject(this.project);        
        newObject.setAutoGen(this.autoGen);
        
        return newObject;
    }

    public AbstractMetaObject newInstance() {
        return new MetaDataElement();
    }

    /**
     * Checks dataType, length, precision and scale in that order and throws MetaException 4216 for
     * the first one that is positive. For example, with domain key "D", dataType null and length
     * 10, the error names "DomainKey" and "Length". Zero, negative and null values all pass.
     */
    private void checkValid() {
        if (this.domainKey != null && !this.domainKey.isEmpty()) {
            if ((this.dataType != null) && (this.dataType.intValue() > 0)) {
                throw new MetaException(4216, SimpleStringFormat.format(StringTable.getString(null, "", "AttributeConflict"), new Object[]{"DomainKey", "DataType"}));
            }
            if ((this.length != null) && (this.length.intValue() > 0)) {
                throw new MetaException(4216, SimpleStringFormat.format(StringTable.getString(null, "", "AttributeConflict"), new Object[]{"DomainKey", "Length"}));
            }
            if ((this.precision != null) && (this.precision.intValue() > 0)) {
                throw new MetaException(4216, SimpleStringFormat.format(StringTable.getString(null, "", "AttributeConflict"), new Object[]{"DomainKey", "Precision"}));
            }
            if ((this.scale != null) && (this.scale.intValue() > 0)) {
                throw new MetaException(4216, SimpleStringFormat.format(StringTable.getString(null, "", "AttributeConflict"), new Object[]{"DomainKey", "Scale"}));
            }
        }
    }
}
