package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yes.common.util.StringUtil;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.AbstractLoad;
import com.vellelia.yes.meta.persist.dom.custom.MetaCustomObjectScanLoad;
import com.vellelia.yes.meta.persist.dom.form.MetaFormLoad;
import com.vellelia.yes.meta.process.MetaFormTemplateProcess;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.base.MetaGenericProfile;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.datamap.MetaMap;
import com.vellelia.yigo.meta.datamigration.MetaDataMigration;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationList;
import com.vellelia.yigo.meta.datamigration.MetaDataMigrationProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.diff.MetaDiff;
import com.vellelia.yigo.meta.diff.MetaDiffList;
import com.vellelia.yigo.meta.diff.MetaDiffProfile;
import com.vellelia.yigo.meta.diff.load.MetaFormDiffLoad;
import com.vellelia.yigo.meta.diff.load.MetaMapDiffLoad;
import com.vellelia.yigo.meta.diff.load.MetaMigrationDiffLoad;
import com.vellelia.yigo.meta.diff.util.DiffActionManager;
import com.vellelia.yigo.meta.diff.util.DiffKeyUtil;
import com.vellelia.yigo.meta.factory.extend.IFormExtendProcessor;
import com.vellelia.yigo.meta.form.MetaExtFormList;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormMergeHandler;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.offlinedef.MetaOfflineDef;
import com.vellelia.yigo.meta.permission.custom.MetaCustomPermission;
import com.vellelia.yigo.meta.setting.MetaFormSetting;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.setting.MetaSimpleSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectCollection;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;
import com.vellelia.yigo.meta.task.MetaTaskProcess;
import com.vellelia.yigo.meta.task.MetaTaskProcessProfile;
import com.vellelia.yigo.meta.task.deploy.MetaTask;
import com.vellelia.yigo.meta.task.deploy.MetaTaskProcessDeployInfo;
import com.vellelia.yigo.meta.util.MetaUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

public class DefaultMetaFactory implements IMetaFactory {

	private MetaSolution solution = null;

	private MetaCommonDef solutionCommonDef = null;

	private IMetaResolver primarySolutionResourceResolver = null;

	private HashMap<String, IMetaResolver> projectResolverMap = null;

	private MetaDataMigrationList migrationList = null;

	private MetaSetting setting = null;

	private GlobalI18N globalI18N = null;

	private Map<String, MetaStringTable> stringTableMap = null;

	private Map<String, MetaStringTable> processStringTableMap = null;

	private Map<String, MetaStringTable> dataObjStringTableMap = null;

	private MetaCustomPermission customPermission = null;

	private List<KeyPairMetaObject> customList = null;

	private HashMap<String, MetaCommonDef> solutionCommmonDefMap = null;

	private IMetaResolverFactory primaryResolverFactory = null;

	private MetaTask metaTask = null;

	private MetaDiffList diffList = null;

	private HashMap<String, String> mapDiffSourceProject = null;

	// excel template 文件模板
	private HashMapIgnoreCase<MetaGenericProfile> excelFileTemplateMap = null;

	private MetaOfflineDef offlineDef = null;

	private MetaExtFormList extFormList = null;

	@Override
	public MetaCustomPermission getCustomPermission() {
		return this.customPermission;
	}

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

	@Override
	public void reloadDataMigration(String key) throws Throwable {
		MetaDataMigrationProfile metaDataMigrationProfile = this.migrationList.get(key);
		if (metaDataMigrationProfile != null) {
			metaDataMigrationProfile.setDataMigration(null);
		}
	}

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

	@Override
	public byte[] getExcelFileTemplate(String projectKey, String templateKey) throws Throwable {
		MetaGenericProfile metaProfile = this.excelFileTemplateMap.get(templateKey);
		return this.getExcelFileTemplateBytes(projectKey, metaProfile);
	}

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

	public void updateExcelFileTemplate(String projectKey, String objectKey, String parentFold) throws Throwable {
		parentFold = StringUtil.isBlankOrNull(parentFold) ? "" : parentFold;
		parentFold = !parentFold.startsWith(File.separator) ? File.separator + parentFold : parentFold;

		MetaGenericProfile metaProfile = this.excelFileTemplateMap.get(objectKey);
		if (metaProfile == null) {
			String resource = "ExcelTemplate" + parentFold + File.separator + objectKey;
			metaProfile = this.createGenericProfile(projectKey, resource);
		}

		// 清空缓存内容，重新读取文件
		metaProfile.setContent(null);
		byte[] bytes = this.getExcelFileTemplateBytes(projectKey, metaProfile);
		if (bytes != null && !this.excelFileTemplateMap.containsKey(objectKey)) {
			this.excelFileTemplateMap.put(objectKey, metaProfile);
		}
	}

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

	@Override
	public MetaCommonDef getSolutionCommondDef(String project) throws Throwable {
		if (project == null || project.isEmpty()) {
			return this.solutionCommonDef;
		} else {
			String solutionKey = getSolutionKey(project);
			return this.solutionCommmonDefMap.get(solutionKey);
		}
	}

}
