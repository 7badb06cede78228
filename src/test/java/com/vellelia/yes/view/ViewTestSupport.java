/*
 * Helpers for view tests. One builds, on first use, a VE that all callers then share: a meta
 * factory loaded from the shipped solution plus an en-US Env. The other turns form XML text into a
 * MetaForm through MetaFormLoad.
 */
package com.vellelia.yes.view;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import com.vellelia.yes.meta.persist.dom.form.MetaFormLoad;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;

/** The client library's run environment on the shipped solution, and forms read from XML text. */
public final class ViewTestSupport {

	/**
	 * Stays null until the first ve() call, then holds the single instance that every later call
	 * returns.
	 */
	private static VE ve = null;

	private ViewTestSupport() {
	}

	/**
	 * synchronized, so two first calls at the same time cannot both load the solution.
	 */
	public static synchronized VE ve() throws Throwable {
		if (ve == null) {
			FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
			DefaultMetaFactory factory = new DefaultMetaFactory(rf);
			factory.loadSolution(rf, false, true, false);
			Env env = new Env();
			env.setLocale("en-US");
			ve = new VE(factory, env);
		}
		return ve;
	}

	/** A form read from its XML text by the form loader. */
	public static MetaForm form(String xml) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		MetaFormLoad load = new MetaFormLoad(1);
		// The text is parsed as UTF-8 bytes into a DOM, and the loader's root object is the Form
		// element.
		load.load(dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
		return load.getRootMetaObject();
	}
}
