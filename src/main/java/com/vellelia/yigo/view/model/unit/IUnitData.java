package com.vellelia.yigo.view.model.unit;

public interface IUnitData {
	/**
	 * 基类型的定义（前端的数据包装器）
	 * */
	public final static int Boolean = 1, Date = Boolean + 1, Dict = Date + 1, MultiDict = Dict + 1, Num = MultiDict + 1,
			Str = Num + 1,
			Any = Str + 1, UTCDate = Any + 1;

	/**
	 * 对数据进行包装，保存为特定的值类型，
	 * 
	 * @param value
	 * @return 如果赋值有变换，就返回true，否则，返回false。
	 * */
	boolean setValue(Object value);

	/**
	 * 获取对应的值
	 * 
	 * @return value
	 * */
	Object getValue();

	/**
	 * 获取旧的对应的值
	 * 
	 * @return value
	 * */
	Object getOldValue();

	/**
	 * 设置其表现的字符串
	 * 
	 * @param caption
	 * */
	void setCaption(String caption);

	/**
	 * 获取该值的表现字符串
	 * 
	 * @return String value
	 * */
	String getCaption();

	/**
	 * 判断IUnitData是什么类型，返回其基类型（static final int）
	 */
	int getType();

	/**
	 * 与另一个值比较
	 */
	int compareTo(IUnitData o);

	boolean isNullValue();
}
