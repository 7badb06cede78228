/*
 * Holds the version number of the running global environment; it is 0 until setRunningVersion is
 * called.
 */
package com.vellelia.yes.mid.hotdeploy;

/**
 * 正在运行的全局环境的版本（热部署时递增）。
 */
public class MidGlobalEnvState {
	private static int runningVersion = 0;

	public static void setRunningVersion(int version) {
		runningVersion = version;
	}

	public static int getRunningVersion() {
		return runningVersion;
	}
}
