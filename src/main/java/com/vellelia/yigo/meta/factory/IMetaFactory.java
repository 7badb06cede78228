/*
 * Declares the contract for a metadata factory: a single object through which callers reach the
 * loaded solution, its projects and many kinds of metadata definitions, most of them looked up by
 * a string key. Most methods are declared to throw Throwable, so callers must catch or propagate
 * any failure, while a few getters and setters declare no checked exception. Paired get/set,
 * reload, replace and update methods let callers swap or refresh definitions by key at runtime,
 * and overloads that take a project or solution key narrow a lookup to that scope. Two default
 * methods return null, so an implementation that does not override them yields null for
 * custom-object lookups.
 */
package com.vellelia.yigo.meta.factory;

import com.vellelia.yigo.meta.app.MetaAppDefiniton;
import com.vellelia.yigo.meta.app.MetaClientAppDef;
import com.vellelia.yigo.meta.archive.MetaArchive;
import com.vellelia.yigo.meta.archive.MetaArchiveSetting;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.attribute.participator.extend.MetaExConfiguration;
import com.vellelia.yigo.meta.bpm.process.monitor.MetaBPMMonitorSetting;
import com.vellelia.yigo.meta.bpm.process.perm.extend.MetaPermConfiguration;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.charging.MetaChargingObject;
import com.vellelia.yigo.meta.charging.MetaChargingObjectList;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroup;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroupList;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSourceCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamap.MetaMap;
import com.vellelia.yigo.meta.datamigration.MetaDataMigration;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.entry.MetaEntryItem;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.iosetting.MetaIOSetting;
import com.vellelia.yigo.meta.mapping.MetaMapping;
import com.vellelia.yigo.meta.midsetting.MetaMidSetting;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import com.vellelia.yigo.meta.offlinedef.MetaOfflineDef;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import com.vellelia.yigo.meta.path.MetaRelationList;
import com.vellelia.yigo.meta.path.MetaRelationPath;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;
import com.vellelia.yigo.meta.permission.custom.MetaCustomPermission;
import com.vellelia.yigo.meta.permission.filter.MetaPermissionFilter;
import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.report.MetaReportSubList;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.meta.search.MetaElasticSearch;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.task.MetaTaskProcess;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlow;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public interface IMetaFactory
{
    /**
     * Has no parameters and no result, so an implementation can report a setup failure only by
     * throwing, which the Throwable clause allows.
     */
    void init() throws Throwable;

    MetaSolution getSolution() throws Throwable;

    String getSolutionPath();

    MetaProject getMetaProject(String projectKey) throws Throwable;

    /**
     * Pairs with getMetaForm, letting a caller test a form key before fetching it.
     */
    boolean hasMetaForm(String formKey) throws Throwable;

    MetaForm getMetaForm(String formKey) throws Throwable;

    /**
     * Same lookup as the one-argument form, but also takes a project key to narrow the search to
     * one project.
     */
    MetaForm getMetaForm(String formKey, String projectKey) throws Throwable;

    // 获得关系组
    MetaRelationList getRelationList();

    MetaRelationPath getMetaRelationPath(String key) throws Throwable;

    void reloadMetaForm(String formKey) throws Throwable;

    void replaceMetaForm(String formKey, MetaForm formObj) throws Throwable;

    /**
     * Has the same parameters as replaceMetaForm; only the name differs here, so each
     * implementation decides how it applies the given form.
     */
    void replaceMetaForm4VestDiff(String formKey, MetaForm formObj) throws Throwable;

    // 替换元组件对象
    <T> void replaceMetaCustomObject(String projectKey, Class<T> clz, KeyPairMetaObject object) throws Throwable;

    MetaFormList getMetaFormList() throws Throwable;

    /**
     * Returns KeyPairMetaObject items, the same type that replaceMetaCustomObject accepts as a
     * replacement.
     */
    List<KeyPairMetaObject> getCustomList();

    MetaCommonDef getSolutionCommonDef();

    /**
     * The setter and the getter above declare no exceptions, so an implementation cannot raise a
     * checked error while storing or returning the common definition.
     */
    void setSolutionCommonDef(MetaCommonDef commonDef);

    MetaDataObjectList getDataObjectList() throws Throwable;

    MetaDataObject getDataObject(String key) throws Throwable;

    void reloadDataObject(String key) throws Throwable;

    MetaDataMigrationList getDataMigrationList() throws Throwable;

    MetaDataMigration getDataMigration(String key) throws Throwable;

    MetaSecurityFilter getSecurityFilter(String key) throws Throwable;

    MetaCommonDef getCommonDef(String key) throws Throwable;

    MetaMobileDef getMobileDef(String key) throws Throwable;

    MetaEnhance getEnhance(String key) throws Throwable;

    MetaAppDefiniton getAppDefinition();

    /**
     * 获取MetaEntry
     *
     * @param key
     * @return MetaEntry
     * @throws Throwable
     */
    MetaEntry getMetaEntry(String key) throws Throwable;

    /**
     * 获取MetaEntryItem
     *
     * @param key
     * @return MetaEntryItem
     * @throws Throwable
     */
    MetaEntryItem getMetaEntryItem(String key) throws Throwable;

    /**
     * 获取solution中的资源
     *
     * @param path
     * @return InputStream
     * @throws Throwable
     */
    InputStream loadResource(String path) throws Throwable;

    /**
     * 获取project中的资源
     *
     * @param projectKey
     * @param path
     * @return InputStream
     * @throws Throwable
     */
    InputStream loadResource(String projectKey, String path) throws Throwable;

    /**
     * 获取solution中的资源
     *
     * @param solutionKey
     * @param path
     * @return InputStream
     * @throws Throwable
     */
    InputStream loadResourceBySolutionKey(String solutionKey, String path) throws Throwable;

    /**
     * Returns the project profile as an org.json JSONObject rather than a typed metadata object.
     */
    JSONObject readProfile(String projectKey) throws Throwable;

    /**
     * Returns a URI for the path instead of opening it, unlike the loadResource methods, which
     * return an InputStream.
     */
    URI getResourceURI(String path) throws Throwable;

    /**
     * 获取指定路径的文件流
     *
     * @param path
     * @param projectKey
     * @return InputStream
     * @throws Throwable
     */
    InputStream loadInputStream(String path, String projectKey) throws Throwable;

    // 新的扩展元数据集合对象
    IExtendMetaFactory getExtendMetaFactory(String projectKey) throws Throwable;

    // 设置新的扩展元数据对象
    void putExtendMetaFactory(String projectKey, IExtendMetaFactory metaFactory) throws Throwable;

    /**
     * Returns the whole list, while getDataMap below returns one entry by key.
     */
    MetaDataMapList getDataMapList() throws Throwable;

    MetaMap getDataMap(String key) throws Throwable;

    // 流程定义对象
    MetaBPM getMetaBPM() throws Throwable;

    MetaProcess getBPMProcess(String bizProcessKey) throws Throwable;

    void reloadMetaBPM() throws Throwable;

    /**
     * Looks up a process by deploy key, while getProcessDefinationBy below takes a process key
     * plus an int project version, such as ("P", 2).
     */
    MetaProcess getProcessDefinationByDeployKey(String deployKey) throws Throwable;

    MetaProcess getProcessDefinationBy(String processKey, int projVersion) throws Throwable;

    /**
     * Task-process counterparts of the two process lookups above, using the same deploy-key and
     * key-plus-version split.
     */
    MetaTaskProcess getTaskProcessDefinitionByDeployKey(String deployKey) throws Throwable;

    MetaTaskProcess getTaskProcessDefinitionBy(String processKey, int projVersion) throws Throwable;

    /**
     * Takes the same key-plus-version pair as getProcessDefinationBy, and the next method takes a
     * deploy key instead.
     */
    void updateProcessDefination(String processKey, int version) throws Throwable;

    void updateProcessDefinationByDeployKey(String deployKey) throws Throwable;

    MetaReportSubList getReportSubList(String reportKey) throws Throwable;

    /**
     * Needs all three strings (project key, report key and app type) to pick one report.
     */
    MetaReport getReport(String projectKey, String reportKey, String appType) throws Throwable;

    MetaSetting getSetting();

    void setSetting(MetaSetting metaSetting);

    String getExcelTemplateDropList(String reportKey) throws Throwable;

    MetaExcelTemplateList getMetaExcelTemplateList() throws Throwable;

    MetaReportList getMetaReportList() throws Throwable;

    MetaExcelWorkbook getExcelTemplate(String projectKey, String templateKey) throws Throwable;

    MetaElasticSearch getElasticSearch();

    MetaClientAppDef getClientAppDef();

    MetaRightsDefinition getRightsDefinition();

    void setRightsDefinition(MetaRightsDefinition rightsDefinition);

    /**
     * Neither rights check declares an exception, so a failure inside an implementation can only
     * surface as an unchecked exception.
     */
    boolean hasAllFormRights(String formKey);

    boolean hasAllDictRights(String key);

    MetaCellTypeTable getCellTypeTable();

    /**
     * Returns one resolver per project key; getProjectResolverMap further down returns them all as
     * a HashMap keyed by String.
     */
    IMetaResolver getProjectResolver(String projectKey);

    // 业务例外配置
    MetaExConfiguration getExConfiguration();

    // 业务单据权限配置
    MetaPermConfiguration getPermConfiguration();

    MetaArchive getArchive();

    MetaArchiveSetting getArchiveSetting();

    // 输入输出对象
    MetaIOSetting getIOSetting();

    MetaChargingObjectList getChargingObjectList();

    MetaChargingObject getChargingObject(String key) throws Throwable;

    MetaChargingRuleGroupList getChargingRuleGroupList();

    MetaChargingRuleGroup getChargingRuleGroup(String key) throws Throwable;

    /**
     * Returns the keys that the projectKey parameters elsewhere in this interface accept.
     */
    List<String> getProjectKeys();

    void initParaTable() throws Throwable;

    void preLoadEntity() throws Throwable;

    /**
     * Returns nothing; any forms found are delivered by adding them to the MetaFormList the caller
     * passes in.
     */
    void getAutoMetaForm(String projectKey, MetaFormList autoMetaFormList) throws Throwable;

    /**
     * Returns one MetaEntry for an entry id, the same result type as getMetaEntry.
     */
    MetaEntry getEntryList(String entryId) throws Throwable;

    MetaRelationCheck getRelationCheck() throws Throwable;

    MetaFlatCanvasList getFlatCanvasList();

    MetaFCPaper getMetaFCPaper(String key) throws Throwable;

    /**
     * Returns a java.io.File and declares no exception, so resolving the path cannot raise a
     * checked error.
     */
    File getUserSVGFile(String path);

    /**
     * Takes both a key and a solution key; the methods below each take one key for a process, data
     * object, form or project.
     */
    MetaStringTable getMetaStringTable(String key, String solutionKey) throws Throwable;

    MetaStringTable getProcessMetaStringTable(String dataObjectKey) throws Throwable;

    MetaStringTable getDataObjMetaStringTable(String dataObjectKey) throws Throwable;

    MetaStringTable getFormStrings(String formKey) throws Throwable;

    MetaStringTable getProjectStrings(String projectKey) throws Throwable;

    MetaStringTable getProcessStrings(String processKey) throws Throwable;

    MetaStringTable getDataObjectStrings(String oKey) throws Throwable;

    // 中间库设置
    MetaMidSetting getMidSetting();

    // Mapping设置
    MetaMapping getMapping(String mKey) throws Throwable;

    // 自定义权限
    MetaCustomPermission getCustomPermission();

    // 权限过滤器
    MetaPermissionFilter getPermissionFilter();

    // 流程监控
    MetaBPMMonitorSetting getBPMMonitorSetting();

    /**
     * Unless overridden, returns null for any class and key, so callers must check the result
     * before using it.
     */
    default <S> S getMetaCustomObject(Class<S> clzz, String key) {
        return null;
    }

    /**
     * Unless overridden, returns null rather than an empty list, so a caller that loops over the
     * result without a null check gets a NullPointerException.
     */
    default <S> List<S> getMetaCustomObjects(Class<S> clzz) {
        return null;
    }

    /**
     * Takes a solution key along with the process key, so the process is chosen within that
     * solution.
     */
    void deployProcess(String solutionKey, String processKey) throws Throwable;


    ///////////////////////////////////////////////////////////////////////////////////////////////

    // 重新加载自定对象
    void reloadCustomList(MetaProject project, MetaProjectProfile projectProfile) throws Throwable;

    /**
     * Declared to return a HashMap rather than Map, so implementations must use that concrete
     * type.
     */
    HashMap<String, IMetaResolver> getProjectResolverMap() throws Throwable;

    void reloadDataMigration(String key) throws Throwable;

    MetaTaskFlow getTaskFlow(String key) throws Throwable;

    MetaStringTable getStrings() throws Throwable;

    MetaStringTable getStrings(String projectKey) throws Throwable;

    void setStrings(MetaStringTable strings) throws Throwable;

    MetaStringTable getDataMapStrings() throws Throwable;

    MetaStringTable getDataMigrationStrings() throws Throwable;

    /**
     * Returns the template as raw bytes, unlike getExcelTemplate, which returns a parsed
     * MetaExcelWorkbook.
     */
    byte[] getExcelFileTemplate(String templateKey, String projectKey) throws Throwable;

    MetaParaTable getParaTable() throws Throwable;

    MetaParameter getParameter() throws Throwable;

    MetaStatusCollection getStatusCollection(String projectKey) throws Throwable;

    /**
     * Needs all four keys (solution, environment, project and form) to name the file being
     * updated.
     */
    void updateMetaFile(String solutionKey, String envKey, String projectKey, String formKey) throws Throwable;

    MetaOfflineDef getOfflineDef();

    void reloadDesignMetaForm(String formKey) throws Throwable;

    /**
     * Design-time form lookup, kept apart from getMetaForm; reloadDesignMetaForm above refreshes
     * the same key.
     */
    MetaForm getDesignMetaForm(String formKey) throws Throwable;

    MetaForm getExtMetaForm(String projectKey, String formKey) throws Throwable;

    MetaExtFormList getExtFormList() throws Throwable;

    MetaCommonDef getSolutionCommondDef(String key) throws Throwable;

    IMetaResolverFactory getMetaResolverFactory();

    /**
     * Keyed overload of the no-argument getter; only this one is declared to throw.
     */
    IMetaResolverFactory getMetaResolverFactory(String key) throws Throwable;

    MetaIconSourceCollection getIconSourceCollection() throws Throwable;

    MetaIconFontSourceCollection getIconFontSourceCollection() throws Throwable;

    ///////////////////////////////////////////////////////////////////////////////////////////////

    Collection<MetaSolution> getMetaSolutions();

    /**
     * Looks up by solution key and declares no exception, unlike the keyed overload above.
     */
    IMetaResolverFactory getMetaResolverFactoryBySolution(String key);

    MetaCommonDef getCommonDefBySolution(String key);

    ///////////////////////////////////////////////////////////////////////////////////////////////

    @Deprecated
    IMetaFactory load(IMetaResolverFactory resolverFactory, boolean keepBPMTempInfo,
                      boolean addingProject, boolean creatingSolution) throws Throwable;

    /**
     * Takes the same four arguments as the deprecated load, but returns the MetaSolution instead
     * of an IMetaFactory.
     */
    MetaSolution loadSolution(IMetaResolverFactory resolverFactory, boolean keepBPMTempInfo,
                      boolean addingProject, boolean creatingSolution) throws Throwable;

    MetaDataElementDef getDataElementDef(String key);

    /**
     * Both maps are declared as HashMap keyed by String.
     */
    HashMap<String, MetaDataElementDef> getSolutionDataElementDefMap();
    HashMap<String, MetaDomainDef> getSolutionDomainDefMap();

    /**
     * No-argument forms of the keyed data element and domain lookups; the reload methods beside
     * them declare no exceptions.
     */
    MetaDataElementDef getDataElementDef();

    void reloadDataElementDef();

    MetaDomainDef getDomainDef(String key);

    MetaDomainDef getDomainDef();

    void reloadDomainDef();

    MetaStatusCollection getStatusCollectionByProjectKey(String projectKey) throws Throwable;
    /**
     * Adds a boolean isRelation flag to the one-argument overload; how the flag changes the result
     * is left to the implementation.
     */
    MetaStatusCollection getStatusCollectionByProjectKey(String projectKey, boolean isRelation) throws Throwable;

    /**
     * Returns a GlobalI18N object for one project key.
     */
    GlobalI18N getI18N(String projectKey) throws Throwable;
}
