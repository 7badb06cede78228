/*
 * Opens resource files, looking first in a project's own Resource area and then in the default
 * one. The requested path must resolve to a location inside that resolver's root, or nothing is
 * returned. Resolvers that throw UnsupportedOperationException hand the load to the factory's own
 * loadResource instead.
 */
package com.vellelia.yigo.meta.util;

import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.factory.IMetaResolverFactory;
import com.vellelia.yigo.meta.form.MetaForm;

import java.io.File;
import java.io.InputStream;

public class MetaResolverUtil {

	/**
	 * 检查两个路径来源 是否存在包含关系
	 */
	private static boolean checkRealPath(String fileParentPath, String filePath) {
		try {
			if (fileParentPath == null || fileParentPath.isEmpty() || filePath == null || filePath.isEmpty()) {
				return false;
			}
			
			File parentFile = new File(fileParentPath);
			File realFile = new File(filePath);
			// A missing parent or target counts as not contained.
			if (!parentFile.exists() || !realFile.exists()) {
				return false;
			}
			
			// Canonical paths resolve ".." and links, so a path that climbs out of the parent no
			// longer matches its prefix.
			String fileParentRealPath = parentFile.getCanonicalPath().replaceAll("\\\\", "/");
			String fileRealPath = realFile.getCanonicalPath().replaceAll("\\\\", "/");
			
			// The trailing slash stops a sibling such as "/res/ab/x" from matching the parent
			// "/res/a".
			String parentPrefix = fileParentRealPath.endsWith("/") ? fileParentRealPath : fileParentRealPath + "/";
			return fileRealPath.startsWith(parentPrefix);
		} catch (Exception e) {
			// Any I/O or other error is treated as not contained.
			return false;
		}
	}
	
	/**
	 * 加载资源文件，会检查资源文件所属的Resource文件夹是否存在，
	 * 当资源文件所属的Resource不存在，不能获取资源文件
	 */
	public static InputStream loadResourceInputStream(IMetaFactory metaFactory, String metaFormKey, String filePath) throws Throwable {
		// With no form key the project stays empty, so only the default resolver factory is used.
		String project = "";
		if (metaFormKey != null && !metaFormKey.isEmpty()) {
			MetaForm metaForm = metaFactory.getMetaForm(metaFormKey);
			project = metaForm.getProjectKey();
		}

		return loadResourceInputStreamByProject(metaFactory,project, filePath);
	}

	public static InputStream loadResourceInputStreamByProject(IMetaFactory metaFactory, String project, String filePath)
			throws Throwable {
		String structureName = "/Resource";
		try {
			IMetaResolver resolver;
			IMetaResolverFactory resolverFactory;

			// Backslashes become slashes so the "Resource/" prefix stripping and the prefix check
			// work on Windows-style paths.
			filePath = filePath.replaceAll("\\\\", "/");

			// 业务域资源加载逻辑，先从业务域目录找，如果找不到再从上级目录(或平台)加载
			if (project != null && !project.isEmpty()) {
				resolverFactory = metaFactory.getMetaResolverFactory(project);
				resolver = resolverFactory.newMetaResolver(structureName);
				InputStream inputStream = loadResourceInputStreamByResolver(resolver, filePath);
				// A null from the project resolver means not found or outside its root, so the
				// default factory is tried next.
				if (inputStream == null) {
					resolver = metaFactory.getMetaResolverFactory().newMetaResolver(structureName);
					inputStream = loadResourceInputStreamByResolver(resolver, filePath);
				}
				return inputStream;
			} else {
				resolver = metaFactory.getMetaResolverFactory().newMetaResolver(structureName);
				return loadResourceInputStreamByResolver(resolver, filePath);
			}
		} catch (UnsupportedOperationException e) {
			// The original path and project are passed on here.
			return metaFactory.loadResource(filePath, project);
		}
	}
	
	private static InputStream loadResourceInputStreamByResolver(IMetaResolver resolver, String filePath) throws Throwable {
		// Every occurrence is removed, e.g. "Resource/img/a.png" becomes "img/a.png".
		String newFilePath = filePath.replaceAll("Resource/", "");

		// The path for an empty name is taken as the root that the file must sit under.
		String fileParentRealPath = resolver.getPath("");
		String fileRealPath = resolver.getPath(newFilePath);
		
		if (!checkRealPath(fileParentRealPath, fileRealPath)) {
			// Returning null instead of throwing lets the caller fall back to another resolver.
			return null;
		}
		
		InputStream inputStream = resolver.read(newFilePath, -1);
		return inputStream;
	}

}
