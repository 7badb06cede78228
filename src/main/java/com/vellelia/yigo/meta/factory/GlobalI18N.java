package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.meta.persist.dom.solution.BaseI18NScanLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.strings.MetaStringTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The translated strings of a solution: its own strings, those of data maps and migrations (read at
 * once), and the strings of each form, process and data object (registered by the i18n scans and read
 * on first use, or all by loadAll).
 */
public class GlobalI18N {

	private MetaStringTable solutionStrings = new MetaStringTable();

	private MetaStringTable solutionMapStrings = new MetaStringTable();

	private MetaStringTable solutionMigrationStrings = new MetaStringTable();

	private final LazyTables formStrings = new LazyTables();

	private final LazyTables processStrings = new LazyTables();

	private final LazyTables dataObjectStrings = new LazyTables();

	/** Forgets the solution-level strings (before the solution's i18n folder is read again). */
	public synchronized void clearSolutionI18N() {
		solutionStrings = new MetaStringTable();
		solutionMapStrings = new MetaStringTable();
		solutionMigrationStrings = new MetaStringTable();
	}

	public synchronized MetaStringTable getSolutionStrings() {
		return solutionStrings;
	}

	/** The solution strings (the table holds every language; lang is looked up in it). */
	public synchronized MetaStringTable getSolutionStrings(String lang) {
		return solutionStrings;
	}

	public synchronized void setSolutionStrings(MetaStringTable strings) {
		this.solutionStrings = strings;
	}

	public synchronized MetaStringTable getSolutionMapStrings() {
		return solutionMapStrings;
	}

	public synchronized MetaStringTable getSolutionMigrationStrings() {
		return solutionMigrationStrings;
	}

	public MetaStringTable getFormStrings(String formKey) throws Exception {
		return formStrings.get(formKey);
	}

	public MetaStringTable getProcessStrings(String processKey) throws Exception {
		return processStrings.get(processKey);
	}

	public MetaStringTable getDataObjectStrings(String dataObjectKey) throws Exception {
		return dataObjectStrings.get(dataObjectKey);
	}

	public void addFormStrings(String formKey, IMetaResolver resolver, String path, String lang) {
		formStrings.add(formKey, resolver, path, lang);
	}

	public void addProcessStrings(String processKey, IMetaResolver resolver, String path, String lang) {
		processStrings.add(processKey, resolver, path, lang);
	}

	public void addDataObjectStrings(String dataObjectKey, IMetaResolver resolver, String path, String lang) {
		dataObjectStrings.add(dataObjectKey, resolver, path, lang);
	}

	/** Reads every registered form, process and data object string file not read yet. */
	public void loadAll() throws Exception {
		formStrings.loadAll();
		processStrings.loadAll();
		dataObjectStrings.loadAll();
	}

	/** String tables by key, read from their registered files when first asked for. */
	private static class LazyTables {
		private final HashMap<String, MetaStringTable> tables = new HashMap<String, MetaStringTable>();
		private final HashMap<String, List<Object[]>> pending = new HashMap<String, List<Object[]>>();

		synchronized void add(String key, IMetaResolver resolver, String path, String lang) {
			pending.computeIfAbsent(key, k -> new ArrayList<Object[]>()).add(new Object[] { resolver, path, lang });
		}

		synchronized MetaStringTable get(String key) throws Exception {
			List<Object[]> files = pending.remove(key);
			if (files != null) {
				MetaStringTable table = tables.computeIfAbsent(key, k -> new MetaStringTable());
				for (Object[] f : files) {
					BaseI18NScanLoad.readStrings((IMetaResolver) f[0], (String) f[1], (String) f[2], table);
				}
			}
			return tables.get(key);
		}

		synchronized void loadAll() throws Exception {
			for (String key : new ArrayList<String>(pending.keySet())) {
				get(key);
			}
		}
	}
}
