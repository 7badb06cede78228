package com.vellelia.yigo.meta.factory;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.datamigration.MetaDataMigrationLoad;
import com.vellelia.yes.meta.persist.dom.excel.MetaExcelTemplateLoad;
import com.vellelia.yes.meta.persist.dom.report.MetaReportLoad;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.app.MetaClientAppDef;
import com.vellelia.yigo.meta.archive.MetaArchive;
import com.vellelia.yigo.meta.archive.MetaArchiveSetting;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.bpm.process.MetaBPMReferenceScanLoad;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;
import com.vellelia.yigo.meta.bpm.process.attribute.participator.extend.MetaExConfiguration;
import com.vellelia.yigo.meta.bpm.process.monitor.MetaBPMMonitorSetting;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaPermConfiguration;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.bpm.total.MetaProcessDeployInfo;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamap.MetaDataMapProfile;
import com.vellelia.yigo.meta.datamap.MetaMap;
import com.vellelia.yigo.meta.datamigration.MetaDataMigration;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateProfile;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateSubList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;
import com.vellelia.yigo.meta.factory.workflow.ProcessSourceFactory;
import com.vellelia.yigo.meta.factory.workflow.source.IProcessSource;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;
import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.report.MetaReportProfile;
import com.vellelia.yigo.meta.report.MetaReportSubList;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.meta.search.MetaElasticSearch;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class DefaultMetaFactory implements IMetaFactory {
	/**
	 * 解决方案
	 */
	private MetaSolution solution = null;

	/**
	 * 工程解析器Map
	 */
	private HashMap<String, IMetaResolver> projectResolverMap = null;

	/**
	 * 表单列表
	 */
	private MetaFormList formList = null;

	/**
	 * 数据对象列表
	 */
	private MetaDataObjectList dataObjectList = null;
	
	/**
	 * 数据迁移列表
	 */
	private MetaDataMigrationList migrationList = null;

	/**
	 * 数据映射列表
	 */
	private MetaDataMapList dataMapList = null;
	
	/**
	 * BPM
	 */
	private MetaBPM metaBPM = null;
	
	/**
	 * 报表列表
	 */
	private MetaReportList reportList = null;
	
	/**
	 * Excel模板列表
	 */
	private MetaExcelTemplateList excelTemplateList = null;
	
	/**
	 * 各种配置
	 */
	private MetaSetting setting = null;

	/**
	 * APP定义
	 */
	private MetaClientAppDef clientAppDef = null;
	
	/**
	 * 权限
	 */
	private MetaRightsDefinition rightsDefinition = null;
	
	/**
	 * 归档方案
	 */
	private MetaArchive archive = null;
	
	/**
	 * 归档配置
	 */
	private MetaArchiveSetting archiveSetting = null;
	
	/**
	 * Elastic Search
	 */
	private MetaElasticSearch metaES = null;
	
	/**
	 * 流程扩展配置
	 */
	private MetaExConfiguration exConfiguration = null;
	
	/**
	 * 权限扩展配置
	 */
	private MetaPermConfiguration permConfiguration = null;
	
    /**
     * 流程监控配置
     */
    private MetaBPMMonitorSetting bpmMonitorSetting = null;
    
	/**
	 * 引用的关联关系
	 */
	private MetaRelationCheck relationCheck = null;
	
	/**
	 * 各解决方案的解析器工厂
	 */
	private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;
	
	/**
	 * 扩展表单列表
	 */
	private MetaExtFormList extFormList = null;

	@Override
	public MetaDataMigration getDataMigration(String key) throws Throwable {
		MetaDataMigration metaDataMigration = null;
		MetaDataMigrationProfile metaDataMigrationProfile = migrationList.get(key);
		if (metaDataMigrationProfile != null) {
			metaDataMigration = metaDataMigrationProfile.getDataMigration();

			String profileExtend = metaDataMigrationProfile.getExtend();
			if (metaDataMigration == null && metaDataMigrationProfile != null) {
				MetaProject project = (MetaProject) metaDataMigrationProfile.getProject();
				IMetaResolver iMetaResolver = projectResolverMap.get(project.getKey());
				MetaDataMigration parentDataMigration = null;
				String extendDataMigrationKey = profileExtend;
				if (extendDataMigrationKey != null && !extendDataMigrationKey.isEmpty()) {
					parentDataMigration = getDataMigration(extendDataMigrationKey);
				}
				
				MetaDataMigrationLoad metaDataMigrationLoad = new MetaDataMigrationLoad(1);
				metaDataMigrationLoad.load(iMetaResolver, metaDataMigrationProfile.getResource());
				metaDataMigration = (MetaDataMigration) metaDataMigrationLoad.getRootMetaObject();
				
				if (parentDataMigration != null) {
					String mergeToSourceMapKey = parentDataMigration.getMergeToSourceMapKey();
					if (StringUtils.isNotEmpty(mergeToSourceMapKey) && !mergeToSourceMapKey.equals(key)) {
						throw new RuntimeException("数据迁移配置有误！原因：" + parentDataMigration.getKey() + "数据迁移存在了两个马甲");
					}
					parentDataMigration.merge(metaDataMigration);
					
					metaDataMigration = (MetaDataMigration) parentDataMigration.depthClone();
					metaDataMigration.setKey(key);
					metaDataMigration.setExtend(parentDataMigration.getKey());
					parentDataMigration.setMergeToSourceMapKey(key);//merge之后，在metafactory中记录被merge的映射的key
				} else {
					metaDataMigration.setProject(project);
				}
				metaDataMigrationProfile.setDataMigration(metaDataMigration);
				metaDataMigration.doPostProcess(0, newCallBack(this, null, project));
			}
		}
		
		if (metaDataMigration == null) {
			throw new MetaException(4213, SimpleStringFormat.format(StringTable.getString(null, "", "NoDataMigrationDefined"), new Object[0]));
		}
		return metaDataMigration;
	}

	/**
	 * Document: 获取数据迁移列表<br>
	 */
	@Override
	@Deprecated
	public MetaDataMigrationList getDataMigrationList() throws Throwable {
		return this.migrationList;
	}
	
	/**
	 * Document: 获取数据对象列表<br>
	 */
	@Override
	public MetaDataObjectList getDataObjectList() throws Throwable {
		return this.dataObjectList;
	}

	@Override
	public MetaRelationCheck getRelationCheck() {
		return relationCheck;
	}

	@Override
	@Deprecated
	public MetaDataMapList getDataMapList() {
		return dataMapList;
	}

	@Override
	public MetaMap getDataMap(String key) throws Throwable {
		MetaMap dataMap = null;
		MetaDataMapProfile profile = dataMapList.get(key);
		if (profile != null) {		
			dataMap = profile.getDataMap();
		} else {			
			throw new MetaException(66, SimpleStringFormat.format(StringTable.getString(null, "", "NoDataMap"), new Object[]{key}));
		}
		return dataMap;
	}

	@Override
	public InputStream loadInputStream(String project, String resource) throws Throwable {
		IMetaResolver projectResourceResolver = null;
		InputStream in = null;
		projectResourceResolver = projectResolverMap.get(project);
		
		in = projectResourceResolver.read(resource, -1);
		return in;
	}
	
	@Override
	public MetaBPM getMetaBPM() throws Throwable {
		return metaBPM;
	}

	@Override
	public MetaProcess getBPMProcess(String formKey) throws Throwable {
		if (this.metaBPM != null) {
		    MetaForm metaForm = this.getMetaForm(formKey);
            MetaProcessMap pm = metaBPM.getMetaProcessMapCollection().getDataobjectMapInfo(metaForm.getDataSource().getDataObject().getRelateObjectKey());
            if (pm != null) {
                return this.getProcessDefinationByDeployKey(pm .getProcessKey());
            }
		}
		return null;
	}

	@Override
	public void reloadMetaBPM() throws Throwable {
		this.metaBPM = new MetaBPM();
		MetaProject project = null;
		//遍历方案内所有工程
		for (MetaProjectProfile metaProjectProfile : solution.getProjectCollection()) {
			project = metaProjectProfile.getProject();
			String solutionKey = getSolutionKey(project.getKey());
			IMetaResolverFactory iMetaResolverFactory = resolverFactoryMap.get(solutionKey);
			IMetaResolver resolver = iMetaResolverFactory.newMetaResolver("");
			MetaBPMReferenceScanLoad BPMScanLoad=new MetaBPMReferenceScanLoad(this.metaBPM, resolver, project, null, 1);
			BPMScanLoad.load();
		}
	}
	
	@Override
	public MetaProcess getProcessDefinationByDeployKey(String processKey)
			throws Throwable {
		MetaProcessDeployInfo deployInfo =  metaBPM.getMetaBPMDeployInfoCollection().get(processKey);
		if(deployInfo == null){
			return null;
		}
		String key = deployInfo.getKey() + "_V" + deployInfo.getVersion();
		ProcessDefinitionProfile profile = (ProcessDefinitionProfile) metaBPM.getProfileMap().get(key);
		if(profile == null){
			return null;
		}
		if(profile.getDefination() == null){
			profile.setDefination(this.loadProcess(profile));
		}
		return profile.getDefination();
	}

	@Override
	public MetaProcess getProcessDefinationBy(String processKey, int verID) throws Throwable {
		String key = processKey + "_V" + verID;
		ProcessDefinitionProfile profile = (ProcessDefinitionProfile) metaBPM.getProfileMap().get(key);
		if(profile == null){
			return null;
		}
		if(profile.getDefination() == null){
			profile.setDefination(this.loadProcess(profile));
		}
		return profile.getDefination();
	}

	@Override
	public void updateProcessDefination(String processKey, int verID) throws Throwable {
		String key = processKey + "_V" + verID;
		ProcessDefinitionProfile profile = (ProcessDefinitionProfile) metaBPM.getProfileMap().get(key);
		if(profile == null){
			return;
		}
		profile.setDefination(this.loadProcess(profile));
	}

	@Override
	public void updateProcessDefinationByDeployKey(String processKey) throws Throwable {
		MetaProcessDeployInfo deployInfo =  metaBPM.getMetaBPMDeployInfoCollection().get(processKey);
		if(deployInfo == null){
			return;
		}
		String key = deployInfo.getKey() + "_V" + deployInfo.getVersion();
		ProcessDefinitionProfile profile = (ProcessDefinitionProfile) metaBPM.getProfileMap().get(key);
		if(profile == null){
			return;
		}
		profile.setDefination(this.loadProcess(profile));
	}
	
	protected MetaProcess loadProcess(ProcessDefinitionProfile profile) throws Throwable {
		ProcessSourceFactory factory = new ProcessSourceFactory(projectResolverMap, profile);
		IProcessSource ps = factory.getProcessSource();
		if (ps == null) {
			return null;
		}
		return ps.loadProcess(profile.getDefinationJson());
	}

	@Override
	public MetaReportSubList getReportSubList(String formKey) throws Throwable {
		return this.reportList.get(formKey);
	}

	@Override
	public MetaReportList getMetaReportList() throws Throwable {
		return reportList;
	}

	@Override
	public MetaExcelTemplateList getMetaExcelTemplateList() throws Throwable {
		return excelTemplateList;
	}
	
	@Override
	public MetaReport getReport(String group, String formKey, String key)throws Throwable {
		MetaReport metaReport = null;
		MetaReportSubList subList = this.reportList.get(formKey);
		Iterator<MetaReportProfile> it = subList.iterator();
		MetaReportProfile profile = null;
		MetaReportProfile matchProfile = null;
		while(it.hasNext()){
			profile = it.next();
			if (group.equalsIgnoreCase(profile.getGroup())
					&& formKey.equalsIgnoreCase(profile.getFormKey())) {
				if (key.isEmpty() && profile.isDefault()) {
					matchProfile = profile;
					break;
				}
				if (key.equalsIgnoreCase(profile.getKey())) {
					matchProfile = profile;
					break;
				}
			}
		}
		if (matchProfile != null) {
			MetaSimpleSetting mss = setting.getSimpleSetting("ReportCache");
			
			boolean isCache = true;
			if (mss != null) {
				isCache = TypeConvertor.toBoolean(mss.get("Cache"));
			}
			
			if (isCache) {
				metaReport = matchProfile.getReport();
			}
			if (metaReport == null) {
				metaReport = loadReport(matchProfile);
			}
		}
		return metaReport;
	}

	protected MetaReport loadReport(MetaReportProfile matchProfile) throws Throwable {
		MetaReport metaReport;
		MetaReportLoad load;
		MetaProject metaProject = (MetaProject) matchProfile.getProject();
		IMetaResolver projectResourceResolver = this.projectResolverMap.get(metaProject.getKey());
		load = new MetaReportLoad(1);
		load.load(projectResourceResolver, matchProfile.getResource());
		metaReport = (MetaReport) load.getRootMetaObject();
		matchProfile.setReport(metaReport);
		metaReport.setProject(metaProject);
		return metaReport;
	}
	
	@Override
	public String getExcelTemplateDropList(String formKey) throws Throwable {
		String dropList = "";
		MetaForm metaForm = this.getMetaForm(formKey);
		String projectKey = metaForm.getProject().getKey();
		MetaExcelTemplateSubList subList = this.excelTemplateList.get(projectKey);
		
		if(subList == null) {
			return dropList;
		}
		
		Iterator<MetaExcelTemplateProfile> it = subList.iterator();
		MetaExcelTemplateProfile profile = null;
		while(it.hasNext()){
			profile = it.next();
			MetaExcelWorkbook workbook = profile.getWorkbook();
			if(workbook == null) {
				workbook = this.getExcelTemplate(projectKey, profile.getKey());
			}
			String bindingFormKey = workbook.getFormKey();
			String caption = workbook.getCaption();
			if(bindingFormKey.equalsIgnoreCase(formKey)) {
				dropList = dropList + ";" + workbook.getKey() + "," + caption;
			}
		}
		if(dropList.length() > 0) {
			dropList = dropList.substring(0);
		}
		return dropList;
	}

	@Override
	public MetaExcelWorkbook getExcelTemplate(String projectKey, String key) throws Throwable {
		MetaExcelWorkbook metaWorkbook = null;
		MetaExcelTemplateSubList subList = this.excelTemplateList.get(projectKey);
		Iterator<MetaExcelTemplateProfile> it = subList.iterator();
		MetaExcelTemplateProfile profile = null;
		MetaExcelTemplateProfile matchProfile = null;
		while(it.hasNext()){
			profile = it.next();
			if(profile.getKey().equalsIgnoreCase(key)){
				matchProfile = profile;
				break;
			}
		}
		if(matchProfile != null){
			MetaSimpleSetting mss = setting.getSimpleSetting("ExcelTemplateCache");
			
			boolean isCahce = true;
			if (mss != null) {
				isCahce = TypeConvertor.toBoolean(mss.get("Cache"));
			}
			if (isCahce) {
				metaWorkbook = matchProfile.getWorkbook();
			}
			
			if(metaWorkbook == null){
				IMetaResolver projectResourceResolver = this.projectResolverMap.get(projectKey);
				MetaExcelTemplateLoad load = new MetaExcelTemplateLoad(1);
				load.load(projectResourceResolver, matchProfile.getResource());
				metaWorkbook = (MetaExcelWorkbook)load.getRootMetaObject();
				matchProfile.setWorkbook(metaWorkbook);
			}
		}
		return metaWorkbook;
	}

	@Override
	public MetaSetting getSetting() {
		return this.setting;
	}
	
	@Override
    public void setSetting(MetaSetting metaSetting) {
        this.setting = metaSetting;        
    }

		
	@Override
	public MetaClientAppDef getClientAppDef() {
		return this.clientAppDef;
	}
	
	@Override
	public MetaRightsDefinition getRightsDefinition() {
		return this.rightsDefinition;
	}
	
	@Override
	public void setRightsDefinition(MetaRightsDefinition metaRightsDefinition) {
		this.rightsDefinition = metaRightsDefinition;
	}

	@Override
	public boolean hasAllFormRights(String itemKey) {
		MetaFormProfile formProfile = null;
		if (this.formList != null) {
			formProfile = (MetaFormProfile) this.formList.get(itemKey);
		}
		if (formProfile == null && this.extFormList != null) {
			formProfile = (MetaFormProfile) this.extFormList.get(itemKey);
		}
		String solutionKey = null;
		if (formProfile != null) {
			Object o = formProfile.getProject();
			if(o instanceof MetaProject) {
				o = ((MetaProject)o).getSolution();
				if(o instanceof MetaSolution) {
					solutionKey = ((MetaSolution)o).getKey();
				}
			}
		}
		return this.rightsDefinition == null ? false : this.rightsDefinition.hasAllFormRights(itemKey,solutionKey);
	}

	@Override
	public boolean hasAllDictRights(String itemKey) {
		MetaDataObjectProfile dataObjectProfile = null;
		if (this.dataObjectList != null) {
			dataObjectProfile = (MetaDataObjectProfile) this.dataObjectList.get(itemKey);
		}
		String solutionKey = null;
		if (dataObjectProfile != null) {
			Object o = dataObjectProfile.getProject();
			if(o instanceof MetaProject) {
				o = ((MetaProject)o).getSolution();
				if(o instanceof MetaSolution) {
					solutionKey = ((MetaSolution)o).getKey();
				}
			}
		}
		return this.rightsDefinition == null ? false : this.rightsDefinition.hasAllDictRights(itemKey,solutionKey);
	}
	
	@Override
	public IMetaResolver getProjectResolver(String key) {
		return this.projectResolverMap.get(key);
	}

	@Override
	public List<String> getProjectKeys() {
		List<String> list = new ArrayList<String>();
		list.addAll(projectResolverMap.keySet());
		return list;
	}

	@Override
	public MetaExConfiguration getExConfiguration() {
		return this.exConfiguration;
	}
	
	@Override
	public MetaPermConfiguration getPermConfiguration(){
	    return this.permConfiguration;
	}
	
	@Override
	public MetaArchive getArchive() {
		return this.archive;
	}
	
	@Override
	public MetaArchiveSetting getArchiveSetting() {
		return this.archiveSetting;
	}
	
	@Override
	public MetaBPMMonitorSetting getBPMMonitorSetting() {
		return this.bpmMonitorSetting;
	}
	
	@Override
	public MetaElasticSearch getElasticSearch() {
		return metaES;
	}
}
