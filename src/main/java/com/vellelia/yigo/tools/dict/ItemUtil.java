/*
 * Builds dictionary items from the tables read for one dictionary. Each main-table row gives one
 * Item with all its column values, a caption and a show code. Rows of every other table that has
 * an SOID column are copied, grouped by SOID, into a per-item DataTable stored under that table's
 * key. The main table key comes from the dictionary's data object in the VE's meta factory.
 */
package com.vellelia.yigo.tools.dict;

import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.datatable.DataTableMetaData;
import com.vellelia.yigo.struct.dict.Item;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 由字典各表读出的数据构造字典项。
 */
public class ItemUtil {

	/**
	 * 主表每行一个字典项：各列的值，标题(显示列中Code以外的列，以空格连接；没有时用Code)与Code；
	 * 其余表按SOID把属于这一项的行作为一个DataTable放在字典项的表key下。
	 * @param dts 表key -> 读出的数据
	 */
	public static List<Item> createItems(VE ve, String itemKey, Map<String, DataTable> dts) throws Throwable {
		MetaDataObject dataObject = ve.getMetaFactory().getDataObject(itemKey);
		String mainTableKey = dataObject.getMainTableKey();
		DataTable main = dts.get(mainTableKey);
		List<Item> items = new ArrayList<Item>();
		// With no main table, an empty list is returned and the other tables are ignored, since
		// there are no items to attach their rows to.
		if (main == null) {
			return items;
		}
		// Maps OID to item so that detail rows can find their owner by SOID; a duplicate OID
		// leaves only the last item in the map, though both stay in the list.
		LinkedHashMap<Long, Item> itemMap = new LinkedHashMap<Long, Item>();
		DataTableMetaData metaData = main.getMetaData();
		for (int i = 0; i < main.size(); i++) {
			Item item = new Item(itemKey, TypeConvertor.toLong(main.getObject(i, "OID")));
			for (int c = 0; c < metaData.getColumnCount(); c++) {
				item.setValue(metaData.getColumnInfo(c).getColumnKey(), main.getObject(i, c));
			}
			StringBuilder caption = new StringBuilder();
			for (MetaColumn column : dataObject.getDisplayColumns()) {
				if (column != null && !"Code".equals(column.getKey()) && metaData.constains(column.getKey())) {
					String value = TypeConvertor.toString(main.getObject(i, column.getKey()));
					if (value != null && !value.isEmpty()) {
						// Example: with display columns Code, Name and Spec, Name "Bolt" and Spec
						// empty give the caption "Bolt"; if both are empty, the caption falls back
						// to the code.
						caption.append(caption.length() == 0 ? "" : " ").append(value);
					}
				}
			}
			// Without a Code column the show code is "", and then so is a caption that had no
			// display values.
			String code = metaData.constains("Code") ? TypeConvertor.toString(main.getObject(i, "Code")) : "";
			item.setShowCode(code);
			item.setCaption(caption.length() == 0 ? code : caption.toString());
			itemMap.put(item.getID(), item);
			items.add(item);
		}
		for (Map.Entry<String, DataTable> entry : dts.entrySet()) {
			DataTable table = entry.getValue();
			if (entry.getKey().equals(mainTableKey) || !table.getMetaData().constains("SOID")) {
				continue;
			}
			for (int i = 0; i < table.size(); i++) {
				// A row whose SOID matches no main-table item is skipped.
				Item item = itemMap.get(TypeConvertor.toLong(table.getObject(i, "SOID")));
				if (item == null) {
					continue;
				}
				DataTable rows = (DataTable) item.getValue(entry.getKey());
				if (rows == null) {
					// On an item's first row, the table's cloneEmpty() result is stored under the
					// table key; later rows of the same item append to it.
					rows = table.cloneEmpty();
					item.setValue(entry.getKey(), rows);
				}
				int row = rows.append();
				for (int c = 0; c < table.getMetaData().getColumnCount(); c++) {
					rows.setObject(row, c, table.getObject(i, c));
				}
			}
		}
		return items;
	}
}
