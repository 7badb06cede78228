package com.vellelia.yigo.ux.bootstarter.yigoext.mid;

import com.vellelia.distro.tech.yigosupport.extension.cache.SqlQueryCacheManager;

/**
 * Formula functions of the UX starter (YIGO_UX_Private_*): after the UX_AdminConfig form saves,
 * ClearUxSettingCache() makes the next read of the UX setting from the database see it.
 */
public class UxSettingFormula {

	public static boolean ClearUxSettingCache() {
		SqlQueryCacheManager.getCache(UxSettingCache.class).clear();
		return true;
	}
}
