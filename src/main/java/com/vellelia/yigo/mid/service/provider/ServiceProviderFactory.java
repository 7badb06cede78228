/*
 * Maps service names to prototype providers and gives each caller the result of the prototype's
 * newInstance. A lookup first checks the static map that registerProvider fills. On a miss it
 * scans the ExtSysService entries of the global enhance definition; a matching Impl class is
 * created by reflection and cached in the same map, so later lookups skip the scan. Every map
 * access holds the class lock, either directly or through getPrototype, the only caller of
 * registerExtSysService.
 */
package com.vellelia.yigo.mid.service.provider;

import com.vellelia.yes.common.struct.StringHashMap;
import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.mid.base.IMidVEFactory;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.enhance.MetaService;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.MetaFactory;
import com.vellelia.yigo.mid.base.MidCoreException;
import com.vellelia.yigo.mid.service.IServiceProvider;

/**
 * 服务的注册表：服务名（不分大小写）到服务原型。
 */
public class ServiceProviderFactory {
	/**
	 * Shared by all callers; entries are added, never removed.
	 */
	private static final StringHashMap<IServiceProvider<?>> providers = new StringHashMap<IServiceProvider<?>>();

	/**
	 * @param table 行为 {服务名, 服务原型}
	 */
	public static synchronized void registerProvider(Object[][] table) {
		for (Object[] row : table) {
			// Casts each row, so a row whose first cell is not a String or whose second is not an
			// IServiceProvider throws ClassCastException; a later row with the same name replaces
			// an earlier one.
			providers.put((String) row[0], (IServiceProvider<?>) row[1]);
		}
	}

	public static synchronized IServiceProvider<?> getPrototype(String serviceKey, IMidVEFactory veFactory) throws Throwable {
		// A null key skips both the map and the enhancement scan and falls through to the
		// exception below.
		IServiceProvider<?> provider = serviceKey == null ? null : providers.get(serviceKey);
		if (provider == null && serviceKey != null) {
			provider = registerExtSysService(serviceKey);
		}
		if (provider == null) {
			// Raised with code 61 both for a null key and for a name found neither in the map nor
			// among the enhancement services.
			throw new MidCoreException(61, MidCoreException.formatMessage(null, 61, serviceKey));
		}
		return provider;
	}

	/** 本次调用用的服务新实例 */
	public static IServiceProvider<?> createService(String serviceKey, IMidVEFactory veFactory) throws Throwable {
		// The prototype itself is never handed out here; callers get whatever its newInstance
		// produces.
		return getPrototype(serviceKey, veFactory).newInstance();
	}

	/** 解决方案增强定义（Enhance.xml 的 ExtSysService）里登记的服务，首次调用时按 Impl 创建并注册 */
	private static IServiceProvider<?> registerExtSysService(String serviceKey) throws Throwable {
		IMetaFactory metaFactory = MetaFactory.getGlobalInstance();
		// With no global meta factory or no enhance definition this returns null, and getPrototype
		// then throws.
		MetaEnhance enhance = metaFactory == null ? null : metaFactory.getEnhance(null);
		if (enhance == null) {
			return null;
		}
		for (MetaService service : enhance.getMetaExtSysSvr().getList()) {
			// Names compare ignoring case, and the first matching entry in the list wins.
			if (service.getName().equalsIgnoreCase(serviceKey)) {
				// Impl must name a class that implements IServiceProvider, or this cast throws
				// ClassCastException.
				IServiceProvider<?> provider = (IServiceProvider<?>) ReflectUtil.newInstance(service.getImpl());
				// Cached under the key as requested, so the next getPrototype for it finds the map
				// entry without scanning again.
				providers.put(serviceKey, provider);
				return provider;
			}
		}
		return null;
	}
}
