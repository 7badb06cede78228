package com.vellelia.yigo.meta.factory;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectProfile;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yes.meta.persist.dom.commondef.MetaCommonDefLoad;
import com.vellelia.yes.meta.persist.dom.excel.MetaExcelTemplateLoad;
import com.vellelia.yes.meta.persist.dom.paratable.MetaParaTableLoad;
import com.vellelia.yes.meta.persist.dom.report.MetaReportLoad;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.bpm.process.MetaProcess;
import com.vellelia.yigo.meta.bpm.process.ProcessDefinitionProfile;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamap.MetaDataMapProfile;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateProfile;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateSubList;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelWorkbook;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasProfile;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.mapping.MetaMappingProfile;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import com.vellelia.yigo.meta.path.MetaRelationList;
import com.vellelia.yigo.meta.path.MetaRelationProfile;
import com.vellelia.yigo.meta.report.MetaReport;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.report.MetaReportProfile;
import com.vellelia.yigo.meta.report.MetaReportSubList;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaSolution;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class DefaultMetaFactory implements IMetaFactory {
    private MetaSolution solution = null;
    private MetaCommonDef solutionCommonDef = null;
    private MetaDataElementDef solutionDataElementDef = null;
    private MetaDomainDef solutionDomainDef = null;
    private MetaEnhance solutionEnhance = null;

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
    private MetaExcelTemplateList excelTemplateList = null;
    private GlobalI18N globalI18N = null;
    private MetaRightsDefinition rightsDefinition = null;
    private MetaFlatCanvasList flatCanvasList = null;

    private HashMap<String, MetaCommonDef> solutionCommmonDefMap = null;
    private HashMap<String, MetaDomainDef> solutionDomainDefMap = null;
    private HashMap<String, MetaDataElementDef> solutionDataElementDefMap = null;
    private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;
    private HashMap<String, GlobalI18N> solutionI18NMap = null;
    private IMetaResolverFactory primaryResolverFactory = null;
    private HashMap<String, MetaStatusCollection> solutionStatusCollectionMap = null;

    @Override
    public synchronized MetaSolution loadSolution(IMetaResolverFactory resolverFactory, boolean isMultiple, boolean isPrimary, boolean again) throws Throwable {

        if (resolverFactory == null) {
            return null;
        }

        if (!isMultiple) {
            solution = this.loadSolutionProfile(resolverFactory);

            loadPrimarySetting(resolverFactory, solution);

            // 加载角色权限配置
            this.rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

            // 解决方案级别的扩展
            this.solutionEnhance = loadSolutionEnhance(resolverFactory);

            this.scanJarAndProjects(resolverFactory, solution);
        } else {
            if (isPrimary && !again) {
                MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);

                loadPrimarySetting(resolverFactory, tmpSolution);

                this.rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

                // 解决方案级别的扩展
                this.solutionEnhance = loadSolutionEnhance(resolverFactory);

                solution = tmpSolution;
                this.resolverFactoryMap.put(tmpSolution.getKey(), this.primaryResolverFactory);
            } else {
                if (isPrimary && again) {
                    MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);

                    this.scanJarAndProjects(resolverFactory, tmpSolution);

                    solution = solution == null ? tmpSolution : solution.toMerge(tmpSolution);
                    return tmpSolution;
                } else {
                    MetaSolution tmpSolution = this.loadSolutionProfile(resolverFactory);
                    String solutionKey = tmpSolution.getKey();
                    IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");

                    MetaCommonDef tempCommonDef = this.loadSolutionCommonDef(resolverFactory, solutionKey);

                    MetaDomainDef tempDomainDef = this.loadDomainDef(solutionDomainDef, solutionResourceResolver, solutionKey, null);
                    GlobalI18N tempI18N = this.loadSolutionI18N(resolverFactory);
                    this.solutionDomainDefMap.put(solutionKey, tempDomainDef);

                    MetaDataElementDef tempDataElementDef = this.loadDataElementDef(solutionDataElementDef, solutionResourceResolver, solutionKey, null);
                    this.solutionDataElementDefMap.put(solutionKey, tempDataElementDef);
                    MetaRightsDefinition rightsDefinition = loadSolutionRightsDefinition(resolverFactory);

                    MetaEnhance solutionEnhance = this.loadSolutionEnhance(resolverFactory);

                    this.scanJarAndProjects(resolverFactory, tmpSolution);
                    this.solutionCommmonDefMap.put(solutionKey, tempCommonDef);

                    this.solutionI18NMap.put(tmpSolution.getKey(), tempI18N);
                    this.resolverFactoryMap.put(solutionKey, resolverFactory);
                    solution = solution == null ? tmpSolution : solution.toMerge(tmpSolution);

                    this.solutionEnhance = this.solutionEnhance == null ? solutionEnhance : this.solutionEnhance.toMerge(solutionEnhance);
                    this.rightsDefinition = this.rightsDefinition == null ? rightsDefinition : this.rightsDefinition.toMerge(rightsDefinition, tmpSolution.getKey());
                    this.mergeMetaStatusCollectionSecondary(tmpSolution.getKey(), tempCommonDef);
                    return tmpSolution;
                }
            }
        }
        return solution;
    }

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

    private MetaParaTable loadParaTable(IMetaResolver solutionResourceResolver) throws Exception {
        MetaParaTableLoad paraTableLoad = new MetaParaTableLoad(1);
        paraTableLoad.load(solutionResourceResolver, "ParaTable.xml");
        MetaParaTable rootMetaObject = paraTableLoad.getRootMetaObject();
        MetaParaTableLoad paraTableLoadExt = new MetaParaTableLoad(1);
        paraTableLoadExt.load(solutionResourceResolver, "ParaTable_Vest.xml");
        MetaParaTable rootMetaObjectExt = paraTableLoadExt.getRootMetaObject();
        if (rootMetaObject != null) {
            rootMetaObject.merge(rootMetaObjectExt);
        }
        return rootMetaObject;
    }

    private MetaParaTable loadParaTableVest(IMetaResolver solutionResourceResolver) throws Exception {
        MetaParaTableLoad paraTableLoadExt = new MetaParaTableLoad(1);
        paraTableLoadExt.load(solutionResourceResolver, "ParaTable_Vest.xml");
        return paraTableLoadExt.getRootMetaObject();
    }

    private void mergeMetaStatusCollectionSecondary(String secondarySolutionKey, MetaCommonDef secondaryCommonDef) {
        if (secondaryCommonDef == null) {
            return;
        }
        MetaStatusCollection secondaryStatusCollection = secondaryCommonDef.getStatusCollection();
        if (secondaryStatusCollection == null || secondaryStatusCollection.isEmpty()) {
            return;
        }
        for (MetaStatusCollection statusCollection : solutionStatusCollectionMap.values()) {
            statusCollection.toMerge(secondaryStatusCollection);
        }

        MetaStatusCollection mergeStatusCollection = new MetaStatusCollection();
        mergeStatusCollection.toMerge(secondaryStatusCollection);

        MetaStatusCollection primaryStatusCollection = null;
        if (solutionCommonDef == null) {
            solutionCommonDef = new MetaCommonDef();
        } else {
            primaryStatusCollection = solutionCommonDef.getStatusCollection();
        }

        if (primaryStatusCollection != null) {
            mergeStatusCollection.toMerge(primaryStatusCollection);
        }

        solutionStatusCollectionMap.put(secondarySolutionKey, mergeStatusCollection);

        innerMergeMetaStatusCollection(secondaryStatusCollection, solutionCommonDef);
    }

    private void innerMergeMetaStatusCollection(MetaStatusCollection fromStatusCollection, MetaCommonDef toCommonDef) {
        MetaStatusCollection toStatusCollection = toCommonDef.getStatusCollection();
        if (fromStatusCollection == toStatusCollection) {
            return;
        }
        if (toStatusCollection == null) {
            toStatusCollection = new MetaStatusCollection();
            toCommonDef.setStatusCollection(toStatusCollection);
        }
        toStatusCollection.toMerge(fromStatusCollection);
    }

    @Override
    public IMetaFactory load(IMetaResolverFactory resolverFactory, boolean isMultiple, boolean isPrimary, boolean again) throws Throwable {
        loadSolution(resolverFactory, isMultiple, isPrimary, again);
        return this;
    }


    @Override
    public MetaSolution getSolution() throws Throwable {
        if (this.solution == null) {
            loadSolution(this.primaryResolverFactory, false, true, false);
        }
        return this.solution;
    }

    protected void loadAll() throws Throwable {
        initParaTable();
        loadVestDataObject();

        for (MetaDataObjectProfile profile : this.dataObjectList) {
            String extendFormKey = profile.getExtend();
            boolean isVestDiff = extendFormKey != null && !extendFormKey.isEmpty();
            if (isVestDiff) {
                continue;
            }
            this.getDataObject(profile.getKey());
        }

        loadVestForm();

        for (MetaFormProfile metaFormProfile : this.formList) {
            // 跳过仅仅只是扩展差异的单据
            String extendFormKey = metaFormProfile.getExtend();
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

        if (CollectionUtils.isNotEmpty(this.normalFormProfileList)) {
            List<String> dbTableNameList = new ArrayList<String>();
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
                boolean existFlag = normalTableNameList.stream()
                        .anyMatch(normalTableName -> dbTableNameList.stream()
                                .anyMatch(dbTableName1 -> StringUtils.equalsIgnoreCase(normalTableName, dbTableName1)));
                if (!existFlag) {
                    addInlineDataObject(formProfile, metaForm, false);
                }
            }
        }

        globalI18N.loadAll();
        for (Map.Entry<String, GlobalI18N> entry : this.solutionI18NMap.entrySet()) {
            GlobalI18N i18n = entry.getValue();
            i18n.loadAll();
        }
    }
}
