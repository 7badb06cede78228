package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.mapping.MetaMappingLoad;
import com.vellelia.yes.meta.persist.dom.taskflow.MetaTaskFlowLoad;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.common.MetaMacro;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.factory.extend.DefaultFormExtendProcessor;
import com.vellelia.yigo.meta.factory.extend.IFormExtendProcessor;
import com.vellelia.yigo.meta.form.MetaBlock;
import com.vellelia.yigo.meta.form.MetaBody;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormMergeHandler;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.bar.MetaToolBar;
import com.vellelia.yigo.meta.form.component.control.MetaDataBinding;
import com.vellelia.yigo.meta.form.component.control.properties.MetaComboBoxProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaDictProperties;
import com.vellelia.yigo.meta.form.component.control.properties.MetaNumberEditorProperties;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumnCollection;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRow;
import com.vellelia.yigo.meta.form.component.grid.MetaGridRowCollection;
import com.vellelia.yigo.meta.form.component.panel.MetaFlexFlowLayoutPanel;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.mapping.MetaMapping;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.mapping.MetaMappingProfile;
import com.vellelia.yigo.meta.path.MetaRelationList;
import com.vellelia.yigo.meta.path.MetaRelationPath;
import com.vellelia.yigo.meta.path.MetaRelationPathLoad;
import com.vellelia.yigo.meta.path.MetaRelationProfile;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowList;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowProfile;
import java.util.HashMap;

public class DefaultMetaFactory implements IMetaFactory {

	private HashMap<String, IMetaResolver> projectResolverMap = null;
	
	private MetaRelationList relationList = null;
	private MetaMappingList mappingList = null;

	private MetaSetting setting = null;

	private MetaTaskFlowList taskFlowList = null;


	
	
	private void bulidLangMetaForm(MetaForm form,MetaForm macroForm, MetaTable metaTable,MetaTable oldTable , MetaProject metaProject) {
		MetaOperationCollection metaOperationCollection = new MetaOperationCollection();
		metaOperationCollection.add(newMetaOperation("BillEdit", "修改","BillEdit"));
		metaOperationCollection.add(newMetaOperation("BillSave", "确定",""));
		metaOperationCollection.add(newMetaOperation("UIClose", "关闭","UIClose"));
		macroForm.setOperationCollection(metaOperationCollection);
		
		MetaMacroCollection metaMacroCollection = new MetaMacroCollection();
		metaMacroCollection.add(newMetaMacro("Macro_LangSave", "com.vellelia.erp.i18n.LangFormula.langSave()"));
		metaMacroCollection.add(newMetaMacro("Macro_CheckRepeatLang", "com.vellelia.erp.i18n.LangFormula.checkRepeatLang()"));
		metaMacroCollection.add(newMetaMacro("Macro_Load", "com.vellelia.erp.i18n.LangFormula.langLoad(parent.GetPara('fieldKey'))"));
		metaMacroCollection.add(newMetaMacro("Macro_SOID", "com.vellelia.erp.i18n.LangFormula.getSOID(parent.GetPara('fieldKey'))"));
		metaMacroCollection.add(newMetaMacro("Macro_SrcLangOID", "com.vellelia.erp.i18n.LangFormula.getSrcLangOID(parent.GetPara('fieldKey'))"));
		metaMacroCollection.add(newMetaMacro("Macro_deleteRow", "com.vellelia.erp.i18n.LangFormula.deleteFirstRow()"));
		metaMacroCollection.add(newMetaMacro("Macro_Lang", "com.vellelia.erp.i18n.LangFormula.getLang()"));
		metaMacroCollection.add(newMetaMacro("Macro_Enable", "com.vellelia.erp.i18n.LangFormula.setEnable()"));
		macroForm.setMacroCollection(metaMacroCollection);
		
		MetaDataSource metaDataSource = new MetaDataSource();
		MetaDataObject metaDataObject = new MetaDataObject();
		metaDataObject.setI18n(true);
		metaDataObject.setKey(metaTable.getKey());
		metaDataObject.setProject(metaProject);
		metaDataObject.setPrimaryType(0);
		metaDataObject.setCaption(metaTable.getCaption());
		MetaTableCollection metaTableCollection = new MetaTableCollection();
		// 添加表
		metaTableCollection.add(metaTable);
		metaDataObject.setTableCollection(metaTableCollection);
		metaDataSource.setDataObject(metaDataObject);
		macroForm.setDataSource(metaDataSource);

		MetaBody metaBody = new MetaBody();
		MetaBlock metaBlock = new MetaBlock();

		MetaFlexFlowLayoutPanel metaFlexFlowLayoutPanel = new MetaFlexFlowLayoutPanel();
		metaFlexFlowLayoutPanel.setKey("main");
		metaFlexFlowLayoutPanel.setCaption("根面板");

		MetaToolBar metaToolBar = new MetaToolBar();
		metaToolBar.setKey("main_toolbar");
		metaToolBar.setCaption("main_toolbar");
		
		
		MetaGrid metaGrid = new MetaGrid();
		metaGrid.setKey("HeadGrid1");
		metaGrid.setCaption("HeadGrid1");
		
		metaGrid.setHeight(new DefSize(1,100));
		MetaBaseScript baseScript = new MetaBaseScript("onRowDelete");
		baseScript.setContent("IIF(Macro_deleteRow(),DeleteRow(),'')");
		metaGrid.setOnRowDelete(baseScript);
		metaGrid.setDisabledOption("shift,variantSet,export,sum,groupSum");

		// 表格列
		MetaGridColumnCollection metaGridColumnCollection = new MetaGridColumnCollection();
		
		// 选择
		metaGridColumnCollection.add(newMetaGridColumn("IsSelect1", "选择"));
		// OID 
		metaGridColumnCollection.add(newMetaGridColumn("OID","OID"));
		// SOID
		metaGridColumnCollection.add(newMetaGridColumn("SOID", "SOID"));
		// SrcLangOID
		metaGridColumnCollection.add(newMetaGridColumn("SrcLangOID", "SrcLangOID"));
		// IsEnvLang
		metaGridColumnCollection.add(newMetaGridColumn("IsEnvLang", "IsEnvLang"));
		// 语言
		metaGridColumnCollection.add(newMetaGridColumn("Lang", "语言"));
		// 表字段
		for (MetaColumn column : oldTable) {
			if (column.isSupportI18n()) {
				metaGridColumnCollection.add(newMetaGridColumn(column.getKey(), column.getCaption()));
			}
		}
		metaGrid.setColumnCollection(metaGridColumnCollection);

		// 表格行
		MetaGridRowCollection metaGridRowCollection = new MetaGridRowCollection();
		MetaGridRow metaGridRow = new MetaGridRow();
		metaGridRow.setKey("row1");
		metaGridRow.setTableKey(metaTable.getKey());
		
		// 选择
		metaGridRow.add(newMetaGridCell("IsSelect1", "选择", 201, false));
		// OID
		metaGridRow.add(newMetaGridCell("OID","OID", 210, true));
		// SOID
		metaGridRow.add(newMetaGridCell("SOID", "SOID", 210, true));
		// SrcLangOID
		metaGridRow.add(newMetaGridCell("SrcLangOID", "SrcLangOID", 210, true));
		// IsEnvLang
		metaGridRow.add(newMetaGridCell("IsEnvLang", "IsEnvLang", 210, true));
		// 语言
		metaGridRow.add(newMetaGridCell("Lang", "语言", 204, true));
		// 表字段
		for (MetaColumn column : oldTable) {
			if (column.isSupportI18n()) {
				if(column.getDataType().intValue() == 1002 || column.getDataType().intValue() == 1011){
					metaGridRow.add(newMetaGridCell(form, column));
				}
			}
		}
		metaGridRowCollection.add(metaGridRow);
		metaGrid.setRowCollection(metaGridRowCollection);

		// 将工具栏和表格加入到根面板
		metaFlexFlowLayoutPanel.addComponent(metaToolBar);
		metaFlexFlowLayoutPanel.addComponent(metaGrid);

		metaBlock.setRoot(metaFlexFlowLayoutPanel);

		// 添加到表单
		metaBody.add(0,metaBlock);
		macroForm.setMetaBody(metaBody);
		
		// 设置OnLoad
		MetaBaseScript onLoadScript = new MetaBaseScript("OnLoad");
		onLoadScript.setContent("Macro_Load();IIF(!parent.ReadOnly(), EditBill())");
		macroForm.setOnLoad(onLoadScript);
	}
	
	private MetaOperation newMetaOperation(String key, String caption, String refKey) {
		MetaOperation metaOperation = new MetaOperation();
		metaOperation.setKey(key.intern());
		metaOperation.setCaption(caption.intern());
		metaOperation.setRefKey(refKey.intern());
		if(key.equals("BillSave")){
			metaOperation.setEnable("!parent.ReadOnly()&&!ReadOnly()");
			MetaBaseScript metaBaseScript = new MetaBaseScript("Action");
			metaBaseScript.setContent("Macro_LangSave();ResetEditBill()");
			metaOperation.setAction(metaBaseScript);
		}
		if(key.equals("BillEdit")){
			metaOperation.setEnable("!parent.ReadOnly()&&ReadOnly()");
		}
		
		return metaOperation;
	}
	
	private MetaMacro newMetaMacro(String key, String content) {
		MetaMacro metaMacro = new MetaMacro();
		metaMacro.setKey(key);
		metaMacro.setContent(content);
		return metaMacro;
	}
	
	private MetaGridColumn newMetaGridColumn(String key, String caption) {
		MetaGridColumn metaGridColumn = new MetaGridColumn();
		metaGridColumn.setKey(key.intern());
		metaGridColumn.setOldKey(key.intern());
		metaGridColumn.setCaption(caption.intern());
		if(key.equals("OID") || key.equals("SOID") || key.equals("SrcLangOID") || key.equals("IsEnvLang")){
			metaGridColumn.setVisible("false");
		}
		if(key.equals("Lang")){
			metaGridColumn.setWidth(new DefSize(0,100));
		}
		return metaGridColumn;
	}
	
	private MetaGridCell newMetaGridCell(String key, String caption, int cellType, boolean isDataBinding) {
		MetaGridCell metaGridCell = new MetaGridCell();
		metaGridCell.setKey(key.intern());
		metaGridCell.setCaption(caption.intern());
		metaGridCell.setCellType(cellType);
		if(key.equals("IsSelect1")){
			metaGridCell.setSelect(true);
		}
		if (isDataBinding) {
			// 数据绑定
			MetaDataBinding metaDataBinding = new MetaDataBinding();
			metaDataBinding.setColumnKey(key);
			if(key.equals("SOID"))
			{
				metaDataBinding.setDefaultFormulaValue("Macro_SOID()");
			}else if(key.equals("SrcLangOID"))
			{
				metaDataBinding.setDefaultFormulaValue("Macro_SrcLangOID()");
			} else if(key.equals("Lang"))
			{
				metaDataBinding.setCheckRule("Macro_CheckRepeatLang()");
			}
			metaGridCell.setDataBinding(metaDataBinding);
		}
		if(key.equals("Lang")){
			MetaComboBoxProperties metaComboBoxProperties = new MetaComboBoxProperties();
			metaComboBoxProperties.setSourceType(1);
			// formulaItems
			MetaBaseScript formulaItems = new MetaBaseScript("formulaItems");
			formulaItems.setContent("Macro_Lang()");
			metaComboBoxProperties.setFormulaItems(formulaItems);
			metaGridCell.setProperties(metaComboBoxProperties);
			
			// 可用性表达式
			metaGridCell.setEnable("IIF(!ReadOnly(), Macro_Enable()&&!parent.ReadOnly())");
			
		}else if(key.equals("IsEnvLang")){
			MetaNumberEditorProperties metaNumberEditorProperties = new MetaNumberEditorProperties();
			metaNumberEditorProperties.setPrecision(9);
			metaGridCell.setProperties(metaNumberEditorProperties);
		}
		return metaGridCell;
	}
	
	private MetaGridCell newMetaGridCell(MetaForm form, MetaColumn column) {
		MetaGridCell metaGridCell = new MetaGridCell();
		String key = column.getKey();
		metaGridCell.setKey(key.intern());
		metaGridCell.setCaption(column.getCaption().intern());
		metaGridCell.setCellType(215);
		// 数据绑定
		MetaDataBinding metaDataBinding = new MetaDataBinding();
		metaDataBinding.setColumnKey(key);
		metaDataBinding.setValueChanged("IIF(Lang == GetLocale(), parent.SetValue('" + key + "'," + key + "))".intern());
		if(form.getComponentMap() != null){
			if(form.getComponentMap().get(key) != null){
				//默认值表达式DefaultFormulaValue赋值
				String defaultFormulaValue = ((MetaComponent) form.getComponentMap().get(key)).getDefaultFormulaValue();
				if(!defaultFormulaValue.isEmpty()){
					metaDataBinding.setDefaultFormulaValue(defaultFormulaValue.intern());
				}
			}
		}
		metaGridCell.setDataBinding(metaDataBinding);
		
		return metaGridCell;
	}
	
	@Override
	public MetaTaskFlow getTaskFlow(String key) throws Throwable {
		// 根据key获取任务流定义，首次使用时加载
		MetaTaskFlow metaTaskFlow = null;
		MetaTaskFlowProfile metaTaskFlowProfile = this.taskFlowList.get(key);
		if (metaTaskFlowProfile != null) {
			metaTaskFlow = metaTaskFlowProfile.getTaskFlow();
			if (metaTaskFlow == null) {
				MetaProject metaProject = (MetaProject)(metaTaskFlowProfile.getProject());

				IMetaResolver projectResourceResolver = projectResolverMap.get(metaProject.getKey());
				if (projectResourceResolver == null) {
					throw new MetaException(89, SimpleStringFormat.format(StringTable
							.getString(null, "", "ProjectResolverUndefined"), metaProject.getKey()));
				}

				MetaTaskFlowLoad flowLoad = new MetaTaskFlowLoad(1);
				flowLoad.load(projectResourceResolver, metaTaskFlowProfile.getResource());
				metaTaskFlow = (MetaTaskFlow) flowLoad.getRootMetaObject();

				// 设置project
				metaTaskFlow.setProject(metaProject);

				metaTaskFlowProfile.setTaskFlow(metaTaskFlow);
			}
		}
		return metaTaskFlow;
	}

	private IFormExtendProcessor newProcessor() throws Throwable {
		// 在MetaSetting中添加MetaFormExtendProcessor节点，该节点下的Impl节点为实现类名
		if (this.setting != null) {
			MetaSimpleSetting mss = this.setting.getSimpleSetting("MetaFormExtendProcessor");
			if (mss != null) {
				String impl = mss.get("Impl");
				if (impl != null && !impl.isEmpty()) {
					return (IFormExtendProcessor) ReflectUtil.newInstance(impl);
				}
			}
		}
		// 未配置时使用缺省实现类
		return new DefaultFormExtendProcessor();
	}
	
	private static void copyDataSource(MetaForm toForm, MetaForm fromForm) throws Throwable{
		if(fromForm == null){
			return;
		}
		MetaDataSource fromDS = fromForm.getDataSource();
		if(fromDS == null){
			return;
		}
		MetaDataSource toDS = toForm.getDataSource();
		if(fromDS.getRefObjectKey() != null && !fromDS.getRefObjectKey().isEmpty()){
			if(toForm.getMergeToSource()){
				return;
			}
		}
		if(toDS == null){
			MetaDataSource dsClone = (MetaDataSource)fromDS.depthClone(); 
			toForm.setDataSource(dsClone);
		}
		else{
			if(toForm.getMergeToSource()){
				fromDS.merge4Diff(toDS);
				MetaDataSource lastClone = (MetaDataSource)fromDS.depthClone();
				toForm.setDataSource(lastClone);
			}else{
				//以子主数据源优先合并
				toDS.merge(fromDS);
			}
		}
	}
	
	private static Callback<AbstractMetaObject, Boolean> newCallBack(final IMetaFactory metaFactory, final String solutionKey, final IMetaProject metaProject) {
		Callback<AbstractMetaObject, Boolean> callback =  new Callback<AbstractMetaObject, Boolean>() {

			@Override
			public Boolean call(AbstractMetaObject param) throws Throwable {
				String projectKey = "";
				if(metaProject != null) {
					projectKey = metaProject.getKey();
				}
				if(param instanceof MetaDictProperties) {
					//计算DictItem的Key
					((MetaDictProperties)param).calItemKey(projectKey);
				}
				else if(param instanceof MetaForm){
					//合并PC和移动端的数据
					MetaFormMergeHandler.mergeCommonPropertiesWithMobileDef(metaFactory, (MetaForm)param);
				}
				else if(param instanceof MetaColumn) {
					//绑定数据元素
					String dataElementKey = ((MetaColumn) param).getDataElementKey();
					MetaDataElement metaDataElement = metaFactory.getDataElementDef(solutionKey).getDataElement(dataElementKey);
					if(metaDataElement==null) {
						throw new MetaException(4214, SimpleStringFormat.format(StringTable.getString(null,"","NoDataElementDefined"), dataElementKey));
					}
					((MetaColumn) param).setDataElement(metaDataElement);
				}
				
				return true;
			}
		};
		return callback;
		
	}
	
	@Override
	@Deprecated
	public MetaRelationList getRelationList() {
		return this.relationList;
	}

	
	public boolean hasMetaRelation(String key) {
		return relationList.containsKey(key);
	}
	
	@Deprecated
	public MetaMappingList getMappingList() {
		return this.mappingList;
	}

	
	@Override
	public MetaMapping getMapping(String mappingKey) throws Throwable {
		MetaMapping mapping = null;
		MetaMappingProfile profile = mappingList.get(mappingKey);
		if (profile != null) {
			mapping = profile.getMeta();
			if (mapping == null) {
				MetaProject metaProject = (MetaProject) profile.getProject();

				IMetaResolver projectResourceResolver = projectResolverMap.get(metaProject.getKey());
				MetaMappingLoad load = new MetaMappingLoad(1);
				load.load(projectResourceResolver, profile.getResource());

				mapping = (MetaMapping) load.getRootMetaObject();
				profile.setMeta(mapping);
			}
		}
		return mapping;
	}
	

	@Override
	public MetaRelationPath getMetaRelationPath(String key) throws Throwable {
		

		MetaRelationPath relationPath = new MetaRelationPath();
		
		MetaRelationProfile profile = relationList.get(key);
		if (profile != null) {
			relationPath = profile.getRelationPath();
		}
		if (relationPath == null && profile !=null) {
			MetaProject metaProject = (MetaProject) profile.getProject();
			IMetaResolver projectResourceResolver = projectResolverMap.get(metaProject.getKey());
			MetaRelationPathLoad relationLoad = new MetaRelationPathLoad(1);
			relationLoad.load(projectResourceResolver, profile.getResource());

			relationPath = (MetaRelationPath) relationLoad.getRootMetaObject();
			
		}
		
		return relationPath;
	}

}
