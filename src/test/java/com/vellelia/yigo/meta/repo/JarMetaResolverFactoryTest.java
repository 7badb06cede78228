package com.vellelia.yigo.meta.repo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;

import org.junit.jupiter.api.Test;

/** The shipped solution read from the classpath through its list files. */
public class JarMetaResolverFactoryTest {

	@Test
	public void loadsTheShippedSolutionFromTheClasspath() throws Throwable {
		JarMetaResolverFactory rf = new JarMetaResolverFactory();
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		assertEquals("Demo", factory.getSolution().getKey());
		MetaForm form = factory.getMetaForm("Operator");
		assertEquals("SYS_Operator", form.getDataSource().getDataObject().getMainTable().getBindingDBTableName());
		assertEquals("Password", form.componentByKey("Password").getColumnKey());
		assertTrue(factory.getDataObject("YBS_DataLog").getMetaTable("YBS_DataLogDetail") != null);
	}
}
