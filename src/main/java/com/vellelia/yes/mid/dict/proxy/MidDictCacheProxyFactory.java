/*
 * Supplies the middle tier's dictionary cache for a VE. getItem answers from the item cache for
 * the VE's locale and, on a miss, loads that one item from the database. locate finds an item by
 * field value in the database and then resolves it through getItem. Each database read runs in its
 * own DefaultContext, which is closed in a finally block even when loading fails.
 */
package com.vellelia.yes.mid.dict.proxy;

import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.dict.DictCacheProxyFactory;
import com.vellelia.yes.mid.dict.io.DictDBIO;
import com.vellelia.yes.tools.dic.item.DictItemCacheFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.struct.dict.ItemData;
import com.vellelia.yigo.tools.dict.IDictCache;
import com.vellelia.yigo.tools.dict.IItemFilter;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 中间层的字典缓存：字典项从数据库(DictDBIO)读入，存在DictItemCacheFactory的缓存中。
 * 读数据库时在缺省数据源上另开连接，用完关闭。
 */
public class MidDictCacheProxyFactory extends DictCacheProxyFactory {

	@Override
	public IDictCache newProxy(VE ve) {
		// The VE must be a MidVE; any other VE fails here with a ClassCastException.
		return new MidDictCache((MidVE) ve);
	}

	private static class MidDictCache implements IDictCache {
		private final MidVE ve;

		MidDictCache(MidVE ve) {
			this.ve = ve;
		}

		public Item getItem(String itemKey, long oid) throws Throwable {
			// An OID of 0 or less never reaches the cache or the database and yields null.
			if (oid <= 0L) {
				return null;
			}
			Map<Long, Item> cache = DictItemCacheFactory.getInstance().getItemCache(ve.getEnv().getLocale(), itemKey);
			Item item = cache.get(oid);
			if (item == null) {
				List<Long> oids = new ArrayList<Long>();
				oids.add(oid);
				DefaultContext context = new DefaultContext(ve);
				try {
					List<Item> items = new DictDBIO().loadItems(context, itemKey, oids);
					item = items == null || items.isEmpty() ? null : items.get(0);
				} finally {
					context.close();
				}
				// Only items that were found are cached, so an OID with no row is looked up in the
				// database again on every call.
				if (item != null) {
					cache.put(oid, item);
				}
			}
			return item;
		}

		/** 缓存只给出字典项本身，不按操作员的数据权限过滤 */
		public Item locate(String itemKey, String field, Object value, IItemFilter filter, ItemData root, int stateMask, String formKey, String fieldKey, int formState) throws Throwable {
			ItemData itemData;
			DefaultContext context = new DefaultContext(ve);
			try {
				itemData = new DictDBIO().locate(context, itemKey, field, value, filter, root, stateMask, true, formState);
			} finally {
				context.close();
			}
			// Only the OID of the located row is used; the item comes from getItem, so a located
			// item also ends up cached.
			return itemData == null ? null : getItem(itemKey, itemData.getOID());
		}

		public void removeDictCache(String itemKey) {
			DictItemCacheFactory.getInstance().removeItemCache(itemKey);
		}

		public String getShowCaption(String itemKey, long oid) throws Throwable {
			Item item = getItem(itemKey, oid);
			// A missing item and a missing caption both give an empty string, never null.
			return item == null || item.getCaption() == null ? "" : item.getCaption();
		}
	}
}
