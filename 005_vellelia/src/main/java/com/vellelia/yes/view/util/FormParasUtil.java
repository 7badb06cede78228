/*
 * Copies every parameter defined on a parent form onto another form by calling setParameter with
 * each Para's key and value. One method reads the parent's call parameters and the other its
 * declared parameters; otherwise they are identical. If the parent returns no Paras, the target
 * form is left unchanged.
 */
package com.vellelia.yes.view.util;

import com.vellelia.yigo.struct.usrpara.Para;
import com.vellelia.yigo.struct.usrpara.Paras;
import com.vellelia.yigo.view.model.IForm;

import java.util.Iterator;
import java.util.Map;

public class FormParasUtil {
	/**
	 * 对ParentForm中定义的callParas处理，输出到newed form中
	 */
	public static void processCallParas(IForm parent, IForm form) {
		Paras paras = parent.getCallParas();
		// A null Paras means nothing was defined, so the target form is not touched.
		if(paras != null) {
			Iterator<Map.Entry<String, Para>> itor = paras.iterator();
			Map.Entry<String, Para> entry = null;
			while (itor.hasNext()) {
				entry = itor.next();
				Para para = entry.getValue();		
				// The key written is the Para's own key, not the map entry's key.
				form.setParameter(para.getKey(), para.getValue());
			}
		}
	}
	
	/**
	 * 对ParentForm中定义的paras处理，输出到newed form中
	 */
	public static void processParas(IForm parent, IForm form) {
		Paras paras = parent.getParas();
		if(paras != null) {
			Iterator<Map.Entry<String, Para>> itor = paras.iterator();
			Map.Entry<String, Para> entry = null;
			while (itor.hasNext()) {
				entry = itor.next();
				Para para = entry.getValue();		
				form.setParameter(para.getKey(), para.getValue());
			}
		}
	}
	
	
}
