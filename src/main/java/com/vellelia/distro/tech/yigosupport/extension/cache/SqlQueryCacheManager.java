package com.vellelia.distro.tech.yigosupport.extension.cache;

import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Results of SQL queries, cached per owner class and per statement with its arguments until clear().
 * The reader turns the query's rows into the cached object; the copier gives each caller its copy.
 */
public class SqlQueryCacheManager {
	private static final Map<Class<?>, SqlQueryCacheManager> caches = new ConcurrentHashMap<Class<?>, SqlQueryCacheManager>();

	private final Map<String, Object> results = new ConcurrentHashMap<String, Object>();

	public static SqlQueryCacheManager getCache(Class<?> owner) {
		return caches.computeIfAbsent(owner, k -> new SqlQueryCacheManager());
	}

	@SuppressWarnings("unchecked")
	public <T> T basicQuery(String sql, Object[] args, Function<DataTable, T> reader, Function<T, T> copier) {
		String key = sql + "\n" + Arrays.deepToString(args);
		T cached = (T) results.computeIfAbsent(key, k -> reader.apply(query(sql, args)));
		return copier.apply(cached);
	}

	public void clear() {
		results.clear();
	}

	private static DataTable query(String sql, Object[] args) {
		try {
			DefaultContext ctx = new DefaultContext(new DefaultMidVEFactory().createVE());
			try {
				return ctx.getDBManager().execPrepareQuery(sql, Arrays.asList(args));
			} finally {
				ctx.close();
			}
		} catch (Throwable e) {
			return ExceptionUtils.rethrow(e);
		}
	}
}
