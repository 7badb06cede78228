package com.vellelia.yigo.taskflow.task;

import com.vellelia.yigo.taskflow.task.provider.ITaskProvider;

import java.util.HashMap;
import java.util.Map;

public class TaskProviderFactory {

	private static Map<String, ITaskProvider> providers = new HashMap<String, ITaskProvider>();
	
	// Each row holds a key at index 0 and its provider at index 1
	public static void registerProvider(Object[][] table) {
		for (Object[] o : table) {
			String key = (String)o[0];
			ITaskProvider provider = (ITaskProvider)o[1];
			providers.put(key, provider);
		}
	}
}
