/*
 * Walks a form's components and operations and records a VisibleItem for each component, column,
 * grid row and visible operation in a fresh VisibleTree, along with the reverse index of the keys
 * each visible formula or dependency list refers to. Grids and list views add a head item plus a
 * VisibleItemSet of their columns, and grids also register rows. build creates the tree, fills it
 * and only then sorts the affect sets, because sorting expects every item to be registered first.
 */
package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.common.struct.RefObject;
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
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumnCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRowCollection;

import java.util.Iterator;
import java.util.List;

public class VisibleTreeBuilder {
	private MetaForm metaForm = null;

	/**
	 * Replaced on every build call, so each call returns a separate tree.
	 */
	private VisibleTree tree = null;

	public VisibleTreeBuilder(MetaForm metaForm) {
		this.metaForm = metaForm;
	}

	public VisibleTree build() throws Throwable {
		tree = new VisibleTree();
		buildItems();
		sortAffect();
		return tree;
	}

	/**
	 * A single Lexer is shared by every createAffectMap call in this pass. Component items are
	 * added in the order getAllComponents returns them, and all of them come before any operation
	 * item.
	 */
	private void buildItems() throws Throwable {
		Lexer lex = new Lexer();
		List<MetaComponent> coms = metaForm.getAllComponents();
		Iterator<MetaComponent> it = coms.iterator();
		MetaComponent meta;
		MetaListView metaListView;
		VisibleItem item;
		VisibleItemSet itemSet;
		MetaGrid metaGrid;
		while (it.hasNext()) {
			meta = it.next();
			switch (meta.getControlType()) {
			// Components of this type are cast to MetaGrid: a head item, affect entries when the
			// key is non-empty, one column set, then the grid's rows.
			case 217:
				metaGrid = (MetaGrid) meta;
				item = buildHeadItem(metaGrid);
				tree.add(item);
				if (meta.getKey().isEmpty() == false) {
					createAffectMap(item, lex);
				}
				itemSet = buildGridColumns(metaGrid, lex);
				tree.add(itemSet);

				buildGridRows(metaGrid);

				break;
			// Handled like a grid but cast to MetaListView, and without rows.
			case 216:
				metaListView = (MetaListView) meta;
				item = buildHeadItem(metaListView);
				tree.add(item);
				if (meta.getKey().isEmpty() == false) {
					createAffectMap(item, lex);
				}
				itemSet = buildListViewColumns(metaListView, lex);
				tree.add(itemSet);
				break;
			// these control types get no visibility entry
			case 223:
			case 247:
			case 253:
			case 20000:
				break;
			// Any other component gets a head item even when it has no visible formula; affect
			// entries are made only for a non-empty key.
			default:
				item = buildHeadItem(meta);
				tree.add(item);
				if (meta.getKey().isEmpty() == false) {
					createAffectMap(item, lex);
				}
				break;
			}
		}

		MetaOperationCollection operationCollection = metaForm.getOperationCollection();
		Iterator<KeyPairCompositeObject> itOpt;
		if (operationCollection != null) {
			itOpt = operationCollection.iterator();
			KeyPairCompositeObject object = null;
			while (itOpt.hasNext()) {
				object = itOpt.next();
				buildOperation(object, lex);
			}
		}
	}

	/**
	 * Skips rows of row type 2 and rows with no visible formula. Stored rows go only into the row
	 * map, keyed by grid and row key, and unlike columns they get no affect entries.
	 */
	private void buildGridRows(MetaGrid metaGrid) {
		String visible = "";
		MetaGridRowCollection rowCollection = metaGrid.getRowCollection();
		for (MetaGridRow metaRow : rowCollection) {
			if (metaRow.getRowType() == 2) {
				continue;
			}
			visible = metaRow.getVisible();
			if (visible == null || visible.isEmpty()) {
				continue;
			}
			VisibleItem item = new VisibleItem();
			item.setTarget(metaRow.getKey());
			item.setSource(metaGrid.getKey());
			item.setContent(visible);
			tree.put(metaGrid.getKey(), metaRow.getKey(), item);
		}
	}

	/**
	 * Object type 0 is read as a single MetaOperation and anything else as a nested
	 * MetaOperationCollection. Children are processed first, so their items come before the
	 * collection's own item. A type 2 item, with the operation key as both source and target, is
	 * made only when that key and the visible formula are non-empty.
	 */
	private void buildOperation(KeyPairCompositeObject object, Lexer lex) {
		MetaOperationCollection optCollection = null;
		MetaOperation metaOperation = null;
		VisibleItem item = null;
		String target = "", source = "", visible = "", visibleDependency = "";
		if (object.getObjectType() == 0) {
			metaOperation = (MetaOperation) object;
			visible = metaOperation.getVisible();
			target = metaOperation.getKey();
			source = metaOperation.getKey();
			visibleDependency = metaOperation.getVisibleDependency();
		} else {
			optCollection = (MetaOperationCollection) object;
			visible = optCollection.getVisible();
			target = optCollection.getKey();
			source = optCollection.getKey();
			visibleDependency = optCollection.getVisibleDependency();
			Iterator<KeyPairCompositeObject> subIt = optCollection.iterator();
			KeyPairCompositeObject subObj = null;
			while (subIt.hasNext()) {
				subObj = subIt.next();
				buildOperation(subObj, lex);
			}
		}
		if (!target.isEmpty() && !visible.isEmpty()) {
			item = new VisibleItem();
			item.setType(2);
			item.setTarget(target);
			item.setSource(source);
			item.setDependency(visibleDependency);
			item.setContent(visible);
			tree.add(item);
			createAffectMap(item, lex);
		}
	}

	/**
	 * Head items are type 0 and use the component key as both source and target.
	 */
	private VisibleItem buildHeadItem(MetaComponent metaComponent) throws Throwable {
		VisibleItem item = new VisibleItem();
		item.setSource(metaComponent.getKey());
		item.setTarget(metaComponent.getKey());
		item.setDependency(metaComponent.getVisibleDependency());
		item.setType(0);
		item.setContent(metaComponent.getVisible());
		return item;
	}

	private VisibleItemSet buildGridColumns(MetaGrid metaGrid, Lexer lex) throws Throwable {
		VisibleItemSet itemSet = new VisibleItemSet();
		itemSet.setSource(metaGrid.getKey());
		MetaGridColumnCollection columnCollection = metaGrid.getColumnCollection();
		// A shared counter, so leaf columns are numbered in one sequence even when they sit in
		// nested column groups.
		RefObject<Integer> refIndex = new RefObject<Integer>(0);
		buildColumnsVisible(metaGrid, columnCollection, itemSet, lex, refIndex);
		return itemSet;
	}

	/**
	 * Recurses into any column that has child columns and makes items only for leaves. Example:
	 * columns A, B (children B1, B2) and C give A index 0, B1 1, B2 2 and C 3; B gets no item.
	 */
	private void buildColumnsVisible(MetaGrid metaGrid, MetaGridColumnCollection columnCollection,
			VisibleItemSet itemSet, Lexer lex, RefObject<Integer> refIndex) throws Throwable {
		MetaGridColumnCollection collection = null;
		for (MetaGridColumn metaGridColumn : columnCollection) {
			collection = metaGridColumn.getColumnCollection();
			if (collection != null && collection.size() > 0) {
				buildColumnsVisible(metaGrid, collection, itemSet, lex, refIndex);
			} else {
				buildColumn(metaGrid, metaGridColumn, itemSet, lex, refIndex);
			}
		}
	}

	/**
	 * Column items are type 1 with the grid key as source. Each is stored in the tree's column map
	 * and in the grid's set, and its position takes the next counter value.
	 */
	private void buildColumn(MetaGrid metaGrid, MetaGridColumn metaGridColumn, VisibleItemSet itemSet, Lexer lex,
			RefObject<Integer> refIndex) throws Throwable {
		String columnKey = metaGridColumn.getKey();
		String visible = metaGridColumn.getVisible();
		VisibleItem item = new VisibleItem();
		item.setSource(metaGrid.getKey());
		item.setTarget(metaGridColumn.getKey());
		item.setDependency(metaGridColumn.getVisibleDependency());
		item.setType(1);
		ExprItemPos pos = new ExprItemPos();
		int idx = refIndex.getValue();
		pos.setIndex(idx);
		refIndex.setValue(++idx);
		item.setPos(pos);
		item.setContent(visible);
		this.tree.put(columnKey, item);
		itemSet.add(item);
		if (metaGridColumn.getKey().isEmpty() == false) {
			createAffectMap(item, lex);
		}
	}

	/**
	 * List view columns are numbered from 0 in collection order, carry no dependency and are not
	 * put in the column map, so getColumnItem and reset never see them.
	 */
	private VisibleItemSet buildListViewColumns(MetaListView metaListView, Lexer lex) throws Throwable {
		VisibleItemSet itemSet = new VisibleItemSet();
		itemSet.setSource(metaListView.getKey());

		Iterator<MetaListViewColumn> itColumn = metaListView.getColumnCollection().iterator();
		MetaListViewColumn column = null;
		String visible = "";
		VisibleItem item;
		int index = 0;
		while (itColumn.hasNext()) {
			column = itColumn.next();
			visible = column.getVisible();

			item = new VisibleItem();
			item.setSource(metaListView.getKey());
			item.setTarget(column.getKey());
			item.setType(1);
			ExprItemPos pos = new ExprItemPos();
			pos.setIndex(index++);
			item.setPos(pos);
			item.setContent(visible);

			itemSet.add(item);

			if (column.getKey().isEmpty() == false) {
				createAffectMap(item, lex);
			}
		}
		return itemSet;
	}

	/**
	 * Indexes item under every key it refers to: each identifier in its visible formula and each
	 * comma-separated, trimmed dependency entry. addItem drops repeats, so a formula naming A and
	 * B with dependency C, A leaves the item once in each of the sets for A, B and C.
	 */
	private void createAffectMap(VisibleItem item, Lexer lex) {
		String content = item.getContent();
		if (content != null && content.isEmpty() == false) {
			lex.setContent(content);
			int lexID = lex.next();
			VisibleAffectItemSet affectItemSet;
			String key = null;
			while (lexID != -1) {
				// identifier token
				if (lexID == 15) {
					key = lex.getLexValue();
					affectItemSet = tree.getAffect(key);
					if (affectItemSet == null) {
						affectItemSet = new VisibleAffectItemSet(key);
						tree.addAffect(key, affectItemSet);
					}
					affectItemSet.addItem(item);
				}
				lexID = lex.next();
			}
		}
		String dependency = item.getDependency();
		if (dependency != null && dependency.isEmpty() == false) {
			String[] dependencies = dependency.split(",");
			String key = null;
			VisibleAffectItemSet affectItemSet;
			int size = dependencies.length;
			for (int i = 0; i < size; i++) {
				// An entry that trims to empty yields a set that addAffect refuses to store, so
				// that entry is effectively ignored.
				key = dependencies[i].trim();
				affectItemSet = tree.getAffect(key);
				if (affectItemSet == null) {
					affectItemSet = new VisibleAffectItemSet(key);
					tree.addAffect(key, affectItemSet);
				}
				affectItemSet.addItem(item);
			}
		}
	}

	private void sortAffect() {
		tree.sortAffect();
	}

}
