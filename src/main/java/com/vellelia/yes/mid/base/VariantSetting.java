/*
 * A singleton holding where variant data comes from, as SOURCE_FILE or SOURCE_DB, plus two class
 * names. parse turns a text setting into a source code for setSourceType.
 */
package com.vellelia.yes.mid.base;

/**
 * variant.properties 的设置：变体数据的来源类型、键生成器和 IO 工厂。
 */
public class VariantSetting {
	/** 来源：文件 */
	public static final int SOURCE_FILE = 0;
	/** 来源：数据库 */
	public static final int SOURCE_DB = 1;

	private static VariantSetting instance = new VariantSetting();

	private int sourceType = SOURCE_FILE;
	private String keyGeneratorClass = null;
	private String variantIOFactoryClass = null;

	public static VariantSetting getInstance() {
		return instance;
	}

	public int parse(String value) {
		// value must not be null, since trim would throw; blanks around it are ignored.
		String v = value.trim();
		if ("db".equalsIgnoreCase(v) || "database".equalsIgnoreCase(v)) {
			return SOURCE_DB;
		}
		if ("file".equalsIgnoreCase(v)) {
			return SOURCE_FILE;
		}
		// Any other text must be a number: " 1 " gives 1, while "files" throws
		// NumberFormatException.
		return Integer.parseInt(v);
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setKeyGeneratorClass(String keyGeneratorClass) {
		this.keyGeneratorClass = keyGeneratorClass;
	}

	public void setVariantIOFactoryClass(String variantIOFactoryClass) {
		this.variantIOFactoryClass = variantIOFactoryClass;
	}
}
