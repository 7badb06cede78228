/*
 * Loads preset icon definitions from the classpath resource /IconSource.json and returns them as a
 * collection under the tag "PresetIcon". The resource is read as UTF-8 and parsed as a JSON
 * object. Each element of its "IconSource" array becomes one MetaIconSource, keyed by IconCode and
 * carrying its Source, Caption and Scene.
 */
package com.vellelia.yigo.mid.iconsource.provider;

import com.vellelia.yigo.meta.commondef.resource.MetaIconSource;
import com.vellelia.yigo.meta.commondef.resource.MetaIconSourceCollection;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.util.resource.icon.provider.IIconSourceProvider;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PresetIconProvider implements IIconSourceProvider {

	@Override
	public MetaIconSourceCollection getIconSourceCollection(IMetaFactory metaFactory) throws Throwable {
		MetaIconSourceCollection metaIconSourceCollection = new MetaIconSourceCollection();
		// A missing resource or empty content yields an empty collection rather than an error;
		// try-with-resources closes the stream when one was opened.
		try (InputStream inputStream = PresetIconProvider.class.getResourceAsStream("/IconSource.json")) {
			String infoStr = null;
			if (inputStream != null) {
				infoStr = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
			}
			if (infoStr != null && !infoStr.isEmpty()) {
				JSONObject inputJo = new JSONObject(infoStr);
				// 迭代时读取所有IconSource
				JSONArray iconArray = inputJo.getJSONArray("IconSource");
				for (int i = 0; i < iconArray.length(); i++) {
					JSONObject iconObject = iconArray.getJSONObject(i);
					// All four fields are required: org.json's getString throws when a key is
					// absent, which aborts the whole load.
					String iconCode = iconObject.getString("IconCode");
					String iconSource = iconObject.getString("Source");
					String caption = iconObject.getString("Caption");
					String scene = iconObject.getString("Scene");
					// 如果key为空,不会添加到iconSource中
					if (iconCode == null || iconCode.isEmpty()) {
						continue;
					}
					MetaIconSource source = new MetaIconSource();
					source.setKey(iconCode);
					source.setSource(iconSource);
					source.setCaption(caption);
					source.setScene(scene);
					metaIconSourceCollection.add(source);
				}
			}
		}
		return metaIconSourceCollection;
	}

	@Override
	public String getTag() {
		return "PresetIcon";
	}
}
