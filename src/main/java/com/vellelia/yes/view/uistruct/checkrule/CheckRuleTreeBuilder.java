/*
 * Walks a form's metadata and compiles its check rules into a CheckRuleTree. build runs its steps
 * in a fixed order: components become items (head controls, grid fixed-row cells, and grid
 * detail-row cells with their row rules), each item is linked under every identifier in its rule
 * expression and every key in its dependency list, form-level rules are added as global items, and
 * only then are the affect sets regrouped. Error messages are looked up through
 * MetaUtil.getFormLocaleString with the form key, the "Error" group and the component key or rule
 * string ID, with the declared error info passed along.
 */
package com.vellelia.yes.view.uistruct.checkrule;

import com.vellelia.yes.parser.Lexer;
import com.vellelia.yes.view.uistruct.ExprItemPos;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaUICheckRule;
import com.vellelia.yigo.meta.form.MetaUICheckRuleCollection;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRowCollection;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.tools.ve.VE;

import java.util.Iterator;
import java.util.List;

public class CheckRuleTreeBuilder {
	
	private MetaForm metaForm = null;
	private CheckRuleTree checkRuleTree = null;
	/**
	 * Supplies the meta factory and locale for error message lookup.
	 */
	private VE ve = null;
	
	public CheckRuleTreeBuilder(MetaForm metaForm, VE ve) {
		this.metaForm = metaForm;
		this.ve = ve;
	}
	
	/**
	 * 构建表单的checkRuleTree
	 * @throws Throwable 
	 */
	public CheckRuleTree build() throws Throwable {
		this.checkRuleTree = new CheckRuleTree();
		
		this.buildItems();
		this.buildGlobalItems();
		// Regrouping must follow all linking, since a detail item added to an affect set after
		// sort would not join a group.
		this.sortAffect();
		return this.checkRuleTree;
	}
	
	private void buildItems() throws Throwable {
		// One lexer serves every expression; createAffectMap hands it each new content in turn.
		Lexer lex = new Lexer();
		List<MetaComponent> components = this.metaForm.getAllComponents();
		Iterator<MetaComponent> it = components.iterator();
		CheckRuleItem item = null;
		MetaComponent metaComponent = null;
		
		while (it.hasNext()) {
			metaComponent = it.next();
			
			switch (metaComponent.getControlType()) {
			// 表格
			case 217:
				CheckRuleItemSet itemSet = buildGridItems((MetaGrid) metaComponent, lex);
				// The grid's set holds only detail-row cells; fixed-row cells are added to the
				// tree directly inside buildGridItems.
				this.checkRuleTree.add(itemSet);
				break;
				
			// 以下控件类型不参与检查规则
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
			case 227:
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
				
				// Keyless components are skipped; keyed ones become items even when they declare
				// no check rule.
				if (!metaComponent.getKey().isEmpty()) {
					item = buildHeadItem(metaComponent);
					this.checkRuleTree.add(item);
					createAffectMap(item, lex);
				}
				break;
			}
		}
	}
	
	private void buildGlobalItems() throws Throwable {
		MetaUICheckRuleCollection checkRuleCollection = this.metaForm.getUICheckRuleCollection();
		// A form without UI check rules leaves globalItems empty.
		if (checkRuleCollection == null) {
			return ;
		}
		Iterator<MetaUICheckRule> it = checkRuleCollection.iterator();
		MetaUICheckRule checkRule = null;
		CheckRuleItem item = null;
		
		while (it.hasNext()) {
			checkRule = it.next();
			// Global items get only content and message: no source, target, type or position, and
			// they are not linked into the affect map.
			item = new CheckRuleItem();
			item.setContent(checkRule.getContent());
			item.setErrorMsg(MetaUtil.getFormLocaleString(this.ve.getMetaFactory(), this.ve.getEnv().getLocale(), this.metaForm.getKey(), "Error", checkRule.getStringID(), checkRule.getErrorInfo()));
			checkRuleTree.addGlobalItem(item);
		}
	}
	
	private void buildGridRowItems(MetaGrid metaGrid, MetaGridRow metaGridRow) throws Throwable {
		MetaUICheckRuleCollection collection = metaGridRow.getCheckRuleCollection();
		
		// Null and empty collections both leave rowItems unchanged for this grid.
		if (collection == null || collection.isEmpty()) {
			return ;
		}
		
		Iterator<MetaUICheckRule> it = collection.iterator();
		MetaUICheckRule checkRule = null;
		CheckRuleItem item = null;
		
		while(it.hasNext()) {
			checkRule = it.next();
			item = new CheckRuleItem();
			item.setContent(checkRule.getContent());
			item.setErrorMsg(MetaUtil.getFormLocaleString(this.ve.getMetaFactory(), this.ve.getEnv().getLocale(), this.metaForm.getKey(), "Error", checkRule.getStringID(), checkRule.getErrorInfo()));
			// Keyed by grid, so rules from several detail rows of one grid end up in one list.
			checkRuleTree.addRowCheck(metaGrid.getKey(), item);
		}
	}
	
	private CheckRuleItem buildHeadItem(MetaComponent metaComponent) throws Throwable {
		String checkRule = metaComponent.getCheckRule();
		
		CheckRuleItem item = new CheckRuleItem();
		item.setErrorMsg(MetaUtil.getFormLocaleString(this.ve.getMetaFactory(), this.ve.getEnv().getLocale(), this.metaForm.getKey(), "Error", metaComponent.getKey(), metaComponent.getErrorInfo()));
		// Source and target are both the component key; type 0 keeps the item out of the
		// detail-row grouping in sort.
		item.setSource(metaComponent.getKey());
		item.setTarget(metaComponent.getKey());
		item.setContent(checkRule);
		item.setDependency(metaComponent.getCheckDependency());
		item.setType(0);
		return item;
	}
	
	/**
	 * 所有单元格的检查项都以单元格key保存到了checkRuleTree中
	 */
	private CheckRuleItemSet buildGridItems(MetaGrid metaGrid, Lexer lex) throws Throwable {
		CheckRuleItemSet itemSet = new CheckRuleItemSet();
		itemSet.setSource(metaGrid.getKey());
		
		MetaGridRowCollection rowCollection = metaGrid.getRowCollection();
		Iterator<MetaGridRow> itRow = rowCollection.iterator();
		MetaGridRow metaGridRow = null;
		Iterator<MetaGridCell> itCell = null;
		MetaGridCell metaCell = null;
		String key = null;
		String checkRule = "";
		CheckRuleItem item = null;
		int index = 0;
		
		while (itRow.hasNext()) {
			metaGridRow = itRow.next();
			
			switch (metaGridRow.getRowType()) {
			// 固定行
			case 0:
				itCell = metaGridRow.iterator();
				// index counts every cell, keyed or not, so it is the cell's column position: with
				// cells ["", "Qty", "Price"], Qty gets 1 and Price gets 2.
				index = 0;
				
				while (itCell.hasNext()) {
					metaCell = itCell.next();
					key = metaCell.getKey();
					
					if (key == null || key.isEmpty()) {
						index++;
						continue;
					}
					
					checkRule = metaCell.getCheckRule();
					
					item = new CheckRuleItem();
					item.setErrorMsg(MetaUtil.getFormLocaleString(this.ve.getMetaFactory(), this.ve.getEnv().getLocale(), this.metaForm.getKey(), "Error", metaCell.getKey(), metaCell.getErrorInfo()));
					item.setSource(metaGrid.getKey());
					item.setTarget(key);
					item.setContent(checkRule);
					item.setDependency(metaCell.getCheckDependency());
					item.setType(0);
					
					ExprItemPos pos = new ExprItemPos();
					pos.setIndex(index);
					item.setPos(pos);
					
					// Fixed-row cells go into the cell index and the tree's top-level list, not
					// into the grid's set.
					this.checkRuleTree.put(key, item);
					createAffectMap(item, lex);
					
					this.checkRuleTree.add(item);
					
					index++;
				}
				break;
				
			// 明细行
			case 2:
				itCell = metaGridRow.iterator();
				index = 0;
				
				while (itCell.hasNext()) {
					metaCell = itCell.next();
					
					key = metaCell.getKey();
					
					if (key == null || key.isEmpty()) {
						index++;
						continue;
					}
					
					checkRule = metaCell.getCheckRule();
					
					item = new CheckRuleItem();
					item.setErrorMsg(MetaUtil.getFormLocaleString(this.ve.getMetaFactory(), this.ve.getEnv().getLocale(), this.metaForm.getKey(), "Error", key, metaCell.getErrorInfo()));
					item.setSource(metaGrid.getKey());
					item.setTarget(key);
					item.setContent(checkRule);
					item.setDependency(metaCell.getCheckDependency());
					// Type 1 lets CheckRuleAffectItemSet.sort group these cells by grid.
					item.setType(1);
					
					ExprItemPos pos = new ExprItemPos();
					pos.setIndex(index);
					item.setPos(pos);
					
					// Detail cells are kept in the grid's set and the cell index, but not in the
					// tree's top-level list.
					itemSet.add(item);
					
					this.checkRuleTree.put(key, item);
					createAffectMap(item, lex);
					
					index++;
				}

				// Row-level rules are read once per detail row, after its cells.
				buildGridRowItems(metaGrid, metaGridRow);
				
				break;
			}
		}
		// Rows of other types are ignored; a grid without detail rows returns an empty set.
		return itemSet;
	}
	
	/**
	 * 创建影响关系;
	 * 检查规则表达式中出现的每个标识符,以及依赖(dependency)中以逗号分隔的每个key,
	 * 都会影响到该项的检查;
	 * 依赖关系不需要解析表达式,直接从项的dependency中获得;
	 * 影响关系需要从表达式中解析
	 */
	private void createAffectMap(CheckRuleItem item, Lexer lex) {
		String content = item.getContent();
		if (content != null && !content.isEmpty()) {
			lex.setContent(content);
			int lexID = lex.next();
			String s = null;

			// -1 ends the token stream; tokens other than identifiers are skipped.
			while (lexID != -1) {
				// 标识符
				if (lexID == 15) {
					s = lex.getLexValue();//获取token;
					CheckRuleAffectItemSet affectItemSet = this.checkRuleTree.getAffect(s);
					
					if (affectItemSet == null) {
						affectItemSet = new CheckRuleAffectItemSet(s);
						this.checkRuleTree.addAffect(s, affectItemSet);
					}
					// Example: if the lexer yields the identifiers Qty and Price, the item joins
					// the affect sets for qty and price; a repeated identifier adds nothing
					// because add skips duplicates.
					affectItemSet.add(item);
				}
				lexID = lex.next();
			}
		}
		
		String dependency = item.getDependency();
		if (dependency != null && !dependency.isEmpty()) {
			// Example: "Amount, Rate" yields Amount and Rate after trimming.
			String[] v = dependency.split(",");
			String s = null;
			int size = v.length;
			
			for (int i = 0; i < size; i++) {
				s = v[i].trim();
				// An empty entry, as from "a,,b", gets a fresh set each time, which addAffect then
				// declines to store.
				CheckRuleAffectItemSet affectItemSet = this.checkRuleTree.getAffect(s);
				
				if (affectItemSet == null) {
					affectItemSet = new CheckRuleAffectItemSet(s);
					this.checkRuleTree.addAffect(s, affectItemSet);
				}
				
				affectItemSet.add(item);
			}
		}
	}
	
	private void sortAffect() {
		this.checkRuleTree.sortAffect();
	}

}
