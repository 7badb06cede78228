/*
 * Brings the middle-tier server up in one ordered pass: reads core.properties, server.properties,
 * variant.properties and per-DSN and per-solution property files into the CoreSetting,
 * ServerSetting, VariantSetting and SvrInfo singletons, then installs global factories, function
 * providers, caches, session and lockout settings, process-flow hooks, scheduled jobs and
 * background tasks. The public entry is init, which runs impl_init, and impl_init must call
 * initSetting first because everything after it reads the singletons and the MidGlobalEnv that
 * initSetting fills. After that, impl_init works inside one DefaultContext that it commits at
 * three points and always closes. Start listeners declared in the metadata enhance section are
 * gathered early, kept in the listeners field, and invoked only after database maintenance and
 * process preloading. When core.properties names no DSN, startWithDSN turns false, and the
 * listener and Quartz steps return at once while the rest of start-up still runs.
 */
package com.vellelia.yes.init;

import com.vellelia.yes.base.MidAppException;
import com.vellelia.yes.bpm.BPMMidFunction.BPMMidFunctionProvider;
import com.vellelia.yes.bpm.schema.BPMSchemaProxyFactory;
import com.vellelia.yes.bpm.schema.DefaultBPMSchemaProxyFactory;
import com.vellelia.yes.bpm.service.BPMDataMigrationFactory;
import com.vellelia.yes.bpm.service.KillInstancesFactory;
import com.vellelia.yes.bpm.service.LoadBPMFactory;
import com.vellelia.yes.bpm.service.SaveBPMDataMapFactory;
import com.vellelia.yes.bpm.timer.EvictExpiredDelegateJob;
import com.vellelia.yes.bpm.timer.ExecTimeoutItemJob;
import com.vellelia.yes.common.encrypt.RSA;
import com.vellelia.yes.common.log.LogSvr;
import com.vellelia.yes.common.util.Base64;
import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.datamap.function.DocumentFunctionProvider;
import com.vellelia.yes.design.function.DesignMidFunctionProvider;
import com.vellelia.yes.dsn.DefaultDSNFactory;
import com.vellelia.yes.excel.parser.ExcelMidFunctionProvider;
import com.vellelia.yes.i18n.StringTable;
import com.vellelia.yes.log.NullLogSvr;
import com.vellelia.yes.log.log4j.LogSvrImpl;
import com.vellelia.yes.meta.persist.dom.deploy.MetaDeployLoad;
import com.vellelia.yes.mid.auth.cache.simple.MobileSessionInfoProvider;
import com.vellelia.yes.mid.auth.cache.simple.OvertimeSessionInfoProvider;
import com.vellelia.yes.mid.auth.cache.simple.SimpleSessionInfoProvider;
import com.vellelia.yes.mid.auth.cache.simple.TempSessionInfoProvider;
import com.vellelia.yes.mid.backgroundtask.BackgroundTask;
import com.vellelia.yes.mid.base.CoreSetting;
import com.vellelia.yes.mid.base.DBDSNItem;
import com.vellelia.yes.mid.base.DSNItem;
import com.vellelia.yes.mid.base.DSNItemCollection;
import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.mid.base.ServerSetting;
import com.vellelia.yes.mid.base.SvrInfo;
import com.vellelia.yes.mid.base.VariantSetting;
import com.vellelia.yes.mid.dict.DictCacheProxyFactory;
import com.vellelia.yes.mid.dict.DictMaintainScheduleJob;
import com.vellelia.yes.mid.dict.DictTreeServiceProxyFactory;
import com.vellelia.yes.mid.dict.MidDictItemCacheFactory;
import com.vellelia.yes.mid.dict.proxy.MidDictCacheProxyFactory;
import com.vellelia.yes.mid.dict.proxy.MidDictTreeServiceProxyFactory;
import com.vellelia.yes.mid.dsn.DSNFactory;
import com.vellelia.yes.mid.function.MidFunctionProvider;
import com.vellelia.yes.mid.hotdeploy.MidEnvManager;
import com.vellelia.yes.mid.hotdeploy.MidGlobalEnvState;
import com.vellelia.yes.mid.oid.OIDAllocatorFactory;
import com.vellelia.yes.mid.oid.impl.MidOIDAllocatorFactory;
import com.vellelia.yes.mid.parser.MidFunctionImplMap;
import com.vellelia.yes.mid.redis.RedisCacheFactory;
import com.vellelia.yes.mid.redis.RedisConnectionFactory;
import com.vellelia.yes.mid.right.FormRightsProxyFactory;
import com.vellelia.yes.mid.rights.MidUserRightsFactory;
import com.vellelia.yes.mid.rights.RightsProviderFactory;
import com.vellelia.yes.mid.scheduler.job.EvictExpiredSessionJob;
import com.vellelia.yes.mid.schemamgr.MidSchemaCheckFactory;
import com.vellelia.yes.mid.schemamgr.MidSchemaCreateFactory;
import com.vellelia.yes.mid.service.MidProcessFlowHandler;
import com.vellelia.yes.mid.service.datamap.DataMapLogicCheckFactory;
import com.vellelia.yes.mid.servicerights.DefaultServiceRightCheckerFactory;
import com.vellelia.yes.mid.session.AccountLockoutInfoProvider;
import com.vellelia.yes.mid.session.IAccountLockoutInfoMap;
import com.vellelia.yes.mid.simple.SimpleCacheFactory;
import com.vellelia.yes.mid.util.PropertyUtil;
import com.vellelia.yes.rights.DefaultFormRightsProxyFactory;
import com.vellelia.yes.struct.document.DocumentFunctionMap;
import com.vellelia.yes.tools.dic.item.DictItemCacheFactory;
import com.vellelia.yes.tools.env.ResolverProfile;
import com.vellelia.yes.tools.lock.ILock;
import com.vellelia.yes.tools.lock.LockFactory;
import com.vellelia.yes.tools.util.ReflectHelper;
import com.vellelia.yigo.cache.CacheFactory;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.log.ILogSvr;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.deploy.MetaDeploy;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.enhance.MetaExtStartListener;
import com.vellelia.yigo.meta.enhance.MetaStartListener;
import com.vellelia.yigo.meta.factory.FileResourceResolver;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.setting.MetaBPMSetting;
import com.vellelia.yigo.meta.setting.MetaIOProvider;
import com.vellelia.yigo.meta.setting.MetaIOService;
import com.vellelia.yigo.meta.setting.MetaSession;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.connection.DBType;
import com.vellelia.yigo.mid.document.io.DocumentIOFactory;
import com.vellelia.yigo.mid.document.io.IOFactory;
import com.vellelia.yigo.mid.dsn.IDSNFactory;
import com.vellelia.yigo.mid.nosql.ConnectionFactory;
import com.vellelia.yigo.mid.scheduler.QuartzManager;
import com.vellelia.yigo.mid.schemamgr.ISchemaCheckFactory;
import com.vellelia.yigo.mid.schemamgr.ISchemaCreateFactory;
import com.vellelia.yigo.mid.schemamgr.SchemaCheckFactory;
import com.vellelia.yigo.mid.schemamgr.SchemaCreateFactory;
import com.vellelia.yigo.mid.service.ServiceRightCheckerFactory;
import com.vellelia.yes.mid.session.ISessionInfoMap;
import com.vellelia.yes.mid.session.ISessionInfoProvider;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yigo.mid.start.IStartListener;
import com.vellelia.yigo.session.RedisSessionCacheFactory;
import com.vellelia.yigo.session.SimpleSessionCacheFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang3.StringUtils;

public class MidSystemInit {
	/**
	 * Start listeners built from the metadata enhance section in impl_init, in declaration order;
	 * doStartListener walks this list later with the live context.
	 */
	private ArrayList<IStartListener> listeners = null;
	/**
	 * Stays true unless initSetting finds the DSN key absent or empty; when false, doStartListener
	 * and midQuartzStart skip their work.
	 */
	private boolean startWithDSN = true;
	
	/**
	 * Static, process-wide start-up flag: it begins true, and only init's failure path sets it to
	 * false. Nothing in this class resets it to true.
	 */
	public static boolean initSucessed = true;
	
	public MidSystemInit() {
		this.listeners = new ArrayList<IStartListener>();
	}

	/**
	 * Order matters throughout: settings are read first, then function providers and factory
	 * singletons are installed, then the metadata-dependent steps run inside one context. Any
	 * Throwable propagates out to init, which marks start-up as failed.
	 */
	private void impl_init() throws Throwable {
		// Must come first, because it sets MidGlobalEnv, ServerSetting and the SvrInfo cache names
		// that the rest of this method reads.
		this.initSetting();
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new MidFunctionProvider());
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new DesignMidFunctionProvider()); //注册设计阶段函数
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new ExcelMidFunctionProvider());
		
		DocumentFunctionMap.getDataTableInstance().regFunctionProvider(new DocumentFunctionProvider());
		   
		DictItemCacheFactory.setInstance(new MidDictItemCacheFactory());
		RightsProviderFactory.setInstance(new MidUserRightsFactory());
		FormRightsProxyFactory.setInstance(new DefaultFormRightsProxyFactory());
		BPMSchemaProxyFactory.setInstance(new DefaultBPMSchemaProxyFactory());
		DictTreeServiceProxyFactory.setInstance(new MidDictTreeServiceProxyFactory());
		DictCacheProxyFactory.setInstance(new MidDictCacheProxyFactory());
		MidFunctionImplMap.getMidInstance().regFunctionProvider(new BPMMidFunctionProvider());
		
		// MidGlobalEnv.getInstance() returns the env that initSetting installed through
		// MidEnvManager, so its plugins class loader and meta factory are ready here.
		MidGlobalEnv env = MidGlobalEnv.getInstance();
		ServerSetting setting = ServerSetting.getInstance();
		String schemaCreateImpl = null;
		ISchemaCreateFactory createfactory = null;
		// A SchemaCreateFactory class name from server.properties wins and is loaded through the
		// plugins class loader. If it is null or empty, the built-in MidSchemaCreateFactory is
		// used. A bad class name fails start-up, because the reflective call is not caught.
		if (setting.getSchemaCreateFactory() != null && !setting.getSchemaCreateFactory().isEmpty()) {
			schemaCreateImpl = setting.getSchemaCreateFactory();
			createfactory = (ISchemaCreateFactory) ReflectHelper.newInstanceByClassLoader(env.getPluginsClassLoader(), schemaCreateImpl);
		} else {
			createfactory = new MidSchemaCreateFactory();
		}
		SchemaCreateFactory.setInstance(createfactory);
		
		String schemaCheckImpl = null;
		ISchemaCheckFactory checkfactory = null;
		// Same choice as the create factory: a configured SchemaCheckFactory class is loaded from
		// the plugins class loader, otherwise MidSchemaCheckFactory is used.
		if (setting.getSchemaCheckFactory() != null && !setting.getSchemaCheckFactory().isEmpty()) {
			schemaCheckImpl = setting.getSchemaCheckFactory();
			checkfactory = (ISchemaCheckFactory) ReflectHelper.newInstanceByClassLoader(env.getPluginsClassLoader(), schemaCheckImpl);
		} else {
			checkfactory = new MidSchemaCheckFactory();
		}
		SchemaCheckFactory.setInstance(checkfactory);
		
		OIDAllocatorFactory.setInstance(new MidOIDAllocatorFactory());
		
		// The enhance entry under the empty key supplies start listeners. Each impl class is
		// loaded through the plugins class loader, instantiated now, and invoked later in
		// doStartListener, so its constructor runs before any database work.
		MetaEnhance enhance = env.getMetaFactory().getEnhance("");
		if(enhance != null) {
			MetaExtStartListener extStartListener = enhance.getStartListener();
			if(extStartListener != null) {
				for(int i = 0; i < extStartListener.size(); i++) {
					MetaStartListener metaListener = extStartListener.get(i);
					String implPath = metaListener.getImpl();
					IStartListener listener = (IStartListener)ReflectHelper.newInstanceByClassLoader(env.getPluginsClassLoader(), implPath);
					this.listeners.add(listener);
				}				
			}
			
		}
		
		// One context built from a fresh VE serves every metadata, database and listener step
		// below. The finally block closes it whether start-up succeeds or fails.
		DefaultMidVEFactory veFactory = new DefaultMidVEFactory();
		DefaultContext context = new DefaultContext(veFactory.createVE());
		try {
			// From here on, the meta factory comes from the context's VE, and it is the one that
			// is later published through MetaFactory.setGlobalInstance.
			IMetaFactory metaFactory = context.getVE().getMetaFactory();								
			// The parameter table is initialised before the data-object and form passes. Those
			// passes call getDataObject and getMetaForm, which may depend on it.
			metaFactory.initParaTable();
			
			// 加载虚拟数据对象
			loadVestDataObject(metaFactory);
			
			// 加载虚拟表单
			loadVestForm(metaFactory);
			
			// 预加载实体
			metaFactory.preLoadEntity();
			
			// 缓存加载	
			String cacheName = SvrInfo.getCacheName();
			// The cache names were normalised to lower case in initSetting. An unknown name makes
			// initCacheFactory or initSessionCacheFactory throw, which aborts start-up.
			this.initCacheFactory(cacheName, metaFactory);
			String sessionCacheName = SvrInfo.getSessionCacheName();
			this.initSessionCacheFactory(sessionCacheName, metaFactory);
			// Runs after both cache factories, so a Redis connection factory is installed whenever
			// either cache uses Redis.
			this.initConnectionFactory(cacheName, sessionCacheName);
			
			// These setters run again now that caches are in place, replacing the instances
			// installed at the top of impl_init with fresh ones. ServiceRightCheckerFactory, set
			// just below, is installed only here.
			DictItemCacheFactory.setInstance(new MidDictItemCacheFactory());
			RightsProviderFactory.setInstance(new MidUserRightsFactory());
			FormRightsProxyFactory.setInstance(new DefaultFormRightsProxyFactory());		
			BPMSchemaProxyFactory.setInstance(new DefaultBPMSchemaProxyFactory());
			DictTreeServiceProxyFactory.setInstance(new MidDictTreeServiceProxyFactory());
			
			MidFunctionImplMap.getMidInstance().regFunctionProvider(new BPMMidFunctionProvider());
			ServiceRightCheckerFactory.setInstance(new DefaultServiceRightCheckerFactory());
			
			// Session providers and timeouts, and then the lockout thresholds, are read from the
			// meta factory's setting before any database maintenance or listener can touch
			// sessions.
			this.initSessionCacheInfo(metaFactory);
			this.initAccountLockoutInfo(metaFactory);
			
			// Database maintenance runs against the context and is committed at once, so the
			// process preload and the listeners that follow see the maintained schema.
			DBMaintainceListener dbMaintain = new DBMaintainceListener();
			dbMaintain.invoke(context);
			context.commit();
	
			PreLoadProcessInDB preLoadProcessInDB = new PreLoadProcessInDB();
			preLoadProcessInDB.load(context);
	
			// The meta factory becomes global only after maintenance and preload succeed. If a
			// later step throws, init clears it again.
			MetaFactory.setGlobalInstance(metaFactory);
	
			// Listeners run only when a DSN is configured, and the commit after them persists
			// their database work before forms are extended.
			this.doStartListener(context);
			context.commit();
			
			// Auto forms are gathered into a separate list and appended after the loop ends, so
			// the form list is not modified while it is being iterated.
			MetaFormList AutoFormList = new MetaFormList();
			for(MetaFormProfile metaFormProfile : metaFactory.getMetaFormList()) {
				metaFactory.getAutoMetaForm(metaFormProfile.getKey(), AutoFormList);
			}
			for(MetaFormProfile metaFormProfile : AutoFormList) {
				metaFactory.getMetaFormList().add(metaFormProfile);
			}
			// Process-flow hooks are registered after the listeners, then the Quartz jobs start
			// (only with a DSN), background tasks run, and a final commit closes out the work.
			midProcessInit();
			this.midQuartzStart(context);
			this.doBackgroundTask(context);
			context.commit();
		} finally {
			context.close();
		}
		
	}

	/* 加载虚拟表单 */
	private void loadVestForm(IMetaFactory metaFactory) throws Throwable {
		// Processes only forms whose profile has mergeToSource true and a non-empty extend key. A
		// form that extends a base of form type 8 goes in the first list, and any other goes in
		// the second. Every form in the first list is then applied with replaceMetaForm4VestDiff
		// before any form in the second. For example, with A extending a type-8 form and B
		// extending an ordinary form, A is merged before B whatever the list order.
		ArrayList<String> templateList = new ArrayList<String>();
		ArrayList<String> notTemplateList = new ArrayList<String>();
		MetaFormList formList = metaFactory.getMetaFormList();
		
		formList.forEach( (MetaFormProfile metaFormProfile) -> {
			String extendFormKey = metaFormProfile.getExtend();
			Boolean mergeToSource = metaFormProfile.getMergeToSource();
			boolean isVestDiff = mergeToSource && extendFormKey != null && !extendFormKey.isEmpty();
			if(isVestDiff) {
				String key1 = metaFormProfile.getKey();
				if(formList.get(extendFormKey).getFormType() == 8)
					templateList.add(key1);
				else
					notTemplateList.add(key1);
			}
		});

		MetaForm metaForm;
		// Each extending form is loaded by key, and its merged content replaces the form named by
		// its own extend key.
		for(String key : templateList) {
			metaForm = null;
			metaForm = metaFactory.getMetaForm(key);
			metaFactory.replaceMetaForm4VestDiff(metaForm.getExtend(), metaForm);
		}
		for(String key : notTemplateList) {
			metaForm = null;
			metaForm = metaFactory.getMetaForm(key);
			metaFactory.replaceMetaForm4VestDiff(metaForm.getExtend(), metaForm);
		}
			
	}

	/* 加载虚拟数据对象 */
	private void loadVestDataObject(IMetaFactory metaFactory) throws Throwable {
		// Same split as loadVestForm, but driven only by a non-empty extend key: objects extending
		// a base whose primary type is 2 are loaded before the others. getDataObject is called
		// only for its side effect, and its return value is discarded.
		ArrayList<String> templateList = new ArrayList<String>();
		ArrayList<String> notTemplateList = new ArrayList<String>();
		MetaDataObjectList dataObjectList = metaFactory.getDataObjectList();
		
		dataObjectList.forEach( (MetaDataObjectProfile dataObjectProfile) -> {
			String extendDataObjectKey = dataObjectProfile.getExtend();
			boolean isVestDiff = extendDataObjectKey != null && !extendDataObjectKey.isEmpty();
			if(isVestDiff) {
				String key1 = dataObjectProfile.getKey();
				if(dataObjectList.get(extendDataObjectKey).getPrimaryType() == 2)
					templateList.add(key1);
				else
					notTemplateList.add(key1);
			}
		});

		for(String key : templateList) {
			metaFactory.getDataObject(key);
		}
		for(String key : notTemplateList) {
			metaFactory.getDataObject(key);
		}
		
	}

	/**
	 * Loads the lock class with Class.forName, not the plugins class loader, and needs a public
	 * no-arg constructor. Any failure is logged and rethrown, so a configured but unloadable
	 * LOCKIMPL stops start-up.
	 */
	private void initGlobalLock(String lockImplClass) throws Throwable{
		try {
			ILock lock = (ILock) Class.forName(lockImplClass).newInstance();
			LockFactory.setInstance(lock);
		} catch (Throwable e) {
			LogSvr.getInstance().info("ILock锁反射失败");
			throw e;
		}
	}
	
	private void initConnectionFactory(String cacheName, String sessionCacheName) {
		// Both names come from SvrInfo already in lower case, so "Redis" in the properties still
		// matches here.
		if (cacheName.equals("redis") || sessionCacheName.equals("redis")) {
			ConnectionFactory.setInstance(new RedisConnectionFactory());
		}
	}
	
	/**
	 * Public entry point. On any Throwable it prints the stack trace, sets initSucessed to false,
	 * clears the global MetaFactory that impl_init may already have set, logs, and rethrows to the
	 * caller.
	 */
	public void init() throws Throwable {
		try {
			this.impl_init();
		} catch (Throwable e) {
			e.printStackTrace(); 
			initSucessed = false; // 若初始化失败，则将状态设置为false
			MetaFactory.setGlobalInstance(null); // 清除 GlobalInstance
			LogSvr.getInstance().info("应用初始化失败");
			throw e;
		}
	}

	/**
	 * Returns at once when no DSN is configured. Otherwise it invokes each listener in the order
	 * it was added, and the first exception stops the loop and propagates.
	 */
	private void doStartListener(DefaultContext context) throws Throwable {
		if (!startWithDSN)
			return;
		
		Iterator<IStartListener> it = this.listeners.iterator();
		IStartListener listener = null;
		while (it.hasNext()) {
			listener = it.next();
			listener.invoke(context);
		}
	}

	/**
	 * Reads the property files into the setting singletons, installs the DSN factory and the
	 * global env, resolves cache names, and registers document IO factories. Any failure is logged
	 * and rethrown: a missing key read with getString surfaces as MissingResourceException.
	 */
	protected void initSetting() throws Throwable {
		// NullLogSvr is installed first, so the LogSvr.getInstance() calls below have an instance
		// even when LOGSVR is not set.
		LogSvr.setInstance(new NullLogSvr());
		
		CoreSetting coreSetting = CoreSetting.getInstance();
		ServerSetting serverSetting = ServerSetting.getInstance();

		try {
			// core.properties is read with no null check, unlike server.properties and
			// variant.properties below.
			FileInputStream coreIs = PropertyUtil.readProperties("core.properties");
			PropertyResourceBundle coreBundle = new PropertyResourceBundle(coreIs);
			
			// The trimmed path is stored with "//" collapsed to "/". For example, "/opt//sol"
			// becomes "/opt/sol".
			if (coreBundle.containsKey("SolutionPath")) {
				String solutionPath = coreBundle.getString("SolutionPath").trim();
				coreSetting.setSolutionPath(solutionPath.replaceAll("//", "/"));
				
				// The plugins path defaults to the trimmed, uncollapsed solution path plus
				// "Enhance". A non-blank PluginsPath replaces it, and "//" is collapsed
				// afterwards: "/opt//sol" with "/" as separator gives "/opt/sol/Enhance".
				String pluginsPath = solutionPath + File.separatorChar + "Enhance";
			    if (coreBundle.containsKey("PluginsPath")) {
			    	String pluginsPathValue = coreBundle.getString("PluginsPath").trim();
			    	if(!StringUtil.isBlankOrNull(pluginsPathValue))
			    		pluginsPath = pluginsPathValue;
			    }
				coreSetting.setPluginsSourcePath(pluginsPath.replace("//", "/"));
			}
			
			String logSvrImpl =  null;
			if (coreBundle.containsKey("LOGSVR")) {
				logSvrImpl = coreBundle.getString("LOGSVR");
			}
			// A value containing a dot is treated as a class name and instantiated reflectively.
			// "log4j", in any case, selects LogSvrImpl. Any other non-empty value leaves logSvr
			// null, and that null is what is installed.
			if (logSvrImpl != null && !logSvrImpl.isEmpty()) {
				ILogSvr logSvr = null;
				if (logSvrImpl.indexOf(".") != -1) {
					logSvr = (ILogSvr) ReflectUtil.newInstance(logSvrImpl);
				} else {
					if ("log4j".equalsIgnoreCase(logSvrImpl)) {
						logSvr = new LogSvrImpl();
					}
				}
				LogSvr.setInstance((com.vellelia.yes.common.log.ILogSvr) logSvr);
			}

			if (coreBundle.containsKey("DEFAULTAPP")) {
				String appKey = coreBundle.getString("DEFAULTAPP");
				coreSetting.setAppKey(appKey);
			}
			
			if (coreBundle.containsKey("APPID")) {
				String appID = coreBundle.getString("APPID");
				coreSetting.setAppID(appID);
			}
			
			if (coreBundle.containsKey("RightChkLevel")) {
				String rightChkLevel = coreBundle.getString("RightChkLevel");
				coreSetting.setRightChkLevel(rightChkLevel);
			}
			
			// 处理 Solutions
			if (coreBundle.containsKey("SOLUTIONS")) {
				// Runs only when SOLUTIONS is present, and dealwithSolutions itself returns early
				// when the value is blank.
				this.dealwithSolutions(coreBundle, coreSetting);
			}
			
			if (coreBundle.containsKey("DictMatchUpper")) {
				boolean dictMatchUpper = TypeConvertor.toBoolean(coreBundle.getString("DictMatchUpper"));
				coreSetting.setDictMatchUpper(dictMatchUpper);
			} 
			
			// The core stream is closed here, but coreBundle has already loaded every key, so the
			// later coreBundle reads still work.
			coreIs.close();
			LogSvr.getInstance().info(StringTable.getString(null, "", "SysInit"));

			// server.properties
			FileInputStream serverIs = PropertyUtil.readProperties("server.properties");
			// server.properties is optional: when the stream is null, every ServerSetting field
			// keeps its existing value.
			if (serverIs != null) {
				PropertyResourceBundle serverBundle = new PropertyResourceBundle(serverIs);
				// Only "true", in any case, enables DSN encryption. The private-key file then
				// defaults to dsn.pkl in the work directory unless DSNPKL gives a non-empty path.
				String value = serverBundle.containsKey("EncryptDSN") ? serverBundle.getString("EncryptDSN") : null;
				if (value != null && value.equalsIgnoreCase("true")) {
					serverSetting.setEncryptDSN(true);
					String dsnPKL = serverBundle.containsKey("DSNPKL") ? serverBundle.getString("DSNPKL") : null;
					if (dsnPKL == null || dsnPKL.isEmpty())
						dsnPKL = SvrInfo.getWorkDir() + "dsn.pkl";
					serverSetting.setDSNPKL(dsnPKL);
				}

				// Same pattern as EncryptDSN: "true" turns on the session PKL file and defaults
				// its path to session.pkl in the work directory.
				value = serverBundle.containsKey("FileSessionPKL") ? serverBundle.getString("FileSessionPKL") : null;
				if (value != null && value.equalsIgnoreCase("true")) {
					serverSetting.setFileSessionPKL(true);
					String sessionPKL = serverBundle.containsKey("SessionPKL") ? serverBundle.getString("SessionPKL") : null;
					if (sessionPKL == null || sessionPKL.isEmpty())
						sessionPKL = SvrInfo.getWorkDir() + "session.pkl";
					serverSetting.setSessionPKL(sessionPKL);
				}

				// ValidateLevel
				if (serverBundle.containsKey("ValidateLevel")) {
					value = serverBundle.getString("ValidateLevel");
					if (!StringUtil.isBlankOrNull(value)) {
						// ValidateLevel is comma-separated, and each part is converted and added
						// in order. "1,3" adds 1 and then 3.
						String[] arr = StringUtil.split(value, ",");
						for (String levelText : arr) {
							serverSetting.addValidateLevel(TypeConvertor.toInteger(levelText));
						}
					}
				}

				// SecurityLevel
				if (serverBundle.containsKey("SecurityLevel")) {
					value = serverBundle.getString("SecurityLevel");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setSecurityLevel(TypeConvertor.toInteger(value));
					}
				}

				// PasswordDuration
				if (serverBundle.containsKey("PasswordDuration")) {
					value = serverBundle.getString("PasswordDuration");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setPasswordDuration(TypeConvertor.toInteger(value));
					}
				}

				// PasswordHistorySize
				if (serverBundle.containsKey("PasswordHistorySize")) {
					value = serverBundle.getString("PasswordHistorySize");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setPasswordHistorySize(TypeConvertor.toInteger(value));
					}
				}

				// ValidateCreator
				if (serverBundle.containsKey("ValidateCreator")) {
					value = serverBundle.getString("ValidateCreator");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setValidateCreator(value);
					}
				}
				
				// CertificatePath
				if (serverBundle.containsKey("CertificatePath")) {
					value = serverBundle.getString("CertificatePath");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setCertificatePath(value);
					}
				}
				
				// CertificateWarehouseCreator
				if (serverBundle.containsKey("CertificateWarehouseCreator")) {
					value = serverBundle.getString("CertificateWarehouseCreator");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setCertificateWarehouseCreator(value);
					}
				}
				
				// SessionKeepTime
				if (serverBundle.containsKey("SessionKeepTime")) {
					value = serverBundle.getString("SessionKeepTime");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setSessionKeepTime(TypeConvertor.toLong(value));
					}
				}
				
				// TicketIDClearPeriod
				if (serverBundle.containsKey("TicketIDClearPeriod")) {
					value = serverBundle.getString("TicketIDClearPeriod");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setTicketIDClearPeriod(TypeConvertor.toLong(value));
					}
				}
				
				// PasswordRule
				if (serverBundle.containsKey("PasswordRule")) {
					value = serverBundle.getString("PasswordRule");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setPasswordRule(TypeConvertor.toString(value));
					}
				}
				
				// SupportHotDeploy
				if (serverBundle.containsKey("SupportHotDeploy")) {
					value = serverBundle.getString("SupportHotDeploy");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setSupportHotDeploy(TypeConvertor.toBoolean(value));
					}
				}
				
				// AllowHotDeployTest
				if (serverBundle.containsKey("AllowHotDeployTest")) {
					value = serverBundle.getString("AllowHotDeployTest");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setAllowHotDeployTest(TypeConvertor.toBoolean(value));
					}
				}
				
				// UseVariant
				if (serverBundle.containsKey("UseVariant")) {
					value = serverBundle.getString("UseVariant");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setUseVariant(TypeConvertor.toBoolean(value));
					}
				}
				
				// SchemaCreateFactory
				if (serverBundle.containsKey("SchemaCreateFactory")) {
					value = serverBundle.getString("SchemaCreateFactory");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setSchemaCreateFactory(value);
					}
				}
				
				// SchemaCheckFactory
				if (serverBundle.containsKey("SchemaCheckFactory")) {
					value = serverBundle.getString("SchemaCheckFactory");
					if (!StringUtil.isBlankOrNull(value)) {
						serverSetting.setSchemaCheckFactory(value);
					}
				}			
				
				//集群相关配置
				value = serverBundle.containsKey("Master") ? serverBundle.getString("Master") : null;
				// When the key is present, only "true" in any case makes this node master, and any
				// other value sets false. When the key is absent, the setting is left unchanged.
				if (value != null) {
					 if (value.equalsIgnoreCase("true"))
						 serverSetting.setMaster(true);
					 else 
						 serverSetting.setMaster(false);
				}
				 
				//获取监听端口
				if (serverBundle.containsKey("NodePort")) {
					// NodePort, StatusReceiverPort, NodeInstanceID and DSNFactory are stored as
					// raw strings, blank values included, unlike the keys above.
					value = serverBundle.getString("NodePort");
					serverSetting.setNodePort(value);
				}
				
				//获取Status监听端口
				if (serverBundle.containsKey("StatusReceiverPort")) {
					value = serverBundle.getString("StatusReceiverPort");
					serverSetting.setStatusReceiverPort(value);
				}
				
				//获取Mid实例ID
				if (serverBundle.containsKey("NodeInstanceID")) {
					value = serverBundle.getString("NodeInstanceID");
					serverSetting.setNodeInstanceID(value);
				}
				
				// DSNFactory
				if (serverBundle.containsKey("DSNFactory")) {
					value = serverBundle.getString("DSNFactory");
					serverSetting.setDSNFactory(value);
				}
	
				serverIs.close();
			}

			// Setting VariantSetting
			FileInputStream vis = PropertyUtil.readProperties("variant.properties");
			// variant.properties is optional. SourceType goes through VariantSetting.parse before
			// it is stored.
			if (vis != null) {
				PropertyResourceBundle vbundle = new PropertyResourceBundle(vis);

				String value = null;

				if (vbundle.containsKey("SourceType")) {
					value = vbundle.getString("SourceType");
					if (!StringUtil.isBlankOrNull(value)) {
						int type = VariantSetting.getInstance().parse(value);
						VariantSetting.getInstance().setSourceType(type);
					}
				}

				if (vbundle.containsKey("KeyGeneratorClass")) {
					value = vbundle.getString("KeyGeneratorClass");
					if (!StringUtil.isBlankOrNull(value)) {
						VariantSetting.getInstance().setKeyGeneratorClass(value);
					}
				}

				if (vbundle.containsKey("VariantIOFactoryClass")) {
					value = vbundle.getString("VariantIOFactoryClass");
					if (!StringUtil.isBlankOrNull(value)) {
						VariantSetting.getInstance().setVariantIOFactoryClass(value);
					}
				}

				vis.close();
			}

			String dsn = null;
			if (coreBundle.containsKey("DSN")) {
				dsn = coreBundle.getString("DSN");
			}
			
			String lockImpl = null;
			if (coreBundle.containsKey("LOCKIMPL")) {
				lockImpl = coreBundle.getString("LOCKIMPL");
			}
			// LOCKIMPL is optional, but a non-blank value that cannot be instantiated fails
			// start-up through initGlobalLock.
			if(StringUtils.isNotBlank(lockImpl)) {
				// 锁反射失败则初始化失败
				initGlobalLock(lockImpl);
			}

			String defaultDSN = null;
			if (coreBundle.containsKey("DEFAULT")) {
				defaultDSN = coreBundle.getString("DEFAULT");
			}
			String defaultArchiveDSN = null;
			if (coreBundle.containsKey("DefaultArchiveDSN")) {
				defaultArchiveDSN = coreBundle.getString("DefaultArchiveDSN");
			}

			// An absent or empty DSN list turns startWithDSN false, so no DSN items are built and
			// the listener and Quartz steps are later skipped.
			if (dsn == null || dsn.isEmpty()) {
				this.startWithDSN = false;
			} else {
				DSNItemCollection dsnCollection = coreSetting.getDSNCollection();

				this.initDSNS(dsnCollection, dsn, defaultDSN, defaultArchiveDSN);
			}

			// When DEBUG is present, only "true" in any case enables debug, and any other value
			// disables it.
			if (coreBundle.containsKey("DEBUG")) {
				String debug = coreBundle.getString("DEBUG");
				if (debug != null && debug.equalsIgnoreCase("true")) {
					SvrInfo.setNeedDebug(true);
				} else {
					SvrInfo.setNeedDebug(false);
				}
			}
			
			if (coreBundle.containsKey("LogServicePackage")) {
				String logServicePackage = coreBundle.getString("LogServicePackage");
				SvrInfo.setLogServicePackage(Boolean.parseBoolean(logServicePackage));
			}
			
			// A configured DSNFactory class is created with ReflectUtil, and init() is called on
			// it before it is published through DSNFactory.setInstance.
			String clazz = serverSetting.getDSNFactory();
			IDSNFactory dsnFactory = null;
			if (clazz != null && !clazz.isEmpty()) {
				dsnFactory = (IDSNFactory) ReflectUtil.newInstance(clazz);
			} else {
				dsnFactory = new DefaultDSNFactory();
			}
			dsnFactory.init(); //初始化DSN工厂
			DSNFactory.setInstance(dsnFactory);

			// The env built here becomes the global MidGlobalEnv, and impl_init later reads that
			// instance, its plugins class loader and its meta factory.
			MidEnvManager envManager = new MidEnvManager();
			envManager.init();
			MidGlobalEnv env = envManager.getEnv();
			MidGlobalEnv.setInstance(env);
			
			IMetaFactory metaFactory = envManager.getEnv().getMetaFactory();
			MidGlobalEnvState.setRunningVersion(envManager.getEnv().getVersion());
			String solutionKey = metaFactory.getSolution().getKey();
			
			// deploy.xml is optional. When it exists in the work directory, it is loaded and its
			// root object is stored as the server's deploy metadata.
			File fileDeploy = new File(SvrInfo.getWorkDir() + "deploy.xml");
			if(fileDeploy.exists()){
				String fn = null;
				MetaDeployLoad deployLoad = new MetaDeployLoad(1);
				fn = fileDeploy.getAbsolutePath();
				deployLoad.load( new FileResourceResolver(fn), "");
				serverSetting.setDeploy((MetaDeploy) deployLoad.getRootMetaObject());
			}
			
			LogSvr.getInstance().info(SimpleStringFormat.format(StringTable.getString(null, "", "ReadSolution"), solutionKey));

			// Cache
			String cacheName = "simple";
			if (coreBundle.containsKey("Cache")) {
				String cache = coreBundle.getString("Cache");
				if (cache != null && !cache.isEmpty()) {
					cacheName = cache;
				}
			}
			if (coreBundle.containsKey("CACHE")) {
				String cache = coreBundle.getString("CACHE");
				if (cache != null && !cache.isEmpty()) {
					cacheName = cache;
				}
			}
			SvrInfo.setCacheName(cacheName.toLowerCase());

			// SessionCache
			String sessionCache = SvrInfo.getCacheName();
			if (coreBundle.containsKey("SessionCache")) {
				String cache = coreBundle.getString("SessionCache");
				if (cache != null && !cache.isEmpty()) {
					sessionCache = cache;
				}
			}
			if (coreBundle.containsKey("SESSIONCACHE")) {
				String cache = coreBundle.getString("SESSIONCACHE");
				if (cache != null && !cache.isEmpty()) {
					sessionCache = cache;
				}
			}
			SvrInfo.setSessionCacheName(sessionCache.toLowerCase());

			// EXTENDCache
			String extendCache = SvrInfo.getCacheName();
			if (coreBundle.containsKey("ExtendCache")) {
				String cache = coreBundle.getString("ExtendCache");
				if (cache != null && !cache.isEmpty()) {
					extendCache = cache;
				}
			}
			if (coreBundle.containsKey("EXTENDCACHE")) {
				String cache = coreBundle.getString("EXTENDCACHE");
				if (cache != null && !cache.isEmpty()) {
					extendCache = cache;
				}
			}
			SvrInfo.setExtendCacheName(extendCache.toLowerCase());

			// When KICK is present, only "false" in any case disables kicking, and every other
			// value enables it. When the key is absent, SvrInfo is left as it was.
			if (coreBundle.containsKey("KICK")) {
				String kick = coreBundle.getString("KICK");
				if (kick != null && kick.equalsIgnoreCase("false")) {
					SvrInfo.setKick(false);
				} else {
					SvrInfo.setKick(true);
				}
			}
			
			if (coreBundle.containsKey("GuestKick")) {
				String kick = coreBundle.getString("GuestKick");
				if (kick != null && kick.equalsIgnoreCase("false")) {
					SvrInfo.setGuestKick(false);
				} else {
					SvrInfo.setGuestKick(true);
				}
			}
			
			// GUESTKICK is read after GuestKick, so when both are present its value wins.
			if (coreBundle.containsKey("GUESTKICK")) {
				String kick = coreBundle.getString("GUESTKICK");
				if (kick != null && kick.equalsIgnoreCase("false")) {
					SvrInfo.setGuestKick(false);
				} else {
					SvrInfo.setGuestKick(true);
				}
			}
			
			if (coreBundle.containsKey("NoRightInfoType")) {
				String noRightInfoType = coreBundle.getString("NoRightInfoType");
				SvrInfo.setNoRightInfoType(noRightInfoType);
			}

			// Each IO provider's driver class is loaded with Class.forName and registered under
			// the provider key. A load or instantiation failure reaches the outer catch and aborts
			// start-up.
			MetaSetting setting = metaFactory.getSetting();
			if (setting != null) {
				MetaIOService IOService = setting.getIOService();
				Class<?> clazzs;
				if (IOService != null) {
					for(MetaIOProvider provider : IOService) {				
						clazzs = Class.forName(provider.getDriver());
						DocumentIOFactory documentIOFactory = (DocumentIOFactory) clazzs.newInstance();
						IOFactory.setDocumentIOFactory(provider.getKey(), documentIOFactory);
					}
				}
			}

			return;
		} catch (MissingResourceException e) {
			LogSvr.getInstance().error("missing core", e);
			throw e;
		} catch (Throwable e) {
			LogSvr.getInstance().error("start yigo error", e);
			throw e;
		}
	}

	/**
	 * Each comma-separated name in SOLUTIONS is read from <name>.properties into a
	 * ResolverProfile. A name whose file yields a null stream is skipped. If no profile set a
	 * non-blank PRIMARY, the first profile added is marked primary.
	 */
	protected void dealwithSolutions(PropertyResourceBundle coreBundle, CoreSetting coreSetting) throws Throwable {
		String s = coreBundle.getString("SOLUTIONS").trim();
		if(StringUtil.isBlankOrNull(s))
			return;
		
		// The split parts are not trimmed, so "a, b" looks for "a.properties" and " b.properties".
		String[] solutions = s.split(",");

		List<ResolverProfile> profiles = new ArrayList<ResolverProfile>();

		ResolverProfile profile = null;

		// Set by any non-blank PRIMARY value, including "false". With profiles a (no PRIMARY) and
		// b (PRIMARY=false), no profile is made primary.
		boolean flag = false;
		for (String solution : solutions) {
			profile = new ResolverProfile();
			FileInputStream is = null;
			PropertyResourceBundle bundle = null;
			try {
				is = PropertyUtil.readProperties(solution + ".properties");
				if (is != null) {
					bundle = new PropertyResourceBundle(is);
					Enumeration<String> keys = bundle.getKeys();
					while (keys.hasMoreElements()) {
						String key = keys.nextElement();
						// Only IMPL, PRIMARY, DIFF and keys starting with "PARA." are used, and
						// other keys are ignored. Blank values leave the profile untouched.
						if (key.equals("IMPL")) {
							String impl = bundle.getString("IMPL");
							if (!StringUtil.isBlankOrNull(impl)) {
								profile.setImpl(impl);
							}
						} else if (key.equals("PRIMARY")) {
							String primary = bundle.getString("PRIMARY");
							if (!StringUtil.isBlankOrNull(primary)) {
								flag = true;
								profile.setPrimary(TypeConvertor.toBoolean(primary));
							}
						} else if (key.equals("DIFF")) {
							String diff = bundle.getString("DIFF");
							if (!StringUtil.isBlankOrNull(diff)) {
								profile.setDiff(TypeConvertor.toBoolean(diff));
							}
						} else if (key.startsWith("PARA.")) {
							String paraKey = key.substring("PARA.".length());
							String paraValue = bundle.getString(key);
							if (!paraKey.isEmpty() && !(StringUtil.isBlankOrNull(paraValue))) {
								if (paraKey.equals("SOLUTIONPATH")) {
									paraValue = paraValue.trim();
									paraValue = paraValue.replaceAll("//", "/");
								}
								profile.putPara(paraKey, paraValue);
							}
						}
					}

					profiles.add(profile);
				}

			} finally {
				// The stream is closed in finally, so a parse error in one solution file does not
				// leave its stream open before the exception propagates.
				if (is != null)
					is.close();
			}
		}

		if (profiles.size() > 0) {
			coreSetting.setSolutions(profiles);

			// The primary flag is set on the same list object that was just passed to
			// setSolutions.
			if (!flag)
				profiles.get(0).setPrimary(true);
		}
	}

	/**
	 * Installs four session-info providers, each replaceable by the "Impl" class of a same-named
	 * simple setting. A class that fails to load is logged and the built-in provider is kept,
	 * because the assignment happens only after newInstance succeeds.
	 */
	protected void initSessionCacheInfo(IMetaFactory metaFactory) {
		ISessionInfoProvider simpleInfo = new SimpleSessionInfoProvider();
		ISessionInfoProvider mobileInfo = new MobileSessionInfoProvider();
		ISessionInfoProvider tempInfo = new TempSessionInfoProvider();
		ISessionInfoProvider overtimeInfo = new OvertimeSessionInfoProvider();

		MetaSetting setting = metaFactory.getSetting();
		if (setting != null) {
			MetaSimpleSetting mss = null;
			String clazz = null;

			try {
				mss = setting.getSimpleSetting("SimpleSessionInfoProvider");
				if (mss != null) {
					clazz = mss.get("Impl");
					if (clazz != null && !clazz.isEmpty()) {
						simpleInfo = (ISessionInfoProvider) Class.forName(clazz).newInstance();
					}
				}
			} catch (Throwable e) {
				LogSvr.getInstance().error("SimpleSessionInfoProvider is error.", e);
			}

			try {
				mss = setting.getSimpleSetting("MobileSessionInfoProvider");
				if (mss != null) {
					clazz = mss.get("Impl");
					if (clazz != null && !clazz.isEmpty()) {
						mobileInfo = (ISessionInfoProvider) Class.forName(clazz).newInstance();
					}
				}
			} catch (Throwable e) {
				LogSvr.getInstance().error("MobileSessionInfoProvider is error.", e);
			}

			try {
				mss = setting.getSimpleSetting("TempSessionInfoProvider");
				if (mss != null) {
					clazz = mss.get("Impl");
					if (clazz != null && !clazz.isEmpty()) {
						tempInfo = (ISessionInfoProvider) Class.forName(clazz).newInstance();
					}
				}
			} catch (Throwable e) {
				LogSvr.getInstance().error("TempSessionInfoProvider is error.", e);
			}
			
			try {
				mss = setting.getSimpleSetting("OvertimeSessionInfoProvider");
				if (mss != null) {
					clazz = mss.get("Impl");
					if (clazz != null && !clazz.isEmpty()) {
						overtimeInfo = (ISessionInfoProvider) Class.forName(clazz).newInstance();
					}
				}
			} catch (Throwable e) {
				LogSvr.getInstance().error("OvertimeSessionInfoProvider is error.", e);
			}
		}

		SessionInfoProviderHolder.setSimpleInstance(simpleInfo);
		SessionInfoProviderHolder.setMobileInstance(mobileInfo);
		SessionInfoProviderHolder.setTempInstance(tempInfo);
		SessionInfoProviderHolder.setOvertimeInstance(overtimeInfo);

		// The providers are read back from the holder. Timeouts are set on the simple, mobile and
		// temp maps only, and the overtime provider's map is not touched here.
		ISessionInfoProvider simpleProvider = SessionInfoProviderHolder.getSimpleProvider();
		ISessionInfoMap simpleMap = simpleProvider.getSessionInfoMap();

		ISessionInfoProvider mobileProvider = SessionInfoProviderHolder.getMobileProvider();
		ISessionInfoMap mobileMap = mobileProvider.getSessionInfoMap();

		ISessionInfoProvider tmpProvider = SessionInfoProviderHolder.getTempProvider();
		ISessionInfoMap tmpMap = tmpProvider.getSessionInfoMap();

		if (setting != null) {

			MetaSession metaSession = setting.getSession();
			// With no session metadata, every map gets 3600. Otherwise the simple and temp maps
			// use the session timeout, and the mobile map uses the separate mobile deletion
			// timeout.
			simpleMap.setTimeout(metaSession == null ? 3600 : metaSession.getTimeout());
			mobileMap.setTimeout(metaSession == null ? 3600 : metaSession.getDelMobileTimeout());
			tmpMap.setTimeout(metaSession == null ? 3600 : metaSession.getTimeout());
		} else {
			simpleMap.setTimeout(3600);
			mobileMap.setTimeout(3600);
			tmpMap.setTimeout(3600);
		}
	}

	/**
	 * Copies lockout duration, threshold and persistence from the session metadata. A missing
	 * session section gives 0, 0 and false, and a missing setting leaves the map as it was.
	 */
	protected void initAccountLockoutInfo(IMetaFactory metaFactory) {
		IAccountLockoutInfoMap lockInfo = AccountLockoutInfoProvider.getInstance().getAccountLockoutInfoMap();
		MetaSetting setting = metaFactory.getSetting();
		if (setting != null) {
			MetaSession metaSession = setting.getSession();
			lockInfo.setAccountLockoutDuration(metaSession == null ? 0 : metaSession.getAccountLockoutDuration());
			lockInfo.setAccountLockoutThreshold(metaSession == null ? 0 : metaSession.getAccountLockoutThreshold());
			lockInfo.setUserLockInfoIsPersist(metaSession == null ? false:metaSession.getUserLockInfoIsPersist());
		}
	}

	/**
	 * "ehcache" logs a deprecation notice and then falls through to the "simple" case, since it
	 * has no break. Any name other than simple, ehcache or redis throws MidAppException with code
	 * 4 and the formatted UnknownCacheName text.
	 */
	protected void initCacheFactory(String cacheName, IMetaFactory metaFactory) throws Throwable {
		switch (cacheName) {
		case "ehcache":
			LogSvr.getInstance().info("ehcache deprecated, use simple instead");
		case "simple":
			CacheFactory.setInstance(new SimpleCacheFactory());
			LogSvr.getInstance().info("use app cache simple");
			break;
		case "redis":
			CacheFactory.setInstance(new RedisCacheFactory());
			LogSvr.getInstance().info("use app cache " + cacheName + "");
			break;
		default:
			throw new MidAppException(
					4, 
					SimpleStringFormat.format(
							StringTable.getString(null, "", "UnknownCacheName"), 
							cacheName
							)
					);
		}
	}

	/**
	 * Mirrors initCacheFactory for session caches. Only the Redis session factory receives the
	 * meta factory, and an unknown name again throws MidAppException with code 4.
	 */
	protected void initSessionCacheFactory(String cacheName, IMetaFactory metaFactory) {
		switch (cacheName) {
		case "ehcache":
			LogSvr.getInstance().info("ehcache deprecated, use simple instead");
		case "simple":
			SessionCacheFactory.setInstance(new SimpleSessionCacheFactory());
			LogSvr.getInstance().info("use session cache simple");
			break;
		case "redis":
			SessionCacheFactory.setInstance(new RedisSessionCacheFactory(metaFactory));
			LogSvr.getInstance().info("use session cache " + cacheName.toLowerCase() + "");
			break;
		default:
			throw new MidAppException(
					4, 
					SimpleStringFormat.format(
							StringTable.getString(null, "", "UnknownCacheName"), 
							cacheName
							)
					);
		}
	}

	/**
	 * Builds one DBDSNItem per comma-separated name from <name>.properties. It then picks the
	 * default DSN (DEFAULT, else the first name) and the archive DSN (DefaultArchiveDSN, else the
	 * last name). With DSN=main,arch and neither key set, the default is main and the archive is
	 * arch. With DSN=main alone, main is both.
	 */
	protected void initDSNS(DSNItemCollection dsnCollection, String dsns, String defaultDSN, String defaultArchiveDSN)
			throws Throwable {
		ServerSetting serverSetting = ServerSetting.getInstance();
		boolean encryptDSN = serverSetting.isEncryptDSN();
		String[] vDsn = dsns.split(",");

		int length = vDsn.length;
		String firstDSN = null;
		String lastDSN = null;
		for (int i = 0; i < length; i++) {
			String dsn = vDsn[i];
			if (i == 0) {
				firstDSN = dsn;
			}
			if (i == length - 1) {
				lastDSN = dsn;
			}
			// Name, ConnectionType, Driver, URL, User, Password and DBType are read with
			// getString, so a missing key throws MissingResourceException, which initSetting logs
			// as "missing core".
			FileInputStream fis = PropertyUtil.readProperties(dsn + ".properties");
			PropertyResourceBundle dsnBundle = new PropertyResourceBundle(fis);
			fis.close();

			DSNItem item = null;
			DBDSNItem dbItem = new DBDSNItem();
			item = dbItem;

			dbItem.setName(dsnBundle.getString("Name"));

			// 连接方式：1 为 dbcp，2 为 jndi，0 为其它
			String connectionTypeString = dsnBundle.getString("ConnectionType");
			if ("dbcp".equalsIgnoreCase(connectionTypeString)) {
				dbItem.setConnectionType(1);
			} else if ("jndi".equalsIgnoreCase(connectionTypeString)) {
				dbItem.setConnectionType(2);
			} else {
				dbItem.setConnectionType(0);
			}

			dbItem.setDriver(dsnBundle.getString("Driver"));

			dbItem.setURL(dsnBundle.getString("URL"));

			dbItem.setUser(dsnBundle.getString("User"));

			String password = dsnBundle.getString("Password");
			// When DSN encryption is on, the stored password is Base64-decoded, the result is read
			// as hex text and decoded to bytes, and those bytes are decrypted with RSA using the
			// private key below.
			if (encryptDSN) {
				byte[] decoded = Base64.decode(password.getBytes());
				decoded = Hex.decodeHex(new String(decoded).toCharArray());

				String privateKey = "";
				File pklFile = new File(serverSetting.getDSNPKL());
				FileReader reader = new FileReader(pklFile);
				BufferedReader br = new BufferedReader(reader);
				// The first line of the PKL file is skipped, and the second line is taken as the
				// private key.
				br.readLine();
				privateKey = br.readLine();
				br.close();
				reader.close();
				RSA rsa = new RSA();
				decoded = rsa.decryptByPrivate(decoded, privateKey);

				password = new String(decoded);
			}

			dbItem.setPassword(password);

			// DBType
			String dbTypeString = dsnBundle.getString("DBType");
			// An empty DBType falls back to resolveDBType on the driver name before DBType.parse
			// is applied.
			if (((String) dbTypeString).isEmpty()) {
				dbTypeString = this.resolveDBType(dbItem.getDriver());
			}
			dbItem.setDBType(DBType.parse(dbTypeString));

			if (dsnBundle.containsKey("DBFactory")) {
				String dbFactory = dsnBundle.getString("DBFactory");
				if (dbFactory != null && !dbFactory.isEmpty()) {
					dbItem.setDBFactory(dbFactory);
				}
			}

			if (dsnBundle.containsKey("ConnectionFactory")) {
				String connectionFactory = dsnBundle.getString("ConnectionFactory");
				if (connectionFactory != null && !connectionFactory.isEmpty()) {
					dbItem.setConnectionFactoryClazz(connectionFactory);
				}
			}

			// ExtConfig names another properties file whose every key and value is copied onto the
			// item as extension properties.
			if (dsnBundle.containsKey("ExtConfig")) {
				String extConfig = dsnBundle.getString("ExtConfig");
				if (extConfig != null && !extConfig.isEmpty()) {
					FileInputStream extfis = PropertyUtil.readProperties(extConfig + ".properties");
					PropertyResourceBundle extConfigBundle = new PropertyResourceBundle(extfis);
					extfis.close();

					Enumeration<String> extPropKeys = extConfigBundle.getKeys();
					while (extPropKeys.hasMoreElements()) {
						String extPropKey = extPropKeys.nextElement();
						String extPropValue = extConfigBundle.getString(extPropKey);
						dbItem.addExtProp(extPropKey, extPropValue);
					}
				}
			}

			// Items are added in the order they are listed in DSN. The default and archive lookups
			// below happen only after all items exist.
			dsnCollection.addDSNItem(item);
		}

		// set DefaultDSN
		if (defaultDSN != null) {
			// The configured default is trimmed, and a blank value falls back to the first listed
			// name. A name that is not in the collection throws MidAppException with code 1.
			defaultDSN = defaultDSN.trim();
		}
		if (defaultDSN == null || defaultDSN.isEmpty()) {
			defaultDSN = firstDSN;
		}
		if (defaultDSN != null && !defaultDSN.isEmpty()) {
			DSNItem defaultDSNItem = dsnCollection.getDSNItem(defaultDSN);
			if (defaultDSNItem == null) {
				throw new MidAppException(1, SimpleStringFormat
						.format(StringTable.getString(null, "", "OneDSNUnDefined"), new Object[0]));
			}
			dsnCollection.setDefaultDSN(defaultDSNItem);
		}

		// DefaultArchiveDSN
		if (defaultArchiveDSN != null) {
			// The archive DSN is trimmed and falls back to the last listed name. It too must
			// resolve in the collection, or start-up fails with code 1.
			defaultArchiveDSN = defaultArchiveDSN.trim();
		}
		if (defaultArchiveDSN == null || defaultArchiveDSN.isEmpty()) {
			defaultArchiveDSN = lastDSN;
		}
		if (defaultArchiveDSN != null && !defaultDSN.isEmpty()) {
			DSNItem defaultArchiveDSNItem = dsnCollection.getDSNItem(defaultArchiveDSN);
			if (defaultArchiveDSNItem == null) {
				throw new MidAppException(1, SimpleStringFormat
						.format(StringTable.getString(null, "", "OneDSNUnDefined"), new Object[0]));
			}
			dsnCollection.setDefaultArchiveDSN(defaultArchiveDSNItem);
		}

	}

	private String resolveDBType(String driver) {
		return "";
	}
	
	/**
	 * Registers pre- and post-process factories per command, some by class name and some as
	 * instances. LoadData Post gets two, SaveData Pre three, SaveData Post three, DeleteData Pre
	 * two and DeleteData Post one, registered here in that order for each pair.
	 */
	private void midProcessInit() {
		MidProcessFlowHandler.addProcessFactory("DBNamedQuery", "Pre", "com.vellelia.pub.mid.filter.process.DBNamedQueryProcess");
		MidProcessFlowHandler.addProcessFactory("DBNamedUpdate", "Pre", "com.vellelia.pub.mid.filter.process.DBNamedUpdateProcess");
		MidProcessFlowHandler.addProcessFactory("InvokeExtServiceCmd", "Pre", "com.vellelia.pub.mid.filter.process.InvokeExtServiceProcess");
		MidProcessFlowHandler.addProcessFactory("InvokeExtService2Cmd", "Pre", "com.vellelia.pub.mid.filter.process.InvokeExtService2Process");
		MidProcessFlowHandler.addProcessFactory("DeleteData", "Pre", "com.vellelia.pub.mid.filter.process.DeleteDataRightsProcess");
		MidProcessFlowHandler.addProcessFactory("LoadData", "Post", "com.vellelia.pub.mid.filter.process.LoadDataRightsProcess");
		MidProcessFlowHandler.addProcessFactory("SaveData", "Pre", "com.vellelia.pub.mid.filter.process.SaveDataRightsProcess");	
		MidProcessFlowHandler.addProcessFactory("LoadData", "Post", new LoadBPMFactory());
		MidProcessFlowHandler.addProcessFactory("SaveData", "Pre", new DataMapLogicCheckFactory());
		MidProcessFlowHandler.addProcessFactory("SaveData", "Pre", "com.vellelia.yes.bpm.service.BPMIndependenceFactory");
		MidProcessFlowHandler.addProcessFactory("SaveData", "Post", new SaveBPMDataMapFactory());
		MidProcessFlowHandler.addProcessFactory("SaveData", "Post", new BPMDataMigrationFactory());
		MidProcessFlowHandler.addProcessFactory("SaveData", "Post", new LoadBPMFactory());
		MidProcessFlowHandler.addProcessFactory("DeleteData", "Pre", new DataMapLogicCheckFactory());
		MidProcessFlowHandler.addProcessFactory("DeleteData", "Post", new KillInstancesFactory());		
	}
	
	/**
	 * Skipped entirely without a DSN. Otherwise it initialises Quartz from quartz.properties, adds
	 * the session and dictionary jobs, adds the two BPM jobs unless the BPM setting disables their
	 * default timers, starts the scheduler, and then closes the stream.
	 */
	public void midQuartzStart(DefaultContext context) throws Throwable {
		if (!this.startWithDSN)
			return;

		LogSvr.getInstance().info("start quartz job");

		QuartzManager quartzManager = QuartzManager.getInstance();
		
		FileInputStream fis = PropertyUtil.readProperties("quartz.properties");
		quartzManager.init(fis);

		// session
		quartzManager.addJob("SessionJob", "SessionGroup", "SessionTriggerName",
				"SessionTriggerGroup", new EvictExpiredSessionJob(), "check overtime session",
				20 * 60 * 1000, -1, 15 * 60 * 1000);

		// dict
		quartzManager.addJob("DictMaintain", "DictMaintain", "DictMaintain", "DictMaintain",
				new DictMaintainScheduleJob(), "DictMaintain", 10 * 60 * 1000, -1, 10 * 60 * 1000);
		
		MetaBPMSetting bpmSetting = context.getVE().getMetaFactory().getSetting().getBPMSetting();
		// bpm-delegate
		if(bpmSetting == null || bpmSetting.isUseDefaultRetreateDelegateTimer()){
			quartzManager.addJob("EvictExpiredDelegate", "EvictExpiredDelegate", "EvictExpiredDelegate", "EvictExpiredDelegate",
					new EvictExpiredDelegateJob(), "EvictExpiredDelegate", 10 * 60 * 1000, -1, 10 * 60 * 1000);
		}
		
		if(bpmSetting == null || bpmSetting.isUseDefaultExecTimeoutItemTimer()){
			quartzManager.addJob("ExecTimeoutItem", "ExecTimeoutItem", "ExecTimeoutItem", "ExecTimeoutItem",
					new ExecTimeoutItemJob(), "ExecTimeoutItem", 5 * 60 * 1000, -1, 10 * 60 * 1000);
		}
		
		quartzManager.start();
		fis.close();
	}
	
	/**
	 * Runs whether or not a DSN is configured, with a new BackgroundTask created on each call and
	 * handed the start-up context.
	 */
	public void doBackgroundTask(DefaultContext context) throws Throwable {
		BackgroundTask task = new BackgroundTask();
		task.handleTask(context);
	}
}
