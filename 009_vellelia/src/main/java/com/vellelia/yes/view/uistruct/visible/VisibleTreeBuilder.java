/*
 * Builds the visibility model of a form: it walks the form's component tree depth-first from the
 * primary block's root and, through the UIExprManager, creates a VisibleItem for each component,
 * tab, row, column and extra option that can be shown or hidden. The items go into a VisibleTree,
 * either singly or grouped in a VisibleItemSet with each item's position in its group. Each item's
 * expressions are then lexed so the tree can map every referenced key to the items it affects. The
 * form's top-level operations are handled after the component tree, and the affect map is sorted
 * only once everything is in it.
 */
package com.vellelia.yes.view.uistruct.visible;

import com.vellelia.yes.common.struct.RefObject;
import com.vellelia.yes.parser.Lexer;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yes.view.uistruct.Item;
import com.vellelia.yigo.meta.base.KeyPairCompositeObject;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.container.MetaContainer;
import com.vellelia.yigo.meta.form.component.control.MetaTabGroup;
import com.vellelia.yigo.meta.form.component.control.MetaTabItem;
import com.vellelia.yigo.meta.form.component.control.MetaTabItemCollection;
import com.vellelia.yigo.meta.form.component.control.collectionview.MetaCollectionView;
import com.vellelia.yigo.meta.form.component.control.collectionview.MetaCollectionViewRow;
import com.vellelia.yigo.meta.form.component.control.collectionview.MetaCollectionViewRowCollection;
import com.vellelia.yigo.meta.form.component.control.editview.MetaEditView;
import com.vellelia.yigo.meta.form.component.control.editview.MetaEditViewColumn;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListViewColumn;
import com.vellelia.yigo.meta.form.component.control.tableview.MetaTableRow;
import com.vellelia.yigo.meta.form.component.control.tableview.MetaTableRowCollection;
import com.vellelia.yigo.meta.form.component.control.tableview.MetaTableView;
import com.vellelia.yigo.meta.form.component.grid.MetaExtOpt;
import com.vellelia.yigo.meta.form.component.grid.MetaExtOptCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumnCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.view.UIExprManager;

import java.util.Iterator;

import org.apache.commons.lang3.BooleanUtils;

public class VisibleTreeBuilder {
	/**
	 * Source form; read only by the build methods.
	 */
	private MetaForm metaForm = null;
	/**
	 * Target of every build step; build() replaces it, so each call starts from an empty tree and
	 * the builder can be reused.
	 */
	private VisibleTree visibleTree = null;
	/**
	 * Factory for every VisibleItem; each call passes a key, a parent key, a kind number, the
	 * visible expression and the dependency list.
	 */
	private UIExprManager manager = null;

	public VisibleTreeBuilder(MetaForm metaForm, UIExprManager manager) {
		this.metaForm = metaForm;
		this.manager = manager;
	}

	public VisibleTree build() throws Throwable {
		// All helper methods write into this field, so it must be set before buildItems runs.
		this.visibleTree = new VisibleTree();
		buildItems();
		// Sorting must come after buildItems, because the affect sets are filled while items are
		// built.
		sortAffect();
		return this.visibleTree;
	}

	//build visible items
	private void buildItems() throws Throwable {
		// A form whose primary block has no root yields an empty tree, and in that case its
		// operations are skipped too.
		MetaComponent metaRoot = metaForm.getPrimaryBlock().getRoot();
		if (metaRoot != null) {
			// One lexer is shared by the whole walk; createAffectMap resets its content before
			// each expression.
			Lexer lexer = new Lexer();
			// The flag is a Boolean that may be null; BooleanUtils.isTrue treats null as false, so
			// lazy mode is on only when it is set explicitly.
			Boolean isLazy = metaForm.getMetaBody().isLazyCompute();
			// The root has no parent, so it is never registered as a panel item, even in lazy
			// mode.
			buildItems(null, metaRoot, lexer, BooleanUtils.isTrue(isLazy));
			MetaOperationCollection operationCollection = metaForm.getOperationCollection();
			if (operationCollection != null) {
				Iterator<KeyPairCompositeObject> iterator = operationCollection.iterator();
				while (iterator.hasNext()) {
					KeyPairCompositeObject opt = iterator.next();
					buildOperation(opt, lexer);
				}
			}
		}
	}

	/**
	 * Pre-order walk: a component's own items are built before any of its children, and each child
	 * gets this component as its parent for panel registration.
	 */
	private void buildItems(MetaComponent parentMetaComponent, MetaComponent metaComponent, Lexer lexer, boolean lazyCompute) throws Throwable {
		buildComponentItems(parentMetaComponent, metaComponent, lexer, lazyCompute);
		// Children are walked here for every control type, including those the switch treats
		// specially, so the special builders only add extra items and do not replace the descent.
		int componentCount = metaComponent.getComponentCount();
		for (int i = 0; i < componentCount; i++) {
			MetaComponent childMetaComp = metaComponent.getComponent(i);
			buildItems(metaComponent, childMetaComp, lexer, lazyCompute);
		}
	}

	private void buildComponentItems(MetaComponent parentMetaComponent, MetaComponent metaComponent, Lexer lexer, boolean lazyCompute) throws Throwable {
		int controlType = metaComponent.getControlType();
		// Every case except the empty one adds the component's own head item first, and the extra
		// builders after it depend on the cast each case makes.
		switch (controlType) {
		case 262: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildTabItems(parentMetaComponent, (MetaTabGroup) metaComponent, lexer, lazyCompute);
			break;
		}
		case 228: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildContainerTabItems(parentMetaComponent, (MetaContainer) metaComponent, lexer, lazyCompute);
			break;
		}
		case 306: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildCollectionViewItems(parentMetaComponent, (MetaCollectionView) metaComponent, lexer, lazyCompute);
			buildCollectionViewRows(parentMetaComponent, (MetaCollectionView) metaComponent, lexer, lazyCompute);
			break;
		}
		case 264: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildTableViewItems(parentMetaComponent, (MetaTableView) metaComponent, lexer, lazyCompute);
			buildTableViewRows(parentMetaComponent, (MetaTableView) metaComponent, lexer, lazyCompute);
			break;
		}
		case 217: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildGridColumns(parentMetaComponent, (MetaGrid) metaComponent, lexer, lazyCompute);
			// Grid rows and extra options take no parent or lazy flag, so they are never
			// registered as panel items.
			buildGridRows((MetaGrid) metaComponent);
			buildGridOpts((MetaGrid) metaComponent, lexer);
			break;
		}
		case 216:
		case 300: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildListViewColumns(parentMetaComponent, (MetaListView) metaComponent, lexer, lazyCompute);
			break;
		}
		case 256:
		case 257:
		case 258:
		case 259:
		case 263:
		case 305: {
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			buildEditViewColumns(parentMetaComponent, (MetaEditView) metaComponent, lexer, lazyCompute);
			break;
		}
		case 247:
		case 253:
		case 20000: {
			// these controls contribute no visible item
			break;
		}
		default:
			buildHeadItem(parentMetaComponent, metaComponent, lexer, lazyCompute);
			break;
		}
	}

	/**
	 * Each tab becomes a standalone tree item whose parent key is the tab group's key; in lazy
	 * mode it is filed under the tab group's own parent.
	 */
	private void buildTabItems(MetaComponent parentMetaComponent, MetaTabGroup metaTabGroup, Lexer lexer, boolean lazyCompute) {
		for (int i = 0; i < metaTabGroup.getItemCollection().size(); i++) {
			MetaTabItem tabItem = metaTabGroup.getItemCollection().get(i);
			String tabKey = tabItem.getKey();

			VisibleItem item = manager.createVisibleItem(tabKey, metaTabGroup.getKey(), 0, tabItem.getVisible(), tabItem.getVisibleDependency());
			visibleTree.add(item);
			if (lazyCompute && parentMetaComponent != null)
				visibleTree.addPanelItem(parentMetaComponent.getKey(), item);

			// A tab without a key still goes into the tree but records no affecting keys.
			if ((tabKey != null) && (!tabKey.isEmpty())) {
				createAffectMap(item, lexer);
			}
		}
	}

	/**
	 * Only containers with a tab group get anything extra. Their tabs are grouped in one set named
	 * after the container, and each tab records its index in the tab collection.
	 */
	private void buildContainerTabItems(MetaComponent parentMetaComponent, MetaContainer metaContainer, Lexer lexer, boolean lazyCompute) {
		MetaTabGroup metaTabGroup = metaContainer.getTabGroup();
		if (metaTabGroup != null) {
			VisibleItemSet itemSet = new VisibleItemSet(metaContainer.getKey());
			visibleTree.add(itemSet);
			// In lazy mode only the set is registered under the parent, not each tab inside it.
			if (lazyCompute && parentMetaComponent != null)
				visibleTree.addPanelItem(parentMetaComponent.getKey(), itemSet);

			MetaTabItemCollection items = metaTabGroup.getItemCollection();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					MetaTabItem tabItem = items.get(i);
					String tabKey = tabItem.getKey();
					VisibleItem item = manager.createVisibleItem(tabKey, metaContainer.getKey(), 1, tabItem.getVisible(), tabItem.getVisibleDependency());
					ExprItemPos pos = new ExprItemPos();
					pos.setIndex(i);
					item.setPos(pos);
					itemSet.add(item);

					if ((tabKey != null) && (!tabKey.isEmpty())) {
						createAffectMap(item, lexer);
					}
				}
			}
		}
	}

	/**
	 * Each row's root is walked with the collection view's own parent, not the view itself, so
	 * lazy-mode items inside the rows are filed under that outer parent.
	 */
	private void buildCollectionViewItems(MetaComponent parentMetaComponent, MetaCollectionView metaCollectionView, Lexer lexer, boolean lazyCompute) throws Throwable {
		MetaCollectionViewRowCollection rows = metaCollectionView.getRows();
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				MetaCollectionViewRow row = rows.get(i);
				MetaComponent rowRoot = row.getRoot();
				buildItems(parentMetaComponent , rowRoot, lexer, lazyCompute);
			}
		}
	}

	/**
	 * Runs after the row contents are built, so each row's own item is added after the items
	 * inside it.
	 */
	private void buildCollectionViewRows(MetaComponent parentMetaComponent, MetaCollectionView metaCollectionView, Lexer lexer, boolean lazyCompute) {
		MetaCollectionViewRowCollection rows = metaCollectionView.getRows();
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				MetaCollectionViewRow row = rows.get(i);
				String key = row.getKey();
				// A row's key serves as both its key and its parent key, the same as for head
				// items.
				VisibleItem item = manager.createVisibleItem(key, key, 0, row.getVisible(), row.getVisibleDependency());
				visibleTree.add(item);
				if (lazyCompute && parentMetaComponent != null)
					visibleTree.addPanelItem(parentMetaComponent.getKey(), item);

				if (key != null && !key.isEmpty()) {
					createAffectMap(item, lexer);
				}
			}
		}
	}

	private void buildTableViewRows(MetaComponent parentMetaComponent, MetaTableView metaTableView, Lexer lexer, boolean lazyCompute) {
		if (metaTableView.getRows() != null) {
			for (int i = 0; i < metaTableView.getRows().size(); i++) {
				MetaTableRow row = metaTableView.getRows().get(i);
				String key = row.getKey();
				VisibleItem item = manager.createVisibleItem(key, key, 0, row.getVisible(), row.getVisibleDependency());
				visibleTree.add(item);
				if (lazyCompute && parentMetaComponent != null)
					visibleTree.addPanelItem(parentMetaComponent.getKey(), item);

				if (key != null && !key.isEmpty()) {
					createAffectMap(item, lexer);
				}
			}
		}
	}

	/**
	 * Decides per row type whether the row's root is walked as ordinary components or as a detail
	 * row. Types 1 and 3 are skipped when they sit right before or right after a type 2 row; rows
	 * of any other type are ignored.
	 */
	private void buildTableViewItems(MetaComponent parentMetaComponent, MetaTableView metaTableView, Lexer lexer, boolean lazyCompute) throws Throwable {
		MetaTableRowCollection rows = metaTableView.getRows();
		if (rows != null) {
			Iterator<MetaTableRow> iterator = rows.iterator();
			// Index follows the iterator so neighbouring rows can be fetched with get(index ± 1).
			int index = 0;
			while (iterator.hasNext()) {
				MetaTableRow row = iterator.next();

				if (row.getRowType().intValue() == 0) {
					buildItems(parentMetaComponent, row.getRoot(), lexer, lazyCompute);
				} else if (row.getRowType().intValue() == 1) {
					MetaTableRow nextRow = null;
					// The last row has no next row, and a missing neighbour counts as not type 2.
					// For types [1, 0] the first row is built; for [1, 2, 3] only the middle
					// detail row produces items.
					if (index + 1 < rows.size()) {
						nextRow = rows.get(index + 1);
					}
					if (nextRow == null || nextRow.getRowType().intValue() != 2) {
						buildItems(parentMetaComponent, row.getRoot(), lexer, lazyCompute);
					}
				} else if (row.getRowType().intValue() == 3) {
					MetaTableRow preRow = null;
					if (index - 1 >= 0) {
						preRow = rows.get(index - 1);
					}
					if (preRow == null || preRow.getRowType().intValue() != 2) {
						buildItems(parentMetaComponent, row.getRoot(), lexer, lazyCompute);
					}
				} else if (row.getRowType().intValue() == 2) {
					// A fresh counter per detail row, so positions restart at 0 in each set.
					RefObject<Integer> pos = new RefObject<Integer>(0);
					VisibleItemSet itemSet = new VisibleItemSet(row.getKey());
					visibleTree.add(itemSet);
					if (lazyCompute && parentMetaComponent != null)
						visibleTree.addPanelItem(parentMetaComponent.getKey(), itemSet);

					buildTableViewDetailRowColumns(row.getKey(), row.getRoot(), pos, itemSet, lexer, lazyCompute);
				}
				index++;
			}
		}
	}

	/**
	 * Numbers the row root and all its descendants in pre-order through the shared counter. A root
	 * with children A (which has child A1) and B gets root 0, A 1, A1 2, B 3.
	 */
	private void buildTableViewDetailRowColumns(String rowKey, MetaComponent metaComponent, RefObject<Integer> pos, VisibleItemSet visibleItemSet, Lexer lexer, boolean lazyCompute) {
		String key = metaComponent.getKey();
		VisibleItem item = manager.createVisibleItem(key, rowKey, 1, metaComponent.getVisible(), metaComponent.getVisibleDependency());
		ExprItemPos exprItemPos = new ExprItemPos();
		exprItemPos.setIndex(pos.getValue());
		// The counter is boxed in a RefObject so recursive calls advance the same value instead of
		// a copy.
		pos.setValue(pos.getValue() + 1);
		item.setPos(exprItemPos);
		visibleItemSet.add(item);

		if (key != null && !key.isEmpty()) {
			createAffectMap(item, lexer);
		}

		// Descendants are handled here rather than through buildItems, so they get no head items
		// and no control-type handling.
		for (int i = 0; i < metaComponent.getComponentCount(); i++) {
			MetaComponent child = metaComponent.getComponent(i);
			buildTableViewDetailRowColumns(rowKey, child, pos, visibleItemSet, lexer, lazyCompute);
		}
	}

	//Grid's Rows is special
	private void buildGridRows(MetaGrid metaGrid)
	{
		Iterator<MetaGridRow> iterator = metaGrid.getRowCollection().iterator();
		while (iterator.hasNext())
		{
			MetaGridRow gridRow = iterator.next();
			// Rows of type 2 never get an item here.
			if (gridRow.getRowType().intValue() == 2) {
				continue;
			}
			String visible = gridRow.getVisible();
			// Only rows with a visible expression get an item, and they are stored with put under
			// the row key rather than through add.
			if ((visible != null) && !visible.isEmpty()) {
				// An empty dependency string is passed, and no affect entries are created, so
				// these items are not in the affect map.
				VisibleItem item = manager.createVisibleItem(gridRow.getKey(), metaGrid.getKey(), 3, visible, "");
				visibleTree.put(gridRow.getKey(), item);
			}
		}
	}

	private void buildGridOpts(MetaGrid metaGrid, Lexer lexer) throws Throwable {
		MetaExtOptCollection opts = metaGrid.getExtOpts();
		if (opts != null) {
			Iterator<MetaExtOpt> iterator = opts.iterator();
			while (iterator.hasNext()) {
				MetaExtOpt opt = iterator.next();
				// Options are added straight to the tree under the grid's key and are not grouped
				// in a set.
				VisibleItem item = manager.createVisibleItem(opt.getKey(), metaGrid.getKey(), 6, opt.getVisible(), opt.getVisibleDependency());
				visibleTree.add(item);
				if (opt.getKey() != null && !opt.getKey().isEmpty()) {
					createAffectMap(item, lexer);
				}
			}
		}
	}

	/**
	 * An entry with object type 0 is read as one operation; any other type is read as a
	 * collection, and only the collection's own expression is used. Its members are not visited
	 * here.
	 */
	private void buildOperation(KeyPairCompositeObject opt, Lexer lexer) {
		String key, expr, depend;
		if (opt.getObjectType() == 0) {
			MetaOperation optItem = (MetaOperation) opt;
			expr = optItem.getVisible();
			key = optItem.getKey();
			depend = optItem.getVisibleDependency();
		}
		else {
			MetaOperationCollection optItem = (MetaOperationCollection) opt;
			expr = optItem.getVisible();
			key = optItem.getKey();
			depend = optItem.getVisibleDependency();
		}
		VisibleItem item = manager.createVisibleItem(key, key, 2, expr, depend);
		int size = item.size();
		// An operation is added only when its item reports a size above zero. It is then lexed
		// without a key check, unlike the other builders.
		if (size > 0) {
			visibleTree.add(item);
			createAffectMap(item, lexer);
		}
	}

	/**
	 * The key is passed as both the item key and its parent key, so a head item is its own parent.
	 */
	private void buildHeadItem(MetaComponent parentMetaComponent, MetaComponent metaComponent, Lexer lexer, boolean lazyCompute) throws Throwable {
		String key = metaComponent.getKey();
		VisibleItem item = manager.createVisibleItem(key, key, 0, metaComponent.getVisible(), metaComponent.getVisibleDependency());
		visibleTree.add(item);
		if (lazyCompute && parentMetaComponent != null)
			visibleTree.addPanelItem(parentMetaComponent.getKey(), item);

		if (key != null && !key.isEmpty()) {
			createAffectMap(item, lexer);
		}
	}

	/**
	 * Only leaf columns get items; group columns only supply nesting. One counter spans the whole
	 * header tree, so columns [A, G{B, C}, D] get positions A 0, B 1, C 2, D 3.
	 */
	private VisibleItemSet buildGridColumns(MetaComponent parentMetaComponent, MetaGrid metaGrid, Lexer lexer, boolean lazyCompute) throws Throwable {
		VisibleItemSet itemSet = new VisibleItemSet(metaGrid.getKey());
		visibleTree.add(itemSet);
		if (lazyCompute && parentMetaComponent != null)
			visibleTree.addPanelItem(parentMetaComponent.getKey(), itemSet);

		MetaGridColumnCollection columns = metaGrid.getColumnCollection();
		RefObject<Integer> pos = new RefObject<Integer>(0);
		buildColumnsVisible(metaGrid, columns, itemSet, lexer, pos);
		return itemSet;
	}

	/**
	 * Depth-first over the column tree: a column with sub-columns is recursed into, and any other
	 * column is treated as a leaf.
	 */
	private void buildColumnsVisible(MetaGrid metaGrid, MetaGridColumnCollection columns, VisibleItemSet itemSet, Lexer lexer, RefObject<Integer> pos) throws Throwable {
		Iterator<MetaGridColumn> iterator = columns.iterator();

		while (iterator.hasNext()) {
			MetaGridColumn col = iterator.next();
			// Reassigning the parameter does not disturb the loop, because the iterator was taken
			// from the original collection first.
			columns = col.getColumnCollection();
			if (columns != null && columns.size() > 0) {
				buildColumnsVisible(metaGrid, columns, itemSet, lexer, pos);
			}
			else {
				buildColumn(metaGrid, col, itemSet, lexer, pos);
			}
		}
	}

	private void buildColumn(MetaGrid metaGrid, MetaGridColumn col, VisibleItemSet itemSet, Lexer lexer, RefObject<Integer> pos) throws Throwable {
		String key = col.getKey();
		// Column items use the grid's key as their parent key, so all leaves share one parent
		// whatever their depth.
		VisibleItem item = manager.createVisibleItem(key, metaGrid.getKey(), 1, col.getVisible(), col.getVisibleDependency());
		ExprItemPos exprItemPos = new ExprItemPos();
		exprItemPos.setIndex(pos.getValue());
		pos.setValue(pos.getValue() + 1);
		item.setPos(exprItemPos);
		itemSet.add(item);

		if (key != null && !key.isEmpty()) {
			createAffectMap(item, lexer);
		}
	}

	/**
	 * Columns are flat here, so the position is just the column's order in the collection,
	 * starting at 0.
	 */
	private VisibleItemSet buildListViewColumns(MetaComponent parentMetaComponent, MetaListView metaListView, Lexer lexer, boolean lazyCompute) throws Throwable {
		VisibleItemSet itemSet = new VisibleItemSet(metaListView.getKey());
		visibleTree.add(itemSet);
		if (lazyCompute && parentMetaComponent != null)
			visibleTree.addPanelItem(parentMetaComponent.getKey(), itemSet);

		Iterator<MetaListViewColumn> iterator = metaListView.getColumnCollection().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			MetaListViewColumn col = iterator.next();
			String key = col.getKey();
			VisibleItem item = manager.createVisibleItem(key, metaListView.getKey(), 1, col.getVisible(), col.getVisibleDependency());
			ExprItemPos exprItemPos = new ExprItemPos();
			exprItemPos.setIndex(index++);
			item.setPos(exprItemPos);
			itemSet.add(item);

			if (key != null && !key.isEmpty()) {
				createAffectMap(item, lexer);
			}
		}
		return itemSet;
	}

	/**
	 * Same layout as the list view columns: one set named after the view, holding one item per
	 * column, numbered 0 upward in column order.
	 */
	private VisibleItemSet buildEditViewColumns(MetaComponent parentMetaComponent, MetaEditView metaEditView, Lexer lexer, boolean lazyCompute) throws Throwable {
		VisibleItemSet itemSet = new VisibleItemSet(metaEditView.getKey());
		visibleTree.add(itemSet);
		if (lazyCompute && parentMetaComponent != null)
			visibleTree.addPanelItem(parentMetaComponent.getKey(), itemSet);

		Iterator<MetaEditViewColumn> iterator = metaEditView.getColumnCollection().iterator();
		int index = 0;
		while (iterator.hasNext()) {
			MetaEditViewColumn col = iterator.next();
			String key = col.getKey();
			VisibleItem item = manager.createVisibleItem(key, metaEditView.getKey(), 1, col.getVisible(), col.getVisibleDependency());
			ExprItemPos exprItemPos = new ExprItemPos();
			exprItemPos.setIndex(index++);
			item.setPos(exprItemPos);
			itemSet.add(item);

			if (key != null && !key.isEmpty()) {
				createAffectMap(item, lexer);
			}
		}
		return itemSet;
	}

	// registers the item as affected by every key referenced in its expressions and dependencies
	private void createAffectMap(VisibleItem item, Lexer lexer) {
		// Each expression attached to the item is lexed in turn; null or empty contents are
		// skipped.
		Iterator<Item> iterator = item.getItems().iterator();
		while (iterator.hasNext()) {
			Item itm = iterator.next();
			String expr = itm.getContent();
			if ((expr != null) && (!expr.isEmpty())) {
				lexer.setContent(expr);
				// Lexing stops at token -1. Only tokens of kind 15 are collected, and their lexeme
				// is used as the key.
				int token = lexer.next();
				while (token != -1) {
					if (token == 15) {
						String key = lexer.getLexValue();
						VisibleAffectItemSet set = visibleTree.getAffect(key);
						// An affect set is created the first time a key is seen, so later
						// references add to the same set.
						if (set == null) {
							set = new VisibleAffectItemSet(key);
							visibleTree.addAffect(key, set);
						}
						// The item is added once for each time a key occurs, including repeats
						// within one expression.
						set.add(item);
					}
					token = lexer.next();
				}
			}
		}

		Iterator<String> dependIterator = item.getDepends().iterator();
		while (dependIterator.hasNext()) {
			// Dependency keys are trimmed before lookup, so " A" and "A" share one affect set,
			// while expression keys are used as lexed.
			String key = dependIterator.next().trim();
			VisibleAffectItemSet set = visibleTree.getAffect(key);
			if (set == null) {
				set = new VisibleAffectItemSet(key);
				visibleTree.addAffect(key, set);
			}
			set.add(item);
		}
	}

	/**
	 * Runs only once, from build(), after all items and affect sets exist.
	 */
	private void sortAffect() {
		visibleTree.sortAffect();
	}

}
