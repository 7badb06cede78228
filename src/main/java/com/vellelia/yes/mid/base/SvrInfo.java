/*
 * Static server state shared by the whole class loader. Cache names default to simple, both kick
 * flags to true, and the debug flags to false, and the setters change them for all callers.
 * getWorkDir works out the work directory once and caches it.
 */
package com.vellelia.yes.mid.base;

import java.io.File;
import java.net.URL;

/**
 * 服务器运行信息：工作目录（设置文件所在的目录）、缓存名称、踢人策略和调试开关。
 */
public class SvrInfo {
	/**
	 * Filled by the first getWorkDir call; later calls return it without reading properties again.
	 */
	private static String workDir = null;
	private static String cacheName = "simple";
	private static String sessionCacheName = "simple";
	private static String extendCacheName = "simple";
	private static boolean kick = true;
	private static boolean guestKick = true;
	private static boolean needDebug = false;
	private static boolean logServicePackage = false;
	private static String noRightInfoType = null;

	/**
	 * 工作目录，以分隔符结尾：系统属性 yigo.workdir，否则类路径上 core.properties 所在的目录，否则当前目录。
	 */
	public static synchronized String getWorkDir() {
		// The method is synchronized, so concurrent first calls compute the directory only once.
		if (workDir == null) {
			String dir = System.getProperty("yigo.workdir");
			if (dir == null || dir.isEmpty()) {
				URL url = SvrInfo.class.getClassLoader().getResource("core.properties");
				// Only a file URL maps to a directory; a resource inside a jar is skipped, and the
				// user.dir fallback is used.
				if (url != null && "file".equals(url.getProtocol())) {
					try {
						dir = new File(url.toURI()).getParent();
					} catch (Exception e) {
						// A URI that File cannot accept falls through to the user.dir fallback.
						dir = null;
					}
				}
			}
			if (dir == null || dir.isEmpty()) {
				dir = System.getProperty("user.dir");
			}
			// Example: /opt/app becomes /opt/app/ on Unix, while a path that already ends in / or
			// in the platform separator is left as it is.
			if (!dir.endsWith("/") && !dir.endsWith(File.separator)) {
				dir = dir + File.separator;
			}
			workDir = dir;
		}
		return workDir;
	}

	public static String getCacheName() {
		return cacheName;
	}

	public static void setCacheName(String name) {
		cacheName = name;
	}

	public static String getSessionCacheName() {
		return sessionCacheName;
	}

	public static void setSessionCacheName(String name) {
		sessionCacheName = name;
	}

	public static void setExtendCacheName(String name) {
		extendCacheName = name;
	}

	/** 同一用户再次登录时是否踢掉旧会话 */
	public static boolean kick() {
		return kick;
	}

	public static void setKick(boolean value) {
		kick = value;
	}

	/** 免密用户再次登录时是否踢掉旧会话 */
	public static boolean guestKick() {
		return guestKick;
	}

	public static void setGuestKick(boolean value) {
		guestKick = value;
	}

	public static void setNeedDebug(boolean value) {
		needDebug = value;
	}

	public static void setLogServicePackage(boolean value) {
		logServicePackage = value;
	}

	public static void setNoRightInfoType(String value) {
		noRightInfoType = value;
	}
}
