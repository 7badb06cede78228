package com.vellelia.yes.init;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.util.ContextBuilder;

/**
 * Starts the platform once per test run as the program does (MidSystemInit over the shipped settings and
 * solution), with the data source pointed at a fresh in-memory H2 database in MySQL mode.
 */
public final class PlatformTestSupport {

	private static boolean started = false;

	private PlatformTestSupport() {
	}

	public static synchronized void start() throws Throwable {
		if (started) {
			return;
		}
		File shipped = new File(PlatformTestSupport.class.getClassLoader().getResource("core.properties").toURI())
				.getParentFile();
		// pom.xml names the work folder (yigo.workdir) for the whole test run, so that whatever reads the
		// settings first reads them there
		String named = System.getProperty("yigo.workdir");
		Path workDir = named == null ? Files.createTempDirectory("yigo-test") : Files.createDirectories(Path.of(named));
		for (File f : shipped.listFiles((dir, name) -> name.endsWith(".properties") || name.endsWith(".xml"))) {
			Files.copy(f.toPath(), workDir.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING);
		}
		String h2 = new String(Files.readAllBytes(workDir.resolve("h2.properties")), StandardCharsets.UTF_8)
				.replace("jdbc:h2:./data/yigo;", "jdbc:h2:mem:yigo-" + System.nanoTime() + ";DB_CLOSE_DELAY=-1;");
		Files.write(workDir.resolve("h2.properties"), h2.getBytes(StandardCharsets.UTF_8));
		System.setProperty("yigo.workdir", workDir.toString() + File.separator);
		new MidSystemInit().init();
		started = true;
	}

	/** A context on the started platform; the caller closes it. */
	public static DefaultContext newContext() throws Throwable {
		start();
		return ContextBuilder.create();
	}
}
