package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.struct.HashMapIgnoreCase;
import com.vellelia.yes.common.util.LockUtil;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectLoad;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingObjectProfile;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupLoad;
import com.vellelia.yes.meta.persist.dom.charging.MetaChargingRuleGroupProfile;
import com.vellelia.yes.meta.process.MetaFormExtendProcess;
import com.vellelia.yes.meta.process.MetaFormFrameProcess;
import com.vellelia.yes.meta.process.MetaFormTemplateProcess;
import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.app.MetaApp;
import com.vellelia.yigo.meta.app.MetaAppDefiniton;
import com.vellelia.yigo.meta.app.MetaApps;
import com.vellelia.yigo.meta.app.MetaRefProject;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.biz.MetaBizExtend;
import com.vellelia.yigo.meta.charging.MetaChargingObject;
import com.vellelia.yigo.meta.charging.MetaChargingObjectList;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroup;
import com.vellelia.yigo.meta.charging.MetaChargingRuleGroupList;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.entry.MetaEntry;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasList;
import com.vellelia.yigo.meta.flatcanvas.MetaFlatCanvasProfile;
import com.vellelia.yigo.meta.flatcanvas.node.MetaFCPaper;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.form.component.MetaComponent;
import com.vellelia.yigo.meta.form.component.MetaEmbed;
import com.vellelia.yigo.meta.form.component.container.MetaSubDetail;
import com.vellelia.yigo.meta.form.component.grid.MetaGrid;
import com.vellelia.yigo.meta.form.component.grid.MetaGridCell;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumn;
import com.vellelia.yigo.meta.form.component.grid.MetaGridColumnCollection;
import com.vellelia.yigo.meta.form.component.grid.dynamic.MetaCellTypeTable;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.iosetting.MetaIOSetting;
import com.vellelia.yigo.meta.midsetting.MetaMidSetting;
import com.vellelia.yigo.meta.permission.filter.MetaPermissionFilter;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.strings.MetaStringTable;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;

public class DefaultMetaFactory implements IMetaFactory {

	private MetaSolution solution = null;

	/*资源定位处理器集合*/
	private HashMap<String, IMetaResolver> projectResolverMap = null;

	private MetaFormList formList = null;
	private MetaDataObjectList dataObjectList = null;
	private MetaMidSetting midSetting = null;
	private MetaIOSetting IOSetting = null;
	private GlobalI18N globalI18N = null;
	private MetaCellTypeTable cellTypeTable = null;
	private MetaBizExtend bizExtend = null;
	private MetaAppDefiniton appDefiniton = null;	// 应用系统定义
	private MetaFlatCanvasList flatCanvasList = null;

	private HashMapIgnoreCase<File> svgUserFileMap = null;

	private MetaPermissionFilter permissionFilter = null;

	private List<KeyPairMetaObject> customList = null;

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
						this.dataObjectList.remove(metaDataObject.getKey());
					}
				}
			}

			metaFormProfile.setForm(null);
		}

		// 调用单据的获取方法，实现内部数据对象的重新生成
		getMetaForm(key);

	}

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

	@Override
	public void replaceMetaForm(String key, MetaForm metaForm) throws Throwable {
		MetaFormProfile metaFormProfile = (MetaFormProfile) this.formList.get(key);
		if (metaFormProfile != null) {
			metaFormProfile.setForm(metaForm);

			MetaDataSource metaDataSource = metaForm.getDataSource();
			if (metaDataSource != null) {
				String refDataObjectKey = metaDataSource.getRefObjectKey();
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

	@Override
	public void replaceMetaForm4VestDiff(String extendFormKey, MetaForm metaForm) throws Throwable {

		MetaForm extendForm = getMetaForm(extendFormKey);		// 一般单据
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
		MetaFormExtendProcess processor = new MetaFormExtendProcess(this, resultMetaForm);
		processor.process(newMetaForm);

		MetaFormExtendProcess processor1 = new MetaFormExtendProcess(this, newMetaForm);
		processor1.process(resultMetaForm);

		// 合并到源且引用外部数据对象的差异单据
		MetaDataSource dataSource1 = metaForm.getDataSource();
		boolean isRefObjectVest = metaForm.getMergeToSource()
				&& dataSource1 != null
				&& StringUtils.isNotEmpty(dataSource1.getRefObjectKey());

		if (isRefObjectVest) {

			newMetaForm.setResource(extendForm.getResource());
			newMetaForm.setKey(extendFormKey);
			newMetaForm.setCaption(extendForm.getCaption());
			newMetaForm.setExtend("");	//清除扩展属性

			processVestForm(newMetaForm, extendForm);

			newMetaForm.setKey(extendFormKey);
			newMetaForm.setMergeToSource(false);
			// 合并数据对象
			resultMetaForm.getDataSource().getDataObject().merge(newMetaForm.getDataSource().getDataObject());
			newMetaForm.setDataSource(resultMetaForm.getDataSource());

			// 差异单据使用处理后单据的克隆
			MetaForm depthClone = (MetaForm) newMetaForm.depthClone();
			depthClone.setKey(metaForm.getKey());
			depthClone.setMergeToSource(true);
			depthClone.setResource(metaForm.getResource());
			depthClone.setCaption(metaForm.getCaption());
			depthClone.setExtend(extendFormKey);
			depthClone.setDataSource(metaForm.getDataSource());
			depthClone.setProject(project);
			// 替换差异单据
			replaceMetaForm(metaForm.getKey(), depthClone);

			newMetaForm.setProject(project);
			// 替换原单据
			replaceMetaForm(extendFormKey, newMetaForm);

		} else {

			newMetaForm.setResource(extendForm.getResource());
			newMetaForm.setKey(extendFormKey);
			newMetaForm.setCaption(extendForm.getCaption());
			newMetaForm.setExtend("");	//清除扩展属性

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

			if (dataSource != null && extendForm.getDataSource() != null) {
				getMetaForm(extendFormKey).getDataSource().setRefObjectKey(extendForm.getDataSource().getRefObjectKey());
			}
		}
	}

	private void processVestForm(MetaForm newMetaForm, MetaForm extendForm) throws Throwable {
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
				boolean extend = component.isExtend();	// 扩展控件设置为不可见
				if (extend) {
					component.setVisible("false");
					component.setShiftExtend(true);
				}
			}

			if (abstractMetaObject instanceof MetaGrid) {	// 处理表格列
				MetaGridColumnCollection columnCollection = ((MetaGrid) abstractMetaObject).getColumnCollection();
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

	@Override
	public void preLoadEntity() throws Throwable {
		// 预加载前先处理报表注册
		getLoadReportRegister();
		// 单线程按顺序加载
		ExecutorService service = Executors.newFixedThreadPool(1);
		try {
			List<Future<?>> futureTaskList = new ArrayList<>();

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
}
