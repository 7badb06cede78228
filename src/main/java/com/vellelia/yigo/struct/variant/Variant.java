package com.vellelia.yigo.struct.variant;

/**
 * 表单的变式(IServiceProxy.loadFormVariant的结果，IImplForm.buildDep的参数)。调用方尚未读取其内容。
 */
public class Variant {
}
