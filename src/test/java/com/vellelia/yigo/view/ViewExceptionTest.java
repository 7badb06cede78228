package com.vellelia.yigo.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.vellelia.stubs.view.FormStandIn;
import com.vellelia.yes.view.util.ViewI18NUtil;
import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.struct.env.Env;
import com.vellelia.yigo.tools.ve.VE;
import com.vellelia.yigo.view.model.IForm;

/** The texts of the client library's messages and of the solution's string tables. */
public class ViewExceptionTest {

	@Test
	public void messagesAreFormattedFromTheStringTable() {
		Env env = new Env();
		env.setLocale("en-US");
		assertEquals("Value x1 cannot be put into a dictionary.", ViewException.formatMessage(env, ViewException.DICT_INPUT_VALUE_TYPE_ERROR, "x1"));
		assertEquals("No print template defined.", ViewException.formatMessage(env, ViewException.NO_PRINT_TEMPLATE_DEFINED));
		assertEquals("Cannot connect to the server.", ViewException.formatMessage(env, ViewException.CONNECT_FAILED));
	}

	@Test
	public void projectStringsFallBackToTheSolutionThenToTheGivenText() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		MetaStringTable project = new MetaStringTable();
		project.put("en-US", "Menu", "Save", "Save it");
		factory.getSolution().getProject("Base").setStrings(project);
		MetaStringTable solution = new MetaStringTable();
		solution.put("en-US", "Menu", "Close", "Close all");
		factory.getSolution().setStrings(solution);
		Env env = new Env();
		env.setLocale("en-US");
		VE ve = new VE(factory, env);
		assertEquals("Save it", ViewI18NUtil.getProjectString(ve, "Base", "Menu", "Save", "Save"));
		assertEquals("Close all", ViewI18NUtil.getProjectString(ve, "Base", "Menu", "Close", "Close"));
		assertEquals("Open", ViewI18NUtil.getProjectString(ve, "Base", "Menu", "Open", "Open"));
	}

	@Test
	public void aFormReadsItsOwnStringsAndCaptionsAndTheSolutionItsStrings() throws Throwable {
		// the second solution (test data): multi-language, strings of the solution and of form Card
		DefaultMetaFactory factory = ShippedSolutionTest.secondSolution();
		Env env = new Env();
		env.setLocale("en-US");
		IForm form = new FormStandIn(new VE(factory, env), factory.getMetaForm("Card")).form;
		assertEquals("Card code", ViewI18NUtil.checkString(form, "Card", "Code", "Code"));
		// Note's own <i18n> caption
		assertEquals("Remarks", ViewI18NUtil.checkComponentCaption(form, null, "Card", "Note", "Note"));
		assertEquals("Quit now", MetaUtil.getString(factory, "en-US", "Extra", "Menu", "Quit", null));
	}
}
