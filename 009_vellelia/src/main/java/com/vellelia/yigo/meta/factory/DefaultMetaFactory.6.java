package com.vellelia.yigo.meta.factory;
import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.common.util.LockUtil;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.dataobject.MetaDataObjectLoad;
import com.vellelia.yes.meta.process.MetaDataObjectTemplateProcess;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.AbstractCompositeObject;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.dataelement.MetaDataElement;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.dataobject.MetaTableCollection;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.entry.MetaEntryItem;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.mobiledef.MetaMobileDef;
import com.vellelia.yigo.meta.path.MetaSecurityFilter;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import org.apache.commons.lang3.StringUtils;

/***
 * 默认的元数据工厂 
 */
public class DefaultMetaFactory implements IMetaFactory {

	private MetaSolution solution = null;

	private IMetaResolver primarySolutionResourceResolver = null;

	private HashMap<String, IMetaResolver> projectResolverMap = null;

	private MetaDataObjectList dataObjectList = null;

	private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;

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

	private void addInlineDataObject(MetaFormProfile formProfile, MetaForm form, boolean isCheck) throws Throwable {
		if (formProfile.getMergeToSource()) {
			return;
		}
		MetaDataSource dataSource = form.getDataSource();
		if (dataSource != null) {
			String dataObjectKey = dataSource.getRefObjectKey();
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

	private MetaSecurityFilter solutionFilter = null;

	private MetaCommonDef solutionCommonDef = null;

	private MetaMobileDef solutionMobileDef = null;

	private MetaEnhance solutionEnhance = null;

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

	private HashMap<String, IExtendMetaFactory> extendMap = new HashMap<String, IExtendMetaFactory>();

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

	@Override
	public MetaDataObject getDataObject(String dataObjectKey) throws Throwable {
		MetaDataObjectProfile doProfile = (MetaDataObjectProfile) dataObjectList.get(dataObjectKey);
		MetaDataObject data = null;
		if (doProfile != null) {
			data = doProfile.getDataObject();
			if (data == null) {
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

	private MetaDataObject loadMetaDataObject(MetaDataObjectProfile doProfile) throws Throwable {
		String dOkey = doProfile.getKey();
		MetaDataObject dataObject = null;
		String extendDO = doProfile.getExtend();
		MetaProject proj = (MetaProject) doProfile.getProject();
		IMetaResolver resoloer = projectResolverMap.get(proj.getKey());
		String refKey = extendDO;
		MetaDataObject beForeMergeDataObject = null;
		if (!(refKey == null || refKey.isEmpty())) {
			beForeMergeDataObject = this.getDataObject(refKey);
		}
		MetaDataObjectLoad load = new MetaDataObjectLoad(1);
		load.load(resoloer, doProfile.getResource());
		dataObject = (MetaDataObject) load.getRootMetaObject();

		if (beForeMergeDataObject != null) {

			String tragetDoKey = beForeMergeDataObject.getMergeToSourceMapKey();
			if (StringUtils.isNotEmpty(tragetDoKey) && !tragetDoKey.equals(dOkey)) {
				throw new RuntimeException(
						"数据对象配置有误！原因：" + beForeMergeDataObject.getKey() + "数据对象存在了两个马甲");
			}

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

			beForeMergeDataObject.merge(dataObject);
			dataObject = (MetaDataObject) beForeMergeDataObject.depthClone();
			dataObject.setKey(dOkey);
			dataObject.setExtend(beForeMergeDataObject.getKey());
			beForeMergeDataObject.setMergeToSourceMapKey(dOkey);
		} else {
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
		this.mergeDiffMeta4FormAndDataObject(dataObject.getKey(), dataObject, "DataObject");
		doProfile.setDataObject(dataObject);

		dataObject = metaDataTable_T(dataObject);

		return dataObject;
	}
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
				clone = (MetaColumn) col.clone();
				clone.setPersist(true);
				clone.setSupportI18n(false);
				if (newMetaTable == null) {
					newMetaTable = new MetaTable();
				}
				newMetaTable.add(clone);
				col.setPersist(false);
			}
		}
		if (i18n) {
			newMetaTable.setT(true);
			newMetaTable.setKey((metaTable.getKey() + "_T").intern());
			newMetaTable.setCaption((metaTable.getCaption() + "翻译表").intern());
			newMetaTable.setPersist(true);
			newMetaTable.setTableMode(1);
			newMetaTable.setIndexPrefix((metaTable.getKey() + "_T").intern());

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
		if (metaDataObject == null || metaDataObject.getTableCollection() == null
				|| metaDataObject.getTableCollection().size() <= 0) {
			return metaDataObject;
		}

		String lockKey = "LoadDataObject_" + metaDataObject.getKey();
		LockUtil.execute(lockKey, () -> {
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

}
