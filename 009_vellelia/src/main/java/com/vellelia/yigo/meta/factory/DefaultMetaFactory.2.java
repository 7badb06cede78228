package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.meta.persist.dom.biz.MetaBizExtendScanLoad;
import com.vellelia.yes.meta.persist.dom.commondef.MetaCommonDefLoad;
import com.vellelia.yes.meta.persist.dom.custom.MetaCustomObjectScanLoad;
import com.vellelia.yes.meta.persist.dom.enhance.MetaEnhanceLoad;
import com.vellelia.yes.meta.persist.dom.entry.MetaEntryLoad;
import com.vellelia.yes.meta.persist.dom.mapping.MetaMappingScanLoad;
import com.vellelia.yes.meta.persist.dom.mobiledef.MetaMobileDefLoad;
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
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.IMetaResourceFilter;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaGenericProfile;
import com.vellelia.yigo.meta.biz.MetaBizExtend;
import com.vellelia.yigo.meta.bpm.process.MetaBPMReferenceScanLoad;
import com.vellelia.yigo.meta.bpm.total.MetaBPM;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.datamap.MetaDataMapList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.diff.MetaDiffList;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.exceltemplate.MetaExcelTemplateList;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.mapping.MetaMappingList;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import com.vellelia.yigo.meta.path.MetaRelationList;
import com.vellelia.yigo.meta.path.MetaRelationScanLoad;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.meta.path.MetaSecurityFilterLoad;
import com.vellelia.yigo.meta.path.check.MetaRelationCheck;
import com.vellelia.yigo.meta.report.MetaReportList;
import com.vellelia.yigo.meta.rights.MetaRightsDefinition;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectCollection;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.task.MetaTaskScanLoad;
import com.vellelia.yigo.meta.task.deploy.MetaTask;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowList;
import com.vellelia.yigo.meta.taskflow.MetaTaskFlowScanLoad;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DefaultMetaFactory implements IMetaFactory {

	private MetaEnhance solutionEnhance = null;
	private MetaFormList formList;
	private MetaDataObjectList dataObjectList;
	private MetaDataMigrationList migrationList;
	private MetaDataMapList dataMapList;
	private MetaBPM metaBPM;
	private MetaReportList reportList;
	private MetaRelationList relationList;
	private MetaMappingList mappingList;
	private MetaExcelTemplateList excelTemplateList;
	private MetaSetting setting;
	private MetaParaTable paraTable;
	private MetaParameter parameter;
	private GlobalI18N globalI18N;
	private MetaCellTypeTable cellTypeTable;
	private MetaTaskFlowList taskFlowList;
	private MetaBizExtend bizExtend;
	private MetaRelationCheck relationCheck;
	private MetaFlatCanvasList flatCanvasList;
	private HashMapIgnoreCase<File> svgUserFileMap;
	private List<KeyPairMetaObject> customList;
	protected String pluginsPath;
	private MetaTask metaTask;
	private MetaDiffList diffList;
	private HashMap<String, IMetaResolver> projectResolverMap;
	private HashMap<String, String> mapDiffSourceProject;
	private HashMapIgnoreCase<MetaGenericProfile> excelFileTemplateMap;
	private MetaExtFormList extFormList;

	private void scanJarAndProjects(IMetaResolverFactory resolverFactory, MetaSolution tmpSolution) throws Throwable {
		IMetaResolver solutionResourceResolver;
		solutionResourceResolver = resolverFactory.newMetaResolver("");
		Set<String> jarNameSet = new HashSet<String>();
		if (this.pluginsPath != null) {
			MetaJarScanLoad jarLoad = new MetaJarScanLoad(jarNameSet, this.pluginsPath, solutionResourceResolver,
					null, null);
			jarLoad.load();
		}
		MetaProjectCollection metaProjectCollection = tmpSolution.getProjectCollection();
		if (metaProjectCollection == null) {
			return;
		}
		String solutionKey = tmpSolution.getKey();
		Iterator<MetaProjectProfile> itMetaProject = null;
		//startDiff
		if (tmpSolution.isEnableDiff()){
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
		while (itMetaProject.hasNext()) {
			metaProjectProfile = itMetaProject.next();
			projectKey = metaProjectProfile.getKey();
			IMetaResolver projectMetaResolver = null;
			String refPath = metaProjectProfile.getRefPath();
			if (refPath != null && !refPath.isEmpty()) {
				projectMetaResolver = resolverFactory.newFileMetaResolver(refPath);
			} else {
				projectMetaResolver = resolverFactory
						.newMetaResolver(resolverFactory.getSeparator() + metaProjectProfile.getKey());
			}

			this.projectResolverMap.put(projectKey, projectMetaResolver);

			MetaProjectLoad projectLoad = new MetaProjectLoad(1);

			projectLoad.load(projectMetaResolver, "Project.xml");

			MetaProject metaProject = (MetaProject) projectLoad.getRootMetaObject();
			metaProjectProfile.setProject(metaProject);

			//startDiff
			String diffProjectKey = this.mapDiffSourceProject.get(metaProjectProfile.getKey());
			metaProjectProfile.setDiffProject(diffProjectKey == null ? "" : diffProjectKey);
			//endDiff

			metaProject.setSolution(tmpSolution);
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
			if (enhance != null) {
				enhance.doPostProcess(0, null);
				if (solutionEnhance == null) {
					solutionEnhance = enhance;
				} else {
					solutionEnhance.toMerge(enhance);
				}
			}
			metaProject.setEnhance(enhance);
			
			if (this.pluginsPath != null) {
				MetaJarScanLoad jarLoad = new MetaJarScanLoad(jarNameSet, this.pluginsPath, projectMetaResolver, null,
						null);
				jarLoad.load();
			}
			MetaFormScanLoad scanLoad = new MetaFormScanLoad(formList, cellTypeTable, projectMetaResolver, metaProject,
					null);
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
			if (refPath != null && !refPath.isEmpty()) {
				projectI18NResolver = resolverFactory.newFileMetaResolver(refPath + resolverFactory.getSeparator() + "i18n");
			} else {
				projectI18NResolver = resolverFactory.newMetaResolver(
						resolverFactory.getSeparator() + metaProjectProfile.getKey() + resolverFactory.getSeparator() + "i18n");
			}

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
            

			MetaFormI18NScanLoad formI18NScanLoad = new MetaFormI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			formI18NScanLoad.load();

			MetaProcessI18NScanLoad processI18NScanLoad = new MetaProcessI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			processI18NScanLoad.load();
            
			MetaDataObjectI18NScanLoad dataObjI18NScanLoad = new MetaDataObjectI18NScanLoad(globalI18N, projectI18NResolver, null, null);
			dataObjI18NScanLoad.load();
        }
    }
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
    
    

    public void preLoadSolution(IMetaResolverFactory resolverFactory) throws Throwable {

        if (resolverFactory == null) {
            return;
        }
        IMetaResolver solutionResourceResolver = resolverFactory.newMetaResolver("");
        MetaSolution solution = loadSolutionProfile(resolverFactory);
        String solutionKey = solution.getKey();

        MetaParameterScanLoad parameterScanLoad = new MetaParameterScanLoad(solutionResourceResolver, parameter, "Parameter.xml", solutionKey);
        parameterScanLoad.load();

        MetaParaTableScanLoad scanLoad = new MetaParaTableScanLoad(solutionResourceResolver, paraTable, solutionKey, "ParaTable.xml");
        scanLoad.load();
        
        scanLoad = new MetaParaTableScanLoad(solutionResourceResolver, paraTable, solutionKey, "ParaTable_Vest.xml");
        scanLoad.load();
    }

}
