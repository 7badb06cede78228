/*
 * Builds ordered column-to-value conditions and filters table entities in memory by them. toMap
 * turns alternating key and value arguments into a map, and filter keeps each entity whose columns
 * all compare equal, through CommonUtils.compare, to every value in that map.
 */
package com.vellelia.yigo.entity;

import com.vellelia.myerp.common.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EntityUtil {
	/** 键值对依次组成的条件：toMap("PlantID", 1, "MaterialID", 2) */
	public static Map<String, Object> toMap(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Steps over the arguments in pairs, so an odd trailing key is dropped: toMap("A", 1, "B")
		// yields {A=1}.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** 列值都与条件相等的表实体 */
	public static <T extends AbstractTableEntity> List<T> filter(List<T> entities, Map<String, Object> conditions) {
		List<T> list = new ArrayList<T>();
		// The labeled continue drops an entity at its first differing column; an empty conditions
		// map keeps every entity, in input order.
		next: for (T entity : entities) {
			for (Map.Entry<String, Object> e : conditions.entrySet()) {
				if (CommonUtils.compare(entity.get(e.getKey()), e.getValue()) != 0) {
					continue next;
				}
			}
			list.add(entity);
		}
		return list;
	}
}
