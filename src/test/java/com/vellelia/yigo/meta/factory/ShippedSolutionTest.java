package com.vellelia.yigo.meta.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.event.EventUtil;
import com.vellelia.yes.mid.hotdeploy.MidEnvManager;
import com.vellelia.yes.mid.meta.MidMetaFactory;
import com.vellelia.yes.tools.env.ResolverProfile;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.repo.MetaRepoReader;
import com.vellelia.yigo.mid.event.types.meta.MetaEvent;
import com.vellelia.yigo.mid.event.types.meta.get.pre.MetaFormPreGetEvent;
import com.vellelia.yigo.mid.event.types.meta.load.post.MetaFormPostLoadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The shipped solution, read as a plain folder (its copy under target/classes), through the metadata
 * factory.
 */
public class ShippedSolutionTest {

	/** The shipped solution folder (com/vellelia/yigo/meta/repo/config on the test classpath). */
	public static String solutionPath() throws Exception {
		return new File(MetaRepoReader.class.getResource("config").toURI()).getPath();
	}

	/** The second solution of the test data (solutions/second on the test classpath), loaded alone. */
	public static DefaultMetaFactory secondSolution() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(secondSolutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		return factory;
	}

	private static String secondSolutionPath() throws Exception {
		return new File(ShippedSolutionTest.class.getResource("/solutions/second").toURI()).getPath();
	}

	@Test
	public void loadsFormsAndDataObjectsByKey() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		assertEquals("Demo", factory.getSolution().getKey());

		MetaForm bill = factory.getMetaForm("SampleBill");
		assertEquals("Base", bill.getProjectKey());
		assertEquals("SampleBill", bill.getDataSource().getDataObject().getKey());
		MetaGrid grid = (MetaGrid) bill.componentByKey("Lines");
		assertEquals("SampleBillDtl", grid.getRowCollection().get(0).getTableKey());
		assertSame(bill, factory.getMetaForm("SampleBill"));

		MetaDataObject operator = factory.getDataObject("Operator");
		MetaTable table = operator.getMainTable();
		assertEquals("SYS_Operator", table.getBindingDBTableName());
		assertNotNull(table.getOIDColumn());
		assertNotNull(table.get("Locked"));
		assertEquals(2, operator.getMetaTable("SYS_OperatorRole").getLevelID());
	}

	@Test
	public void midMetaFactoryPostsItsFormEvents() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(solutionPath());
		MidMetaFactory factory = new MidMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		List<Object> events = new ArrayList<Object>();
		// the listener stays registered: it keeps only the events of this factory
		EventUtil.addListener(e -> {
			if (e instanceof MetaEvent && ((MetaEvent) e).getMetaFactory() == factory) {
				events.add(e);
			}
		});
		MetaForm form = factory.getMetaForm("Operator");
		factory.getMetaForm("Operator");
		// pre-get each time, post-load once (the form is cached)
		assertEquals(3, events.size());
		assertEquals("Operator", ((MetaFormPreGetEvent) events.get(0)).getKey());
		assertSame(form, ((MetaFormPostLoadEvent) events.get(1)).getMeta());
		assertTrue(events.get(2) instanceof MetaFormPreGetEvent);
	}

	@Test
	public void aMissingFormKeyRaisesMetaException() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		MetaException e = assertThrows(MetaException.class, () -> factory.getMetaForm("NoSuchForm"));
		assertEquals(3, e.getCode());
	}

	@Test
	public void aFolderWithoutSolutionXmlIsAnInvalidSolutionPath() throws Throwable {
		// the project folder holds no Solution.xml
		FileMetaResolverFactory rf = new FileMetaResolverFactory(solutionPath() + File.separator + "Base");
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		MetaException e = assertThrows(MetaException.class, () -> factory.loadSolution(rf, false, true, false));
		assertEquals(14, e.getCode());
	}

	@Test
	public void twoSolutionsKeepThePrimaryProjectsAndTheirParaTables() throws Throwable {
		// core.properties naming the shipped solution (primary) and a second one (test data)
		CoreSetting setting = CoreSetting.getInstance();
		List<ResolverProfile> shipped = setting.getSolutions();
		ResolverProfile primary = new ResolverProfile();
		primary.setPrimary(true);
		primary.putPara("SOLUTIONPATH", solutionPath());
		ResolverProfile second = new ResolverProfile();
		second.putPara("SOLUTIONPATH", secondSolutionPath());
		setting.setSolutions(Arrays.asList(primary, second));
		try {
			MidEnvManager manager = new MidEnvManager();
			manager.init();
			IMetaFactory factory = manager.getEnv().getMetaFactory();
			// the second solution's ParaTable.xml
			assertEquals("Female", factory.getParaTable().get("Sex").get("F").getCaption());
			// the primary solution's projects keep what their scan read
			assertEquals("Base", factory.getMetaProject("Base").getKey());
			assertEquals("Sales", ((MetaEntry) factory.getEntryList("").get(0)).getKey());
			assertEquals("Extra", factory.getMetaProject("Extra").getKey());
		} finally {
			setting.setSolutions(shipped);
		}
	}
}
