package com.vellelia.yigo.struct.condition;

/**
 * 高级条件项：作用于整个表(getTableKey)的复合条件。
 */
public class CompConditionItem extends ConditionItem {
}
