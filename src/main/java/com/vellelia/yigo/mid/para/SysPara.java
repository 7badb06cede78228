/*
 * Loads syspara.properties once, as a lazy singleton, and serves its values by name.
 */
package com.vellelia.yigo.mid.para;

import com.vellelia.yes.mid.util.PropertyUtil;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 系统参数（如登录解密用的 PrivateKey），来自工作目录下的 syspara.properties。
 */
public class SysPara {
	private static SysPara instance = null;

	private Properties paras = new Properties();

	private SysPara() throws Throwable {
		// A null stream means no file was read, so the properties stay empty and every get returns
		// null.
		FileInputStream is = PropertyUtil.readProperties("syspara.properties");
		if (is != null) {
			try {
				// Reading through a UTF-8 reader keeps non-ASCII values intact;
				// Properties.load(InputStream) would read ISO-8859-1 instead.
				paras.load(new InputStreamReader(is, StandardCharsets.UTF_8));
			} finally {
				is.close();
			}
		}
	}

	/**
	 * The synchronized lazy check makes concurrent first calls build only one instance.
	 */
	public static synchronized SysPara getInstance() throws Throwable {
		if (instance == null) {
			instance = new SysPara();
		}
		return instance;
	}

	/** 参数值，没有时为 null */
	public String get(String name) {
		String value = paras.getProperty(name);
		// Values are trimmed, so "  abc " returns "abc".
		return value == null ? null : value.trim();
	}
}
