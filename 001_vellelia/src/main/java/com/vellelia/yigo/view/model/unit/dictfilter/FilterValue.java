/*
 * Holds one filter parameter copied from metadata by the factory: its source type, the key or text
 * it is read from, and the data type recorded alongside the resolved value.
 */
package com.vellelia.yigo.view.model.unit.dictfilter;

public class FilterValue
{
    private String fieldKey = "";
    /**
     * Read as the parameter source by FieldValueFilter.
     */
    private String refValueKey = "";
    private int type = 0; // 0 Cell-单元格值 1 Formula-动态公式 2 Const-常量表达值
    /**
     * Defaults to -1 until set; copied unchanged into a filter's dataTypes on each refresh.
     */
    private int dataType = -1;
    /**
     * Read as the parameter source by the data set and custom filters.
     */
    private String paraValue = "";
    private int sign = 0;
    
    public String getFieldKey()
    {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey)
    {
        this.fieldKey = fieldKey;
    }

    public String getRefValueKey()
    {
        return refValueKey;
    }

    public void setRefValueKey(String refValueKey)
    {
        this.refValueKey = refValueKey;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
    
    public String getParaValue()
    {
        return paraValue;
    }
    
    public void setParaValue(String paraValue)
    {
        this.paraValue = paraValue;
    }

    public int getDataType()
    {
        return dataType;
    }

    public void setDataType(int dataType)
    {
        this.dataType = dataType;
    }

    public int getSign()
    {
        return sign;
    }

    public void setSign(int sign)
    {
        this.sign = sign;
    }
}
