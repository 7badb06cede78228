package com.vellelia.yigo.meta.base;

import java.io.InputStream;
import java.net.URI;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import org.json.JSONObject;

/**
 * Storage of metadata files below one folder (a solution, a project, or a sub folder of them). Paths are
 * relative to that folder.
 */
public interface IMetaResolver {

	/** The content of path, or null when there is no such file. */
	InputStream read(String path, int type) throws Exception;

	URI getURI(String path, int type) throws Exception;

	boolean write(String path, byte[] data) throws Exception;

	/**
	 * Lists the entries of folder path: their keys, file names and whether each is a folder. extPattern,
	 * when given, limits the files to that extension. Returns the number of entries listed.
	 */
	int listResource(String path, String extPattern, List<String> keyList, List<String> fileNameList,
			List<Boolean> hasChildList) throws Exception;

	/** The full path of key in the storage. */
	String getPath(String key);

	char getSeparator();

	/** True when listResource gives paths that are not relative to this folder. */
	boolean isListAbsolutePath();

	/**
	 * Reads only the root element of the XML file path: "TagName" is its tag, and each attribute is put
	 * under its name. Null when the file does not exist or is no XML.
	 */
	default JSONObject readProfile(String path, int type) throws Exception {
		InputStream is = read(path, type);
		if (is == null) {
			return null;
		}
		XMLStreamReader reader = null;
		try {
			XMLInputFactory factory = XMLInputFactory.newInstance();
			factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			reader = factory.createXMLStreamReader(is);
			while (reader.hasNext()) {
				if (reader.next() == XMLStreamConstants.START_ELEMENT) {
					JSONObject profile = new JSONObject();
					profile.put("TagName", reader.getLocalName());
					for (int i = 0; i < reader.getAttributeCount(); i++) {
						profile.put(reader.getAttributeLocalName(i), reader.getAttributeValue(i));
					}
					return profile;
				}
			}
			return null;
		} catch (javax.xml.stream.XMLStreamException e) {
			return null;
		} finally {
			if (reader != null) {
				reader.close();
			}
			is.close();
		}
	}
}
