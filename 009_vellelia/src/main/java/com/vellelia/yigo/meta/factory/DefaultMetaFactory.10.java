package com.vellelia.yigo.meta.factory;

import com.vellelia.yes.common.util.Callback;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMapI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaDataMigrationI18NScanLoad;
import com.vellelia.yes.meta.persist.dom.solution.MetaI18NScanLoad;
import com.vellelia.yigo.meta.base.AbstractMetaObject;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.commondef.MetaCommonDef;
import com.vellelia.yigo.meta.commondef.MetaStatusCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontItem;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontItemCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSource;
import com.vellelia.yigo.meta.commondef.resource.MetaIconFontSourceCollection;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.dataelement.MetaDataElementDef;
import com.vellelia.yigo.meta.domain.MetaDomainDef;
import com.vellelia.yigo.meta.intf.IMetaSolution;
import com.vellelia.yigo.meta.parameter.MetaParameter;
import com.vellelia.yigo.meta.paratable.MetaParaTable;
import com.vellelia.yigo.meta.solution.MetaProject;
import com.vellelia.yigo.meta.solution.MetaProjectCollection;
import com.vellelia.yigo.meta.solution.MetaProjectProfile;
import com.vellelia.yigo.meta.solution.MetaSolution;
import com.vellelia.yigo.meta.util.MetaUtil;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultMetaFactory implements IMetaFactory {
	private MetaSolution solution = null;
	private MetaCommonDef solutionCommonDef = null;
	private MetaParaTable paraTable = null;
	private MetaParameter parameter = null;
	private GlobalI18N globalI18N = null;

	private HashMap<String, MetaCommonDef> solutionCommmonDefMap = null;
	private HashMap<String, IMetaResolverFactory> resolverFactoryMap = null;
	private HashMap<String, GlobalI18N> solutionI18NMap = null;
	private IMetaResolverFactory primaryResolverFactory = null;
	private MetaIconFontSourceCollection collection;
	private Map<String, MetaSolution> solutionMap;
	private HashMap<String, MetaStatusCollection> solutionStatusCollectionMap = null;// 解决方案下的状态集合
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
	
	private static Callback<AbstractMetaObject, Boolean> newCommonDefCallBack(
			final IMetaFactory metaFactory,
			final IMetaResolverFactory resolverFactory, MetaCommonDef commonDef) {
		return new Callback<AbstractMetaObject, Boolean>() {
			@Override
			public Boolean call(AbstractMetaObject param) throws Throwable {
				if (param instanceof MetaIconFontSource) {
					MetaIconFontSource iconFont = (MetaIconFontSource) param;
					MetaIconFontItemCollection collection = iconFont.getItemCollection();
					String resource = "/Resource/" + iconFont.getSource();
					IMetaResolver metaResolver = resolverFactory.newMetaResolver("");
					InputStream inputStream = metaResolver.read(resource, -1);
					if(inputStream == null) {
						inputStream = metaFactory.loadResource(resource);
					}
					try (ZipInputStream zis = new ZipInputStream(inputStream);) {
						ZipEntry ze;
						while ((ze = zis.getNextEntry()) != null) {
							if (ze.getName().endsWith(".json")) {
								String jString = IOUtils.toString(zis, "UTF-8");
								if (jString != null && jString.length() > 0) {
									JSONObject jo = new JSONObject(jString);
									JSONArray glypArray = jo.getJSONArray("glyphs");
									for (int i = 0; i < glypArray.length(); i++) {
										JSONObject glypJo = glypArray.getJSONObject(i);
										String name = glypJo.getString("name");
										String unicode = glypJo.getString("unicode");
										MetaIconFontItem fontItem = (MetaIconFontItem) collection.get(name);
										if (null == fontItem) {
											fontItem = new MetaIconFontItem();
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

	@Override
	public MetaCommonDef getCommonDefBySolution(String solutionKey) {
		if (StringUtils.equals(solutionKey, solution.getKey())) {
			return solutionCommonDef;
		} else {
			return solutionCommmonDefMap.get(solutionKey);
		}
	}
	@Override
	public MetaStatusCollection getStatusCollectionByProjectKey(String projectKey)throws Throwable {
		return this.getStatusCollectionByProjectKey(projectKey, true);
	}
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
		String solutionKey = this.getSolutionKey(projectKey);
		if(solutionKey != null && !solutionKey.isEmpty()){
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

	protected MetaDataElementDef loadDataElementDef(
			MetaDataElementDef solutionDataElementDef, IMetaResolver resolver, String solutionKey, MetaProject metaProject) throws Throwable {
		MetaDataElementDef metaDataElementDef = MetaUtil.loadDataElementDef(this, resolver, solutionKey, metaProject);
		this.initSolutionDataElementDef();
		solutionDataElementDef.toMerge(metaDataElementDef);
		return metaDataElementDef;
	}
}
