package com.vellelia.yigo.meta.factory.workflow.source;

import com.vellelia.yigo.meta.bpm.process.MetaProcess;

import org.json.JSONObject;

/**
 * Where the definition of a deployed process is read from.
 */
public interface IProcessSource {

	/** The process described by definationJson ({Key, Version, Project, Resource}), or null when not found. */
	MetaProcess loadProcess(JSONObject definationJson) throws Throwable;
}
