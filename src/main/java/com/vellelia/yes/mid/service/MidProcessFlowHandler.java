/*
 * Keeps a static registry of Pre and Post handlers per command, each a class name or a factory
 * object. The key joins command and phase, so "SaveData" with "Pre" becomes "SaveData/Pre". All
 * access to the shared HashMap is synchronized on the class.
 */
package com.vellelia.yes.mid.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 命令前后（Pre/Post）插入的处理：按 命令名+阶段 登记处理类名或处理工厂，按登记顺序取出。
 */
public class MidProcessFlowHandler {
	private static final HashMap<String, List<Object>> processes = new HashMap<String, List<Object>>();

	public static void addProcessFactory(String cmd, String phase, String className) {
		// Both overloads store the value as given, and duplicates are kept, so a handler
		// registered twice is returned twice.
		add(cmd, phase, className);
	}

	public static void addProcessFactory(String cmd, String phase, Object factory) {
		add(cmd, phase, factory);
	}

	private static synchronized void add(String cmd, String phase, Object process) {
		// String concatenation turns a null command or phase into "null" rather than failing.
		String key = cmd + "/" + phase;
		List<Object> list = processes.get(key);
		if (list == null) {
			list = new ArrayList<Object>();
			processes.put(key, list);
		}
		list.add(process);
	}

	/** 命令在该阶段登记的处理（类名或工厂），没有时为空表 */
	public static synchronized List<Object> getProcesses(String cmd, String phase) {
		List<Object> list = processes.get(cmd + "/" + phase);
		// Returns a copy, so callers can iterate or change it without holding the lock or touching
		// the registry.
		return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
	}
}
