package com.vellelia.yigo.meta.util;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vellelia.yigo.meta.factory.DefaultMetaFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.meta.factory.ShippedSolutionTest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** A resource of the shipped solution's Resource folder, and no file outside it. */
public class MetaResolverUtilTest {

	@Test
	public void readsAResourceAndRefusesAPathOutsideTheResourceFolder() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(ShippedSolutionTest.solutionPath());
		DefaultMetaFactory factory = new DefaultMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);

		InputStream in = MetaResolverUtil.loadResourceInputStream(factory, "", "Resource/SampleBill.svg");
		assertNotNull(in);
		try {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("<svg"));
		} finally {
			in.close();
		}
		// Solution.xml exists, one level above the Resource folder
		assertTrue(new File(ShippedSolutionTest.solutionPath(), "Solution.xml").isFile());
		assertNull(MetaResolverUtil.loadResourceInputStream(factory, "", "../Solution.xml"));
	}
}
