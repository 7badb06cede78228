package com.vellelia.yigo.mid.document.io;

import com.vellelia.yigo.meta.dataobject.MetaDataObject;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按IOProvider的key登记的单据存取工厂(启动时由设置的IOService登记)。
 */
public class IOFactory {
	private static final ConcurrentHashMap<String, DocumentIOFactory> factories = new ConcurrentHashMap<String, DocumentIOFactory>();

	public static void setDocumentIOFactory(String key, DocumentIOFactory factory) {
		factories.put(key, factory);
	}

	/** @return 登记的工厂，没有时为null */
	public static DocumentIOFactory getDocumentIOFactory(String key) {
		return factories.get(key);
	}

	/** 数据对象的单据读写：其 IOProvider 登记的工厂给出的，否则为数据库上的 DocumentDBIO */
	public static DocumentIO getDocumentIO(MetaDataObject dataObject) {
		String key = dataObject.getIOProvider();
		DocumentIOFactory factory = key == null ? null : getDocumentIOFactory(key);
		return factory == null ? new DocumentDBIO() : factory.newDocumentIO(key, null);
	}
}
