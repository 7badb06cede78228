/*
 * Builds a form's dependency structure by running one builder per concern and storing each result
 * in the supplied FormDependency: calculation, check rule, enable, visible and parameter. It then
 * adds relations for grid cells whose type is decided at runtime, gathered in two passes. First,
 * each such cell's own dependency fields point at that cell. Second, every field referenced by the
 * form's registered cell type definitions points at every such cell.
 */
package com.vellelia.yes.view.uistruct;

import com.vellelia.yes.meta.persist.dom.form.component.control.properties.MetaDynamicProperties;
import com.vellelia.yes.view.dependency.Relation;
import com.vellelia.yes.view.uistruct.calc.CalcTreeBuilder;
import com.vellelia.yes.view.uistruct.checkrule.CheckRuleTreeBuilder;
import com.vellelia.yes.view.uistruct.enable.EnableTreeBuilder;
import com.vellelia.yes.view.uistruct.para.ParaTree;
import com.vellelia.yes.view.uistruct.visible.VisibleTreeBuilder;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.component.control.properties.MetaCheckListBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilter;
import com.vellelia.yigo.meta.form.component.control.properties.MetaItemFilterCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.struct.dynamic.CellTypeDef;
import com.vellelia.yigo.struct.dynamic.CellTypeGroup;
import com.vellelia.yigo.struct.dynamic.CellTypeTable;
import com.vellelia.yigo.tools.ve.VE;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FormBuildUtil {
    /**
     * This is the only public entry point. It fills formDependency in place, so the relation tree
     * must already exist, which the FormDependency constructor guarantees.
     */
    public static void buildDependency(VE ve, MetaForm metaForm, FormDependency formDependency) throws Throwable {
        plantTree(ve, metaForm, formDependency);
    }

    /**
     * 构造单据依赖关系树
     * 
     * @param metaForm
     * @throws Throwable
     */
    private static void plantTree(VE ve, MetaForm metaForm, FormDependency formDependency) throws Throwable {
        // 构造公式树
        CalcTreeBuilder calcTreeBuilder = new CalcTreeBuilder(metaForm, ve);
        // The calculation and check-rule builders receive the VE, while the enable, visible and
        // parameter builders work from the form alone. Each result replaces the tree the object
        // held before.
        formDependency.setCalcTree(calcTreeBuilder.build());
        // 构造校验树
        CheckRuleTreeBuilder checkRuleTreeBuilder = new CheckRuleTreeBuilder(metaForm, ve);
        formDependency.setCheckRuleTree(checkRuleTreeBuilder.build());
        // 构造可用树
        EnableTreeBuilder enableTreeBuilder = new EnableTreeBuilder(metaForm);
        formDependency.setEnableTree(enableTreeBuilder.build());
        // 构造可见树
        VisibleTreeBuilder visibleTreeBuilder = new VisibleTreeBuilder(metaForm);
        formDependency.setVisibleTree(visibleTreeBuilder.build());
        // 构造参数树
        ParaTree paraTree = new ParaTree(metaForm);
        formDependency.setParaTree(paraTree.build());
        // 构造[类型不定组件]依赖树
        formDependency.getRelationTree().addRelations(buildDynamicCellRelations(metaForm));
    }
    
    /**
     * 构造[不定组件]相关依赖树
     * 
     * @param metaForm
     * @return
     * @throws Throwable
     */
    private static List<Relation> buildDynamicCellRelations(MetaForm metaForm) throws Throwable {
        // Cell type definitions come from a shared table keyed by form key. A form with no
        // definitions registered yields an empty list, so no dynamic-cell relations are added.
        CellTypeTable metaCellTypeTable = CellTypeTable.getInstance();
        CellTypeGroup metaCellKeys = metaCellTypeTable.get(metaForm.getKey());
        List<Relation> relations = new ArrayList<Relation>();
        if (metaCellKeys == null || metaCellKeys.size() == 0) {
            return relations;
        }
        
        MetaDynamicProperties dynamicProperties = null;
        List<String> dynamicFields = null;
        List<String> targetFields = new ArrayList<String>();
        // 收集类型不定的单元格及其依赖字段
        for (MetaGridCell metaCell : metaForm.getAllGridCells()) {
            // Only cells with type code 20001 are processed. Their properties are cast to
            // MetaDynamicProperties, and each listed dependency field yields a relation from that
            // field to the cell's key.
            if (metaCell.getCellType() != 20001) {
                continue;
            }
            targetFields.add(metaCell.getKey());
            dynamicProperties = (MetaDynamicProperties) metaCell.getProperties();
            dynamicFields = dynamicProperties.getDependencyFields();
            for (String f : dynamicFields) {
                Relation relation = new Relation(f, metaCell.getKey());
                relations.add(relation);
            }
        }
        // Without any such cell there is nothing for the definitions' fields to point at, so the
        // second pass is skipped.
        if (targetFields.isEmpty()) {
            return relations;
        }
        dynamicFields = new ArrayList<String>();
        Iterator<CellTypeDef> it = metaCellKeys.iterator();
        List<String> tempFields = null;
        while (it.hasNext()) {
            CellTypeDef def = it.next();
            // Codes 204 and 202 read depended fields directly from combo box and check list box
            // properties. Codes 206 and 242 walk every filter of every item filter in the dict
            // properties. Other codes, and dict definitions without filters, add nothing; continue
            // simply moves on to the next definition.
            switch (def.getType()) {
            case 204: {
                MetaComboBoxProperties cbProperties = (MetaComboBoxProperties) def.getProperties();
                tempFields = cbProperties.getDependedFields();
                if (tempFields != null && tempFields.size() > 0) {
                    dynamicFields.addAll(tempFields);
                }
                break;
            }
            case 202: {
                MetaCheckListBoxProperties clbProperties = (MetaCheckListBoxProperties) def.getProperties();
                tempFields = clbProperties.getDependedFields();
                if (tempFields != null && tempFields.size() > 0) {
                    dynamicFields.addAll(tempFields);
                }
                break;
            }
            case 206:
            case 242: {
                MetaDictProperties dproperties = (MetaDictProperties) def.getProperties();
                MetaItemFilterCollection filters = dproperties.getFilters();
                if (filters == null) {
                    continue;
                }
                for (MetaItemFilter itemFilter : filters) {
                    for (MetaFilter filter : itemFilter) {
                        tempFields = filter.getDependedFields();
                        if (tempFields != null && tempFields.size() > 0) {
                            dynamicFields.addAll(tempFields);
                        }
                    }
                }
                break;
            }
            default:
                continue;
            }

        }
        // This step builds the full cross product and keeps duplicates. For example, 2 collected
        // fields and 3 dynamic cells give 6 relations.
        for (String f : dynamicFields) {
            for (String fk : targetFields) {
                Relation relation = new Relation(f, fk);
                relations.add(relation);
            }
        }

        return relations;
    }
}
