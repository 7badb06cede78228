package com.vellelia.yes.init;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.mid.meta.MidMetaFactory;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.meta.factory.FileMetaResolverFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.para.SysPara;
import com.vellelia.yigo.mid.util.ContextBuilder;

/**
 * Starts the platform once per test run as the program does (MidSystemInit over the shipped settings and
 * solution), with the data source pointed at a fresh in-memory H2 database in MySQL mode.
 */
public final class PlatformTestSupport {

	private static boolean started = false;
	// what the start set up and some unit tests replace with their own (they run in the same JVM)
	private static MidGlobalEnv globalEnv;
	private static ISessionInfoProvider sessions;
	private static SessionCacheFactory sessionCache;

	private PlatformTestSupport() {
	}

	public static synchronized void start() throws Throwable {
		if (started) {
			MidGlobalEnv.setInstance(globalEnv);
			SessionInfoProviderHolder.setSimpleInstance(sessions);
			SessionCacheFactory.setInstance(sessionCache);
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
		globalEnv = MidGlobalEnv.getInstance();
		sessions = SessionInfoProviderHolder.getSimpleProvider();
		sessionCache = SessionCacheFactory.getInstance();
		started = true;
	}

	/** The test solution (src/test/resources/testsolution) loaded from its folder as the program loads a solution. */
	public static MidMetaFactory testSolution() throws Throwable {
		FileMetaResolverFactory rf = new FileMetaResolverFactory(new File(PlatformTestSupport.class.getResource("/testsolution").toURI()).getPath());
		MidMetaFactory factory = new MidMetaFactory(rf);
		factory.loadSolution(rf, false, true, false);
		return factory;
	}

	/** A context on the started platform; the caller closes it. */
	public static DefaultContext newContext() throws Throwable {
		start();
		return ContextBuilder.create();
	}

	/** The text RSA-encrypted with the public half of the shipped PrivateKey, as a client (or the password store) does. */
	public static String encrypt(String text) throws Throwable {
		start();
		KeyFactory kf = KeyFactory.getInstance("RSA");
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) kf.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(SysPara.getInstance().get("PrivateKey"))));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, kf.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** Inserts an enabled operator into SYS_Operator with its password stored encrypted; returns its OID. */
	public static long addOperator(String code, String password) throws Throwable {
		DefaultContext ctx = newContext();
		try {
			long oid = ctx.applyNewOID();
			ctx.getDBManager().execPrepareUpdate("insert into SYS_Operator(OID,SOID,Code,Name,Enable,Password) values(?,?,?,?,1,?)",
					oid, oid, code, code + " name", encrypt(password));
			ctx.commit();
			return oid;
		} finally {
			ctx.close();
		}
	}
}
