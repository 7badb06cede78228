package com.vellelia.yes.view.uistruct.enable;

import com.vellelia.yes.parser.Lexer;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yigo.meta.base.KeyPairCompositeObject;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListViewColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;

import java.util.Iterator;

/**
 * 构建表单的可用性依赖树（同 VisibleTreeBuilder）：表头控件、表格的单元格（固定行 type 0，明细行 type 1）、
 * 列表的列（type 1）、操作（type 2）；公式中的标识符和 EnableDependency 中的字段影响该项。
 */
public class EnableTreeBuilder {
	private MetaForm metaForm = null;

	private EnableTree tree = null;

	private Lexer lex = new Lexer();

	public EnableTreeBuilder(MetaForm metaForm) {
		this.metaForm = metaForm;
	}

	public EnableTree build() throws Throwable {
		tree = new EnableTree();
		for (MetaComponent meta : metaForm.getAllComponents()) {
			switch (meta.getControlType()) {
			case 217:
				addHeadItem(meta);
				buildGridCells((MetaGrid) meta);
				break;
			case 216:
				addHeadItem(meta);
				buildListViewColumns((MetaListView) meta);
				break;
			// these control types get no enable entry
			case 223:
			case 247:
			case 253:
			case 20000:
				break;
			default:
				addHeadItem(meta);
				break;
			}
		}
		MetaOperationCollection operationCollection = metaForm.getOperationCollection();
		if (operationCollection != null) {
			Iterator<KeyPairCompositeObject> it = operationCollection.iterator();
			while (it.hasNext()) {
				buildOperation(it.next());
			}
		}
		tree.sortAffect();
		return tree;
	}

	private void addHeadItem(MetaComponent meta) {
		EnableItem item = newItem(meta.getKey(), meta.getKey(), meta.getEnable(), meta.getEnableDependency(), 0);
		tree.add(item);
		if (!meta.getKey().isEmpty()) {
			createAffectMap(item);
		}
	}

	private void buildGridCells(MetaGrid metaGrid) {
		EnableItemSet itemSet = new EnableItemSet();
		itemSet.setSource(metaGrid.getKey());
		for (MetaGridRow metaRow : metaGrid.getRowCollection()) {
			int rowType = metaRow.getRowType();
			if (rowType != 0 && rowType != 2) {
				continue;
			}
			int index = 0;
			Iterator<MetaGridCell> itCell = metaRow.iterator();
			while (itCell.hasNext()) {
				MetaGridCell metaCell = itCell.next();
				String key = metaCell.getKey();
				if (key != null && !key.isEmpty()) {
					EnableItem item = newItem(metaGrid.getKey(), key, metaCell.getEnable(), metaCell.getEnableDependency(),
							rowType == 2 ? 1 : 0);
					ExprItemPos pos = new ExprItemPos();
					pos.setIndex(index);
					item.setPos(pos);
					tree.put(key, item);
					if (rowType == 2) {
						itemSet.add(item);
					} else {
						tree.add(item);
					}
					createAffectMap(item);
				}
				index++;
			}
		}
		if (itemSet.size() > 0) {
			tree.add(itemSet);
		}
	}

	private void buildListViewColumns(MetaListView metaListView) {
		if (metaListView.getColumnCollection() == null) {
			return;
		}
		EnableItemSet itemSet = new EnableItemSet();
		itemSet.setSource(metaListView.getKey());
		int index = 0;
		Iterator<MetaListViewColumn> it = metaListView.getColumnCollection().iterator();
		while (it.hasNext()) {
			MetaListViewColumn column = it.next();
			EnableItem item = newItem(metaListView.getKey(), column.getKey(), column.getEnable(), column.getEnableDependency(), 1);
			ExprItemPos pos = new ExprItemPos();
			pos.setIndex(index++);
			item.setPos(pos);
			itemSet.add(item);
			if (!column.getKey().isEmpty()) {
				createAffectMap(item);
			}
		}
		tree.add(itemSet);
	}

	private void buildOperation(KeyPairCompositeObject object) {
		String key, enable, dependency;
		if (object.getObjectType() == 0) {
			MetaOperation metaOperation = (MetaOperation) object;
			key = metaOperation.getKey();
			enable = metaOperation.getEnable();
			dependency = metaOperation.getEnableDependency();
		} else {
			MetaOperationCollection optCollection = (MetaOperationCollection) object;
			key = optCollection.getKey();
			enable = optCollection.getEnable();
			dependency = optCollection.getEnableDependency();
			Iterator<KeyPairCompositeObject> subIt = optCollection.iterator();
			while (subIt.hasNext()) {
				buildOperation(subIt.next());
			}
		}
		if (key != null && !key.isEmpty() && enable != null && !enable.isEmpty()) {
			EnableItem item = newItem(key, key, enable, dependency, 2);
			tree.add(item);
			createAffectMap(item);
		}
	}

	private static EnableItem newItem(String source, String target, String content, String dependency, int type) {
		EnableItem item = new EnableItem();
		item.setSource(source);
		item.setTarget(target);
		item.setContent(content);
		item.setDependency(dependency);
		item.setType(type);
		return item;
	}

	/** 公式中的每个标识符、依赖中逗号分隔的每个 key 都影响该项 */
	private void createAffectMap(EnableItem item) {
		String content = item.getContent();
		if (content != null && !content.isEmpty()) {
			lex.setContent(content);
			for (int lexID = lex.next(); lexID != -1; lexID = lex.next()) {
				if (lexID == Lexer.IDENTIFIER) {
					tree.addAffect(lex.getLexValue(), item);
				}
			}
		}
		String dependency = item.getDependency();
		if (dependency != null && !dependency.isEmpty()) {
			for (String key : dependency.split(",")) {
				tree.addAffect(key.trim(), item);
			}
		}
	}
}
