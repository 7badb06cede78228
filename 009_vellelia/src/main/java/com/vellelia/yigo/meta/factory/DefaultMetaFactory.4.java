package com.vellelia.yigo.meta.factory;
import com.vellelia.yes.common.util.LockUtil;
import com.vellelia.yes.meta.i18n.StringTable;
import com.vellelia.yes.meta.persist.dom.form.MetaFormLoad;
import com.vellelia.yes.meta.process.MetaFormTemplateProcess;
import com.vellelia.yigo.common.util.SimpleStringFormat;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.base.KeyPairMetaObject;
import com.vellelia.yigo.meta.base.MetaException;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.dataelement.MetaDataElementCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.dataobject.MetaColumn;
import com.vellelia.yigo.meta.dataobject.MetaDataObject;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectList;
import com.vellelia.yigo.meta.dataobject.MetaDataObjectProfile;
import com.vellelia.yigo.meta.dataobject.MetaDataSource;
import com.vellelia.yigo.meta.dataobject.MetaTable;
import com.vellelia.yigo.meta.diff.MetaDiff;
import com.vellelia.yigo.meta.diff.MetaDiffList;
import com.vellelia.yigo.meta.diff.MetaDiffProfile;
import com.vellelia.yigo.meta.diff.load.MetaFormDiffLoad;
import com.vellelia.yigo.meta.diff.util.DiffActionManager;
import com.vellelia.yigo.meta.diff.util.DiffKeyUtil;
import com.vellelia.yigo.meta.domain.MetaDomainCollection;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.factory.extend.IFormExtendProcessor;
import com.vellelia.yigo.meta.form.MetaForm;
import com.vellelia.yigo.meta.form.MetaFormList;
import com.vellelia.yigo.meta.form.MetaFormMergeHandler;
import com.vellelia.yigo.meta.form.MetaFormProfile;
import com.vellelia.yigo.meta.setting.MetaFormSetting;
import com.vellelia.yigo.meta.setting.MetaSetting;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.ServiceLoader;
import org.apache.commons.lang3.StringUtils;

public class DefaultMetaFactory implements IMetaFactory {

    private MetaSolution solution = null;
    private MetaCommonDef solutionCommonDef = null;
    private MetaDataElementDef solutionDataElementDef = null;
    private MetaDomainDef solutionDomainDef = null;
    private HashMap<String, IMetaResolver> projectResolverMap = null;
    private MetaFormList formList = null;
    private List<MetaFormProfile> normalFormProfileList = new ArrayList<MetaFormProfile>();
    private MetaDataObjectList dataObjectList = null;
    private MetaSetting setting = null;
    private List<KeyPairMetaObject> customList = null;
    private HashMap<String, MetaDomainDef> solutionDomainDefMap = null;
    private HashMap<String, MetaDataElementDef> solutionDataElementDefMap = null;

    private MetaDiffList diffList = null;
    private static List<IReLoadForm> reportFuntions;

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
                MetaFormProfile superForm = formList.get(extendFormKey);
                // form type 8: template form
                if (superForm.getFormType() == 8) {
                    templateList.add(key);
                } else {
                    notTemplateList.add(key);
                }
            }
        });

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

    @Override
    public void initParaTable() throws Throwable {
    }

    @Override
    public void init() throws Throwable {
    }

    @Override
    public MetaProject getMetaProject(String key) throws Throwable {
        MetaProjectProfile metaProjectProfile = (MetaProjectProfile) solution.getProjectCollection().get(key);
        return metaProjectProfile.getProject();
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

    @Override
    public void reloadDomainDef() {
        solutionDomainDef = null;
    }

    @Override
    public MetaDomainDef getDomainDef() {
        initSolutionDomainDef();
        return solutionDomainDef;
    }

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

    private void mergeDiffMeta4FormAndDataObject(String formKey, AbstractMetaObject oldMeta,String tagName) throws Throwable {
        if (this.getSolution().isEnableDiff() && DiffActionManager.getInstance().isInited()) {
            String diffMetaKey = DiffKeyUtil.getMetaDiffKey(formKey,tagName);
            MetaDiff metaDiff = this.getMetaDiff4FormAndDataObject(diffMetaKey);
            DiffActionManager.getInstance().doDiffMergeAction(oldMeta, metaDiff, new MetaFormDiffLoad(1));
        }
    }

    private MetaDiff getMetaDiff4FormAndDataObject(String diffMetaKey) throws Exception {
        MetaDiff metaDiff = null;
        MetaDiffProfile metaDiffProfile = (MetaDiffProfile)diffList.get(diffMetaKey);
        if (metaDiffProfile != null) {
            metaDiff = metaDiffProfile.getDiff();
        }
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

    @Override
    public MetaForm getMetaForm(String key) throws Throwable {
        getLoadReportRegister(key);
        MetaForm metaForm = null;
        MetaFormProfile metaFormProfile = formList.get(key);
        if (metaFormProfile != null) {
            metaForm = metaFormProfile.getForm();
        }
        if (metaForm == null && metaFormProfile != null) {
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
        if (extendFormKey != null && !extendFormKey.isEmpty()) {
            parentForm = this.getMetaForm(extendFormKey);
        }
        MetaFormLoad formLoad = new MetaFormLoad(1, parentForm);
        formLoad.load(projectResourceResolver, metaFormProfile.getResource());

        MetaForm metaForm = (MetaForm) formLoad.getRootMetaObject();
        metaForm.setMergeToSource(metaFormProfile.getMergeToSource());
        this.mergeDiffMeta4FormAndDataObject(metaForm.getKey(), metaForm,"Form");
        if (parentForm != null) {
            metaForm.setProject(parentForm.getProject());
        } else {
            metaForm.setProject(metaProject);
        }
        metaForm.setResource(metaFormProfile.getResource());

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
                        this.reloadDataObject(refObjectKey);
                    }
                    metaDataObject = this.getDataObject(refObjectKey);
                    metaDataSource.setDataObject(metaDataObject);
                }
            } else {
                if (parentForm != null) {
                    metaDataObject.setProject(parentForm.getProject());
                } else {
                    metaDataObject.setProject(metaProject);
                }
            }
        }

        copyDataSource(metaForm, parentForm);

        // 执行代码模板处理器
        MetaFormTemplateProcess templateProcess = new MetaFormTemplateProcess(this, metaForm);
        templateProcess.process();

        String lockKey = new StringBuilder("LoadDataObject_").append(metaDataObject == null
                ? metaForm.getKey()
                : metaDataObject.getKey()).toString();
        try {
            LockUtil.execute(lockKey, () -> processMetaForm(metaFormProfile, metaForm, metaDataSource, extendFormKey, metaProject));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        return metaForm;
    }

    private MetaForm processMetaForm(MetaFormProfile metaFormProfile, MetaForm metaForm, MetaDataSource metaDataSource, String extendFormKey, MetaProject metaProject) throws Throwable {
        // 执行表单扩展处理器
        IFormExtendProcessor processor = this.newProcessor();
        processor.process(this, metaForm);
        if (metaDataSource != null) {
            MetaDataObject metaDataObject = metaDataSource.getDataObject();
            metaDataTable_T(metaDataObject);
        }
        if (isEntityForm(metaFormProfile)) {
            this.addInlineDataObject(metaFormProfile, metaForm, true);
        } else {
            int formType = metaFormProfile.getFormType();
            if (formType < 0 && StringUtils.isBlank(extendFormKey)
                    && metaForm.getFormType().intValue() == 0 && Objects.nonNull(metaForm.getDataSource())) {
                normalFormProfileList.add(metaFormProfile);
            }
        }
        MetaFormMergeHandler.preMergeMetaObject(this, metaForm);
        try {
            metaForm.doPostProcess(0, newCallBack(this, null, metaProject));
        } catch (Throwable e) {
            throw new MetaException(4217,
                    SimpleStringFormat.format(StringTable.getString(null,"", "MetaLoadError"),
                    new Object[] { "Form", metaFormProfile.getKey() }), e);
        }
        return metaForm;
    }

    @Override
    public void getAutoMetaForm(String key, MetaFormList AutoFormList) throws Throwable {
        if (formList.get(key) == null) {
            return;
        }
        MetaForm parentMetaForm = formList.get(key).getForm();
        if (parentMetaForm == null || parentMetaForm.getDataSource() == null) {
            return;
        }
        MetaDataObject metaDataObject = parentMetaForm.getDataSource().getDataObject();
        if (metaDataObject == null || metaDataObject.getTableCollection() == null) {
            return;
        }
        for (MetaTable metaTable : metaDataObject.getTableCollection()) {
            if (metaTable.isT()) {
                continue;
            }
            MetaTable tMetaTable = (MetaTable) metaDataObject.getTableCollection().get(metaTable.getKey() + "_T");
            if (tMetaTable == null) {
                continue;
            }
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
            String resource = parentMetaFormProfile.getResource();
            resource = resource.substring(0, resource.lastIndexOf("/") + 1);
            metaFormProfile.setResource(resource + metaForm.getKey() + ".xml");
            metaForm.setResource(metaFormProfile.getResource());
            bulidLangMetaForm(parentMetaForm, metaForm, tMetaTable, metaTable, metaProject);
            metaForm.doPostProcess(0, newCallBack(this, null, metaProject));
            metaFormProfile.setForm(metaForm);
            AutoFormList.add(metaFormProfile);
        }
    }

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

        for (String key : templateList) {
            getDataObject(key);
        }

        for (String key : notTemplateList) {
            getDataObject(key);
        }
    }
}
