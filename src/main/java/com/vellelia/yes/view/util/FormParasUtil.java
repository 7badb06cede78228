/*
 * Copies parameters from a source form onto a target form, with one method for the source's call
 * parameters and one for its construction parameters, each set on the target under the parameter's
 * own key.
 */
package com.vellelia.yes.view.util;

import com.vellelia.yigo.struct.usrpara.Para;
import com.vellelia.yigo.struct.usrpara.Paras;
import com.vellelia.yigo.view.model.IForm;

import java.util.Map;

/**
 * 表单参数工具类
 */
public class FormParasUtil {
	
	/**
	 * 处理CallForm传递的参数
	 * 
	 * @param srcForm 源表单
	 * @param targetForm 目标表单
	 */
	public static void processCallParas(IForm srcForm,IForm targetForm) {
		Paras callParas = srcForm.getCallParas();
		// A null call-parameter set leaves the target form untouched.
		if (callParas != null) {
			for (Map.Entry<String, Para> entry : callParas) {
				Para para = entry.getValue();
				targetForm.setParameter(para.getKey(), para.getValue());
			}
		}
	}
	
	/**
	 * 处理构造表单时传递的参数
	 * 
	 * @param srcForm 源表单
	 * @param targetForm 目标表单
	 */
	public static void processParas(IForm srcForm,IForm targetForm) {
		Paras paras = srcForm.getParas();
		if (paras != null) {
			// Each entry's value carries its own key, which is the key used on the target.
			for (Map.Entry<String, Para> entry : paras) {
				Para para = entry.getValue();
				targetForm.setParameter(para.getKey(), para.getValue());
			}
		}
	}
}
