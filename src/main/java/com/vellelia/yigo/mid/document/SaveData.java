package com.vellelia.yigo.mid.document;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.document.io.IOFactory;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.struct.document.SaveFilterMap;

/**
 * 保存单据：经数据对象的单据读写(IOFactory，数据库上为 DocumentDBIO)保存，在调用者给出的上下文中，不提交。
 */
public class SaveData {
	private MetaDataObject dataObject;
	private SaveFilterMap filterMap;
	private Document document;

	public SaveData(MetaDataObject dataObject, SaveFilterMap filterMap, Document document) {
		this.dataObject = dataObject;
		this.filterMap = filterMap;
		this.document = document;
	}

	public Document save(DefaultContext context) throws Throwable {
		return IOFactory.getDocumentIO(dataObject).save(context, filterMap, document);
	}
}
