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
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.meta.persist.dom.biz.MetaBizExtendScanLoad;
import com.vellelia.yes.meta.persist.dom.custom.MetaCustomObjectScanLoad;
import com.vellelia.yes.meta.persist.dom.enhance.MetaEnhanceLoad;
import com.vellelia.yes.meta.persist.dom.entry.MetaEntryLoad;
import com.vellelia.yes.meta.persist.dom.mapping.MetaMappingScanLoad;
import com.vellelia.yes.meta.persist.dom.rights.MetaRightsDefinitionLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMapScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMigrationScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataObjectI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataObjectScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDiffScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaExcelFileTemplateScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaExcelTemplateScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaFlatCanvasScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaFormI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaFormScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaJarScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaParaTableScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaParameterScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaProcessI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaProjectDataMapI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaProjectDataMigrationI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaProjectI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaProjectLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaReportScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaUserSVGFileScanLoad;
import com.vellelia.yigo.meta.base.IMetaResourceFilter;
import com.vellelia.yigo.meta.bpm.process.MetaBPMReferenceScanLoad;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.path.MetaRelationScanLoad;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.task.MetaTaskScanLoad;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowScanLoad;
import java.util.HashSet;
import java.util.Set;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectProfile;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yes.meta.persist.dom.excel.MetaExcelTemplateLoad;
import com.vellelia.yes.meta.persist.dom.paratable.MetaParaTableLoad;
import com.vellelia.yes.meta.persist.dom.report.MetaReportLoad;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;
import com.vellelia.yigo.meta.datamap.MetaDataMapProfile;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateProfile;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateSubList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasProfile;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.mapping.MetaMappingProfile;
import com.vellelia.yigo.meta.path.MetaRelationProfile;
import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.report.MetaReportProfile;
import com.vellelia.yigo.meta.report.MetaReportSubList;
import java.util.Objects;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.vellelia.yes.common.util.LockUtil;
import com.vellelia.yes.meta.persist.dom.form.MetaFormLoad;
import com.vellelia.yes.meta.process.MetaFormTemplateProcess;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.dataelement.MetaDataElementCollection;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.diff.MetaDiff;
import com.vellelia.yigo.meta.diff.MetaDiffProfile;
import com.vellelia.yigo.meta.diff.load.MetaFormDiffLoad;
import com.vellelia.yigo.meta.diff.util.DiffActionManager;
import com.vellelia.yigo.meta.diff.util.DiffKeyUtil;
import com.vellelia.yigo.meta.domain.MetaDomainCollection;
import com.vellelia.yigo.meta.factory.extend.IFormExtendProcessor;
import com.vellelia.yigo.meta.form.MetaFormMergeHandler;
import com.vellelia.yigo.meta.setting.MetaFormSetting;
import java.util.ServiceLoader;
import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.common.util.ReflectUtil;
import com.vellelia.yes.meta.persist.dom.mapping.MetaMappingLoad;
import com.vellelia.yes.meta.persist.dom.taskflow.MetaTaskFlowLoad;
import com.vellelia.yigo.common.def.DefSize;
import com.vellelia.yigo.meta.common.MetaBaseScript;
import com.vellelia.yigo.meta.common.MetaMacro;
import com.vellelia.yigo.meta.common.MetaMacroCollection;
import com.vellelia.yigo.meta.commondef.MetaOperation;
import com.vellelia.yigo.meta.commondef.MetaOperationCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;
import com.vellelia.yigo.meta.factory.extend.DefaultFormExtendProcessor;
import com.vellelia.yigo.meta.form.MetaBlock;
import com.vellelia.yigo.meta.form.MetaBody;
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
import com.vellelia.yigo.meta.path.MetaRelationPath;
import com.vellelia.yigo.meta.path.MetaRelationPathLoad;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowProfile;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectLoad;
import com.vellelia.yes.meta.process.MetaDataObjectTemplateProcess;
import com.vellelia.yigo.meta.base.AbstractCompositeObject;
import com.vellelia.yigo.meta.entry.MetaEntryItem;
import java.io.InputStream;
import java.net.URI;
import com.vellelia.yes.meta.persist.dom.datamigration.MetaDataMigrationLoad;
import com.vellelia.yigo.common.util.TypeConvertor;
import com.vellelia.yigo.meta.bpm.total.MetaProcessDeployInfo;
import com.vellelia.yigo.meta.bpm.total.MetaProcessMap;
import com.vellelia.yigo.meta.datamap.MetaMap;
import com.vellelia.yigo.meta.datamigration.MetaDataMigration;
import com.vellelia.yigo.meta.factory.workflow.ProcessSourceFactory;
import com.vellelia.yigo.meta.factory.workflow.source.IProcessSource;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectLoad;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupLoad;
import com.vellelia.yes.meta.process.MetaFormExtendProcess;
import com.vellelia.yes.meta.process.MetaFormFrameProcess;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.app.MetaApp;
import com.vellelia.yigo.meta.app.MetaApps;
import com.vellelia.yigo.meta.app.MetaRefProject;
import com.vellelia.yigo.meta.charging.MetaChargingObject;
import com.vellelia.yigo.meta.charging.MetaChargingObjectList;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroup;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroupList;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;
import com.vellelia.yigo.meta.form.component.MetaEmbed;
import com.vellelia.yigo.meta.form.component.container.MetaSubDetail;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import org.w3c.dom.Document;
import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yigo.meta.diff.load.MetaMapDiffLoad;
import com.vellelia.yigo.meta.diff.load.MetaMigrationDiffLoad;
import com.vellelia.yigo.meta.task.MetaTaskProcess;
import com.vellelia.yigo.meta.task.MetaTaskProcessProfile;
import com.vellelia.yigo.meta.task.deploy.MetaTaskProcessDeployInfo;
import com.vellelia.yigo.meta.util.MetaUtil;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontItem;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontItemCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSource;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.intf.IMetaSolution;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONArray;

public class DefaultMetaFactory implements IMetaFactory {
    /**
     * Merged solution: the primary solution alone, or the primary combined with each secondary
     * through toMerge; getMetaProject and the entry lookups read project profiles from it, so it
     * must be set before they are called.
     */
    private MetaSolution solution = null;

    /**
     * Primary solution's CommonDef.xml; secondary status collections are merged into it, and it is
     * created empty if a secondary merge happens while it is still null.
     */
    private MetaCommonDef solutionCommonDef = null;

    /**
     * Merged data-element definition for all loaded solutions; lazily created empty by
     * initSolutionDataElementDef and filled by loadDataElementDef.
     */
    private MetaDataElementDef solutionDataElementDef = null;

    /**
     * Merged domain definition for all loaded solutions; lazily created empty by
     * initSolutionDomainDef and filled by loadDomainDef.
     */
    private MetaDomainDef solutionDomainDef = null;

    /**
     * Solution-level enhancement; each project's Enhance.xml is merged into it during project
     * scanning.
     */
    private MetaEnhance solutionEnhance = null;
    
    private MetaMobileDef solutionMobileDef = null;

    /**
     * Resolver rooted at the primary solution; loadResource, getResourceURI and readProfile read
     * through it, and other lookups fall back to it.
     */
    private IMetaResolver primarySolutionResourceResolver = null;

    /**
     * Project key to the resolver for that project's folder, filled by scanJarAndProjects; every
     * lazy loader finds a profile's project here before reading its resource file.
     */
    private HashMap<String, IMetaResolver> projectResolverMap = null;

    /**
     * Profiles of all scanned forms, keyed by form key; a profile's form stays null until
     * getMetaForm loads it.
     */
    private MetaFormList formList = null;
    
    /**
     * Forms whose profile type is negative, that extend nothing and whose loaded form type is 0
     * with a data source; loadAll checks them after every data object is loaded.
     */
    private List<MetaFormProfile> normalFormProfileList = new ArrayList<MetaFormProfile>();

    /**
     * Data object profiles keyed by data object key; scanned files plus inline data objects that
     * forms register through addInlineDataObject.
     */
    private MetaDataObjectList dataObjectList = null;
    
    private MetaDataMigrationList migrationList = null;

    private MetaDataMapList dataMapList = null;

    private MetaBPM metaBPM = null;

    private MetaReportList reportList = null;

    private MetaRelationList relationList = null;

    private MetaMappingList mappingList = null;

    private MetaSecurityFilter solutionFilter = null;

    private MetaExcelTemplateList excelTemplateList = null;

    /**
     * Primary setting.xml; form loading, report and Excel cache switches and the custom-object and
     * form-extension plug-in class names are read from it.
     */
    private MetaSetting setting = null;
    
    private MetaMidSetting midSetting = null;

    private MetaIOSetting IOSetting = null;

    private MetaParaTable paraTable = null;

    private MetaParameter parameter = null;

    /**
     * Solution-wide string tables; the primary solution's i18n folder and every project's form,
     * process and data-object translations are scanned into this one instance.
     */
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

    /**
     * Case-insensitive map from user SVG file name to file, filled by the project scans.
     */
    private HashMapIgnoreCase<File> svgUserFileMap = null;
    
    /**
     * Per-form string tables built by getMetaStringTable, each loaded lazily one locale at a time.
     */
    private Map<String,MetaStringTable> stringTableMap = null;
    
    private Map<String,MetaStringTable> processStringTableMap = null;
    
    private Map<String,MetaStringTable> dataObjStringTableMap = null;
    
    private MetaCustomPermission customPermission = null;
    
    private MetaPermissionFilter permissionFilter = null;

    /**
     * Custom meta objects produced by the class configured under MetaCustomObjectBuilder; looked
     * up by exact class and key.
     */
    private List<KeyPairMetaObject> customList = null;
    
    /**
     * Secondary solution key to that solution's CommonDef; only the secondary branch of
     * loadSolution fills it, and its insertion order is the order icon collections are merged in.
     */
    private HashMap<String, MetaCommonDef> solutionCommmonDefMap = null;

    private HashMap<String, MetaDomainDef> solutionDomainDefMap = null;

    private HashMap<String, MetaDataElementDef> solutionDataElementDefMap = null;

    /**
     * Solution key to the resolver factory that loaded it; resource lookups by project or solution
     * key use it to read from the right solution folder.
     */
    private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;

    /**
     * Secondary solution key to a GlobalI18N built from that solution's own i18n folder.
     */
    private HashMap<String, GlobalI18N> solutionI18NMap = null;

    /**
     * Factory given to the constructor; getSolution and reloadCustomList use it, and it is stored
     * for the primary key in multi-solution mode.
     */
    private IMetaResolverFactory primaryResolverFactory = null;
    
    /**
     * Plug-in folder; when null no jar scanning takes place.
     */
    protected String pluginsPath = null;
    
    private MetaTask metaTask = null;
    
    private MetaDiffList diffList = null;
    
    /**
     * Static, so the IReLoadForm implementations found through ServiceLoader are shared by all
     * factory instances and discovered once.
     */
    private static List<IReLoadForm> reportFuntions = null;

    /**
     * Source project key to the key of the diff project that lists it, built by
     * initReferDiffProject before projects are scanned.
     */
    private HashMap<String, String> mapDiffSourceProject = null;
    
    /**
     * Case-insensitive map from Excel file template name to a profile whose content caches the
     * file bytes once read.
     */
    private HashMapIgnoreCase<MetaGenericProfile> excelFileTemplateMap = null;
    
    private MetaOfflineDef offlineDef = null;
    
    /**
     * Icon-font collection built once on the first getIconFontSourceCollection call and returned
     * as is afterwards.
     */
    private MetaIconFontSourceCollection collection;
    
    /**
     * Every solution profile read by loadSolutionProfile, keyed by solution key; reloading a key
     * replaces the earlier entry.
     */
    private Map<String, MetaSolution> solutionMap;
    
    /**
     * Extension form profiles found by the form scan; looked up by rights checks,
     * getMetaStringTable and getExtMetaForm.
     */
    private MetaExtFormList extFormList = null;

    /**
     * Secondary solution key to a status collection combining that solution's statuses with those
     * of the primary and of the secondaries loaded after it.
     */
    private HashMap<String, MetaStatusCollection> solutionStatusCollectionMap = null;

    /**
     * Extension factories registered by tag through putExtendMetaFactory.
     */
    private HashMap<String, IExtendMetaFactory> extendMap = new HashMap<String, IExtendMetaFactory>();
    
    /**
     * Only builds empty containers; no metadata file is read until loadSolution or getSolution
     * runs.
     */
    public DefaultMetaFactory(IMetaResolverFactory resolverFactory) {
    	this.primaryResolverFactory = resolverFactory;
    	// An empty relative path addresses the solution root, unlike the separator-prefixed
    	// project and i18n paths used elsewhere.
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
    
    /**
     * Reorders projects so every diff project comes first, keeping the original order within each
     * group; for [A, D(diff), B] it returns [D, A, B]. Scanning the diff projects first puts their
     * resolvers in projectResolverMap before a source project looks one up as its diff resolver.
     */
    private synchronized List<MetaProjectProfile> sortProjects4DiffFirst(MetaProjectCollection metaProjectCollection) {
    	if(metaProjectCollection != null){
    		List<MetaProjectProfile> listProject = new ArrayList<MetaProjectProfile>();
    		Iterator<MetaProjectProfile> itMetaProject = metaProjectCollection.iterator();
    		MetaProjectProfile metaProjectProfile = null;
    		// First pass keeps only diff projects.
    		while(itMetaProject.hasNext()){
    			metaProjectProfile = itMetaProject.next();
    			if(metaProjectProfile.isDiffProject()){
    				listProject.add(metaProjectProfile);
    			}
    		}
    		// Second pass appends the remaining projects; contains skips those already added in
    		// the first pass.
    		itMetaProject = metaProjectCollection.iterator();
    		while(itMetaProject.hasNext()){
    			metaProjectProfile = itMetaProject.next();
    			if(listProject.contains(metaProjectProfile) == false){
    				listProject.add(metaProjectProfile);
    			}
    		}
    		return listProject;
    	}
    	// Null collection gives null, which scanJarAndProjects treats as nothing to scan.
    	return null;
    }
    
    /**
     * Reads Solution.xml from the factory's root and registers the result in solutionMap; this is
     * the first step of every loading mode.
     */
    private MetaSolution loadSolutionProfile(IMetaResolverFactory resolverFactory) throws Throwable {
    	MetaSolution tmpSolution = null;
    	IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        MetaSolutionLoad solutionLoad = new MetaSolutionLoad(1);
        solutionLoad.load(solutionResourceResolver, "Solution.xml");
        tmpSolution = (MetaSolution) solutionLoad.getRootMetaObject();
        // A missing or unreadable root object throws MetaException 14 carrying the factory's
        // solution path.
        if (tmpSolution == null) {
            throw new MetaException(14, SimpleStringFormat.format(StringTable.getString(null, "", "InvalidSolutionPath"), new Object[]{resolverFactory.getSolutionPath()}));
        }
        this.solutionMap.put(tmpSolution.getKey(), tmpSolution);
        return tmpSolution;
    }
    
    /**
     * Reads the solution-wide configuration files one after another into fields; a file whose root
     * object is null leaves its field null, except PermissionFilter, which falls back to an empty
     * instance.
     */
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
        // Getters return permissionFilter without a null check, so an empty filter is put in place
        // when the file gives none.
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
        // Post-processing runs the common-def callback, which expands icon-font sources from their
        // zip files into icon items.
        if (this.solutionCommonDef != null) {
        	this.solutionCommonDef.doPostProcess(0,DefaultMetaFactory.newCommonDefCallBack(this,resolverFactory, this.solutionCommonDef));
        }
        
        //这里默认加载主工程下面的
        String solutionKey = tmpSolution.getKey();
        // initSolutionDomainDef must run first because loadDomainDef merges into the field passed
        // as its first argument; the map then stores the primary solution's own domain definition,
        // not the merged one.
        if (this.solutionDomainDef == null) {
            this.initSolutionDomainDef();
        }
        MetaDomainDef metaDomainDef = this.loadDomainDef(solutionDomainDef,solutionResourceResolver,solutionKey,null);
        this.solutionDomainDefMap.put(solutionKey, metaDomainDef);
        
        if (this.solutionDataElementDef == null) {
            this.initSolutionDataElementDef();
        }
        // Same pattern for data elements: the merged solutionDataElementDef receives the file's
        // content, while the map keeps the primary solution's own definition under its key.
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
        // Solution-level strings are cleared before the i18n folder is scanned again, so strings
        // from an earlier load do not remain.
        this.globalI18N.clearSolutionI18N();

        // 元数据i18n信息
        MetaI18NScanLoad i18nScanLoad = new MetaI18NScanLoad(this.globalI18N, i18NResolver, null, null);
        // Three scans share the same i18n resolver and target: general, data-map and
        // data-migration strings.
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
        // MobileDef and OfflineDef are post-processed without a callback.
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

	/**
	 * Loads every project of a solution: resolvers, Project.xml, Entry.xml, per-project
	 * definitions, and then scans each project folder into the shared lists that the lazy getters
	 * read from. Called once per solution, so lists accumulate projects of all solutions.
	 */
	private void scanJarAndProjects(IMetaResolverFactory resolverFactory, MetaSolution tmpSolution) throws Throwable {
		IMetaResolver solutionResourceResolver;
		solutionResourceResolver = resolverFactory.newMetaResolver("");
		// One set shared by the solution-level jar scan and every project jar scan in this call.
		Set<String> jarNameSet = new HashSet<String>();
		if (this.pluginsPath != null) {
			MetaJarScanLoad jarLoad = new MetaJarScanLoad(jarNameSet, this.pluginsPath, solutionResourceResolver,
					null, null);
			jarLoad.load();
		}
		MetaProjectCollection metaProjectCollection = tmpSolution.getProjectCollection();
		// A solution without a project collection contributes no projects.
		if (metaProjectCollection == null) {
			return;
		}
		String solutionKey = tmpSolution.getKey();
		Iterator<MetaProjectProfile> itMetaProject = null;
		//startDiff
		if (tmpSolution.isEnableDiff()){
			// With diff enabled, diff projects are mapped to their sources and scanned first;
			// otherwise the collection order is kept.
			initReferDiffProject(metaProjectCollection);
			List<MetaProjectProfile> listProject = this.sortProjects4DiffFirst(metaProjectCollection);
			if (listProject == null) {
				return;
			}
			itMetaProject = listProject.iterator();
		}else{
			itMetaProject = metaProjectCollection.iterator();
		}
		//endDiff
		MetaProjectProfile metaProjectProfile = null;

		String projectKey = null;
		// Each iteration fully loads one project before the next begins, so an earlier project's
		// resolver is already registered when a later one needs it.
		while (itMetaProject.hasNext()) {
			metaProjectProfile = itMetaProject.next();
			projectKey = metaProjectProfile.getKey();
			IMetaResolver projectMetaResolver = null;
			String refPath = metaProjectProfile.getRefPath();
			// A non-empty refPath points the project at an external folder; otherwise the folder
			// named by the project key under the solution root is used.
			if (refPath != null && !refPath.isEmpty()) {
				projectMetaResolver = resolverFactory.newFileMetaResolver(refPath);
			} else {
				projectMetaResolver = resolverFactory
						.newMetaResolver(resolverFactory.getSeparator() + metaProjectProfile.getKey());
			}

			// Registered before anything else of the project is read; lazy loads and diff resolver
			// lookups depend on this entry.
			this.projectResolverMap.put(projectKey, projectMetaResolver);

			MetaProjectLoad projectLoad = new MetaProjectLoad(1);

			projectLoad.load(projectMetaResolver, "Project.xml");

			MetaProject metaProject = (MetaProject) projectLoad.getRootMetaObject();
			// The profile keeps the loaded project; getMetaProject returns it from there.
			metaProjectProfile.setProject(metaProject);

			//startDiff
			String diffProjectKey = this.mapDiffSourceProject.get(metaProjectProfile.getKey());
			// Empty string, not null, marks a project that no diff project refers to.
			metaProjectProfile.setDiffProject(diffProjectKey == null ? "" : diffProjectKey);
			//endDiff

			metaProject.setSolution(tmpSolution);
			// Diff files are read from the diff project's resolver when one is registered, else
			// from the project's own folder; diff scanning below depends on the factory solution's
			// flag, read through getSolution.
			IMetaResolver diffResolver = StringUtil.isBlankOrNull(metaProjectProfile.getDiffProject()) ? null : this.projectResolverMap.get(metaProjectProfile.getDiffProject());
			diffResolver = diffResolver == null ? projectMetaResolver : diffResolver;
			//startDiff
			if (getSolution().isEnableDiff()) {
				//扫描差异件并放入
				MetaDiffScanLoad diffScanLoad = new MetaDiffScanLoad(this.diffList, diffResolver, metaProject, null);
				diffScanLoad.load();
			}
			//endDiff
			
			MetaEntryLoad entryLoad = new MetaEntryLoad(1);

			entryLoad.load(projectMetaResolver, "Entry.xml");

			MetaEntry metaEntry = (MetaEntry) entryLoad.getRootMetaObject();
			metaProjectProfile.setEntry(metaEntry);

			MetaCommonDefLoad commonDefLoad = new MetaCommonDefLoad(1);

			commonDefLoad.load(projectMetaResolver, "CommonDef.xml");

			MetaCommonDef commonDef = (MetaCommonDef) commonDefLoad.getRootMetaObject();
			// Secondary-solution projects get their solution key stamped on their CommonDef so
			// later lookups can tell which solution it came from.
			if (commonDef != null) {
				commonDef.setSolutionKey(tmpSolution.getKey());
				commonDef.doPostProcess(0,
						newCommonDefCallBack(this, resolverFactory, commonDef));
			}
			metaProject.setCommonDef(commonDef);

			MetaMobileDefLoad mobildDefLoad = new MetaMobileDefLoad(1);

			mobildDefLoad.load(projectMetaResolver, "MobileDef.xml");

			MetaMobileDef metaMobileDef = (MetaMobileDef) mobildDefLoad.getRootMetaObject();
			if (metaMobileDef != null) {
				metaMobileDef.doPostProcess(0, null);
			}
			metaProject.setMobileDef(metaMobileDef);

			MetaSecurityFilterLoad securityFilterLoad = new MetaSecurityFilterLoad(1);

			securityFilterLoad.load(projectMetaResolver, "SecurityFilter.xml");

			MetaSecurityFilter securityFilter = (MetaSecurityFilter) securityFilterLoad.getRootMetaObject();
			if (securityFilter != null) {
				securityFilter.doPostProcess(0, null);
			}
			metaProject.setSecurityFilter(securityFilter);

			MetaEnhanceLoad projectEnhanceLoad = new MetaEnhanceLoad(1);
			projectEnhanceLoad.load(projectMetaResolver, "Enhance.xml");
			MetaEnhance enhance = (MetaEnhance) projectEnhanceLoad.getRootMetaObject();
			// The first project enhancement seen becomes solutionEnhance when no solution-level
			// one exists; later ones are merged into it.
			if (enhance != null) {
				enhance.doPostProcess(0, null);
				if (solutionEnhance == null) {
					solutionEnhance = enhance;
				} else {
					solutionEnhance.toMerge(enhance);
				}
			}
			metaProject.setEnhance(enhance);
			
			// Jar scanning for the project reuses the same jarNameSet as the solution scan.
			if (this.pluginsPath != null) {
				MetaJarScanLoad jarLoad = new MetaJarScanLoad(jarNameSet, this.pluginsPath, projectMetaResolver, null,
						null);
				jarLoad.load();
			}
			// Scanning registers only form profiles; forms themselves are built later by
			// getMetaForm.
			MetaFormScanLoad scanLoad = new MetaFormScanLoad(formList, cellTypeTable, projectMetaResolver, metaProject,
					null);
			// Extension forms found in the scan are collected into extFormList rather than
			// formList.
			scanLoad.setExtFormKeyList(this.extFormList);
			scanLoad.load();

			MetaDataObjectScanLoad dataObjectScanLoad = new MetaDataObjectScanLoad(dataObjectList, projectMetaResolver,
					metaProject, null);
			dataObjectScanLoad.load();

			MetaDataMigrationScanLoad migrationScanLoad = new MetaDataMigrationScanLoad(migrationList,
					projectMetaResolver, metaProject, null,1);
			migrationScanLoad.load();

			MetaDataMapScanLoad dataMapScanLoad = new MetaDataMapScanLoad(dataMapList, projectMetaResolver, metaProject,
					null,1);
			dataMapScanLoad.load();

			// BPM references are scanned with the solution root resolver, not the project's, while
			// still tagged with this project.
			MetaBPMReferenceScanLoad BPMScanLoad = new MetaBPMReferenceScanLoad(metaBPM, solutionResourceResolver,
					metaProject, null,1);
			BPMScanLoad.load();

			MetaTaskScanLoad metaTaskScanLoad = new MetaTaskScanLoad(metaTask, projectMetaResolver, metaProject, null,1);
			metaTaskScanLoad.load();

			MetaFlatCanvasScanLoad FlatCanvasScanLoad = new MetaFlatCanvasScanLoad(flatCanvasList, projectMetaResolver,
					metaProject, null,1);
			FlatCanvasScanLoad.load();

			MetaUserSVGFileScanLoad UserSVGFileScanLoad = new MetaUserSVGFileScanLoad(svgUserFileMap, projectMetaResolver,
					metaProject, null,1);
			UserSVGFileScanLoad.load();

			MetaReportScanLoad reportScanLoad = new MetaReportScanLoad(reportList, projectMetaResolver, metaProject,
					null);
			reportScanLoad.load();

			MetaRelationScanLoad relationScanLoad = new MetaRelationScanLoad(relationCheck, relationList,
					projectMetaResolver, metaProject, null,1);
			relationScanLoad.load();

			MetaMappingScanLoad mappingScanLoad = new MetaMappingScanLoad(mappingList, projectMetaResolver,
					metaProject, null,1);
			mappingScanLoad.load();

			MetaExcelTemplateScanLoad excelTemplateScanLoad = new MetaExcelTemplateScanLoad(excelTemplateList,
					projectMetaResolver, metaProject, null);
			excelTemplateScanLoad.load();
			
            // Excel file templates are registered by file name; the filter accepts only names
            // ending in ".xls" or ".xlsx", so the check is case-sensitive and "Book.XLSX" is
            // skipped.
            MetaExcelFileTemplateScanLoad excelFileTemplateScanLoad = new MetaExcelFileTemplateScanLoad(
                    excelFileTemplateMap, projectMetaResolver, metaProject, null);
            excelFileTemplateScanLoad.setFilter(new IMetaResourceFilter() {

				@Override
				public boolean isAccepted(String fileName) {
					if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
						return true;
					}
					return false;
				}
            	
            });
            excelFileTemplateScanLoad.load();
            
			MetaBizExtendScanLoad bizExtendScanLoad = new MetaBizExtendScanLoad(bizExtend, projectMetaResolver,
					metaProject, null);
			bizExtendScanLoad.load();

			MetaTaskFlowScanLoad taskFlowScanLoad = new MetaTaskFlowScanLoad(taskFlowList, projectMetaResolver,
					metaProject, null,1);
			taskFlowScanLoad.load();

			// Custom objects are built only when the primary setting names a non-empty Impl under
			// MetaCustomObjectBuilder, so the primary solution's setting also governs secondary
			// projects.
			MetaSimpleSetting mss = setting == null ? null : setting.getSimpleSetting("MetaCustomObjectBuilder");
			if (mss != null) {
				String impl = mss.get("Impl");
				if (impl != null && !impl.isEmpty()) {
					MetaCustomObjectScanLoad customObjectScanLoad = new MetaCustomObjectScanLoad(customList,
							projectMetaResolver, metaProject, null, impl, 1);
					customObjectScanLoad.load();
				}
			}

			IMetaResolver projectI18NResolver = null;
			// The project's i18n folder sits inside its own folder, external or not.
			if (refPath != null && !refPath.isEmpty()) {
				projectI18NResolver = resolverFactory.newFileMetaResolver(refPath + resolverFactory.getSeparator() + "i18n");
			} else {
				projectI18NResolver = resolverFactory.newMetaResolver(
						resolverFactory.getSeparator() + metaProjectProfile.getKey() + resolverFactory.getSeparator() + "i18n");
			}

			// Each project gets three fresh string tables for general, data-map and data-migration
			// strings before they are scanned.
			MetaStringTable strings = new MetaStringTable();
			metaProject.setStrings(strings);
			MetaProjectI18NScanLoad i18nScanLoad = new MetaProjectI18NScanLoad(strings, projectI18NResolver, metaProject,
					null);
			i18nScanLoad.load();
            
			strings = new MetaStringTable();
			metaProject.setDataMapStrings(strings);
            MetaProjectDataMapI18NScanLoad dataMapI18NScanLoad = new MetaProjectDataMapI18NScanLoad(strings, projectI18NResolver, metaProject, null);
            dataMapI18NScanLoad.load();
			strings = new MetaStringTable();
			metaProject.setDataMigrationStrings(strings);
            MetaProjectDataMigrationI18NScanLoad dataMigrationI18NScanLoad = new MetaProjectDataMigrationI18NScanLoad(strings, projectI18NResolver, metaProject, null);
            dataMigrationI18NScanLoad.load();
            

			// Form, process and data-object translations of all projects go into the shared
			// globalI18N, not into the project.
			MetaFormI18NScanLoad formI18NScanLoad = new MetaFormI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			formI18NScanLoad.load();

			MetaProcessI18NScanLoad processI18NScanLoad = new MetaProcessI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			processI18NScanLoad.load();
            
			MetaDataObjectI18NScanLoad dataObjI18NScanLoad = new MetaDataObjectI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			dataObjI18NScanLoad.load();
        }
    }
	/**
	 * Reads NoRights.xml from the solution root; returns null when no root object results.
	 */
	private MetaRightsDefinition loadSolutionRightsDefinition(IMetaResolverFactory resolverFactory) throws Exception {
		IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
		MetaRightsDefinitionLoad rightsDefinitionLoad = new MetaRightsDefinitionLoad(1);
		rightsDefinitionLoad.load(solutionResourceResolver, "NoRights.xml");
		MetaRightsDefinition rightsDefinition = (MetaRightsDefinition) rightsDefinitionLoad.getRootMetaObject();
		if (rightsDefinition != null) {
			rightsDefinition.doPostProcess(0, null);
		}
		return rightsDefinition;
	}

	/**
	 * Reads the solution root's Enhance.xml; returns null when no root object results.
	 */
	private MetaEnhance loadSolutionEnhance(IMetaResolverFactory resolverFactory) throws Exception {
		IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");

		MetaEnhanceLoad enhanceload = new MetaEnhanceLoad(1);

		enhanceload.load(solutionResourceResolver, "Enhance.xml");

		MetaEnhance solutionEnhance = (MetaEnhance) enhanceload.getRootMetaObject();
		if (solutionEnhance != null) {
			solutionEnhance.doPostProcess(0, null);
		}
		return solutionEnhance;
	}
    
    

    /**
     * Light pre-load: reads only Solution.xml, Parameter.xml and both para-table files; it
     * registers the solution in solutionMap but leaves the solution field unset. A null factory
     * does nothing.
     */
    public void preLoadSolution(IMetaResolverFactory resolverFactory) throws Throwable {

        if (resolverFactory == null) {
            return;
        }
        IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        // loadSolutionProfile throws when Solution.xml gives no root, so the key below is never
        // read from null.
        MetaSolution solution = loadSolutionProfile(resolverFactory);
        String solutionKey = solution.getKey();

        MetaParameterScanLoad parameterScanLoad = new MetaParameterScanLoad(solutionResourceResolver, parameter, "Parameter.xml", solutionKey);
        parameterScanLoad.load();

        MetaParaTableScanLoad scanLoad = new MetaParaTableScanLoad(solutionResourceResolver, paraTable, solutionKey, "ParaTable.xml");
        scanLoad.load();
        
        // The vest para-table file is scanned into the same paraTable as the main one, after it.
        scanLoad = new MetaParaTableScanLoad(solutionResourceResolver, paraTable, solutionKey, "ParaTable_Vest.xml");
        scanLoad.load();
    }

    /**
     * Four modes chosen by the flags. Single (isMultiple false) loads everything from one factory.
     * Primary first pass (isPrimary, not again) loads settings, rights and enhancement but no
     * projects; the primary second pass (isPrimary, again) then scans its projects. Any other
     * multiple call loads a secondary solution into per-solution maps and merges it. Secondary
     * loads merge into solutionDomainDef and solutionDataElementDef as passed in, so the primary
     * first pass must have created them first. Returns null for a null factory.
     */
    @Override
    public synchronized MetaSolution loadSolution(IMetaResolverFactory resolverFactory, boolean isMultiple, boolean isPrimary, boolean again) throws Throwable {

        if (resolverFactory == null) {
            return null;
        }

        // Single mode replaces the solution field outright and registers the given factory under
        // the solution key.
        if (!isMultiple) {
            solution = this.loadSolutionProfile(resolverFactory);

            loadPrimarySetting(resolverFactory, solution);

            // 加载角色权限配置
            this.rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

            // 解决方案级别的扩展
            this.solutionEnhance = loadSolutionEnhance(resolverFactory);

            this.scanJarAndProjects(resolverFactory, solution);
            this.resolverFactoryMap.put(solution.getKey(), resolverFactory);
        } else {
            // Settings only; projects of the primary solution are scanned by the later call with
            // again set.
            if (isPrimary && !again) {
                MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);

                loadPrimarySetting(resolverFactory, tmpSolution);

                this.rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

                // 解决方案级别的扩展
                this.solutionEnhance = loadSolutionEnhance(resolverFactory);

                solution = tmpSolution;
                // The primary key is mapped to the constructor's factory, not to the argument.
                this.resolverFactoryMap.put(tmpSolution.getKey(), this.primaryResolverFactory);
            } else {
                // Merges the projects-only reload into the current solution and returns just the
                // newly read profile.
                if (isPrimary && again) {
                    MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);

                    this.scanJarAndProjects(resolverFactory, tmpSolution);

                    solution = solution == null ? tmpSolution : solution.toMerge(tmpSolution);
                    return tmpSolution;
                } else {
                    // Secondary solution: its own CommonDef, domains, data elements, i18n, rights
                    // and enhancement are loaded before its projects are scanned.
                    MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);
                    String solutionKey = tmpSolution.getKey();
                    IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");

                    MetaCommonDef tempCommonDef = this.loadSolutionCommonDef(resolverFactory, solutionKey);

                    // Domain and data-element files are merged into the primary merged definitions
                    // and also kept per solution key.
                    MetaDomainDef tempDomainDef = this.loadDomainDef(solutionDomainDef, solutionResourceResolver, solutionKey, null);
                    GlobalI18N tempI18N = this.loadSolutionI18N(resolverFactory);
                    this.solutionDomainDefMap.put(solutionKey, tempDomainDef);

                    MetaDataElementDef tempDataElementDef = this.loadDataElementDef(solutionDataElementDef, solutionResourceResolver, solutionKey, null);
                    this.solutionDataElementDefMap.put(solutionKey, tempDataElementDef);
                    MetaRightsDefinition rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

                    MetaEnhance solutionEnhance = this.loadSolutionEnhance(resolverFactory);

                    this.scanJarAndProjects(resolverFactory, tmpSolution);
                    // The CommonDef map entry is written only after the project scan has
                    // completed.
                    this.solutionCommmonDefMap.put(solutionKey, tempCommonDef);

                    this.solutionI18NMap.put(tmpSolution.getKey(), tempI18N);
                    this.resolverFactoryMap.put(solutionKey, resolverFactory);
                    // A null solution field is filled with the secondary directly; otherwise the
                    // secondary is merged into it.
                    solution = solution == null ? tmpSolution : solution.toMerge(tmpSolution);

                    // Rights are merged with the secondary's key so they stay attributable to that
                    // solution.
                    this.solutionEnhance = this.solutionEnhance == null ? solutionEnhance : this.solutionEnhance.toMerge(solutionEnhance);
                    this.rightsDefinition = this.rightsDefinition == null ? rightsDefinition : this.rightsDefinition.toMerge(rightsDefinition, tmpSolution.getKey());
                    // Status collections are cross-merged last, once the secondary's CommonDef is
                    // final.
                    this.mergeMetaStatusCollectionSecondary(tmpSolution.getKey(), tempCommonDef);
                    return tmpSolution;
                }
            }
        }
        return solution;
    }

    /**
     * Reads a solution's CommonDef.xml, stamps it with the solution key and runs the icon-font
     * callback; returns null when the file gives no root object.
     */
    private MetaCommonDef loadSolutionCommonDef(IMetaResolverFactory resolverFactory, String solutionKey) throws Throwable {
        IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        MetaCommonDefLoad load = new MetaCommonDefLoad(1);
        load.load(solutionResourceResolver, "CommonDef.xml");
        MetaCommonDef tempCommonDef = load.getRootMetaObject();
        if (tempCommonDef != null) {
            tempCommonDef.setSolutionKey(solutionKey);
            tempCommonDef.doPostProcess(0, newCommonDefCallBack(this, resolverFactory, tempCommonDef));
        }
        return tempCommonDef;
    }

    /**
     * Reads ParaTable.xml and merges ParaTable_Vest.xml into it; when the main file gives no root
     * object the result is null and the vest content is dropped.
     */
    private MetaParaTable loadParaTable(IMetaResolver solutionResourceResolver) throws Exception {
        MetaParaTableLoad paraTableLoad = new MetaParaTableLoad(1);
        paraTableLoad.load(solutionResourceResolver, "ParaTable.xml");
        MetaParaTable rootMetaObject = paraTableLoad.getRootMetaObject();
        MetaParaTableLoad paraTableLoadExt = new MetaParaTableLoad(1);
        paraTableLoadExt.load(solutionResourceResolver, "ParaTable_Vest.xml");
        MetaParaTable rootMetaObjectExt = paraTableLoadExt.getRootMetaObject();
        // merge is called even when the vest root object is null.
        if (rootMetaObject != null) {
            rootMetaObject.merge(rootMetaObjectExt);
        }
        return rootMetaObject;
    }

    /**
     * Reads only the vest para-table file.
     */
    private MetaParaTable loadParaTableVest(IMetaResolver solutionResourceResolver) throws Exception {
        MetaParaTableLoad paraTableLoadExt = new MetaParaTableLoad(1);
        paraTableLoadExt.load(solutionResourceResolver, "ParaTable_Vest.xml");
        return paraTableLoadExt.getRootMetaObject();
    }

    /**
     * Spreads one secondary solution's statuses so every status collection ends up seeing all
     * statuses loaded so far. Example: primary {A}, then secondary S1 {B}: map[S1] gets B then A,
     * and the primary gets B. Then S2 {C}: map[S1] also gets C, map[S2] gets C plus the primary's
     * A and B, and the primary gets C.
     */
    private void mergeMetaStatusCollectionSecondary(String secondarySolutionKey, MetaCommonDef secondaryCommonDef) {
        if (secondaryCommonDef == null) {
            return;
        }
        MetaStatusCollection secondaryStatusCollection = secondaryCommonDef.getStatusCollection();
        if (secondaryStatusCollection == null || secondaryStatusCollection.isEmpty()) {
            return;
        }
        // Statuses of this secondary go into every collection stored for earlier secondaries.
        for (MetaStatusCollection statusCollection : solutionStatusCollectionMap.values()) {
            statusCollection.toMerge(secondaryStatusCollection);
        }

        // This secondary's stored collection starts from a fresh object, so the secondary's own
        // CommonDef collection is not changed by the merges.
        MetaStatusCollection mergeStatusCollection = new MetaStatusCollection();
        mergeStatusCollection.toMerge(secondaryStatusCollection);

        MetaStatusCollection primaryStatusCollection = null;
        // Without a primary CommonDef an empty one is created so the secondary statuses have
        // somewhere to land.
        if (solutionCommonDef == null) {
            solutionCommonDef = new MetaCommonDef();
        } else {
            primaryStatusCollection = solutionCommonDef.getStatusCollection();
        }

        if (primaryStatusCollection != null) {
            mergeStatusCollection.toMerge(primaryStatusCollection);
        }

        // Stored before the primary is updated, so this entry holds the primary's statuses as they
        // were before this secondary's were added.
        solutionStatusCollectionMap.put(secondarySolutionKey, mergeStatusCollection);

        // Finally the secondary statuses are merged into the primary CommonDef.
        innerMergeMetaStatusCollection(secondaryStatusCollection, solutionCommonDef);
    }

    /**
     * Merges one status collection into a CommonDef's collection, creating and attaching an empty
     * target when the def has none.
     */
    private void innerMergeMetaStatusCollection(MetaStatusCollection fromStatusCollection, MetaCommonDef toCommonDef) {
        MetaStatusCollection toStatusCollection = toCommonDef.getStatusCollection();
        // Merging a collection into itself is skipped.
        if (fromStatusCollection == toStatusCollection) {
            return;
        }
        if (toStatusCollection == null) {
            toStatusCollection = new MetaStatusCollection();
            toCommonDef.setStatusCollection(toStatusCollection);
        }
        toStatusCollection.toMerge(fromStatusCollection);
    }

    /**
     * Delegates to loadSolution and returns this factory for chained calls, discarding the
     * solution it returned.
     */
    @Override
    public IMetaFactory load(IMetaResolverFactory resolverFactory, boolean isMultiple, boolean isPrimary, boolean again) throws Throwable {
        loadSolution(resolverFactory, isMultiple, isPrimary, again);
        return this;
    }


    /**
     * First access triggers a full single-solution load from the constructor's factory; afterwards
     * the stored solution is returned.
     */
    @Override
    public MetaSolution getSolution() throws Throwable {
        if (this.solution == null) {
            loadSolution(this.primaryResolverFactory, false, true, false);
        }
        return this.solution;
    }

    /**
     * Eagerly loads every registered meta object in dependency order: vest data objects before
     * plain ones, plain data objects before vest forms, and forms before the check of normal forms
     * against data-object tables; i18n tables load last.
     */
    protected void loadAll() throws Throwable {
        // Empty here; it runs before anything else is loaded.
        initParaTable();
        loadVestDataObject();

        // Data objects that extend another were already loaded by loadVestDataObject, which merges
        // them into their sources.
        for (MetaDataObjectProfile profile : this.dataObjectList) {
            String extendFormKey = profile.getExtend();
            boolean isVestDiff = extendFormKey != null && !extendFormKey.isEmpty();
            if (isVestDiff) {
                continue;
            }
            this.getDataObject(profile.getKey());
        }

        // Vest forms are processed before the loop below, which then skips them.
        loadVestForm();

        for (MetaFormProfile metaFormProfile : this.formList) {
            // 跳过仅仅只是扩展差异的单据
            String extendFormKey = metaFormProfile.getExtend();
            // Only forms that extend another and merge into it are skipped; extending forms that
            // do not merge load normally.
            Boolean mergeToSource = metaFormProfile.getMergeToSource();
            boolean isVestDiff = mergeToSource && extendFormKey != null && !extendFormKey.isEmpty();
            if (isVestDiff) {
                continue;
            }
            this.getMetaForm(metaFormProfile.getKey());
        }

        for (MetaMappingProfile metaMappingProfile : this.mappingList) {
            this.getMapping(metaMappingProfile.getKey());
        }

        for (MetaDataMigrationProfile profile : this.migrationList) {
            this.getDataMigration(profile.getKey());
        }

        for (MetaDataMapProfile profile : this.dataMapList) {
            this.getDataMap(profile.getKey());
        }

        // Reports are loaded in place for profiles without one and tagged with their project.
        for (MetaReportSubList subList : this.reportList) {
            for (MetaReportProfile profile : subList) {
                MetaReport metaReport = profile.getReport();
                if (metaReport == null) {
                    MetaProject metaProject = (MetaProject) profile.getProject();
                    IMetaResolver projectResourceResolver = this.projectResolverMap.get(metaProject.getKey());
                    MetaReportLoad load = new MetaReportLoad(1);
                    load.load(projectResourceResolver, profile.getResource());
                    metaReport = load.getRootMetaObject();
                    profile.setReport(metaReport);
                    metaReport.setProject(metaProject);
                }
            }
        }

        // Each process profile still lacking a definition is passed to loadProcess.
        for (Map.Entry<String, ProcessDefinitionProfile> entry : this.metaBPM.getProfileMap().entrySet()) {
            MetaProcess process = entry.getValue().getDefination();
            if (process == null) {
                this.loadProcess(entry.getValue());
            }
        }

        for (MetaRelationProfile profile : this.relationList) {
            this.getMetaRelationPath(profile.getKey());
        }

        for (MetaExcelTemplateSubList subList : this.excelTemplateList) {
            for (MetaExcelTemplateProfile profile : subList) {
                MetaExcelWorkbook metaWorkbook = profile.getWorkbook();
                if (metaWorkbook == null) {
                    IMetaResolver projectResourceResolver = this.projectResolverMap.get(profile.getProject().getKey());
                    MetaExcelTemplateLoad load = new MetaExcelTemplateLoad(1);
                    load.load(projectResourceResolver, profile.getResource());
                    metaWorkbook = load.getRootMetaObject();
                    profile.setWorkbook(metaWorkbook);
                }
            }
        }

        for (MetaFlatCanvasProfile profile : this.flatCanvasList.values()) {
            this.getMetaFCPaper(profile.getKey());
        }

        if (this.getChargingObjectList() != null) {
            for (MetaChargingObjectProfile profile : this.getChargingObjectList()) {
                this.getChargingObject(profile.getKey());
            }
        }

        if (this.getChargingRuleGroupList() != null) {
            for (MetaChargingRuleGroupProfile profile : this.getChargingRuleGroupList()) {
                this.getChargingRuleGroup(profile.getKey());
            }
        }

        // Normal forms are checked only now that all data objects are loaded, because the check
        // compares against every registered table name.
        if (CollectionUtils.isNotEmpty(this.normalFormProfileList)) {
            List<String> dbTableNameList = new ArrayList<String>();
            // Collects the bound database table names of all data objects registered so far.
            for (MetaDataObjectProfile metaDataObjectProfile : this.dataObjectList) {
                MetaDataObject dataObject = metaDataObjectProfile.getDataObject();
                MetaTableCollection tableCollection = dataObject.getTableCollection();
                if (Objects.isNull(tableCollection)) {
                    continue;
                }
                for (MetaTable metaTable : tableCollection) {
                    String dbTableName = metaTable.getBindingDBTableName();
                    dbTableNameList.add(dbTableName);
                }
            }

            // A normal form whose tables share no database name, compared case-insensitively, with
            // any registered data object gets its inline data object registered without a
            // duplicate check. Example: form tables [T_ORDER] against registered [t_order, T_ITEM]
            // match, so nothing is registered.
            for (MetaFormProfile formProfile : this.normalFormProfileList) {
                MetaForm metaForm = formProfile.getForm();
                MetaDataSource dataSource = metaForm.getDataSource();
                MetaDataObject dataObject = dataSource.getDataObject();
                MetaTableCollection tableCollection = dataObject.getTableCollection();
                if (Objects.isNull(tableCollection)) {
                    continue;
                }
                List<String> normalTableNameList = new ArrayList<String>();
                for (MetaTable metaTable : tableCollection) {
                    String dbTableName = metaTable.getBindingDBTableName();
                    normalTableNameList.add(dbTableName);
                }
                // True when any of the form's table names equals any registered name ignoring
                // case.
                boolean existFlag = normalTableNameList.stream()
                        .anyMatch(normalTableName -> dbTableNameList.stream()
                                .anyMatch(dbTableName1 -> StringUtils.equalsIgnoreCase(normalTableName, dbTableName1)));
                if (!existFlag) {
                    addInlineDataObject(formProfile, metaForm, false);
                }
            }
        }

        // The solution-wide i18n and each secondary solution's i18n finish loading last.
        globalI18N.loadAll();
        for (Map.Entry<String, GlobalI18N> entry : this.solutionI18NMap.entrySet()) {
            GlobalI18N i18n = entry.getValue();
            i18n.loadAll();
        }
    }

    /**
     * Loads forms that extend another and merge into it, then folds each into its parent through
     * replaceMetaForm4VestDiff; forms extending a template parent (form type 8) are handled before
     * all others.
     */
    private void loadVestForm() throws Throwable {

        ArrayList<String> templateList = new ArrayList<String>();
        ArrayList<String> notTemplateList = new ArrayList<String>();
        formList.forEach(metaFormProfile -> {
            String extendFormKey = metaFormProfile.getExtend();
            Boolean mergeToSource = metaFormProfile.getMergeToSource();
            boolean isVestDiff = mergeToSource && extendFormKey != null
                    && !extendFormKey.isEmpty();
            if (isVestDiff) {
                String key = metaFormProfile.getKey();
                // The parent is looked up in the same list; its form type decides which group the
                // vest falls in.
                MetaFormProfile superForm = formList.get(extendFormKey);
                // form type 8: template form
                if (superForm.getFormType() == 8) {
                    templateList.add(key);
                } else {
                    notTemplateList.add(key);
                }
            }
        });

        // Template-based vests first, so their merged templates are in place before non-template
        // vests are processed.
        for (String key : templateList) {
            MetaForm metaForm = null;
            metaForm = getMetaForm(key);
            replaceMetaForm4VestDiff(metaForm.getExtend(), metaForm);
        }

        for (String key : notTemplateList) {
            MetaForm metaForm = null;
            metaForm = getMetaForm(key);
            replaceMetaForm4VestDiff(metaForm.getExtend(), metaForm);
        }
    }

    /**
     * Empty here; loadAll calls it before anything else is loaded.
     */
    @Override
    public void initParaTable() throws Throwable {
    }

    @Override
    public void init() throws Throwable {
    }

    /**
     * Needs the solution field set; returns null for an unknown project key.
     */
    @Override
    public MetaProject getMetaProject(String key) throws Throwable {
        MetaProjectProfile metaProjectProfile = (MetaProjectProfile) solution.getProjectCollection().get(key);
        return metaProjectProfile == null ? null : metaProjectProfile.getProject();
    }

    @Override
    public MetaFormList getMetaFormList() throws Throwable {
        return formList;
    }

    @Override
    public List<KeyPairMetaObject> getCustomList() {
        return customList;
    }

    @Override
    public MetaCommonDef getSolutionCommonDef() {
        return solutionCommonDef;
    }

    @Override
    public void setSolutionCommonDef(MetaCommonDef solutionCommonDef) {
        this.solutionCommonDef = solutionCommonDef;
    }

    public void setDataElementDef(MetaDataElementDef dataElementDef) {
        this.solutionDataElementDef = dataElementDef;
    }

    /**
     * A blank key gives the merged definition; any other key gives that solution's own definition,
     * which for the primary key is the one read from its files alone, and null for a solution
     * never loaded.
     */
    @Override
    public MetaDataElementDef getDataElementDef(String solutionKey) {
        if (solutionKey != null && !solutionKey.isEmpty())
            return solutionDataElementDefMap.get(solutionKey);
        else
            return solutionDataElementDef;
    }

    @Override
    public HashMap<String, MetaDataElementDef> getSolutionDataElementDefMap() {
        return solutionDataElementDefMap;
    }

    @Override
    public HashMap<String, MetaDomainDef> getSolutionDomainDefMap() {
        return solutionDomainDefMap;
    }

    /**
     * Lazily creates an empty merged definition with an empty element collection and returns the
     * field.
     */
    public MetaDataElementDef initSolutionDataElementDef() {
        if (solutionDataElementDef == null) {
            solutionDataElementDef = new MetaDataElementDef();
            MetaDataElementCollection dataElementCollection = new MetaDataElementCollection();
            solutionDataElementDef.setDataElementCollection(dataElementCollection);
        }
        return solutionDataElementDef;
    }

    public MetaDomainDef initSolutionDomainDef() {
        if (solutionDomainDef == null) {
            solutionDomainDef = new MetaDomainDef();
            solutionDomainDef.setDomainCollection(new MetaDomainCollection());
        }
        return solutionDomainDef;
    }

    @Override
    public MetaDataElementDef getDataElementDef() {
        initSolutionDataElementDef();
        return solutionDataElementDef;
    }

    /**
     * Replaces the merged definition with an empty one; the per-solution map is untouched and
     * files are not read again here.
     */
    @Override
    public void reloadDataElementDef() {
        solutionDataElementDef = null;
        initSolutionDataElementDef();
    }

    @Override
    public MetaDomainDef getDomainDef(String solutionKey) {
        if (solutionKey != null && !solutionKey.isEmpty())
            return solutionDomainDefMap.get(solutionKey);
        else
            return solutionDomainDef;
    }

    /**
     * Only drops the merged domain definition; getDomainDef recreates it empty on next use.
     */
    @Override
    public void reloadDomainDef() {
        solutionDomainDef = null;
    }

    @Override
    public MetaDomainDef getDomainDef() {
        initSolutionDomainDef();
        return solutionDomainDef;
    }

    /**
     * Entity forms are those whose profile form type is 1, 2 or 6; they register their inline data
     * objects with a duplicate check and are the ones preLoadEntity preloads.
     */
    private boolean isEntityForm(MetaFormProfile metaFormProfile) {
        if (metaFormProfile.getFormType() != 1 && metaFormProfile.getFormType() != 2
                && metaFormProfile.getFormType() != 6) {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasMetaForm(String key) throws Throwable {
        return formList.containsKey(key);
    }

    /**
     * Applies a form or data-object diff when diff is enabled and the diff manager is initialised;
     * the diff key is built from the meta key and tag name ("Form" or "DataObject").
     */
    private void mergeDiffMeta4FormAndDataObject(String formKey, AbstractMetaObject oldMeta,String tagName) throws Throwable {
        if (this.getSolution().isEnableDiff() && DiffActionManager.getInstance().isInited()) {
            String diffMetaKey = DiffKeyUtil.getMetaDiffKey(formKey,tagName);
            MetaDiff metaDiff = this.getMetaDiff4FormAndDataObject(diffMetaKey);
            DiffActionManager.getInstance().doDiffMergeAction(oldMeta, metaDiff, new MetaFormDiffLoad(1));
        }
    }

    /**
     * Loads the diff file for a key on first use and caches it in its profile; returns null when
     * no diff profile exists, and throws MetaException 89 when the project's resolver is missing.
     */
    private MetaDiff getMetaDiff4FormAndDataObject(String diffMetaKey) throws Exception {
        MetaDiff metaDiff = null;
        MetaDiffProfile metaDiffProfile = (MetaDiffProfile)diffList.get(diffMetaKey);
        if (metaDiffProfile != null) {
            metaDiff = metaDiffProfile.getDiff();
        }
        // Only a registered profile whose diff has not been read yet triggers a file load.
        if (metaDiff == null && metaDiffProfile != null) {
            MetaProject metaProject = (MetaProject)metaDiffProfile.getProject();
            IMetaResolver projectResourceResolver = projectResolverMap.get(metaProject.getKey());
            if (projectResourceResolver == null) {
                throw new MetaException(89, SimpleStringFormat.format(StringTable
                        .getString(null,"", "ProjectResolverUndefined"),
                        new Object[] { metaProject.getKey() }));
            }
            MetaFormDiffLoad diffFormLoad = new MetaFormDiffLoad(1);
            diffFormLoad.load(projectResourceResolver, metaDiffProfile.getResource());
            metaDiff = (MetaDiff) diffFormLoad.getRootMetaObject();
            metaDiff.setProject(metaProject);
            metaDiff.setResource(metaDiffProfile.getResource());
            metaDiffProfile.setDiff(metaDiff);
        }
        return metaDiff;
    }

    /**
     * On first use, fills the static provider list through ServiceLoader; then every provider's
     * reloadReport is called with the key.
     */
    public void getLoadReportRegister(String key) throws Throwable {
        if (reportFuntions == null) {
            reportFuntions = new ArrayList<>();
            Iterator<IReLoadForm> iterator = ServiceLoader.load(IReLoadForm.class).iterator();
            while (iterator.hasNext()) {
                reportFuntions.add(iterator.next());
            }
        }
        if (reportFuntions == null || reportFuntions.isEmpty()) {
            return;
        }
        for (IReLoadForm loadReportRegister : reportFuntions) {
            loadReportRegister.reloadReport(key);
        }
    }

    /**
     * Same discovery as above without notifying anyone; preLoadEntity uses it so discovery happens
     * before forms load.
     */
    private List<IReLoadForm> getLoadReportRegister() {
        if (reportFuntions == null) {
            reportFuntions = new ArrayList<>();
            Iterator<IReLoadForm> iterator = ServiceLoader.load(IReLoadForm.class).iterator();
            while (iterator.hasNext()) {
                reportFuntions.add(iterator.next());
            }
        }
        return reportFuntions;
    }

    /**
     * Returns a cached form or builds it once; throws MetaException 3 when the key is unknown or
     * loading yields null.
     */
    @Override
    public MetaForm getMetaForm(String key) throws Throwable {
        // Providers are notified on every call, including cache hits.
        getLoadReportRegister(key);
        MetaForm metaForm = null;
        MetaFormProfile metaFormProfile = formList.get(key);
        if (metaFormProfile != null) {
            metaForm = metaFormProfile.getForm();
        }
        // Double-checked: the profile is read again inside the per-key lock, so threads racing on
        // one key load the form only once.
        if (metaForm == null && metaFormProfile != null) {
            // The lock key is "LoadForm_" plus the form key, so different forms load concurrently.
            String lockKey = new StringBuilder("LoadForm_").append(key).toString();
            metaForm = (MetaForm) LockUtil.execute(lockKey, () -> {
                MetaForm meta = metaFormProfile.getForm();
                if (meta != null) {
                    return meta;
                }
                meta = this.loadMetaForm(metaFormProfile);
                if (meta != null) {
                    metaFormProfile.setForm(meta);
                }
                return meta;
            });
        }
        if (metaForm == null) {
            throw new MetaException(3,
                    SimpleStringFormat.format(StringTable.getString(null,"", "NoFormDefined"),
                    new Object[] { key }));
        }
        return metaForm;
    }

    /**
     * Builds a form from its profile: parent first, then the XML, diff, project, strings,
     * settings, data source, parent data source, templates, and finally extension, _T tables,
     * inline data object registration and post-processing under the data object's lock.
     */
    protected MetaForm loadMetaForm(MetaFormProfile metaFormProfile) throws Throwable {
        MetaProject metaProject = (MetaProject) metaFormProfile.getProject();
        IMetaResolver projectResourceResolver = projectResolverMap.get(metaProject.getKey());
        if (projectResourceResolver == null) {
            throw new MetaException(89,
                    SimpleStringFormat.format(StringTable.getString(null,"", "ProjectResolverUndefined"),
                    new Object[] { metaProject.getKey() }));
        }
        MetaForm parentForm = null;
        String extendFormKey = metaFormProfile.getExtend();
        // A parent form is loaded first, recursively, so a chain A extends B extends C loads C,
        // then B, then A.
        if (extendFormKey != null && !extendFormKey.isEmpty()) {
            parentForm = this.getMetaForm(extendFormKey);
        }
        // The parser receives the parent form so the child file can be read on top of it.
        MetaFormLoad formLoad = new MetaFormLoad(1, parentForm);
        formLoad.load(projectResourceResolver, metaFormProfile.getResource());

        MetaForm metaForm = (MetaForm) formLoad.getRootMetaObject();
        metaForm.setMergeToSource(metaFormProfile.getMergeToSource());
        // The diff is applied right after parsing, before the project and strings are set.
        this.mergeDiffMeta4FormAndDataObject(metaForm.getKey(), metaForm,"Form");
        // A form that extends another belongs to the parent's project.
        if (parentForm != null) {
            metaForm.setProject(parentForm.getProject());
        } else {
            metaForm.setProject(metaProject);
        }
        metaForm.setResource(metaFormProfile.getResource());
        // Strings come from the shared global i18n tables by form key.
        metaForm.setStrings(this.getFormStrings(metaForm.getKey()));

        // Focus and dimension-value settings from setting.xml apply to every form loaded here.
        MetaFormSetting formSetting = setting.getFormSetting();
        if (formSetting != null) {
            metaForm.setInitFocus(formSetting.initFocus());
            metaForm.setDimValueProvider(formSetting.getDimValueProvider());
        }

        MetaDataSource metaDataSource = metaForm.getDataSource();
        MetaDataObject metaDataObject = null;
        if (metaDataSource != null) {
            metaDataObject = metaDataSource.getDataObject();
            if (metaDataObject == null) {
                String refObjectKey = metaDataSource.getRefObjectKey();
                if (refObjectKey != null && !refObjectKey.isEmpty()) {
                    // 表单合并到源时，先重新加载关联的数据对象
                    if (metaForm.getMergeToSource()) {
                        // A form merging into its source reloads the referenced data object first,
                        // so it starts from a newly built object rather than the cached one.
                        this.reloadDataObject(refObjectKey);
                    }
                    metaDataObject = this.getDataObject(refObjectKey);
                    metaDataSource.setDataObject(metaDataObject);
                }
            } else {
                // An inline data object takes the same project as its form.
                if (parentForm != null) {
                    metaDataObject.setProject(parentForm.getProject());
                } else {
                    metaDataObject.setProject(metaProject);
                }
            }
        }

        // Merges the parent's data source after the form's own has been resolved.
        copyDataSource(metaForm, parentForm);

        // 执行代码模板处理器
        MetaFormTemplateProcess templateProcess = new MetaFormTemplateProcess(this, metaForm);
        templateProcess.process();

        // The lock is keyed "LoadDataObject_" plus the data object key, or the form key when the
        // form has no data object, the same prefix getDataObject and metaDataTable_T use, so work
        // on one data object key is serialised.
        String lockKey = new StringBuilder("LoadDataObject_").append(metaDataObject == null
                ? metaForm.getKey()
                : metaDataObject.getKey()).toString();
        try {
            LockUtil.execute(lockKey, () -> processMetaForm(metaFormProfile, metaForm, metaDataSource, extendFormKey, metaProject));
        } catch (Throwable e) {
            // Checked failures from the locked step surface as RuntimeException.
            throw new RuntimeException(e);
        }

        return metaForm;
    }

    /**
     * Finishes a parsed form: runs the configured extension processor, adds _T tables to its data
     * object, registers inline data objects or records normal forms, pre-merges and
     * post-processes; post-processing failures become MetaException 4217 naming the form.
     */
    private MetaForm processMetaForm(MetaFormProfile metaFormProfile, MetaForm metaForm, MetaDataSource metaDataSource, String extendFormKey, MetaProject metaProject) throws Throwable {
        // 执行表单扩展处理器
        IFormExtendProcessor processor = this.newProcessor();
        processor.process(this, metaForm);
        if (metaDataSource != null) {
            MetaDataObject metaDataObject = metaDataSource.getDataObject();
            metaDataTable_T(metaDataObject);
        }
        // Entity forms register their inline data object with isCheck true, so a key clash with
        // another definition throws.
        if (isEntityForm(metaFormProfile)) {
            this.addInlineDataObject(metaFormProfile, metaForm, true);
        } else {
            int formType = metaFormProfile.getFormType();
            // Only forms with a negative profile type, no parent, form type 0 and a data source
            // are kept for the check in loadAll.
            if (formType < 0 && StringUtils.isBlank(extendFormKey)
                    && metaForm.getFormType().intValue() == 0 && Objects.nonNull(metaForm.getDataSource())) {
                normalFormProfileList.add(metaFormProfile);
            }
        }
        // Pre-merge must run before doPostProcess, whose callback merges PC and mobile properties.
        MetaFormMergeHandler.preMergeMetaObject(this, metaForm);
        try {
            metaForm.doPostProcess(0, newCallBack(this, null, metaProject));
        } catch (Throwable e) {
            // The original error is kept as the cause.
            throw new MetaException(4217,
                    SimpleStringFormat.format(StringTable.getString(null,"", "MetaLoadError"),
                    new Object[] { "Form", metaFormProfile.getKey() }), e);
        }
        return metaForm;
    }

    /**
     * Builds one translation form per table of an already loaded form that has a "_T" sibling and
     * appends each to the given list; nothing happens when the form is unknown, not loaded, or has
     * no tables.
     */
    @Override
    public void getAutoMetaForm(String key, MetaFormList AutoFormList) throws Throwable {
        if (formList.get(key) == null) {
            return;
        }
        // Reads the cached form without loading it.
        MetaForm parentMetaForm = formList.get(key).getForm();
        if (parentMetaForm == null || parentMetaForm.getDataSource() == null) {
            return;
        }
        MetaDataObject metaDataObject = parentMetaForm.getDataSource().getDataObject();
        if (metaDataObject == null || metaDataObject.getTableCollection() == null) {
            return;
        }
        for (MetaTable metaTable : metaDataObject.getTableCollection()) {
            // Translation tables themselves are skipped; only their source tables drive form
            // creation.
            if (metaTable.isT()) {
                continue;
            }
            MetaTable tMetaTable = (MetaTable) metaDataObject.getTableCollection().get(metaTable.getKey() + "_T");
            if (tMetaTable == null) {
                continue;
            }
            // For data objects of secondary type 3, 4 or 5, a table whose only i18n column is Name
            // gets no translation form; a second i18n column such as Description makes onlyName
            // false and the form is built.
            boolean onlyName = false;
            if (((metaDataObject.getSecondaryType().intValue() == 3)
                    || metaDataObject.getSecondaryType().intValue() == 5
                    || metaDataObject.getSecondaryType().intValue() == 4)
                    && metaTable.get("Name") != null && ((MetaColumn) metaTable.get("Name")).isSupportI18n()) {
                onlyName = true;
                for (MetaColumn col : metaTable) {
                    if (col.isSupportI18n() && !col.getKey().equals("Name")) {
                        onlyName = false;
                    }
                }
            }
            if (onlyName) {
                continue;
            }
            MetaForm metaForm = new MetaForm();
            metaForm.setI18n(true);
            MetaFormProfile metaFormProfile = new MetaFormProfile();
            // initial form profile
            metaFormProfile.setKey((tMetaTable.getKey() + "_F").intern());
            metaFormProfile.setCaption("翻译界面");
            metaFormProfile.setFormType(0);
            metaFormProfile.setExtend("");

            MetaFormProfile parentMetaFormProfile = formList.get(key);
            MetaProject metaProject = (MetaProject) parentMetaFormProfile.getProject();
            metaForm.setProject(metaProject);
            metaFormProfile.setProject(metaProject);
            // initial form meta
            metaForm.setKey((tMetaTable.getKey() + "_F").intern());
            metaForm.setCaption("翻译界面");
            metaForm.setFormType(0);
            metaForm.setInitState(0);
            // The resource path reuses the parent's folder: "Form/Emp.xml" gives
            // "Form/EMP_T_F.xml"; a resource without "/" gives just "EMP_T_F.xml".
            String resource = parentMetaFormProfile.getResource();
            resource = resource.substring(0, resource.lastIndexOf("/") + 1);
            metaFormProfile.setResource(resource + metaForm.getKey() + ".xml");
            metaForm.setResource(metaFormProfile.getResource());
            bulidLangMetaForm(parentMetaForm, metaForm, tMetaTable, metaTable, metaProject);
            // The generated form is post-processed with the parent's project, like forms read from
            // files.
            metaForm.doPostProcess(0, newCallBack(this, null, metaProject));
            metaFormProfile.setForm(metaForm);
            AutoFormList.add(metaFormProfile);
        }
    }

    /**
     * Loads data objects that extend another; those extending a template (primary type 2) first,
     * then the rest, each through getDataObject, which merges them into their parents.
     */
    public void loadVestDataObject() throws Throwable {
        ArrayList<String> templateList = new ArrayList<String>();
        ArrayList<String> notTemplateList = new ArrayList<String>();
        dataObjectList.forEach(dataObjectProfile -> {
            String extendDataObjectKey = dataObjectProfile.getExtend();
            boolean isVestDiff = extendDataObjectKey != null && !extendDataObjectKey.isEmpty();
            if (isVestDiff) {
                String key = dataObjectProfile.getKey();
                MetaDataObjectProfile superForm = dataObjectList.get(extendDataObjectKey);
                // primary type 2: template data object
                if (superForm.getPrimaryType().intValue() == 2) {
                    templateList.add(key);
                } else {
                    notTemplateList.add(key);
                }
            }
        });

        // Template-based vests first, so their templates are merged before the others build on
        // them.
        for (String key : templateList) {
            getDataObject(key);
        }

        for (String key : notTemplateList) {
            getDataObject(key);
        }
    }

	/**
	 * Fills macroForm with a translation editor: operations, macros, a data source holding only
	 * the translation table, and a grid with fixed system columns plus the i18n columns of
	 * oldTable; form is the source form whose component defaults are copied.
	 */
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
		
		// The synthetic data object is keyed by the translation table key and holds that one
		// table.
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
		
		
		// The grid's row-delete script asks Macro_deleteRow before deleting, and several grid
		// options are switched off.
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
			// Every i18n column gets a grid column.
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
			// Only i18n columns whose data type is 1002 or 1011 get a cell, so other i18n columns
			// have a grid column but no cell.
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
	
	/**
	 * Builds a toolbar operation; BillSave and BillEdit receive opposite enable expressions on
	 * ReadOnly(), so only one of them is active at a time while the parent is editable.
	 */
	private MetaOperation newMetaOperation(String key, String caption, String refKey) {
		MetaOperation metaOperation = new MetaOperation();
		metaOperation.setKey(key.intern());
		metaOperation.setCaption(caption.intern());
		metaOperation.setRefKey(refKey.intern());
		// Save runs Macro_LangSave and then resets the edit state.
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
	
	/**
	 * Key and old key are the same; the four system columns are hidden and Lang gets a fixed
	 * width.
	 */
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
	
	/**
	 * Builds a system cell; when isDataBinding is true it binds to the column of the same key,
	 * adding default formulas for SOID and SrcLangOID and a duplicate-language check for Lang.
	 */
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
		// The Lang cell is a combo filled by Macro_Lang and enabled only while both this form and
		// its parent are editable; IsEnvLang uses a number editor with precision 9.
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
	
	/**
	 * Builds a translated-text cell bound to the source column, copying the parent form's default
	 * formula for that key when it is non-empty.
	 */
	private MetaGridCell newMetaGridCell(MetaForm form, MetaColumn column) {
		MetaGridCell metaGridCell = new MetaGridCell();
		String key = column.getKey();
		metaGridCell.setKey(key.intern());
		metaGridCell.setCaption(column.getCaption().intern());
		metaGridCell.setCellType(215);
		// 数据绑定
		MetaDataBinding metaDataBinding = new MetaDataBinding();
		metaDataBinding.setColumnKey(key);
		// Editing a row whose language equals the current locale writes the value back into the
		// parent field; for key "Name" the script is IIF(Lang == GetLocale(),
		// parent.SetValue('Name',Name)).
		metaDataBinding.setValueChanged("IIF(Lang == GetLocale(), parent.SetValue('" + key + "'," + key + "))".intern());
		// The default formula is taken from the component of the same key in the source form.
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
	
	/**
	 * Lazily loads a task flow from its project's resolver and caches it in the profile; returns
	 * null for an unknown key and throws MetaException 89 when the project's resolver is missing.
	 */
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

	/**
	 * Creates a new processor on each call: the class named under MetaFormExtendProcessor/Impl in
	 * setting.xml through reflection, or DefaultFormExtendProcessor when none is configured.
	 */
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
	
	/**
	 * Combines a parent form's data source into the child's; does nothing without a parent or when
	 * the parent has no data source.
	 */
	private static void copyDataSource(MetaForm toForm, MetaForm fromForm) throws Throwable{
		if(fromForm == null){
			return;
		}
		MetaDataSource fromDS = fromForm.getDataSource();
		if(fromDS == null){
			return;
		}
		MetaDataSource toDS = toForm.getDataSource();
		// A child that merges into its source keeps its own data source when the parent references
		// an external data object.
		if(fromDS.getRefObjectKey() != null && !fromDS.getRefObjectKey().isEmpty()){
			if(toForm.getMergeToSource()){
				return;
			}
		}
		// A child without a data source gets a deep clone of the parent's, so later changes do not
		// reach the parent.
		if(toDS == null){
			MetaDataSource dsClone = (MetaDataSource)fromDS.depthClone(); 
			toForm.setDataSource(dsClone);
		}
		else{
			// For a merging child, merge4Diff is applied to the parent's data source object itself
			// and a deep clone of the result replaces the child's; otherwise the child's data
			// source absorbs the parent's.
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
	
	/**
	 * Post-processing callback used for forms and migrations: it computes dictionary item keys
	 * with the project key, or an empty key without a project, merges PC and mobile definitions of
	 * forms, and binds each column to its data element.
	 */
	private static Callback<AbstractMetaObject, Boolean> newCallBack(final IMetaFactory metaFactory, final String solutionKey, final IMetaProject metaProject) {
		Callback<AbstractMetaObject, Boolean> callback =  new Callback<AbstractMetaObject, Boolean>() {

			@Override
			public Boolean call(AbstractMetaObject param) throws Throwable {
				String projectKey = "";
				if(metaProject != null) {
					projectKey = metaProject.getKey();
				}
				// Only these three object kinds are handled; every object returns true.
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
					// A null solution key resolves against the merged definition; an unknown data
					// element key throws MetaException 4214.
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

	
	/**
	 * Lazily loads a mapping and caches it in its profile; unknown keys give null.
	 */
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
	

	/**
	 * Unknown keys give a new empty path; a profile whose path was never set has its file read on
	 * every call, since the loaded path is not stored in the profile.
	 */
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

	/**
	 * A blank project key gives the solution-level filter; an unknown project gives null.
	 */
	@Override
	public MetaSecurityFilter getSecurityFilter(String projectKey) throws Throwable {
		MetaSecurityFilter filter = null;
		if (projectKey == null || projectKey.isEmpty()) {
			filter = solutionFilter;
		} else {
			MetaProject proj = (MetaProject) this.getMetaProject(projectKey);
			if (proj != null) {
				filter = proj.getSecurityFilter();
			}
		}
		return filter;

	}

	/**
	 * Registers a form's inline data object (data source without a ref key) as a data-object
	 * profile owned by the form; forms merging into their source never register one.
	 */
	private void addInlineDataObject(MetaFormProfile formProfile, MetaForm form, boolean isCheck) throws Throwable {
		if (formProfile.getMergeToSource()) {
			return;
		}
		MetaDataSource dataSource = form.getDataSource();
		if (dataSource != null) {
			String dataObjectKey = dataSource.getRefObjectKey();
			// Data objects referenced by key are already registered by the scan.
			if (dataObjectKey == null || dataObjectKey.isEmpty()) {
				MetaDataObject dataObject = dataSource.getDataObject();
				if (dataObject != null) {
					IMetaProject project = formProfile.getProject();
					dataObject.setProject(formProfile.getProject());
					dataObject.setVersion(form.getVersion());

					MetaDataObjectProfile doProfile = new MetaDataObjectProfile();
					doProfile.setProject(project);
					doProfile.setKey(dataObject.getKey());
					doProfile.setCaption(dataObject.getCaption());
					doProfile.setDataObject(dataObject);
					doProfile.setFormKey(formProfile.getKey());
					doProfile.setPrimaryType(dataObject.getPrimaryType());
					doProfile.setSecondaryType(dataObject.getSecondaryType());
					// On a key clash the existing profile is kept; with isCheck it throws
					// MetaException 21 naming both defining projects and forms, otherwise the new
					// one is silently dropped.
					if (this.dataObjectList.containsKey(doProfile.getKey())) {
						MetaDataObjectProfile temp = (MetaDataObjectProfile) this.dataObjectList
								.get(doProfile.getKey());
						IMetaProject defineProject = temp.getProject();
						if (isCheck) {
							throw new MetaException(21,
									SimpleStringFormat.format(StringTable.getString(null, "", "RepeatDataObjectDefined"),
											new Object[] { project.getKey(), formProfile.getKey(), doProfile.getKey(),
													defineProject.getKey(), temp.getFormKey() }));
						}

					} else {
						this.dataObjectList.add(doProfile);
					}

				}
			}
		}
	}





	/**
	 * Blank key gives the primary CommonDef; a project key gives that project's own CommonDef, or
	 * null for an unknown project.
	 */
	@Override
	public MetaCommonDef getCommonDef(String projectKey) throws Throwable {
		MetaCommonDef commonDef = null;
		if (projectKey == null || projectKey.isEmpty()) {
			commonDef = solutionCommonDef;
		} else {
			MetaProject proj = (MetaProject) this.getMetaProject(projectKey);
			if (proj != null) {
				commonDef = proj.getCommonDef();
			}
		}
		return commonDef;
	}

	@Override
	public MetaMobileDef getMobileDef(String projectKey) throws Throwable {
		MetaMobileDef metaDef = null;
		if (projectKey == null || projectKey.isEmpty()) {
			metaDef = solutionMobileDef;
		} else {
			MetaProject proj = (MetaProject) this.getMetaProject(projectKey);
			if (proj != null) {
				metaDef = proj.getMobileDef();
			}
		}
		return metaDef;
	}

	@Override
	public MetaEnhance getEnhance(String projectKey) throws Throwable {
		MetaEnhance metaDef = null;
		if (projectKey == null || projectKey.isEmpty()) {
			metaDef = solutionEnhance;
		} else {
			MetaProject proj = (MetaProject) this.getMetaProject(projectKey);
			if (proj != null) {
				metaDef = proj.getEnhance();
			}
		}
		return metaDef;
	}

	@Override
	public MetaEntry getMetaEntry(String projectKey) throws Throwable {
		MetaProjectProfile projectProfile = (MetaProjectProfile) solution.getProjectCollection().get(projectKey);
		return projectProfile.getEntry();
	}

	/**
	 * Resolves a slash path such as "Proj/Sales/Order": the first segment is the project, middle
	 * segments must be entries and the last an entry item; any miss, a project key alone, or an
	 * item before the end gives null.
	 */
	@Override
	public MetaEntryItem getMetaEntryItem(String path) throws Throwable {
		String entryPath[] = path.split("[/]");
		String projectKey = entryPath[0];
		MetaProjectProfile projProfile = (MetaProjectProfile) solution.getProjectCollection().get(projectKey);
		if (projProfile == null) {
			return null;
		}
		MetaEntry metaEntry = this.getMetaEntry(projectKey);
		AbstractCompositeObject cobj = null;
		MetaEntryItem entryItem = null;
		// Entries descend one level; an item is accepted only as the final segment.
		for (int i = 1; i < entryPath.length; i++) {
			String key = entryPath[i];
			cobj = metaEntry.findChild(key);
			if (cobj == null) {
				break;
			}
			// composite type 1: entry, 0: entry item
			if (cobj.getCompositeType() == 1) {
				metaEntry = (MetaEntry) cobj;
			} else if (cobj.getCompositeType() == 0 && i == entryPath.length - 1) {
				entryItem = (MetaEntryItem) cobj;
			} else {
				break;
			}
		}

		return entryItem;
	}


	@Override
	public IExtendMetaFactory getExtendMetaFactory(String tag) throws Throwable {
		IExtendMetaFactory inst = this.extendMap.get(tag);
		return inst;
	}

	@Override
	public void putExtendMetaFactory(String tag, IExtendMetaFactory factory) throws Throwable {
		this.extendMap.put(tag, factory);
	}

	@Override
	public InputStream loadResource(String resourcePath) throws Throwable {
		return primarySolutionResourceResolver.read(resourcePath, -1);

	}

	/**
	 * Reads from the resolver factory of the project's solution, falling back to the primary
	 * resolver when no factories are registered, the solution is unknown, or the file is not found
	 * there.
	 */
	@Override
	public InputStream loadResource(String resourcePath, String projectKey) throws Throwable {
		if (resolverFactoryMap.size() == 0) {
			return loadResource(resourcePath);
		}
		IMetaResolverFactory resolverFactory = getMetaResolverFactory(projectKey);
		if (resolverFactory == null) {
			return loadResource(resourcePath);
		}
		IMetaResolver metaResolver = resolverFactory.newMetaResolver("");
		InputStream inputStream = metaResolver.read(resourcePath, -1);
		if (inputStream == null) {
			return loadResource(resourcePath);
		}
		return inputStream;
	}

	@Override
	public URI getResourceURI(String resourcePath) throws Throwable {
		return primarySolutionResourceResolver.getURI(resourcePath, -1);

	}

	/**
	 * Returns a cached data object or builds it once under the "LoadDataObject_" lock for its key;
	 * unknown keys give null.
	 */
	@Override
	public MetaDataObject getDataObject(String dataObjectKey) throws Throwable {
		MetaDataObjectProfile doProfile = (MetaDataObjectProfile) dataObjectList.get(dataObjectKey);
		MetaDataObject data = null;
		if (doProfile != null) {
			data = doProfile.getDataObject();
			if (data == null) {
				// The profile is read again inside the lock, so concurrent callers load the data
				// object once.
				String lockKey = "LoadDataObject_" + dataObjectKey;
				data = (MetaDataObject) LockUtil.execute(lockKey, () -> {
					MetaDataObject currData = doProfile.getDataObject();
					if (currData != null) {
						return currData;
					}
					currData = loadMetaDataObject(doProfile);
					if (currData != null) {
						doProfile.setDataObject(currData);
					}
					return currData;
				});
			}
		}

		return data;
	}

	/**
	 * Builds a data object from its profile; a vest (extend set) is merged into its parent, and a
	 * deep clone of the merged parent becomes the vest's own object. Then diffs and _T tables are
	 * applied.
	 */
	private MetaDataObject loadMetaDataObject(MetaDataObjectProfile doProfile) throws Throwable {
		String dOkey = doProfile.getKey();
		MetaDataObject dataObject = null;
		String extendDO = doProfile.getExtend();
		MetaProject proj = (MetaProject) doProfile.getProject();
		IMetaResolver resoloer = projectResolverMap.get(proj.getKey());
		String refKey = extendDO;
		MetaDataObject beForeMergeDataObject = null;
		// The parent data object is loaded first, recursively through getDataObject.
		if (!(refKey == null || refKey.isEmpty())) {
			beForeMergeDataObject = this.getDataObject(refKey);
		}
		MetaDataObjectLoad load = new MetaDataObjectLoad(1);
		load.load(resoloer, doProfile.getResource());
		dataObject = (MetaDataObject) load.getRootMetaObject();

		if (beForeMergeDataObject != null) {

			// A parent may absorb only one vest: once parent "Emp" has merged "EmpX", loading a
			// second vest "EmpY" throws.
			String tragetDoKey = beForeMergeDataObject.getMergeToSourceMapKey();
			if (StringUtils.isNotEmpty(tragetDoKey) && !tragetDoKey.equals(dOkey)) {
				throw new RuntimeException(
						"数据对象配置有误！原因：" + beForeMergeDataObject.getKey() + "数据对象存在了两个马甲");
			}

			// The vest is template-processed and post-processed on its own before merging, binding
			// columns against the merged data-element definition.
			MetaDataObjectTemplateProcess templatePro = new MetaDataObjectTemplateProcess(this, dataObject);
			templatePro.process();
			dataObject.doPostProcess(0, new Callback<AbstractMetaObject, Boolean>() {
				@Override
				public Boolean call(AbstractMetaObject target) throws Throwable {
					if (target instanceof MetaDataObject) {
						((MetaDataObject) target).calcMigrationExtension(DefaultMetaFactory.this);
					} else if (target instanceof MetaColumn) {
						String dataElementKey = ((MetaColumn) target).getDataElementKey();
						MetaDataElement dataElement = getDataElementDef("").getDataElement(dataElementKey);
						if (dataElement == null)
							throw new MetaException(4214,
									SimpleStringFormat.format(StringTable.getString(null, "", "NoDataElementDefined"),
											new Object[] { dataElementKey }));
						((MetaColumn) target).setDataElement(dataElement);
					}
					return true;
				}
			});

			// The merge mutates the cached parent object, so the parent itself now carries the
			// vest's additions.
			beForeMergeDataObject.merge(dataObject);
			// The vest's object is a clone of the merged parent, renamed to the vest key and
			// marked as extending the parent.
			dataObject = (MetaDataObject) beForeMergeDataObject.depthClone();
			dataObject.setKey(dOkey);
			dataObject.setExtend(beForeMergeDataObject.getKey());
			// Records which vest the parent merged, for the single-vest check.
			beForeMergeDataObject.setMergeToSourceMapKey(dOkey);
		} else {
			// A plain data object takes the profile's project and is processed the same way, with
			// no parent merge.
			dataObject.setProject(proj);
			MetaDataObjectTemplateProcess templatePro = new MetaDataObjectTemplateProcess(this, dataObject);
			templatePro.process();
			dataObject.doPostProcess(0, new Callback<AbstractMetaObject, Boolean>() {
				@Override
				public Boolean call(AbstractMetaObject target) throws Throwable {
					if (target instanceof MetaDataObject) {
						((MetaDataObject) target).calcMigrationExtension(DefaultMetaFactory.this);
					} else if (target instanceof MetaColumn) {
						String dataElementKey = ((MetaColumn) target).getDataElementKey();
						MetaDataElement dataElement = getDataElementDef().getDataElement(dataElementKey);
						if (dataElement == null)
							throw new MetaException(4214,
									SimpleStringFormat.format(StringTable.getString(null, "", "NoDataElementDefined"),
											new Object[] { dataElementKey }));
						((MetaColumn) target).setDataElement(dataElement);
					}
					return true;
				}
			});
		}
		// Diffs are applied to the final object, so for a vest they act on the merged clone.
		this.mergeDiffMeta4FormAndDataObject(dataObject.getKey(), dataObject, "DataObject");
		doProfile.setDataObject(dataObject);

		// The profile already holds this object; the _T tables are added to the same instance.
		dataObject = metaDataTable_T(dataObject);

		return dataObject;
	}
	/**
	 * Moves every i18n column of a table into a new "_T" translation table: the clone is persisted
	 * without i18n while the original stops being persisted. Example: EMP with i18n Name gives
	 * EMP_T with Name plus OID, SOID, POID, VERID, DVERID, Sequence, SelectField, SrcLangOID, Lang
	 * and IsEnvLang. Tables without i18n columns add nothing.
	 */
	private void getAutoDataObject(MetaTableCollection newMetaTableCollection, MetaTable metaTable) {
		MetaColumn col;
		MetaColumn clone;
		MetaTable newMetaTable = null;
		boolean i18n = false;
		Iterator<?> itTable = metaTable.iterator();
		while (itTable.hasNext()) {
			col = (MetaColumn) itTable.next();
			if (col.isSupportI18n()) {
				i18n = true;
				// The clone carries the column's other settings into the translation table.
				clone = (MetaColumn) col.clone();
				clone.setPersist(true);
				clone.setSupportI18n(false);
				if (newMetaTable == null) {
					newMetaTable = new MetaTable();
				}
				newMetaTable.add(clone);
				// The source column stays in the model but is no longer persisted in the source
				// table.
				col.setPersist(false);
			}
		}
		// Translation tables use table mode 1 and an index prefix equal to their own key.
		if (i18n) {
			newMetaTable.setT(true);
			newMetaTable.setKey((metaTable.getKey() + "_T").intern());
			newMetaTable.setCaption((metaTable.getCaption() + "翻译表").intern());
			newMetaTable.setPersist(true);
			newMetaTable.setTableMode(1);
			newMetaTable.setIndexPrefix((metaTable.getKey() + "_T").intern());

			// System columns are appended after the moved i18n columns.
			newMetaColumn(newMetaTable, "OID", "", 1010);
			newMetaColumn(newMetaTable, "SOID", "", 1010);
			newMetaColumn(newMetaTable, "POID", "", 1010);
			newMetaColumn(newMetaTable, "VERID", "", 1001);

			newMetaColumn(newMetaTable, "DVERID", "", 1001);
			newMetaColumn(newMetaTable, "Sequence", "", 1001);
			newMetaColumn(newMetaTable, "SelectField", "", 1001);

			newMetaColumn(newMetaTable, "SrcLangOID", "SrcLangOID", 1010);
			newMetaColumn(newMetaTable, "Lang", "语言", 1002);

			newMetaColumn(newMetaTable, "IsEnvLang", "IsEnvLang", 1001);

			newMetaTable.doPostProcess(0, null);
			newMetaTableCollection.add(newMetaTable);
		}

	}

	private MetaColumn newMetaColumn(MetaTable metaTable, String key, String caption, int dataType) {
		MetaColumn column = new MetaColumn();
		column.setKey(key.intern());
		column.setCaption(caption.intern());
		column.setDataType(dataType);
		column.setCache(true);
		if (!(key.equals("SrcLangOID") || key.equals("Lang"))) {
			column.setAutoGen(true);
		}
		if (dataType == 1002) {
			column.setLength(30);
		}
		if (key.equals("SelectField")) {
			column.setPersist(false);
			column.setIgnoreQuery(true);
			column.setCache(false);
		}
		metaTable.add(column);
		return column;
	}

	// Adds a generated "_T" translation table for each table that has i18n columns
	private MetaDataObject metaDataTable_T(MetaDataObject metaDataObject) throws Throwable {
		// Objects without tables are returned unchanged; tables that already end in "_T" or
		// already have a "_T" sibling are skipped, so repeated calls add nothing.
		if (metaDataObject == null || metaDataObject.getTableCollection() == null
				|| metaDataObject.getTableCollection().size() <= 0) {
			return metaDataObject;
		}

		// Same lock prefix as getDataObject, so _T tables are not added while the same key is
		// being loaded elsewhere.
		String lockKey = "LoadDataObject_" + metaDataObject.getKey();
		LockUtil.execute(lockKey, () -> {
			// New tables go into a separate collection and are added afterwards, so the collection
			// being iterated is not modified during the loop.
			final MetaTableCollection newMetaTableCollection = new MetaTableCollection();
			metaDataObject.getTableCollection().forEach(metaTable -> {
				if (metaTable.getKey().endsWith("_T")) {
					return;
				}

				if (!metaDataObject.getTableCollection().containsKey(metaTable.getKey() + "_T")) {
					getAutoDataObject(newMetaTableCollection, metaTable);
				}
			});

			newMetaTableCollection.forEach(metaTable -> {
				if (metaTable.isT()) {
					metaDataObject.getTableCollection().add(metaTable);
				}
			});

			return true;
		});

		return metaDataObject;
	}

	/**
	 * 解决方案
	 */

	/**
	 * 工程解析器Map
	 */

	/**
	 * 表单列表
	 */

	/**
	 * 数据对象列表
	 */
	
	/**
	 * 数据迁移列表
	 */

	/**
	 * 数据映射列表
	 */
	
	/**
	 * BPM
	 */
	
	/**
	 * 报表列表
	 */
	
	/**
	 * Excel模板列表
	 */
	
	/**
	 * 各种配置
	 */

	/**
	 * APP定义
	 */
	
	/**
	 * 权限
	 */
	
	/**
	 * 归档方案
	 */
	
	/**
	 * 归档配置
	 */
	
	/**
	 * Elastic Search
	 */
	
	/**
	 * 流程扩展配置
	 */
	
	/**
	 * 权限扩展配置
	 */
	
    /**
     * 流程监控配置
     */
    
	/**
	 * 引用的关联关系
	 */
	
	/**
	 * 各解决方案的解析器工厂
	 */
	
	/**
	 * 扩展表单列表
	 */

	@Override
	public MetaDataMigration getDataMigration(String key) throws Throwable {
		// Lazily loads a migration and caches it; a migration that extends another is merged into
		// its parent like vest data objects, one vest per parent. Throws MetaException 4213 when
		// the key is unknown.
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
				
				// The parent migration is loaded recursively before the child file is merged into
				// it.
				if (parentDataMigration != null) {
					String mergeToSourceMapKey = parentDataMigration.getMergeToSourceMapKey();
					// A second vest of the same parent throws.
					if (StringUtils.isNotEmpty(mergeToSourceMapKey) && !mergeToSourceMapKey.equals(key)) {
						throw new RuntimeException("数据迁移配置有误！原因：" + parentDataMigration.getKey() + "数据迁移存在了两个马甲");
					}
					// The merge mutates the cached parent; the child becomes a clone renamed to
					// its own key.
					parentDataMigration.merge(metaDataMigration);
					
					metaDataMigration = (MetaDataMigration) parentDataMigration.depthClone();
					metaDataMigration.setKey(key);
					metaDataMigration.setExtend(parentDataMigration.getKey());
					parentDataMigration.setMergeToSourceMapKey(key);//merge之后，在metafactory中记录被merge的映射的key
				} else {
					metaDataMigration.setProject(project);
				}
				// The profile is updated before post-processing, so the object is cached even if
				// post-processing then throws.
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

	/**
	 * Returns whatever the scan stored in the profile without reading any file; an unknown key
	 * throws MetaException 66.
	 */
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

	/**
	 * Reads a resource through the resolver of the given project key.
	 */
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

	/**
	 * Finds a form's process: the form's data object's relate object key selects a process map,
	 * whose process key is resolved as a deploy key; null when no map matches.
	 */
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

	/**
	 * Rebuilds BPM from scratch by rescanning every project with the root resolver of its own
	 * solution's factory.
	 */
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
	
	/**
	 * Resolves a deploy key to the deployed version's profile, key plus "_V" plus version (e.g.
	 * "Order" deployed at 3 gives "Order_V3"), loading the definition on first use; null when
	 * either lookup misses.
	 */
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

	/**
	 * Same as the deploy-key lookup but with an explicit version.
	 */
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

	/**
	 * Always reloads the definition, replacing any cached one; unknown keys are ignored.
	 */
	@Override
	public void updateProcessDefination(String processKey, int verID) throws Throwable {
		String key = processKey + "_V" + verID;
		ProcessDefinitionProfile profile = (ProcessDefinitionProfile) metaBPM.getProfileMap().get(key);
		if(profile == null){
			return;
		}
		profile.setDefination(this.loadProcess(profile));
	}

	/**
	 * Always reloads the deployed version's definition; a missing deploy info or profile is
	 * ignored.
	 */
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
	
	/**
	 * The source factory chooses how the definition is read for this profile; no source gives
	 * null.
	 */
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
	
	/**
	 * Finds a report in the form's sub-list by group and form key, ignoring case: an empty key
	 * takes the first default report, otherwise the first with that key. Null when nothing
	 * matches.
	 */
	@Override
	public MetaReport getReport(String group, String formKey, String key)throws Throwable {
		MetaReport metaReport = null;
		MetaReportSubList subList = this.reportList.get(formKey);
		if (subList == null) {
			return null;
		}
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
			// Caching is on unless setting.xml gives ReportCache/Cache; when off, the file is read
			// on every call.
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

	/**
	 * Reads a report file and stores it in the profile with its project, overwriting any cached
	 * one.
	 */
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
	
	/**
	 * Builds "key1,caption1;key2,caption2" from the workbooks of the form's project bound to that
	 * form key, loading missing workbooks; an empty string when none match.
	 */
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
		// Drops the leading ";" added before the first entry.
		if(dropList.length() > 0) {
			dropList = dropList.substring(1);
		}
		return dropList;
	}

	/**
	 * Finds a workbook by key, ignoring case, in a project's sub-list; caching follows
	 * ExcelTemplateCache/Cache like reports. Null when no key matches.
	 */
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

	/**
	 * The form's solution is found through forms, then extension forms; the rights check gets null
	 * as solution key when the form is unknown. No rights definition means false.
	 */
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

	/**
	 * Same as the form check, using the data object's project to find its solution key.
	 */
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

	/**
	 * Returns a copy of the registered project keys.
	 */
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

	/*资源定位处理器集合*/





	@Override
	public void reloadMetaForm(String key) throws Throwable {

		MetaFormProfile metaFormProfile = (MetaFormProfile) this.formList.get(key);
		if (metaFormProfile != null) {
			// 单据级的内部数据对象从数据对象列表中移除，以便重新生成
			MetaForm metaForm = getMetaForm(key);
			MetaDataSource metaDataSource = metaForm.getDataSource();
			if (metaDataSource != null) {
				String refDataObjectKey = metaDataSource.getRefObjectKey();
				if (StringUtils.isEmpty(refDataObjectKey)) {// 单据级
					MetaDataObject metaDataObject = metaDataSource.getDataObject();
					if (metaDataObject != null && StringUtils.isEmpty(metaDataObject.getRelateObjectKey())
							&& StringUtils.isEmpty(metaFormProfile.getExtend())) {
						// Only an inline data object that does not relate to another object, of a
						// form extending nothing, is removed.
						this.dataObjectList.remove(metaDataObject.getKey());
					}
				}
			}

			metaFormProfile.setForm(null);
		}

		// 调用单据的获取方法，实现内部数据对象的重新生成
		getMetaForm(key);

	}

	/**
	 * Under the data object's lock, clears the cached object and loads it again from its profile.
	 */
	@Override
	public void reloadDataObject(String key) throws Throwable {
		// 数据对象重载加锁
		String lockKey = new StringBuilder("LoadDataObject_").append(key).toString();
		LockUtil.execute(lockKey, () -> {
			MetaDataObjectProfile metaDataObjectProfile = (MetaDataObjectProfile) this.dataObjectList.get(key);
			metaDataObjectProfile.setDataObject(null);
			getDataObject(key);
			return true;
		});
	}

	/**
	 * Installs a ready-made form in its profile; an inline data object is re-registered with a
	 * duplicate check, and for a referenced data object the form's object replaces the one cached
	 * in that data object's profile.
	 */
	@Override
	public void replaceMetaForm(String key, MetaForm metaForm) throws Throwable {
		MetaFormProfile metaFormProfile = (MetaFormProfile) this.formList.get(key);
		if (metaFormProfile != null) {
			metaFormProfile.setForm(metaForm);

			MetaDataSource metaDataSource = metaForm.getDataSource();
			if (metaDataSource != null) {
				String refDataObjectKey = metaDataSource.getRefObjectKey();
				// Inline case: the old registration is removed before re-adding, so the duplicate
				// check only fails on clashes with other forms.
				if (refDataObjectKey == null || refDataObjectKey.isEmpty()) {// 内部数据对象
					MetaDataObject metaDataObject = metaDataSource.getDataObject();
					if (metaDataObject != null && StringUtils.isEmpty(metaDataObject.getRelateObjectKey())) {
						// 移除旧的数据对象，重新登记单据的内部数据对象
						this.dataObjectList.remove(metaDataObject.getKey());
						addInlineDataObject(metaFormProfile, metaForm, true);
					}
				} else {
					// 将原先profile中的MetaDataObject替换为单据中的同key的
					if (StringUtils.isNotEmpty(refDataObjectKey) && metaForm.getDataSource().getDataObject() != null) {
						MetaDataObjectProfile dataObjectProfile = (MetaDataObjectProfile) this.dataObjectList
								.get(refDataObjectKey);
						dataObjectProfile.setDataObject(metaForm.getDataSource().getDataObject());
					}
				}
			}
		}
	}

	/**
	 * Folds a vest form into its parent: the parent's key ends up holding the combined form, and
	 * the vest's key holds a clone of it marked as merging into the parent.
	 */
	@Override
	public void replaceMetaForm4VestDiff(String extendFormKey, MetaForm metaForm) throws Throwable {

		MetaForm extendForm = getMetaForm(extendFormKey);		// 一般单据
		// Grid cells missing from the parent are flagged as new extension fields.
		List<String> cellKeyList = extendForm.getAllGridCells().stream().map(MetaGridCell::getKey).collect(Collectors.toList());
		for (MetaGridCell cell : metaForm.getAllGridCells()) {	// 标识原单据中没有的表格单元格
			if (!cellKeyList.contains(cell.getKey())) {
				cell.setNewExtField(true);
			}
		}
		IMetaProject project = metaForm.getProject();	// 需要额外设置project，深克隆不会克隆

		// 原单据与差异单据相互增量
		MetaForm newMetaForm = (MetaForm) metaForm.depthClone();
		MetaForm resultMetaForm = (MetaForm) extendForm.depthClone();
		// Clones of both forms are processed against each other, so newMetaForm carries the
		// parent's content as well as its own.
		MetaFormExtendProcess processor = new MetaFormExtendProcess(this, resultMetaForm);
		processor.process(newMetaForm);

		MetaFormExtendProcess processor1 = new MetaFormExtendProcess(this, newMetaForm);
		processor1.process(resultMetaForm);

		// 合并到源且引用外部数据对象的差异单据
		MetaDataSource dataSource1 = metaForm.getDataSource();
		// Separate handling for vests that merge into their source and reference an external data
		// object.
		boolean isRefObjectVest = metaForm.getMergeToSource()
				&& dataSource1 != null
				&& StringUtils.isNotEmpty(dataSource1.getRefObjectKey());

		if (isRefObjectVest) {

			// The combined form takes over the parent's key, resource and caption and stops
			// extending anything.
			newMetaForm.setResource(extendForm.getResource());
			newMetaForm.setKey(extendFormKey);
			newMetaForm.setCaption(extendForm.getCaption());
			newMetaForm.setExtend("");	//清除扩展属性

			processVestForm(newMetaForm, extendForm);

			newMetaForm.setKey(extendFormKey);
			newMetaForm.setMergeToSource(false);
			// 合并数据对象
			resultMetaForm.getDataSource().getDataObject().merge(newMetaForm.getDataSource().getDataObject());
			// The parent clone's data object absorbs the vest's, and that data source is shared by
			// the combined form.
			newMetaForm.setDataSource(resultMetaForm.getDataSource());

			// 差异单据使用处理后单据的克隆
			MetaForm depthClone = (MetaForm) newMetaForm.depthClone();
			// The vest's own entry is a clone of the combined form keeping the vest key, resource,
			// caption and its original data source.
			depthClone.setKey(metaForm.getKey());
			depthClone.setMergeToSource(true);
			depthClone.setResource(metaForm.getResource());
			depthClone.setCaption(metaForm.getCaption());
			depthClone.setExtend(extendFormKey);
			depthClone.setDataSource(metaForm.getDataSource());
			depthClone.setProject(project);
			// 替换差异单据
			replaceMetaForm(metaForm.getKey(), depthClone);

			// The combined form replaces the parent only after the vest entry has been replaced.
			newMetaForm.setProject(project);
			// 替换原单据
			replaceMetaForm(extendFormKey, newMetaForm);

		} else {

			newMetaForm.setResource(extendForm.getResource());
			newMetaForm.setKey(extendFormKey);
			newMetaForm.setCaption(extendForm.getCaption());
			newMetaForm.setExtend("");	//清除扩展属性

			// Without an external reference the ref key is cleared, so processing uses the inline
			// data object.
			MetaDataSource dataSource = newMetaForm.getDataSource();
			if (dataSource != null) {	// 清除外部数据对象引用
				dataSource.setRefObjectKey("");
			}

			processVestForm(newMetaForm, extendForm);

			newMetaForm.setKey(extendFormKey);
			newMetaForm.setMergeToSource(false);
			// 差异单据使用处理后单据的克隆
			MetaForm depthClone = (MetaForm) newMetaForm.depthClone();
			depthClone.setKey(metaForm.getKey());
			depthClone.setMergeToSource(true);
			depthClone.setResource(metaForm.getResource());
			depthClone.setCaption(metaForm.getCaption());
			depthClone.setExtend(extendFormKey);
			depthClone.setProject(project);

			newMetaForm.setProject(project);

			// 替换差异单据
			replaceMetaForm(metaForm.getKey(), depthClone);
			// 替换原单据
			replaceMetaForm(extendFormKey, newMetaForm);

			// The parent entry gets back the ref key the parent had, after replacement.
			if (dataSource != null && extendForm.getDataSource() != null) {
				getMetaForm(extendFormKey).getDataSource().setRefObjectKey(extendForm.getDataSource().getRefObjectKey());
			}
		}
	}

	/**
	 * Prepares a combined vest form: keeps the parent's embeds and version, runs templates, hides
	 * extension components and vest-deleted grid columns, then post-processes again.
	 */
	private void processVestForm(MetaForm newMetaForm, MetaForm extendForm) throws Throwable {
		// Parent embeds are added to the combined form.
		List<MetaEmbed> embeds = extendForm.getEmbeds();
		for (MetaEmbed embed : embeds) {	// 保留原单据的嵌入单据
			newMetaForm.addEmbed(embed);
		}

		newMetaForm.setVersion(extendForm.getVersion());

		MetaFormTemplateProcess templateProcess = new MetaFormTemplateProcess(this, newMetaForm);
		templateProcess.process();

		// 后处理
		HashMap<String, AbstractMetaObject> allUIComponents = newMetaForm.getAllUIComponents();
		for (AbstractMetaObject abstractMetaObject : allUIComponents.values()) {
			if (abstractMetaObject instanceof MetaComponent) {
				MetaComponent component = (MetaComponent) abstractMetaObject;
				// Extension components stay in the form but are invisible and flagged as shifted.
				boolean extend = component.isExtend();	// 扩展控件设置为不可见
				if (extend) {
					component.setVisible("false");
					component.setShiftExtend(true);
				}
			}

			if (abstractMetaObject instanceof MetaGrid) {	// 处理表格列
				MetaGridColumnCollection columnCollection = ((MetaGrid) abstractMetaObject).getColumnCollection();
				for (MetaGridColumn metaGridColumn : columnCollection) {
					// Deleted columns lose the vest flag and are hidden instead of removed.
					if (metaGridColumn.isVestDeleted()) {	// 处理删除列
						metaGridColumn.setIsVestDeleteCol(false);	//  设置成非差异列
						metaGridColumn.setVisible("false");
					}
					// The exact text "return FaLse" is normalised to "false"; other visibility
					// expressions are left alone.
					String visible = metaGridColumn.getVisible();	// 将"return FaLse"切换成纯false
					if (StringUtils.equals(visible, "return FaLse")) {
						metaGridColumn.setVisible("false");
					}
				}
			}
			// Grids that are the root of a sub-detail get the same column handling.
			if (abstractMetaObject instanceof MetaSubDetail) {
				MetaComponent root = ((MetaSubDetail) abstractMetaObject).getRoot();
				if (!(root instanceof MetaGrid)) {
					continue;
				}
				MetaGridColumnCollection columnCollection = ((MetaGrid) root).getColumnCollection();
				for (MetaGridColumn metaGridColumn : columnCollection) {
					if (metaGridColumn.isVestDeleted()) {	// 处理删除列
						metaGridColumn.setIsVestDeleteCol(false);	//  设置成非差异列
						metaGridColumn.setVisible("false");
					}
					String visible = metaGridColumn.getVisible();	// 将"return FaLse"切换成纯false
					if (StringUtils.equals(visible, "return FaLse")) {
						metaGridColumn.setVisible("false");
					}
				}
			}
		}
		// 重做一次后处理
		newMetaForm.doPostProcess(0, newCallBack(this, null, newMetaForm.getProject()));	// 这里使用新单据的project
	}

	/**
	 * Replaces the first custom object with the exact class and key; when none exists nothing is
	 * added.
	 */
	@Override
	public <T> void replaceMetaCustomObject(String key, Class<T> clzz, KeyPairMetaObject object) {
		if (!(customList == null || customList.isEmpty())) {
			for (KeyPairMetaObject o : customList) {
				if (o.getClass() == clzz && o.getKey().equals(key)) {
					customList.remove(o);
					customList.add(object);
					break;
				}
			}
		}
	}

	@Override
	public MetaIOSetting getIOSetting() {
		return this.IOSetting;
	}

	@Override
	public MetaCellTypeTable getCellTypeTable() {
		return this.cellTypeTable;
	}

	@Override
	public MetaChargingObjectList getChargingObjectList() {
		return this.bizExtend.getCharginbObjectList();
	}

	/**
	 * Reads the charging object file on every call without caching; unknown keys give null.
	 */
	@Override
	public MetaChargingObject getChargingObject(String key) throws Throwable {
		MetaChargingObject chargingObject = null;
		MetaChargingObjectProfile profile = (MetaChargingObjectProfile) this.bizExtend.getCharginbObjectList().get(key);
		if (profile != null) {
			MetaProject mp = (MetaProject) profile.getProject();
			IMetaResolver projectResourceResolver = projectResolverMap.get(mp.getKey());
			MetaChargingObjectLoad load = new MetaChargingObjectLoad(1);
			load.load(projectResourceResolver, profile.getResource());
			chargingObject = (MetaChargingObject) (load.getRootMetaObject());
		}
		return chargingObject;
	}

	@Override
	public MetaChargingRuleGroupList getChargingRuleGroupList() {
		return this.bizExtend.getChargingRuleGroupList();
	}

	/**
	 * Reads the rule group file on every call without caching; unknown keys give null.
	 */
	@Override
	public MetaChargingRuleGroup getChargingRuleGroup(String key) throws Throwable {
		MetaChargingRuleGroup ruleGroup = null;
		MetaChargingRuleGroupProfile profile = (MetaChargingRuleGroupProfile) this.bizExtend.getChargingRuleGroupList()
				.get(key);
		if (profile != null) {
			MetaProject mp = (MetaProject) profile.getProject();
			IMetaResolver projectResourceResolver = projectResolverMap.get(mp.getKey());
			MetaChargingRuleGroupLoad load = new MetaChargingRuleGroupLoad(1);
			load.load(projectResourceResolver, profile.getResource());
			ruleGroup = (MetaChargingRuleGroup) (load.getRootMetaObject());
		}
		return ruleGroup;
	}

	/**
	 * Preloads entity forms, which also loads their inline data objects, then any data object
	 * still unloaded; a one-thread pool keeps the loads sequential and in list order.
	 */
	@Override
	public void preLoadEntity() throws Throwable {
		// 预加载前先处理报表注册
		getLoadReportRegister();
		// 单线程按顺序加载
		ExecutorService service = Executors.newFixedThreadPool(1);
		// task.get rethrows a load failure wrapped in ExecutionException, stopping the preload;
		// the finally block shuts the pool down either way.
		try {
			List<Future<?>> futureTaskList = new ArrayList<>();

			// Vest forms are skipped because loading them alone does not merge them into their
			// parents.
			this.formList.forEach(metaFormProfile -> {
				String extendFormKey = metaFormProfile.getExtend();
				Boolean mergeToSource = metaFormProfile.getMergeToSource();
				//差异类型：增量到源，而不是增量到生成一个新的单据
				boolean isVestDiff = mergeToSource && extendFormKey != null && !extendFormKey.isEmpty();

				if (isEntityForm(metaFormProfile) && !isVestDiff) {//剔除没有意义的预加载
					//会把内部数据对象顺带加载
					Future<?> futureTask = service.submit(() -> {
						try {
							this.getMetaForm(metaFormProfile.getKey());
						} catch (Throwable e) {
							throw new RuntimeException(e);
						}
					});
					futureTaskList.add(futureTask);
				}
			});

			// All form tasks finish before data objects are checked, so those loaded through forms
			// are not loaded twice.
			for (Future<?> task : futureTaskList) {
				task.get();
			}
			futureTaskList.clear();
			this.dataObjectList.forEach(metaDataObjectProfile -> {
				MetaDataObject dataObject = metaDataObjectProfile.getDataObject();
				if(dataObject==null) {	// 未加载的数据对象
					Future<?> futureTask = service.submit(() -> {
						try {
							this.getDataObject(metaDataObjectProfile.getKey());
						} catch (Throwable e) {
							throw new RuntimeException(e);
						}
					});
					futureTaskList.add(futureTask);
				}
			});
			for (Future<?> task : futureTaskList) {
				task.get();
			}
		} finally {
			if (service != null) {
				service.shutdown();
			}
		}
	}


	/**
	 * 获取模型的框架类信息
	 */
	@Override
	public MetaEntry getEntryList(String appKey) throws Throwable {
		// A blank app key collects top-level entries of all projects; otherwise only those of the
		// projects the app references, in their order. An unknown app key gives an empty root.
		MetaEntry root = new MetaEntry();
		if (appKey == null || appKey.isEmpty()) {
			Iterator<MetaProjectProfile> it = this.solution.getProjectCollection().iterator();
			MetaProjectProfile profile = null;
			while (it.hasNext()) {
				profile = it.next();
				MetaEntry entry = this.getMetaEntry(profile.getKey());
				if (entry != null) {
					int size = entry.size();
					for (int i = 0; i < size; i++) {
						root.add(entry.get(i));
					}
				}
			}
			return root;
		}
		MetaApps metaApps = this.solution.getApps();
		int size = metaApps.size();
		for (int i = 0; i < size; i++) {
			MetaApp tmpMetaApp = (MetaApp) metaApps.get(i);
			if (tmpMetaApp.getKey().equals(appKey)) {
				int t_size = tmpMetaApp.size();
				for (int j = 0; j < t_size; j++) {
					MetaRefProject p = (MetaRefProject) tmpMetaApp.get(j);
					MetaEntry entry = this.getMetaEntry(p.getKey());
					if (entry != null) {
						int e_size = entry.size();
						for (int k = 0; k < e_size; k++) {
							root.add(entry.get(k));
						}
					}
				}
				break;
			}
		}

		return root;
	}

	@Override
	public MetaAppDefiniton getAppDefinition() {
		return this.appDefiniton;
	}

	/**
	 * With a template key the form is run through the frame processor with the template form; the
	 * framed result is not cached here.
	 */
	@Override
	public MetaForm getMetaForm(String formKey, String templateKey) throws Throwable {
		if (templateKey == null || templateKey.isEmpty()) {
			return this.getMetaForm(formKey);
		}
		MetaForm metaForm = getMetaForm(formKey);
		MetaForm temp = getMetaForm(templateKey);
		MetaFormFrameProcess p = new MetaFormFrameProcess(this, metaForm, temp);
		metaForm = p.process();
		return metaForm;
	}

	@Override
	@Deprecated
	public MetaFlatCanvasList getFlatCanvasList() {
		return this.flatCanvasList;
	}

	/**
	 * Parses a flat-canvas file into a paper on first use and caches it in the profile; unknown
	 * keys give null.
	 */
	@Override
	public MetaFCPaper getMetaFCPaper(String key) throws Throwable {
		MetaFCPaper metaPaper = null;

		MetaFlatCanvasProfile profile = (MetaFlatCanvasProfile) this.flatCanvasList.get(key);
		if (profile != null) {
			metaPaper = profile.getMetaPaper();
			if (metaPaper == null) {
				String filePath = profile.getResource();

				MetaProject mp = (MetaProject) profile.getProject();
				InputStream in = this.projectResolverMap.get(mp.getKey()).read(filePath, 0);

				Document document = DomHelper.createDocument(in);
				metaPaper = new MetaFCPaper();
				metaPaper.loadFromDocument(document);
				profile.setMetaPaper(metaPaper);
			}
		}
		return metaPaper;
	}

	/**
	 * Lowercases the name before the case-insensitive lookup; a null name throws.
	 */
	@Override
	public File getUserSVGFile(String fileName) {
		return this.svgUserFileMap.get(fileName.toLowerCase());
	}

	/*国际化资源表*/

	@Override
	public MetaStringTable getFormStrings(String formKey) throws Throwable {
		return this.globalI18N.getFormStrings(formKey);
	}

	@Override
	public MetaStringTable getProcessStrings(String processKey) throws Throwable {
		return this.globalI18N.getProcessStrings(processKey);
	}

	@Override
	public MetaStringTable getDataObjectStrings(String dataObjectKey) throws Throwable {
		return this.globalI18N.getDataObjectStrings(dataObjectKey);
	}
	
	@Override
	public MetaMidSetting getMidSetting() {
		return midSetting;
	}

	@Override
	public MetaPermissionFilter getPermissionFilter() {
		return permissionFilter;
	}

	// excel template 文件模板



	@Override
	public MetaCustomPermission getCustomPermission() {
		return this.customPermission;
	}

	/**
	 * Matches the exact runtime class, so subclasses of clzz are not returned.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <S> S getMetaCustomObject(Class<S> clzz, String key) {
		if (customList == null || customList.isEmpty()) {
			return null;
		}

		for (KeyPairMetaObject o : customList) {
			if (o.getClass() == clzz && o.getKey().equals(key)) {
				return (S) o;
			}
		}

		return null;
	}

	/**
	 * Returns null, not an empty list, when nothing matches.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <S> List<S> getMetaCustomObjects(Class<S> clzz) {
		List<S> list = null;
		if (customList == null || customList.isEmpty()) {
			return list;
		}

		for (KeyPairMetaObject o : customList) {
			if (o.getClass() == clzz) {
				if (list == null) {
					list = new ArrayList<S>();
				}
				list.add((S) o);
			}
		}

		return list;
	}

	@Override
	public void deployProcess(String projectKey, String resource) throws Throwable {
		this.solution.getProject(projectKey);
	}

	/**
	 * Builds the versioned key from the deploy info, e.g. key "Task" at version 2 gives "Task_V2",
	 * and returns the stored definition; null when either lookup misses.
	 */
	@Override
	public MetaTaskProcess getTaskProcessDefinitionByDeployKey(String deployKey) throws Throwable {
		MetaTaskProcessDeployInfo deployInfo = this.metaTask.getDeployInfoCollection().get(deployKey);
		if (deployInfo == null) {
			return null;
		}

		StringBuilder keySb = new StringBuilder(String.valueOf(deployInfo.getKey())).append("_V").append(deployInfo.getVersion());

		String processKey = keySb.toString();
		MetaTaskProcessProfile profile = this.metaTask.getProfileMap().get(processKey);
		if (profile == null) {
			return null;
		}

		return profile.getDefination();
	}

	@Override
	public MetaTaskProcess getTaskProcessDefinitionBy(String processKey, int version) throws Throwable {
		StringBuilder keySb = new StringBuilder(String.valueOf(processKey)).append("_V").append(version);

		String key = keySb.toString();
		MetaTaskProcessProfile profile = this.metaTask.getProfileMap().get(key);
		if (profile == null) {
			return null;
		}

		return profile.getDefination();
	}

	/**
	 * Each source project listed by a diff project is mapped to that diff project; when two diff
	 * projects list the same source, the later one in the collection wins.
	 */
	private void initReferDiffProject(MetaProjectCollection metaProjectCollection) {
		Iterator<MetaProjectProfile> itMetaProject = metaProjectCollection.iterator();
		MetaProjectProfile metaProjectProfile = null;
		while (itMetaProject.hasNext()) {
			metaProjectProfile = itMetaProject.next();
			if (metaProjectProfile.isDiffProject()) {
				for (String sourceProjectKey : metaProjectProfile.getDiffSourceProjectList()) {
					mapDiffSourceProject.put(sourceProjectKey, metaProjectProfile.getKey());
				}
			}
		}

	}

	/**
	 * Rescans a project's custom objects into customList, always resolving its folder through the
	 * constructor's factory.
	 */
	@Override
	public void reloadCustomList(MetaProject metaProject, MetaProjectProfile metaProjectProfile) throws Throwable {
		IMetaResolver projectMetaResolver = null;
		String refPath = metaProjectProfile.getRefPath();
		if (refPath != null && !refPath.isEmpty()) {
			projectMetaResolver = this.primaryResolverFactory.newFileMetaResolver(refPath);
		} else {
			projectMetaResolver = this.primaryResolverFactory
					.newMetaResolver(primaryResolverFactory.getSeparator() + metaProjectProfile.getKey());
		}

		MetaSimpleSetting mss = this.setting == null ? null : this.setting.getSimpleSetting("MetaCustomObjectBuilder");;
		if (mss != null) {
			String impl = mss.get("Impl");
			if (impl != null && !impl.isEmpty()) {
				MetaCustomObjectScanLoad customObjectScanLoad = new MetaCustomObjectScanLoad(this.customList, projectMetaResolver,
						metaProject, null, impl, 1);
				customObjectScanLoad.load();
			}
		}

	}

	@Override
	public HashMap<String, IMetaResolver> getProjectResolverMap() throws Throwable {
		return projectResolverMap;
	}

	/**
	 * Only clears the cache; the next getDataMigration reloads the file.
	 */
	@Override
	public void reloadDataMigration(String key) throws Throwable {
		MetaDataMigrationProfile metaDataMigrationProfile = this.migrationList.get(key);
		if (metaDataMigrationProfile != null) {
			metaDataMigrationProfile.setDataMigration(null);
		}
	}

	/**
	 * Applies a data-map diff only when diffs exist, diff is enabled and the diff manager is
	 * initialised; a missing diff is skipped.
	 */
	private void mergeDiffMeta4DataMap(MetaMap dataMap) throws Throwable {
		if ((dataMap != null) && (this.diffList != null) && (this.diffList.size() > 0) && getSolution().isEnableDiff()
				&& DiffActionManager.getInstance().isInited()) {
			MetaMapDiffLoad diffMapLoader = new MetaMapDiffLoad(1);
			MetaDiff metaDiff = getMetaDiff(dataMap.getKey(), dataMap.getTagName(), diffMapLoader);
			if (metaDiff != null) {
				DiffActionManager.getInstance().doDiffMergeAction(dataMap, metaDiff, diffMapLoader);
			}
		}
	}

	/**
	 * Same conditions as the data-map diff, using the migration diff loader.
	 */
	private void mergeDiffMeta4Migration(MetaDataMigration dataMigration) throws Throwable {
		if ((dataMigration != null) && (this.diffList != null) && (this.diffList.size() > 0) && getSolution().isEnableDiff()
				&& DiffActionManager.getInstance().isInited()) {
			MetaMigrationDiffLoad diffMigrationLoader = new MetaMigrationDiffLoad(1);
			MetaDiff metaDiff = this.getMetaDiff(dataMigration.getKey(), dataMigration.getTagName(), diffMigrationLoader);
			if (metaDiff != null) {
				DiffActionManager.getInstance().doDiffMergeAction(dataMigration, metaDiff, diffMigrationLoader);
			}
		}
	}

	/**
	 * Same conditions as above, keyed by the object's own tag name.
	 */
	private void mergeDiffMeta4FormAndDataObject(String metaKey, AbstractMetaObject baseMeta) throws Throwable {
		if ((baseMeta != null) && (this.diffList != null) && (this.diffList.size() > 0) && getSolution().isEnableDiff()
				&& DiffActionManager.getInstance().isInited()) {
			MetaFormDiffLoad difflLoader = new MetaFormDiffLoad(1);
			MetaDiff metaDiff = this.getMetaDiff(metaKey, baseMeta.getTagName(), difflLoader);
			if (metaDiff != null) {
				DiffActionManager.getInstance().doDiffMergeAction(baseMeta, metaDiff, difflLoader);
			}
		}
	}

	/**
	 * Loads a diff with the given loader on first use and caches it in its profile; a missing
	 * profile or project resolver gives null.
	 */
	private MetaDiff getMetaDiff(String key, String tagName, AbstractLoad difflLoader) throws Exception {
		MetaDiff metaDiff = null;
		String diffMetaKey = DiffKeyUtil.getMetaDiffKey(key, tagName);
		MetaDiffProfile metaDiffProfile = this.diffList.get(diffMetaKey);
		if (metaDiffProfile != null) {
			metaDiff = metaDiffProfile.getDiff();
		}
		if (metaDiff == null) {
			if (metaDiffProfile != null) {
				MetaProject metaProject = (MetaProject) metaDiffProfile.getProject();
				IMetaResolver diffResolver = this.projectResolverMap.get(metaProject.getKey());
				if (diffResolver != null) {
					difflLoader.load(diffResolver, metaDiffProfile.getResource());
					metaDiff = (MetaDiff) difflLoader.getRootMetaObject();
					metaDiff.setProject(metaProject);
					metaDiff.setResource(metaDiffProfile.getResource());
					metaDiffProfile.setDiff(metaDiff);
				}
			}
		}
		return metaDiff;
	}

	@Override
	public MetaStringTable getStrings() throws Throwable {
		return this.globalI18N.getSolutionStrings();
	}

	@Override
	public MetaStringTable getStrings(String lang) throws Throwable {
		return this.globalI18N.getSolutionStrings(lang);
	}

	@Override
	public void setStrings(MetaStringTable strings) throws Throwable {
		this.globalI18N.setSolutionStrings(strings);
	}

	@Override
	public MetaStringTable getDataMapStrings() throws Throwable {
		return this.globalI18N.getSolutionMapStrings();
	}

	@Override
	public MetaStringTable getDataMigrationStrings() throws Throwable {
		return this.globalI18N.getSolutionMigrationStrings();
	}

	/**
	 * An unknown project key fails here because the project is used without a null check.
	 */
	@Override
	public MetaStringTable getProjectStrings(String projectKey) throws Throwable {
		MetaProject metaProject = this.getMetaProject(projectKey);
		return metaProject.getStrings();
	}

	@Override
	public JSONObject readProfile(String resource) throws Throwable {
		return this.primarySolutionResourceResolver.readProfile(resource, 0);
	}

	@Override
	public MetaStatusCollection getStatusCollection(String formKey) throws Throwable {
		return MetaUtil.getStatusCollection(this, this.getMetaForm(formKey));
	}

	/**
	 * The template is found by name alone; projectKey only selects the resolver used when the
	 * bytes are read.
	 */
	@Override
	public byte[] getExcelFileTemplate(String projectKey, String templateKey) throws Throwable {
		MetaGenericProfile metaProfile = this.excelFileTemplateMap.get(templateKey);
		return this.getExcelFileTemplateBytes(projectKey, metaProfile);
	}

	/**
	 * Only the "ExcelTemplate" module type triggers work; others and blank types are ignored.
	 */
	@Override
	public void updateMetaFile(String projectKey, String objectKey, String parentFold, String sModuleType) throws Throwable {
		if (StringUtil.isBlankOrNull(sModuleType)) {
			return;
		}
		// 只处理 ExcelTemplate 类型，其他类型忽略
		switch (sModuleType) {
			case "ExcelTemplate":
				this.updateExcelFileTemplate(projectKey, objectKey, parentFold);
				break;
			default:
				break;
		}
	}

	/**
	 * Rereads a template file; a new name gets a profile at "ExcelTemplate" + folder + separator +
	 * name, e.g. folder "sub" and "Book.xlsx" give "ExcelTemplate/sub/Book.xlsx" with "/" as
	 * separator.
	 */
	public void updateExcelFileTemplate(String projectKey, String objectKey, String parentFold) throws Throwable {
		parentFold = StringUtil.isBlankOrNull(parentFold) ? "" : parentFold;
		// A folder without a leading separator gets one, and a blank folder becomes just the
		// separator.
		parentFold = !parentFold.startsWith(File.separator) ? File.separator + parentFold : parentFold;

		MetaGenericProfile metaProfile = this.excelFileTemplateMap.get(objectKey);
		if (metaProfile == null) {
			String resource = "ExcelTemplate" + parentFold + File.separator + objectKey;
			metaProfile = this.createGenericProfile(projectKey, resource);
		}

		// 清空缓存内容，重新读取文件
		metaProfile.setContent(null);
		// Clearing the content forces a fresh read; a missing file throws.
		byte[] bytes = this.getExcelFileTemplateBytes(projectKey, metaProfile);
		// A new profile is registered only after its bytes were read.
		if (bytes != null && !this.excelFileTemplateMap.containsKey(objectKey)) {
			this.excelFileTemplateMap.put(objectKey, metaProfile);
		}
	}

	/**
	 * Returns cached bytes or reads them once through the project's resolver and caches them; null
	 * profile gives null, a missing file throws.
	 */
	private byte[] getExcelFileTemplateBytes(String projectKey, MetaGenericProfile metaProfile) throws Throwable {
		byte[] bytes = null;
		if (metaProfile != null) {
			bytes = (byte[]) metaProfile.getContent();
			if (bytes == null) {
				IMetaResolver projectResourceResolver = this.projectResolverMap.get(projectKey);
				InputStream is = projectResourceResolver.read(metaProfile.getResource(), -1);
				if (is == null) {
					throw new Throwable(metaProfile.getResource() + " not exist");
				}

				bytes = IOUtils.toByteArray(is);
				is.close();
				metaProfile.setContent(bytes);
			}
		}

		return bytes;
	}

	private MetaGenericProfile createGenericProfile(String projectKey, String filePath) throws Throwable {
		MetaProject metaProject = this.getMetaProject(projectKey);
		MetaGenericProfile metaProfile = new MetaGenericProfile();
		metaProfile.setProject(metaProject);
		metaProfile.setResource(filePath);
		return metaProfile;
	}

	@Override
	public MetaOfflineDef getOfflineDef() {
		return this.offlineDef;
	}

	@Override
	public void reloadDesignMetaForm(String key) throws Throwable {
	}

	@Override
	public MetaForm getDesignMetaForm(String key) throws Throwable {
		return null;
	}

	/**
	 * Extension forms resolve their project through the source form; the table is cached per form
	 * key and each locale is loaded into it once.
	 */
	@Override
	public MetaStringTable getMetaStringTable(String formKey, String locale) throws Throwable {
		MetaStringTable stringTable = this.stringTableMap.get(formKey);
		MetaFormProfile extMetaFormProfile = this.extFormList.get(formKey);
		MetaForm metaForm;
		if (extMetaFormProfile != null) {
			String sourceForm = extMetaFormProfile.getSourceForm();
			metaForm = this.getMetaForm(sourceForm);
		} else {
			metaForm = this.getMetaForm(formKey);
		}
		// A new table is created and loaded for the first locale requested.
		if (stringTable == null) {
			stringTable = new MetaStringTable();
			stringTable.load(locale, this, metaForm.getProject().getKey(), formKey);
			this.stringTableMap.put(formKey, stringTable);
		} else {
			if (!stringTable.containsLang(locale)) {
				stringTable.load(locale, this, metaForm.getProject().getKey(), formKey);
			}
		}
		return stringTable;
	}

	@Override
	public MetaStringTable getProcessMetaStringTable(String process) throws Throwable {
		return this.processStringTableMap.get(process);
	}

	@Override
	public MetaStringTable getDataObjMetaStringTable(String dataObjKey) throws Throwable {
		return this.dataObjStringTableMap.get(dataObjKey);
	}

	/**
	 * Loads an extension form once and caches it, following the same steps as loadMetaForm but
	 * without locking, with the two-argument diff merge, and registering an inline data object
	 * without a duplicate check.
	 */
	@Override
	public MetaForm getExtMetaForm(String sourceFormkey, String extFormKey) throws Throwable {

		MetaForm metaForm = null;

		MetaFormProfile metaFormProfile = this.extFormList.get(extFormKey);
		if (metaFormProfile != null) {
			metaForm = metaFormProfile.getForm();
		}
		if (metaForm == null) {
			if (metaFormProfile != null) {
				MetaProject metaProject = (MetaProject) metaFormProfile.getProject();
				IMetaResolver projectResourceResolver = this.projectResolverMap.get(metaProject.getKey());
				if (projectResourceResolver == null) {
					throw new MetaException(89,
							SimpleStringFormat.format(StringTable.getString(null, "", "ProjectResolverUndefined"), metaProject.getKey()));
				}
				MetaForm parentForm = null;
				String extendFormKey = metaFormProfile.getExtend();
				if ((extendFormKey != null) && (!extendFormKey.isEmpty())) {
					parentForm = this.getMetaForm(extendFormKey);
				}
				MetaFormLoad formLoad = new MetaFormLoad(1, parentForm);
				formLoad.load(projectResourceResolver, metaFormProfile.getResource());
				metaForm = (MetaForm) formLoad.getRootMetaObject();
				metaForm.setProject(metaProject);
				// Diff is applied only when diffs exist and the object's own tag name finds one.
				this.mergeDiffMeta4FormAndDataObject(metaForm.getKey(), metaForm);
				metaForm.setResource(metaFormProfile.getResource());
				MetaFormSetting formSetting = setting.getFormSetting();
				if (formSetting != null) {
					metaForm.setInitFocus(formSetting.initFocus());
					metaForm.setDimValueProvider(formSetting.getDimValueProvider());
				}
				MetaDataSource metaDataSource = metaForm.getDataSource();
				if (metaDataSource != null) {
					MetaDataObject metaDataObject = metaDataSource.getDataObject();
					if (metaDataObject == null) {
						String refObjectKey = metaDataSource.getRefObjectKey();
						if (refObjectKey != null && !refObjectKey.isEmpty()) {
							metaDataObject = getDataObject(refObjectKey);
							metaDataSource.setDataObject(metaDataObject);
						}
					} else {
						metaDataObject.setProject(metaProject);
					}
				}

				copyDataSource(metaForm, parentForm);

				// form模板处理
				MetaFormTemplateProcess templateProcess = new MetaFormTemplateProcess(this, metaForm);
				templateProcess.process();

				// 表单继承解析
				IFormExtendProcessor formExtendProcessor = this.newProcessor();
				formExtendProcessor.process(this, metaForm);

				// Entity extension forms register inline data objects with isCheck false, so
				// clashes are ignored.
				if (this.isEntityForm(metaFormProfile)) {
					this.addInlineDataObject(metaFormProfile, metaForm, false);
				}

				MetaFormMergeHandler.preMergeMetaObject(this, metaForm);
				metaForm.doPostProcess(0, newCallBack(this, null, metaProject));
				metaFormProfile.setForm(metaForm);
			}
		}

		return metaForm;
	}

	@Override
	public MetaExtFormList getExtFormList() throws Throwable {
		return extFormList;
	}

	/**
	 * Blank key gives the primary CommonDef; otherwise the project's solution key is looked up
	 * among secondaries, giving null for projects of the primary solution.
	 */
	@Override
	public MetaCommonDef getSolutionCommondDef(String project) throws Throwable {
		if (project == null || project.isEmpty()) {
			return this.solutionCommonDef;
		} else {
			String solutionKey = getSolutionKey(project);
			return this.solutionCommmonDefMap.get(solutionKey);
		}
	}

	/**
	 * Returns the key of the project's solution, or an empty string when the project or its
	 * solution is unknown.
	 */
	private String getSolutionKey(String project) throws Throwable{
		MetaProject metaProject = this.getMetaProject(project);
		IMetaSolution iMetaSolution = metaProject == null ? null : metaProject.getSolution();
		String solutionKey = "";
		if(iMetaSolution != null){
			solutionKey = ((MetaSolution)iMetaSolution).getKey();
		}
		return solutionKey;
	}
	@Override
	public IMetaResolverFactory getMetaResolverFactory() {
		return primaryResolverFactory;
	}
	
	/**
	 * Looks up the resolver factory of the project's solution; null when that solution was never
	 * registered.
	 */
	@Override
	public IMetaResolverFactory getMetaResolverFactory(String project) throws Throwable {
		MetaProject metaProject = this.getMetaProject(project);
		IMetaSolution iMetaSolution = metaProject == null ? null : metaProject.getSolution();
		String solutionKey = "";
		if(iMetaSolution != null){
			solutionKey = ((MetaSolution)iMetaSolution).getKey();
		}
		IMetaResolverFactory resolverFactory = resolverFactoryMap.get(solutionKey);
		return resolverFactory;
	}
	
	/**
	 * Callback that fills icon-font sources: reads the source's zip from the solution's Resource
	 * folder, or from the primary resolver when missing, and adds an icon item for each glyph in
	 * every ".json" entry.
	 */
	private static Callback<AbstractMetaObject, Boolean> newCommonDefCallBack(
			final IMetaFactory metaFactory,
			final IMetaResolverFactory resolverFactory, MetaCommonDef commonDef) {
		return new Callback<AbstractMetaObject, Boolean>() {
			@Override
			public Boolean call(AbstractMetaObject param) throws Throwable {
				if (param instanceof MetaIconFontSource) {
					MetaIconFontSource iconFont = (MetaIconFontSource) param;
					MetaIconFontItemCollection collection = iconFont.getItemCollection();
					// The resource path is "/Resource/" plus the source name.
					String resource = "/Resource/" + iconFont.getSource();
					IMetaResolver metaResolver = resolverFactory.newMetaResolver("");
					InputStream inputStream = metaResolver.read(resource, -1);
					if(inputStream == null) {
						inputStream = metaFactory.loadResource(resource);
					}
					// The zip stream is closed by try-with-resources after all entries are read.
					try (ZipInputStream zis = new ZipInputStream(inputStream);) {
						ZipEntry ze;
						while ((ze = zis.getNextEntry()) != null) {
							// toString reads the current entry up to its end, then the loop moves
							// to the next entry.
							if (ze.getName().endsWith(".json")) {
								String jString = IOUtils.toString(zis, "UTF-8");
								if (jString != null && jString.length() > 0) {
									JSONObject jo = new JSONObject(jString);
									JSONArray glypArray = jo.getJSONArray("glyphs");
									for (int i = 0; i < glypArray.length(); i++) {
										JSONObject glypJo = glypArray.getJSONObject(i);
										String name = glypJo.getString("name");
										String unicode = glypJo.getString("unicode");
										// Items already present keep their code; only new glyph
										// names are added.
										MetaIconFontItem fontItem = (MetaIconFontItem) collection.get(name);
										if (null == fontItem) {
											fontItem = new MetaIconFontItem();
											// The code is a backslash followed by the glyph's
											// unicode value, e.g. "home" with "e600" gives
											// "\e600".
											fontItem.setCode("\\" + unicode);
											fontItem.setKey(name);
											collection.add(fontItem);
										}
									}
								}
							}
						}
					}
				}
				return true;
			}
		};
	}
	
	/**
	 * Reads from a named solution's root, falling back to the primary resolver when no factories
	 * are registered, the key is unknown, or the file is missing there.
	 */
	@Override
	public InputStream loadResourceBySolutionKey(String resource, String solutionKey) throws Throwable {
		if(resolverFactoryMap.size() == 0){
			return this.loadResource(resource);
		}
		IMetaResolverFactory resolverFactory = resolverFactoryMap.get(solutionKey);
		if(resolverFactory == null){
			return this.loadResource(resource);
		}
		IMetaResolver metaResolver = resolverFactory.newMetaResolver("");
		InputStream inputStream = metaResolver.read(resource, -1);
		if(inputStream == null){
			return this.loadResource(resource);
		}else{
			return inputStream;
		}
	}
	
	/**
	 * Built anew on each call from the primary, secondary-solution and per-project common
	 * definitions, in that order.
	 */
	@Override
	public MetaIconSourceCollection getIconSourceCollection() throws Throwable {
		MetaIconSourceCollection metaIconCollection = new MetaIconSourceCollection();
		metaIconCollection.merge(solutionCommonDef.getIconSourceCollection());
		for(String key : solutionCommmonDefMap.keySet()){
			MetaCommonDef commonDef = solutionCommmonDefMap.get(key);
			MetaIconSourceCollection collection = commonDef.getIconSourceCollection();
			metaIconCollection.merge(collection);
		}
		MetaProjectCollection projectCollection = solution.getProjectCollection();
		for(int i = 0; i < projectCollection.size(); i ++){
			MetaProjectProfile profile = projectCollection.get(i);
			MetaCommonDef commonDef = profile.getProject().getCommonDef();
			if(commonDef != null){
				MetaIconSourceCollection collection = commonDef.getIconSourceCollection();
				metaIconCollection.merge(collection);
			}
		}
		return metaIconCollection;
	}

	/**
	 * Built in the same order as icon sources on the first call and cached; later CommonDef
	 * changes do not reach the cached collection.
	 */
	@Override
	public MetaIconFontSourceCollection getIconFontSourceCollection() throws Throwable {
		if(collection == null) {
			collection = new MetaIconFontSourceCollection();
			collection.addCollection(solutionCommonDef.getIconFontSourceCollection());
			for(String key : solutionCommmonDefMap.keySet()){
				MetaCommonDef commonDef = solutionCommmonDefMap.get(key);
				MetaIconFontSourceCollection collection = commonDef.getIconFontSourceCollection();
				this.collection.addCollection(collection);
			}
			MetaProjectCollection projectCollection = solution.getProjectCollection();
			for(int i = 0; i < projectCollection.size(); i ++){
				MetaProjectProfile profile = projectCollection.get(i);
				MetaCommonDef commonDef = profile.getProject().getCommonDef();
				if(commonDef != null){
					MetaIconFontSourceCollection collection = commonDef.getIconFontSourceCollection();
					this.collection.addCollection(collection);
				}
			}
		}
		return collection;
	}
	@Override
	public Collection<MetaSolution> getMetaSolutions() {
		return solutionMap.values();
	}

	@Override
	public IMetaResolverFactory getMetaResolverFactoryBySolution(String solutionKey) {
		return resolverFactoryMap.get(solutionKey);
	}

	/**
	 * The merged solution's key gives the primary CommonDef; other keys are looked up among
	 * secondaries.
	 */
	@Override
	public MetaCommonDef getCommonDefBySolution(String solutionKey) {
		if (StringUtils.equals(solutionKey, solution.getKey())) {
			return solutionCommonDef;
		} else {
			return solutionCommmonDefMap.get(solutionKey);
		}
	}
	/**
	 * Delegates with mergeOtherSolution set to true.
	 */
	@Override
	public MetaStatusCollection getStatusCollectionByProjectKey(String projectKey)throws Throwable {
		return this.getStatusCollectionByProjectKey(projectKey, true);
	}
	/**
	 * Three-level fallback: the project's own non-empty statuses, then its solution's, then the
	 * primary CommonDef's.
	 */
	@Override
	public MetaStatusCollection getStatusCollectionByProjectKey(String projectKey, boolean mergeOtherSolution) throws Throwable{
		// 1.该project下的
		MetaStatusCollection statusCollection = null;
		MetaCommonDef commonDef = this.getCommonDef(projectKey);
		if(commonDef != null){
			statusCollection = commonDef.getStatusCollection();
		}
		if(statusCollection != null && statusCollection.size() > 0){
			return statusCollection;
		}
		// 2.根据其所属的解决方案中下的
		statusCollection = null;
		// Projects of the primary solution find no entry in the secondary maps and fall through to
		// the primary statuses.
		String solutionKey = this.getSolutionKey(projectKey);
		if(solutionKey != null && !solutionKey.isEmpty()){
			// Without merging, a secondary solution's own collection is returned as is, even null
			// or empty, with no fallback to the primary.
			if(!mergeOtherSolution){
				commonDef = solutionCommmonDefMap.get(solutionKey);
				if(commonDef != null){
					statusCollection = commonDef.getStatusCollection();
				}
				return statusCollection;
			}
			statusCollection = solutionStatusCollectionMap.get(solutionKey);
		}
		if(statusCollection != null && statusCollection.size() > 0){
			return statusCollection;
		}
		// 3.主解决方案下的
		statusCollection = null;
		if(solutionCommonDef != null){
			statusCollection = solutionCommonDef.getStatusCollection();
		}
		return statusCollection;
	}
	/**
	 * Builds a separate i18n instance for a secondary solution from its own i18n folder: general,
	 * data-map and data-migration strings.
	 */
	private GlobalI18N loadSolutionI18N(IMetaResolverFactory resolverFactory)
			throws Throwable {
		GlobalI18N solutionGlobalI18N = new GlobalI18N();

		IMetaResolver i18NResolver = resolverFactory
				.newMetaResolver(resolverFactory.getSeparator() + "i18n");

		MetaI18NScanLoad i18nScanLoad = new MetaI18NScanLoad(solutionGlobalI18N, i18NResolver, null, null);
		i18nScanLoad.load();

		MetaDataMapI18NScanLoad dataMapI18NScanLoad = new MetaDataMapI18NScanLoad(solutionGlobalI18N, i18NResolver, null, null);
		dataMapI18NScanLoad.load();
		
		MetaDataMigrationI18NScanLoad dataMigrationI18NScanLoad = new MetaDataMigrationI18NScanLoad(
				solutionGlobalI18N, i18NResolver, null, null);
		dataMigrationI18NScanLoad.load();

		return solutionGlobalI18N;
	}

	/**
	 * Blank key gives the shared global i18n; otherwise the project's solution key is looked up
	 * among secondary solutions, so projects of the primary solution get null.
	 */
	@Override
	public GlobalI18N getI18N(String project) throws Throwable {
		if (project == null || project.isEmpty()) {
			return globalI18N;
		}

		MetaProject metaProject = this.getMetaProject(project);
		IMetaSolution iMetaSolution = metaProject.getSolution();
		String solutionKey = ((MetaSolution) iMetaSolution).getKey();
		GlobalI18N solutionI18N = solutionI18NMap.get(solutionKey);

		return solutionI18N;
	}

	/**
	 * Reads a domain file set, merges it into domainDef and returns the unmerged copy for
	 * per-solution storage; domainDef must not be null, since the initSolutionDomainDef call sets
	 * only the field.
	 */
	protected MetaDomainDef loadDomainDef(MetaDomainDef domainDef,
			IMetaResolver resolver, String solutionKey, MetaProject metaProject) throws Throwable {
		MetaDomainDef metaDomainDef = MetaUtil.loadDomainDef(resolver, solutionKey, metaProject);
		this.initSolutionDomainDef();
		domainDef.toMerge(metaDomainDef);
		return metaDomainDef;
	}

	@Override
	public MetaParaTable getParaTable() throws Throwable {
		return paraTable;
	}

	@Override
	public MetaParameter getParameter() throws Throwable {
		return parameter;
	}

	/**
	 * Same as loadDomainDef for data elements; the parameter shadows the field, so the merge
	 * target is whatever the caller passed.
	 */
	protected MetaDataElementDef loadDataElementDef(
			MetaDataElementDef solutionDataElementDef, IMetaResolver resolver, String solutionKey, MetaProject metaProject) throws Throwable {
		MetaDataElementDef metaDataElementDef = MetaUtil.loadDataElementDef(this, resolver, solutionKey, metaProject);
		this.initSolutionDataElementDef();
		solutionDataElementDef.toMerge(metaDataElementDef);
		return metaDataElementDef;
	}
}
