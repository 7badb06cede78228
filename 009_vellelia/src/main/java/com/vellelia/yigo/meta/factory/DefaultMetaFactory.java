package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.app.MetaAppDefinitionLoad;
import com.vellelia.yes.meta.persist.dom.app.MetaClientAppDefLoad;
import com.vellelia.yes.meta.persist.dom.archive.MetaArchiveLoad;
import com.vellelia.yes.meta.persist.dom.archive.MetaArchiveSettingLoad;
import com.vellelia.yes.meta.persist.dom.bpm.action.extend.MetaExConfigurationLoad;
import com.vellelia.yes.meta.persist.dom.bpm.action.monitor.MetaBPMMonitorLoad;
import com.vellelia.yes.meta.persist.dom.bpm.action.perm.extend.MetaPermConfigurationLoad;
import com.vellelia.yes.meta.persist.dom.commondef.MetaCommonDefLoad;
import com.vellelia.yes.meta.persist.dom.iosetting.MetaIOSettingLoad;
import com.vellelia.yes.meta.persist.dom.midsetting.MetaMidSettingLoad;
import com.vellelia.yes.meta.persist.dom.mobiledef.MetaMobileDefLoad;
import com.vellelia.yes.meta.persist.dom.offlinedef.MetaOfflineDefLoad;
import com.vellelia.yes.meta.persist.dom.permission.custom.MetaCustomPermissionLoad;
import com.vellelia.yes.meta.persist.dom.permission.filter.MetaPermissionFilterLoad;
import com.vellelia.yes.meta.persist.dom.search.MetaElasticSearchLoad;
import com.vellelia.yes.meta.persist.dom.setting.MetaSettingLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMapI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMigrationI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaSolutionLoad;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.app.MetaAppDefiniton;
import com.vellelia.yigo.meta.app.MetaClientAppDef;
import com.vellelia.yigo.meta.archive.MetaArchive;
import com.vellelia.yigo.meta.archive.MetaArchiveSetting;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.base.MetaGenericProfile;
import com.vellelia.yigo.meta.biz.MetaBizExtend;
import com.vellelia.yigo.meta.bpm.process.attribute.participator.extend.MetaExConfiguration;
import com.vellelia.yigo.meta.bpm.process.monitor.MetaBPMMonitorSetting;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaPermConfiguration;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSourceCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.diff.MetaDiffList;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.iosetting.MetaIOSetting;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.midsetting.MetaMidSetting;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import com.vellelia.yigo.meta.offlinedef.MetaOfflineDef;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import com.vellelia.yigo.meta.path.MetaRelationList;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.meta.path.MetaSecurityFilterLoad;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;
import com.vellelia.yigo.meta.permission.custom.MetaCustomPermission;
import com.vellelia.yigo.meta.permission.filter.MetaPermissionFilter;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.meta.search.MetaElasticSearch;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.solution.MetaProjectCollection;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.task.deploy.MetaTask;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DefaultMetaFactory implements IMetaFactory {
    private MetaSolution solution = null;

    private MetaCommonDef solutionCommonDef = null;

    private MetaDataElementDef solutionDataElementDef = null;

    private MetaDomainDef solutionDomainDef = null;

    private MetaEnhance solutionEnhance = null;
    
    private MetaMobileDef solutionMobileDef = null;

    private IMetaResolver primarySolutionResourceResolver = null;

    private HashMap<String, IMetaResolver> projectResolverMap = null;

    private MetaFormList formList = null;
    
    private List<MetaFormProfile> normalFormProfileList = new ArrayList<MetaFormProfile>();

    private MetaDataObjectList dataObjectList = null;
    
    private MetaDataMigrationList migrationList = null;

    private MetaDataMapList dataMapList = null;

    private MetaBPM metaBPM = null;

    private MetaReportList reportList = null;

    private MetaRelationList relationList = null;

    private MetaMappingList mappingList = null;

    private MetaSecurityFilter solutionFilter = null;

    private MetaExcelTemplateList excelTemplateList = null;

    private MetaSetting setting = null;
    
    private MetaMidSetting midSetting = null;

    private MetaIOSetting IOSetting = null;

    private MetaParaTable paraTable = null;

    private MetaParameter parameter = null;

    private GlobalI18N globalI18N = null;

    private MetaClientAppDef clientAppDef = null;

    private MetaRightsDefinition rightsDefinition = null;

    private MetaArchive archive = null;

    private MetaArchiveSetting archiveSetting = null;

    private MetaElasticSearch metaES = null;

    private MetaCellTypeTable cellTypeTable = null;

    private MetaExConfiguration exConfiguration = null;

    private MetaPermConfiguration permConfiguration = null;

    private MetaTaskFlowList taskFlowList = null;

    private MetaBPMMonitorSetting bpmMonitorSetting = null;

    private MetaBizExtend bizExtend = null;

    private MetaRelationCheck relationCheck = null;

    private MetaAppDefiniton appDefiniton = null;

    private MetaFlatCanvasList flatCanvasList = null;

    private HashMapIgnoreCase<File> svgUserFileMap = null;
    
    private Map<String,MetaStringTable> stringTableMap = null;
    
    private Map<String,MetaStringTable> processStringTableMap = null;
    
    private Map<String,MetaStringTable> dataObjStringTableMap = null;
    
    private MetaCustomPermission customPermission = null;
    
    private MetaPermissionFilter permissionFilter = null;

    private List<KeyPairMetaObject> customList = null;
    
    private HashMap<String, MetaCommonDef> solutionCommmonDefMap = null;

    private HashMap<String, MetaDomainDef> solutionDomainDefMap = null;

    private HashMap<String, MetaDataElementDef> solutionDataElementDefMap = null;

    private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;

    private HashMap<String, GlobalI18N> solutionI18NMap = null;

    private IMetaResolverFactory primaryResolverFactory = null;
    
    protected String pluginsPath = null;
    
    private MetaTask metaTask = null;
    
    private MetaDiffList diffList = null;
    
    private static List<IReLoadForm> reportFuntions = null;

    private HashMap<String, String> mapDiffSourceProject = null;
    
    private HashMapIgnoreCase<MetaGenericProfile> excelFileTemplateMap = null;
    
    private MetaOfflineDef offlineDef = null;
    
    private MetaIconFontSourceCollection collection;
    
    private Map<String, MetaSolution> solutionMap;
    
    private MetaExtFormList extFormList = null;

    private HashMap<String, MetaStatusCollection> solutionStatusCollectionMap = null;
    
    public DefaultMetaFactory(IMetaResolverFactory resolverFactory) {
    	this.primaryResolverFactory = resolverFactory;
    	this.primarySolutionResourceResolver = resolverFactory.newMetaResolver("");
        this.projectResolverMap = new HashMap<String,IMetaResolver>();
        this.formList = new MetaFormList();
        this.dataObjectList = new MetaDataObjectList();
        this.migrationList = new MetaDataMigrationList();
        this.dataMapList = new MetaDataMapList();
        this.metaBPM = new MetaBPM();
        this.reportList = new MetaReportList();
        this.relationList = new MetaRelationList();
        this.excelTemplateList = new MetaExcelTemplateList();
        this.cellTypeTable = new MetaCellTypeTable();
        this.bizExtend = new MetaBizExtend();
        this.relationCheck = new MetaRelationCheck();
        this.flatCanvasList = new MetaFlatCanvasList();
        this.svgUserFileMap = new HashMapIgnoreCase<File>();
        this.stringTableMap = new HashMap<String, MetaStringTable>();
        this.processStringTableMap = new HashMap<String, MetaStringTable>();
        this.dataObjStringTableMap = new HashMap<String, MetaStringTable>();
        this.mappingList = new MetaMappingList();
        this.customList = new ArrayList<KeyPairMetaObject>();
        this.diffList = new MetaDiffList();
        this.mapDiffSourceProject = new LinkedHashMap<String, String>();
        this.metaTask = new MetaTask();
        this.paraTable = new MetaParaTable();
        this.parameter = new MetaParameter();
        this.globalI18N = new GlobalI18N();
        this.taskFlowList = new MetaTaskFlowList();
        this.excelFileTemplateMap = new HashMapIgnoreCase<MetaGenericProfile>();
        this.extFormList = new MetaExtFormList();
        this.solutionCommmonDefMap = new LinkedHashMap<String, MetaCommonDef>();
        this.resolverFactoryMap = new HashMap<String, IMetaResolverFactory>();
        this.solutionMap = new HashMap<String,MetaSolution>();
        this.solutionStatusCollectionMap = new HashMap<String,MetaStatusCollection>();
        this.solutionDomainDefMap = new HashMap<String, MetaDomainDef>();
        this.solutionDataElementDefMap = new HashMap<String, MetaDataElementDef>();
        this.solutionI18NMap = new HashMap<String, GlobalI18N>();
    }

    @Override
    public String getSolutionPath() {
        return primaryResolverFactory.getSolutionPath();
    }
    
    private synchronized List<MetaProjectProfile> sortProjects4DiffFirst(MetaProjectCollection metaProjectCollection) {
    	if(metaProjectCollection != null){
    		List<MetaProjectProfile> listProject = new ArrayList<MetaProjectProfile>();
    		Iterator<MetaProjectProfile> itMetaProject = metaProjectCollection.iterator();
    		MetaProjectProfile metaProjectProfile = null;
    		while(itMetaProject.hasNext()){
    			metaProjectProfile = itMetaProject.next();
    			if(metaProjectProfile.isDiffProject()){
    				listProject.add(metaProjectProfile);
    			}
    		}
    		itMetaProject = metaProjectCollection.iterator();
    		while(itMetaProject.hasNext()){
    			metaProjectProfile = itMetaProject.next();
    			if(listProject.contains(metaProjectProfile) == false){
    				listProject.add(metaProjectProfile);
    			}
    		}
    		return listProject;
    	}
    	return null;
    }
    
    private MetaSolution loadSolutionProfile(IMetaResolverFactory resolverFactory) throws Throwable {
    	MetaSolution tmpSolution = null;
    	IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        MetaSolutionLoad solutionLoad = new MetaSolutionLoad(1);
        solutionLoad.load(solutionResourceResolver, "Solution.xml");
        tmpSolution = (MetaSolution) solutionLoad.getRootMetaObject();
        if (tmpSolution == null) {
            throw new MetaException(14, SimpleStringFormat.format(StringTable.getString(null, "", "InvalidSolutionPath"), new Object[]{resolverFactory.getSolutionPath()}));
        }
        this.solutionMap.put(tmpSolution.getKey(), tmpSolution);
        return tmpSolution;
    }
    
    private void loadPrimarySetting(IMetaResolverFactory resolverFactory,MetaSolution tmpSolution) throws Throwable {
        // load primary Archive
    	IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        MetaArchiveLoad ArchiveLoad = new MetaArchiveLoad(1);
        ArchiveLoad.load(solutionResourceResolver, "Archive.xml");
        this.archive = (MetaArchive) ArchiveLoad.getRootMetaObject();

        // load primary ArchiveSetting
        MetaArchiveSettingLoad archiveSettingLoad = new MetaArchiveSettingLoad(1);
        archiveSettingLoad.load(solutionResourceResolver, "ArchiveSetting.xml");
        this.archiveSetting = (MetaArchiveSetting) archiveSettingLoad.getRootMetaObject();

        // load primary ExConfiguration
        MetaExConfigurationLoad exConfigurationLoad = new MetaExConfigurationLoad(1);
        exConfigurationLoad.load(solutionResourceResolver, "ExConfiguration.xml");
        this.exConfiguration = (MetaExConfiguration) exConfigurationLoad.getRootMetaObject();

        // load primary PermConfiguration
        MetaPermConfigurationLoad permConfigurationLoad = new MetaPermConfigurationLoad(1);
        permConfigurationLoad.load(solutionResourceResolver, "PermConfiguration.xml");
        this.permConfiguration = (MetaPermConfiguration) permConfigurationLoad.getRootMetaObject();

        // load primary BPMMonitorSetting
        MetaBPMMonitorLoad bpmMonitorLoad = new MetaBPMMonitorLoad(1);
        bpmMonitorLoad.load(solutionResourceResolver, "BPMMonitorSetting.xml");
        this.bpmMonitorSetting = (MetaBPMMonitorSetting) bpmMonitorLoad.getRootMetaObject();
        
        // load CustomPermission 
        MetaCustomPermissionLoad customLoad = new MetaCustomPermissionLoad(1);
        customLoad.load(solutionResourceResolver, "CustomPermission.xml");
        this.customPermission = (MetaCustomPermission) customLoad.getRootMetaObject();
        
        // load PermissionFilter 
        MetaPermissionFilterLoad permissionLoad = new MetaPermissionFilterLoad(1);
        permissionLoad.load(solutionResourceResolver, "PermissionFilter.xml");
        this.permissionFilter = (MetaPermissionFilter) permissionLoad.getRootMetaObject();
        if(permissionFilter == null) {
        	permissionFilter = new MetaPermissionFilter();
        }
        
        // load ElasticSearch.xml
        MetaElasticSearchLoad ESLoad = new MetaElasticSearchLoad(1);
        ESLoad.load(solutionResourceResolver, "ElasticSearch.xml");
        this.metaES = (MetaElasticSearch) ESLoad.getRootMetaObject();

        // load primary setting
        MetaSettingLoad settingLoad = new MetaSettingLoad(1);
        settingLoad.load(solutionResourceResolver, "setting.xml");
        this.setting = (MetaSetting) settingLoad.getRootMetaObject();
        
        // load primary midSetting
        MetaMidSettingLoad midSettingLoad = new MetaMidSettingLoad(1);
        midSettingLoad.load(solutionResourceResolver, "midsetting.xml");
        this.midSetting = (MetaMidSetting) midSettingLoad.getRootMetaObject();
        
        // load primary CommonDef
        MetaCommonDefLoad load = new MetaCommonDefLoad(1);
        load.load(solutionResourceResolver, "CommonDef.xml");
        this.solutionCommonDef = (MetaCommonDef) load.getRootMetaObject();
        if (this.solutionCommonDef != null) {
        	this.solutionCommonDef.doPostProcess(0,DefaultMetaFactory.newCommonDefCallBack(this,resolverFactory, this.solutionCommonDef));
        }
        
        //这里默认加载主工程下面的
        String solutionKey = tmpSolution.getKey();
        if (this.solutionDomainDef == null) {
            this.initSolutionDomainDef();
        }
        MetaDomainDef metaDomainDef = this.loadDomainDef(solutionDomainDef,solutionResourceResolver,solutionKey,null);
        this.solutionDomainDefMap.put(solutionKey, metaDomainDef);
        
        if (this.solutionDataElementDef == null) {
            this.initSolutionDataElementDef();
        }
        MetaDataElementDef metaDataElementDef = this.loadDataElementDef(solutionDataElementDef,solutionResourceResolver,solutionKey,null); 
        this.solutionDataElementDefMap.put(solutionKey, metaDataElementDef);

        // load primary IOSetting
        MetaIOSettingLoad IOSettingLoad = new MetaIOSettingLoad(1);
        IOSettingLoad.load(solutionResourceResolver, "IOSetting.xml");
        this.IOSetting = (MetaIOSetting) IOSettingLoad.getRootMetaObject();

        // load primary MetaSecurityFilter
        MetaSecurityFilterLoad relationLoad = new MetaSecurityFilterLoad(1);
        relationLoad.load(solutionResourceResolver, "SecurityFilter.xml");
        this.solutionFilter = (MetaSecurityFilter) relationLoad.getRootMetaObject();
        
        MetaClientAppDefLoad clientAppDefLoad = new MetaClientAppDefLoad(1);
        clientAppDefLoad.load(solutionResourceResolver, "ClientAppDef.xml");
        this.clientAppDef = (MetaClientAppDef) clientAppDefLoad.getRootMetaObject();
        
        //AppDef.xml
        MetaAppDefinitionLoad appDefinitionLoad = new MetaAppDefinitionLoad(1);
        appDefinitionLoad.load(solutionResourceResolver, "AppDef.xml");
        this.appDefiniton = (MetaAppDefiniton) appDefinitionLoad.getRootMetaObject();
        

        // load primary i18n string table resource
        IMetaResolver i18NResolver = resolverFactory.newMetaResolver(String.valueOf(resolverFactory.getSeparator()) + "i18n");
        this.globalI18N.clearSolutionI18N();

        // 元数据i18n信息
        MetaI18NScanLoad i18nScanLoad = new MetaI18NScanLoad(this.globalI18N, i18NResolver, null, null);
        i18nScanLoad.load();
        
        // i18n程序信息
        MetaDataMapI18NScanLoad dataMapI18NScanLoad = new MetaDataMapI18NScanLoad(this.globalI18N, i18NResolver, null, null);
        dataMapI18NScanLoad.load();
        
        // i18n程序信息
        MetaDataMigrationI18NScanLoad dataMigrationI18NScanLoad = new MetaDataMigrationI18NScanLoad(this.globalI18N, i18NResolver, null, null);
        dataMigrationI18NScanLoad.load();
        
        //移动产品endpoint
        MetaMobileDefLoad mobileDefLoad = new MetaMobileDefLoad(1);
        mobileDefLoad.load(solutionResourceResolver, "MobileDef.xml");
        this.solutionMobileDef = (MetaMobileDef) mobileDefLoad.getRootMetaObject();
        if (this.solutionMobileDef != null) {
        	this.solutionMobileDef.doPostProcess(0,null);
        }
        
        MetaOfflineDefLoad offlineDefLoad = new MetaOfflineDefLoad(1);
        offlineDefLoad.load(solutionResourceResolver, "OfflineDef.xml");
        this.offlineDef = (MetaOfflineDef) offlineDefLoad.getRootMetaObject();
        if (this.offlineDef != null) {
        	this.offlineDef.doPostProcess(0,null);
        }
    }
}
