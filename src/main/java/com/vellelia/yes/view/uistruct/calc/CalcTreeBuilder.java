/*
 * Builds a CalcTree for a form's default-value formulas. Each keyed component of a control type
 * not handled separately, each keyed grid cell in a row of type 0 or 2, and each keyed list-view
 * column becomes a CalcItem node in a dependency graph. A node's dependency keys come from
 * identifiers and cell ranges in its formula, plus any declared value dependency. build()
 * topologically sorts the graph and rejects cycles with a MetaException; during the sort it
 * records which items each item affects and forwards those sets to downstream nodes through
 * listeners kept in node extra data. The sorted list then gives each item its evaluation order and
 * is grouped into the tree.
 */
package com.vellelia.yes.view.uistruct.calc;

import com.vellelia.yes.common.directgraph.Graph;
import com.vellelia.yes.common.directgraph.GraphNode;
import com.vellelia.yes.common.directgraph.IGraphCallback;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.parser.Lexer;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListView;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListViewColumn;
import com.vellelia.yigo.meta.form.component.control.listview.MetaListViewColumnCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRowCollection;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.tools.excel.ColumnIDUtil;
import com.vellelia.yigo.tools.ve.VE;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CalcTreeBuilder {
	private MetaForm metaForm;
	/**
	 * Recreated by each build() call; buildGridItems, buildAffect and buildCalcTree all write into
	 * it.
	 */
	private CalcTree calcTree;
	/**
	 * Used only in getDefaultValue, to reach the meta factory when a grid cell's default falls
	 * back to its bound column.
	 */
	private VE ve = null;

	public CalcTreeBuilder(MetaForm metaForm, VE ve) {
		this.metaForm = metaForm;
		this.ve = ve;
	}

	public CalcTree build() throws Throwable {
		// Must exist before buildDepGraph runs, because buildGridItems puts grid items into it
		// while the graph is built.
		this.calcTree = new CalcTree();
		Graph<CalcDepGraphNode> depGraph = this.buildDepGraph();
		LinkedList<GraphNode<CalcDepGraphNode>> resultList = new LinkedList<GraphNode<CalcDepGraphNode>>();
		LinkedList<GraphNode<CalcDepGraphNode>> circleList = new LinkedList<GraphNode<CalcDepGraphNode>>();
		// sort fills resultList in dependency order and circleList with nodes caught in a cycle,
		// calling buildAffect per node; a false result means a cycle was found.
		if (depGraph.sort(resultList, circleList, new IGraphCallback<CalcDepGraphNode>() {
			public void process(Object context, GraphNode<CalcDepGraphNode> node) {
				CalcTreeBuilder.this.buildAffect(node);
			}
		}, this.calcTree) == false) {
			// Joins the cycle's node keys for the message, e.g. keys a and b give "a,b," trimmed
			// to "a,b"; the isEmpty guard keeps substring from running on an empty string.
			String target = "";
			for (GraphNode<CalcDepGraphNode> node : circleList) {
				target += node.getContent().getKey() + ",";
			}
			if (target.isEmpty() == false) {
				target = target.substring(0, target.length() - 1);
			}
			throw new MetaException(24, SimpleStringFormat.format(StringTable.getString(null, "", "CircleCalc"), metaForm.getKey(), target));
		}

		this.buildCalcTree(this.calcTree, depGraph, resultList);

		return calcTree;
	}

	/**
	 * 构建受影响项
	 * 
	 * @param node
	 */
	private void buildAffect(GraphNode<CalcDepGraphNode> node) {
		// A node with no out nodes affects nothing, so it gets no affect set and its listener is
		// never run.
		if (node.hasOutNodes()) {
			CalcItem item = (CalcItem) node.getContent().getItem();
			CalcAffectItemSet affectItemSet = new CalcAffectItemSet(item.getTarget());
			LinkedList<GraphNode<CalcDepGraphNode>> outNodes = node.getOutNodes();
			Iterator<GraphNode<CalcDepGraphNode>> itNode = outNodes.iterator();
			GraphNode<CalcDepGraphNode> outNode = null;
			CalcItem affectItem = null;
			while (itNode.hasNext()) {
				outNode = itNode.next();
				affectItem = (CalcItem) outNode.getContent().getItem();
				affectItemSet.add(affectItem);
			}

			this.calcTree.addAffect(item.getTarget(), affectItemSet);

			// The listener was attached by in-nodes handled earlier and holds their affect sets;
			// it runs before this node forwards anything.
			CalcAffectItemSetListener listener = (CalcAffectItemSetListener) node.getExtendData();
			if (listener != null) {
				listener.process(node);
			}

			// Second pass hands this node's set to every out node's listener, creating the
			// listener on first use.
			itNode = outNodes.iterator();
			while (itNode.hasNext()) {
				outNode = itNode.next();
				CalcAffectItemSetListener affectListener = (CalcAffectItemSetListener) outNode.getExtendData();
				if (affectListener == null) {
					affectListener = new CalcAffectItemSetListener();
					outNode.setExtendData(affectListener);
				}
				affectListener.addItemSet(affectItemSet);
				// Forwarding the sets gathered for this node as well carries effects transitively:
				// for A to B to C handled in that order, C's listener receives B's set and A's
				// set.
				if (listener != null) {
					affectListener.addItemSet(listener.getItemSet());
				}
			}
		}
	}

	/**
	 * 构建计算树
	 * 
	 * @param calcTree
	 * @param depGraph
	 * @param nodeList
	 */
	private void buildCalcTree(CalcTree calcTree, Graph<CalcDepGraphNode> depGraph, LinkedList<GraphNode<CalcDepGraphNode>> nodeList) {
		Iterator<GraphNode<CalcDepGraphNode>> itNode = nodeList.iterator();
		GraphNode<CalcDepGraphNode> node = null;
		CalcItem item = null;
		CalcItemSet itemSet = null;
		int index = 0;
		int type = 0;
		String lastSource = "";
		String source = "";
		// Walks the sorted nodes, grouping consecutive type 1 items that share a source into one
		// CalcItemSet, while type 0 items are added alone. Example: G.a(1), G.b(1), H(0), G.c(1)
		// give set{a,b} with order 0, then H, then set{c} with order 3.
		while (itNode.hasNext()) {
			node = itNode.next();
			item = (CalcItem) node.getContent().getItem();
			// Order is the item's position in the sorted list, so it follows dependencies.
			item.setOrder(index++); // 插入计算顺序
			source = item.getSource();
			if (lastSource.equals(source)) {
				type = item.getType();
				if (type == 1) {
					// itemSet is null here when the previous item of the same source was type 0,
					// so a fresh set starts.
					if (itemSet == null) {
						itemSet = new CalcItemSet();
						itemSet.setSource(item.getSource());
						itemSet.setOrder(item.getOrder());
						calcTree.add(itemSet);
					}
					itemSet.add(item);
				} else {
					calcTree.add(item);
					itemSet = null;
				}
			} else {
				type = item.getType();
				if (type == 1) {
					itemSet = new CalcItemSet();
					itemSet.setOrder(item.getOrder());
					itemSet.setSource(source);
					itemSet.add(item);
					calcTree.add(itemSet);
				} else {
					calcTree.add(item);
					itemSet = null;
				}
			}
			lastSource = source;
		}

		// Runs after every item has its order, which sortAffect can then use.
		calcTree.sortAffect();

	}

	/**
	 * 构建控件依赖关系
	 * 
	 * @return
	 * @throws Throwable
	 */
	private Graph<CalcDepGraphNode> buildDepGraph() throws Throwable {
		List<MetaComponent> components = this.metaForm.getAllComponents();
		Iterator<MetaComponent> it = components.iterator();
		MetaComponent meta = null;
		Graph<CalcDepGraphNode> graph = new Graph<CalcDepGraphNode>();
		Lexer lex = new Lexer();
		while (it.hasNext()) {
			meta = it.next();
			// Control type picks how a component becomes graph nodes: 216 and 217 expand into
			// per-column items, the listed types are skipped, and any other type with a key
			// becomes one header item.
			switch (meta.getControlType()) {
			case 216:
				this.buildListViewItems((MetaListView) meta, graph, lex);
				break;
			case 217:
				this.buildGridItems((MetaGrid) meta, graph, lex);
				break;
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 200:
			case 203:
			case 207:
			case 223:
			case 226:
			case 228:
			case 239:
			case 244:
			case 245:
			case 247:
			case 251:
			case 253:
			case 20000:
				break;
			default:
				// Components without a key are skipped, since nodes are identified by the item
				// target.
				if (meta.getKey() != null && meta.getKey().isEmpty() == false) {
					this.buildHeadItem(meta, graph, lex);
				}
			}
		}

		// Called once, after all components have been added as nodes.
		graph.create();

		return graph;
	}

	/**
	 * 构建表头字段公式
	 * 
	 * @param meta
	 * @param graph
	 * @param lex
	 * @throws Throwable
	 */
	private void buildHeadItem(MetaComponent meta, Graph<CalcDepGraphNode> graph, Lexer lex) throws Throwable {
		CalcItem item = new CalcItem();
		item.setSource(meta.getKey());
		item.setTarget(meta.getKey());
		item.setDefaultValue(meta.getDefaultValue());
		item.setFormulaValue(meta.getDefaultFormulaValue());
		// Type 0 marks a single-value item, which buildCalcTree never puts into an item set.
		item.setType(0);

		graph.add(CalcTreeBuilder.this.createNode(item, meta.getValueDependency(), lex));
	}

	/**
	 * 构建表格
	 * 
	 * @param metaGrid
	 * @param graph
	 * @param lex
	 * @throws Throwable
	 */
	private void buildGridItems(MetaGrid metaGrid, Graph<CalcDepGraphNode> graph, Lexer lex) throws Throwable {
		MetaGridRowCollection rowCollection = metaGrid.getRowCollection();
		Iterator<MetaGridRow> itRow = rowCollection.iterator();
		MetaGridRow metaGridRow = null;
		MetaGridCell metaCell = null;
		Iterator<MetaGridCell> itCell = null;
		String key = null;
		CalcItem item = null;
		int index = 0;
		while (itRow.hasNext()) {
			metaGridRow = itRow.next();
			// The index restarts for each row and counts every cell, keyed or not, so a row of
			// keyed, keyless, keyed cells yields positions 0 and 2.
			index = 0;
			switch (metaGridRow.getRowType()) {
			case 0:
				itCell = metaGridRow.iterator();
				while (itCell.hasNext()) {
					metaCell = itCell.next();
					key = metaCell.getKey();
					if (key != null && key.isEmpty() == false) {
						item = new CalcItem();
						item.setSource(metaGrid.getKey());
						item.setTarget(key);
						item.setDefaultValue(metaCell.getDefaultValue());
						item.setFormulaValue(metaCell.getDefaultFormulaValue());
						item.setType(0);
						ExprItemPos pos = new ExprItemPos();
						pos.setIndex(index);
						item.setPos(pos);
						// Grid items are also registered by key in the tree; header and list-view
						// items are not.
						calcTree.put(key, item);
						graph.add(CalcTreeBuilder.this.createNode(item, metaCell.getValueDependency(), lex));
					}
					index++;
				}
				break;
			case 2:
				itCell = metaGridRow.iterator();
				while (itCell.hasNext()) {
					metaCell = itCell.next();
					key = metaCell.getKey();
					if (key != null && key.isEmpty() == false) {
						item = new CalcItem();
						item.setSource(metaGrid.getKey());
						item.setTarget(key);
						// Unlike row type 0, cells in type 2 rows fall back to the bound column's
						// default when their own is empty.
						item.setDefaultValue(getDefaultValue(metaCell));
						item.setFormulaValue(metaCell.getDefaultFormulaValue());
						item.setType(1);
						ExprItemPos pos = new ExprItemPos();
						pos.setIndex(index);
						item.setPos(pos);
						calcTree.put(key, item);
						graph.add(CalcTreeBuilder.this.createNode(item, metaCell.getValueDependency(), lex));
					}
					index++;
				}
				break;
			}
		}

	}

	private String getDefaultValue(MetaGridCell metaGridCell) throws Throwable {
		String defaultValue = metaGridCell.getDefaultValue();
		// An empty cell default triggers a lookup of the table bound to the cell's table key, and
		// then of its column.
		if (defaultValue.isEmpty()) {
			MetaTable metaTable = MetaUtil.getBindingMetaTable(ve.getMetaFactory(), metaForm, metaGridCell.getTableKey());
			if (metaTable != null) {
				MetaColumn metaColumn = metaTable.get(metaGridCell.getColumnKey());
				if (metaColumn != null) {
					defaultValue = metaColumn.getDefaultValue();
				}
			}
		}

		// Missing table, column or column default all end as an empty string, never null.
		return defaultValue == null ? "" : defaultValue;
	}

	/**
	 * 构建列表
	 * 
	 * @param metaListView
	 * @param graph
	 * @param lex
	 */
	private void buildListViewItems(MetaListView metaListView, Graph<CalcDepGraphNode> graph, Lexer lex) {
		MetaListViewColumnCollection columnCollection = metaListView.getColumnCollection();
		if (columnCollection != null) {
			CalcItem item = null;
			Iterator<MetaListViewColumn> itColumn = columnCollection.iterator();
			MetaListViewColumn column = null;
			String key = null;
			int index = 0;
			while (itColumn.hasNext()) {
				column = itColumn.next();
				key = column.getKey();
				if (key != null && key.isEmpty() == false) {
					item = new CalcItem();
					item.setSource(metaListView.getKey());
					item.setTarget(key);
					item.setDefaultValue(column.getDefaultValue());
					item.setFormulaValue(column.getDefaultFormulaValue());
					item.setType(1);
					ExprItemPos pos = new ExprItemPos();
					// The index grows only for keyed columns, so columns x, keyless, y get
					// positions 0 and 1, unlike grid cells.
					pos.setIndex(index++);
					item.setPos(pos);
					// List-view columns pass no declared dependency; only their formula adds
					// dependency keys.
					graph.add(CalcTreeBuilder.this.createNode(item, null, lex));
				}
			}
		}

	}

	/**
	 * 创建编译属性计算图结点
	 * 
	 * @param item
	 * @param dependency
	 * @return
	 */
	private static CalcDepGraphNode createNode(CalcItem item, String dependency, Lexer lex) {
		// The node is keyed by the item target, and each node.add call below records one key it
		// depends on.
		CalcDepGraphNode node = new CalcDepGraphNode(item, item.getTarget());

		// The formula is read from getContent, and an empty or null formula adds no dependencies.
		String formula = item.getContent();
		int lexID = 0;
		String lexValue = "";
		String itemKey = "";
		int index = 0;
		String c1 = null, c2 = null, firstId = null, secondId = null;
		int firstColumn = 0, firstRow = 0, secondColumn = 0, secondRow = 0;
		if (formula != null && formula.isEmpty() == false) {
			// One Lexer is shared across all nodes; setContent resets it for this formula, and -1
			// from next() ends the scan.
			lex.setContent(formula);
			lexID = lex.next();
			while (lexID != -1) {
				// Token 15 is a single identifier, added as a dependency as it stands.
				if (lexID == 15) {
					// 标识符
					lexValue = lex.getLexValue();
					node.add(lexValue);
				} else if (lexID == 32) {
					// 处理IdentifierRange，有B1:B3这种类似的引用列名
					lexValue = lex.getLexValue();
					// Splits the range at the colon, e.g. "B1:B3" gives "B1" and "B3".
					index = lexValue.indexOf(':');
					firstId = lexValue.substring(0, index);
					secondId = lexValue.substring(index + 1);

					// getSeparatorPos points at the last column character, so substring up to
					// index + 1 is the column id and the rest is the row number.
					index = ColumnIDUtil.getSeparatorPos(firstId);
					c1 = firstId.substring(0, index + 1);
					c2 = firstId.substring(index + 1);
					firstColumn = ColumnIDUtil.toColumnIndex(c1);
					firstRow = Integer.parseInt(c2);

					index = ColumnIDUtil.getSeparatorPos(secondId);
					c1 = secondId.substring(0, index + 1);
					c2 = secondId.substring(index + 1);
					secondColumn = ColumnIDUtil.toColumnIndex(c1);
					secondRow = Integer.parseInt(c2);

					// Adds every cell in the rectangle, column by column; "B1:B3" adds B1, B2, B3.
					// A reversed range, where the start column or row exceeds the end, adds
					// nothing.
					for (int i = firstColumn; i <= secondColumn; i++) {
						for (int j = firstRow; j <= secondRow; j++) {
							itemKey = ColumnIDUtil.toColumnID(i) + j;
							node.add(itemKey);
						}
					}
				}
				lexID = lex.next();
			}
		}

		if (dependency != null && dependency.isEmpty() == false) {
			// Declared dependencies are a comma-separated list; each part is trimmed, so "a, b"
			// adds a and b.
			String[] v = dependency.split(",");
			int size = v.length;
			for (int i = 0; i < size; i++) {
				node.add(v[i].trim());
			}
		}

		return node;
	}
}
