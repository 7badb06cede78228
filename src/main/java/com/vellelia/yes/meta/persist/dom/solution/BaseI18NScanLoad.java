package com.vellelia.yes.meta.persist.dom.solution;

import com.vellelia.yigo.common.dom.DomHelper;
import com.vellelia.yigo.meta.base.IMetaResolver;
import com.vellelia.yigo.meta.intf.IMetaProject;
import com.vellelia.yigo.meta.strings.MetaStringTable;

import java.io.InputStream;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Scan of an i18n folder for the string files of one kind (by root tag). A string file:
 * <pre>
 * &lt;Strings Lang="en-US" Key="..."&gt;            (root tag names the kind; Key: form/process/data object)
 *   &lt;Group Key="DataObj"&gt;&lt;String Key="k" Value="text"/&gt;&lt;/Group&gt;
 *   &lt;String Key="k"&gt;text&lt;/String&gt;           (group "")
 * &lt;/Strings&gt;
 * </pre>
 * Without a Lang attribute the language is the name of the first folder below the i18n folder
 * (i18n/en-US/X.xml).
 */
public abstract class BaseI18NScanLoad extends BaseMetaScanLoad {

	private final String rootTag;

	protected BaseI18NScanLoad(IMetaResolver resolver, IMetaProject metaProject, String path, String rootTag) {
		super(resolver, metaProject, path, null);
		this.rootTag = rootTag;
	}

	/** Takes a string file of the kind: key is its Key attribute. */
	protected abstract void register(String key, String lang, String realPath) throws Exception;

	@Override
	public void loadMetaData(Object parent, String filePath, String realPath, String relativePath) throws Exception {
		JSONObject profile = resolver.readProfile(realPath, 0);
		if (profile == null || !rootTag.equals(profile.optString("TagName"))) {
			return;
		}
		String lang = profile.optString("Lang");
		if (lang.isEmpty()) {
			String start = path == null ? "" : path;
			String rest = relativePath.startsWith(start) ? relativePath.substring(start.length()) : relativePath;
			rest = rest.replace('\\', '/');
			while (rest.startsWith("/")) {
				rest = rest.substring(1);
			}
			int i = rest.indexOf('/');
			lang = i > 0 ? rest.substring(0, i) : "";
		}
		register(profile.optString("Key"), lang, realPath);
	}

	/** Reads the strings of the file path of resolver into table under lang. */
	public static void readStrings(IMetaResolver resolver, String path, String lang, MetaStringTable table)
			throws Exception {
		InputStream is = resolver.read(path, 0);
		if (is == null) {
			return;
		}
		Element root;
		try {
			root = DomHelper.createDocument(is).getDocumentElement();
		} finally {
			is.close();
		}
		readGroup(root, "", lang, table);
	}

	private static void readGroup(Element parent, String group, String lang, MetaStringTable table) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element e = (Element) n;
			if ("Group".equals(e.getTagName())) {
				readGroup(e, e.getAttribute("Key"), lang, table);
			} else if ("String".equals(e.getTagName())) {
				String value = e.hasAttribute("Value") ? e.getAttribute("Value") : e.getTextContent();
				table.put(lang, group, e.getAttribute("Key"), value);
			}
		}
	}
}
