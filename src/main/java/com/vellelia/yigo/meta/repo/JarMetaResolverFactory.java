package com.vellelia.yigo.meta.repo;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.factory.IMetaResolverFactory;

import java.net.URL;
import java.util.Map;

public class JarMetaResolverFactory implements IMetaResolverFactory{
	private URL rootURL = null;
	private Map<String, Object> paras = null;

	public JarMetaResolverFactory(){
		rootURL = MetaRepoReader.class.getResource("config");
	}

	@Override
	public String getSolutionPath() {
		return "jar";
	}

	@Override
	public IMetaResolver newMetaResolver(String name) {
		IMetaResolver resolver = new JarMetaResourceResolver("config" + name);
		return resolver;
	}

	@Override
	public IMetaResolver newFileMetaResolver(String name) {
		return null;
	}

	@Override
	public char getSeparator() {
		return '/';
	}
	
	public void initParas(Map<String, Object> paras) {
		this.paras = paras;
	}

}
