package com.vellelia.yes.meta.process;

import com.vellelia.yigo.meta.base.KeyPairCompositeObject;
import com.vellelia.yigo.meta.common.MetaMacro;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.form.MetaBody;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormPara;
import com.vellelia.yigo.meta.form.MetaUICheckRuleCollection;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaEmbed;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.panel.MetaPanel;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.form.MetaFormParaCollection;

import java.util.HashMap;
import java.util.Map;

/**
 * Form inheritance: gives a form what the base form has and it lacks: caption, data source, body (or, when
 * both have one, the components, grid columns and cells missing by key, placed under the container of the
 * same key), operations, macros, parameters, check rules, OnLoad and embeds. What the form has stays.
 */
public class MetaFormExtendProcess {

	private final IMetaFactory metaFactory;

	private final MetaForm base;

	public MetaFormExtendProcess(IMetaFactory metaFactory, MetaForm base) {
		this.metaFactory = metaFactory;
		this.base = base;
	}

	public void process(MetaForm form) throws Throwable {
		if (form.getCaption() == null || form.getCaption().isEmpty()) {
			form.setCaption(base.getCaption());
		}
		if (form.getDataSource() == null && base.getDataSource() != null) {
			form.setDataSource((MetaDataSource) base.getDataSource().depthClone());
		}
		if (form.getMetaBody() == null || form.getMetaBody().isEmpty()) {
			if (base.getMetaBody() != null) {
				form.setMetaBody((MetaBody) base.getMetaBody().depthClone());
			}
		} else if (base.getMetaBody() != null) {
			form.getMetaBody().merge(base.getMetaBody());
			mergeComponents(form);
		}
		MetaOperationCollection operations = base.getOperationCollection();
		if (form.getOperationCollection() == null) {
			form.setOperationCollection(operations == null ? null : (MetaOperationCollection) operations.depthClone());
		} else if (operations != null) {
			for (KeyPairCompositeObject o : operations.getChild().values()) {
				if (!form.getOperationCollection().containsKey(o.getKey())) {
					form.getOperationCollection().add((KeyPairCompositeObject) o.depthClone());
				}
			}
		}
		MetaMacroCollection macros = base.getMacroCollection();
		if (form.getMacroCollection() == null) {
			form.setMacroCollection(macros == null ? null : (MetaMacroCollection) macros.depthClone());
		} else if (macros != null) {
			for (MetaMacro macro : macros) {
				if (!form.getMacroCollection().containsKey(macro.getKey())) {
					form.getMacroCollection().add((MetaMacro) macro.depthClone());
				}
			}
		}
		MetaFormParaCollection paras = base.getFormParaCollection();
		if (form.getFormParaCollection() == null) {
			form.setFormParaCollection(paras == null ? null : (MetaFormParaCollection) paras.depthClone());
		} else if (paras != null) {
			for (MetaFormPara para : paras) {
				if (!form.getFormParaCollection().containsKey(para.getKey())) {
					form.getFormParaCollection().add((MetaFormPara) para.depthClone());
				}
			}
		}
		if (form.getUICheckRuleCollection() == null && base.getUICheckRuleCollection() != null) {
			form.setUICheckRuleCollection((MetaUICheckRuleCollection) base.getUICheckRuleCollection().depthClone());
		}
		if (form.getOnLoad() == null && base.getOnLoad() != null) {
			form.setOnLoad(base.getOnLoad());
		}
		for (MetaEmbed embed : base.getEmbeds()) {
			if (!form.getEmbeds().contains(embed)) {
				form.addEmbed(embed);
			}
		}
	}

	/** Adds the base's components missing in the form under the form's container of the same key. */
	private void mergeComponents(MetaForm form) {
		Map<String, MetaComponent> mine = form.getComponentMap();
		HashMap<MetaComponent, MetaComponent> parents = new HashMap<MetaComponent, MetaComponent>();
		for (MetaComponent c : base.getAllComponents()) {
			for (int i = 0, n = c.getComponentCount(); i < n; i++) {
				parents.put(c.getComponent(i), c);
			}
		}
		for (MetaComponent c : base.getAllComponents()) {
			String key = c.getKey();
			if (key == null || key.isEmpty()) {
				continue;
			}
			MetaComponent own = mine.get(key);
			if (own == null) {
				MetaComponent parent = parents.get(c);
				MetaComponent target = parent == null ? null : mine.get(parent.getKey());
				if (target instanceof MetaPanel) {
					MetaComponent copy = (MetaComponent) c.depthClone();
					((MetaPanel) target).addComponent(copy);
					register(mine, copy);
				}
			} else if (own instanceof MetaGrid && c instanceof MetaGrid) {
				mergeGrid((MetaGrid) own, (MetaGrid) c);
			}
		}
	}

	private static void register(Map<String, MetaComponent> mine, MetaComponent c) {
		if (c.getKey() != null && !c.getKey().isEmpty()) {
			mine.put(c.getKey(), c);
		}
		for (int i = 0, n = c.getComponentCount(); i < n; i++) {
			register(mine, c.getComponent(i));
		}
	}

	private static void mergeGrid(MetaGrid grid, MetaGrid baseGrid) {
		if (baseGrid.getColumnCollection() != null && grid.getColumnCollection() != null) {
			for (MetaGridColumn column : baseGrid.getColumnCollection()) {
				MetaGridColumn own = grid.getColumnCollection().get(column.getKey());
				if (own == null) {
					grid.getColumnCollection().add((MetaGridColumn) column.clone());
				} else {
					own.merge(column);
				}
			}
		}
		if (baseGrid.getRowCollection() == null || grid.getRowCollection() == null) {
			return;
		}
		for (MetaGridRow baseRow : baseGrid.getRowCollection()) {
			for (MetaGridRow row : grid.getRowCollection()) {
				if (!row.getKey().equals(baseRow.getKey())) {
					continue;
				}
				for (int i = 0; i < baseRow.size(); i++) {
					MetaGridCell cell = baseRow.get(i);
					boolean found = false;
					for (MetaGridCell own : row) {
						found |= own.getKey().equals(cell.getKey());
					}
					if (!found) {
						row.add(Math.min(i, row.size()), (MetaGridCell) cell.depthClone());
					}
				}
			}
		}
	}
}
