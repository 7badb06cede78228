/*
 * Rewrites quoted resource references in web file text so that each gets a version query parameter
 * built from MD5 digests of the referenced resource and of the resources it references,
 * recursively. setup must run first: from the indicators it builds, per static path, a map of
 * reference id to resource location, plus a chain map from each location to the locations it
 * references. processWebFile then scans the content line by line. For each matched id, calcDigest
 * walks the chain map and hashes the joined per-resource digest lines into one value, reusing
 * cached lines for cacheable resources.
 */
package com.vellelia.yigo.ux.defination.draft.webapp.vercache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StaticUrlVersionProcessor {

	private static final Logger log = LoggerFactory.getLogger(StaticUrlVersionProcessor.class);

	private static IResourceBuilder resourceBuilder;
	// i.e. k(路径)-v(Indicator)
	private static Map<String, Map<String, String>> staticPathMappings;
	// 需要做版本化处理的路径
	private static Set<String> shouldProcessStaticPaths;
	// 资源位置 -> 其引用的资源位置
	private static Map<String, Set<String>> resourceChainMappings;

	/**
	 * Keyed by location; each value is the full "depth, location, md5" line, so a cached entry
	 * keeps the depth from the walk that computed it first.
	 */
	private static Map<String, String> digestCache = new ConcurrentHashMap<String, String>();

	/**
	 * With a null list only the builder is replaced and the earlier mappings stay as they were.
	 */
	public static void setup(IResourceBuilder resourceBuilder, List<StaticReferenceIndicator> staticRefIndicators) {
		StaticUrlVersionProcessor.resourceBuilder = resourceBuilder;
		if (null == staticRefIndicators) {
			return;
		}
		staticPathMappings = new HashMap<String, Map<String, String>>();
		shouldProcessStaticPaths = new HashSet<String>();
		resourceChainMappings = new HashMap<String, Set<String>>();
		for (StaticReferenceIndicator sr : staticRefIndicators) {
			String url = sr.getUrl();
			Map<String, String> mapping = sr.getReferenceMapping();
			String[] locs = sr.getResouceLocations();
			// Indicators missing the url, the mapping or the locations are skipped.
			if (null == url || null == mapping || null == locs) {
				continue;
			}
			// Indicators with the same url are merged, and a later indicator's entry for the same
			// id overwrites an earlier one.
			Map<String, String> blankPM = staticPathMappings.computeIfAbsent(url, k -> new HashMap<String, String>());
			blankPM.putAll(mapping);
			for (int i = 0; i < locs.length; i++) {
				// Every listed location gets all mapping values as children; TreeSet keeps the
				// walk order sorted, so the combined digest does not depend on insertion order.
				Set<String> blankCM = resourceChainMappings.computeIfAbsent(locs[i], k -> new TreeSet<String>());
				blankCM.addAll(mapping.values());
			}
		}
		shouldProcessStaticPaths.addAll(staticPathMappings.keySet());
	}

	public static boolean matchStaticPath(String staticPath){
	    return shouldProcessStaticPaths.contains(staticPath);
	}

	public static String processWebFile(String staticPath, String content) throws IOException {
		// Only references wrapped in double quotes are rewritten.
		return process(staticPath, content, "\"", "\"");
	}

	private static String process(String staticPath, String content, String prefix, String postfix) throws IOException {
		if (StringUtils.isBlank(content)) { // 空白文件不处理.
			return content;
		}
		if (null == resourceBuilder || null == staticPathMappings) {
			return content;
		}
		Map<String, String> mapping = staticPathMappings.get(staticPath);
		if (null == mapping || mapping.isEmpty()) {
			return content;
		}
		try (BufferedReader br = new BufferedReader(new StringReader(content));) {
			List<String> result = new ArrayList<String>();
			// An id is removed once it is found on any line; the ids left over are logged as an
			// error after the whole content is read.
			Set<String> unusedIds = new HashSet<String>(mapping.keySet());
			String line = null;
			while ((line = br.readLine()) != null) {
				if (StringUtils.isBlank(line)) {
					result.add(line);
					continue;
				}
				result.add(processLine(staticPath, line, mapping, unusedIds, prefix, postfix));
			}
			if (unusedIds.size() > 0) {
				log.error("在 {} 发现未被使用的 Indicator [{}].", staticPath, StringUtils.join(unusedIds, ", "));
			}
			// readLine strips line terminators, so lines are rejoined with "\n" and a trailing
			// newline is not kept.
			return StringUtils.join(result, "\n");
		}
	}

	private static String processLine(String staticPath, String line, Map<String, String> mapping, Set<String> unusedIds, String prefix,
			String postfix) throws IOException {
		for (Map.Entry<String, String> en : mapping.entrySet()) {
			String id = en.getKey();
			// A plain substring hit marks the id as used even if the quoted form is absent and
			// nothing gets replaced.
			int start = line.indexOf(id);
			if (start < 0) {
				continue;
			}
			unusedIds.remove(id);
			String digest = calcDigest(en.getValue());
			// With digest d, "a.js" becomes "a.js?v=d" and "a.js?x=1" becomes "a.js?x=1&v=d".
			String withVer = id.contains("?") ? id + "&v=" + digest : id + "?v=" + digest;
			String replaceFrom = prefix + id + postfix;
			String replaceTo = prefix + withVer + postfix;
			if (log.isDebugEnabled()) {
				log.debug("Web 资源版本化处理: '{}' -> '{}' .", replaceFrom, replaceTo);
			}
			line = StringUtils.replace(line, replaceFrom, replaceTo);
		}
		return line;
	}

	private static String calcDigest(String loc) throws IOException {
		List<String> digestList = new ArrayList<String>();
		Set<String> calculated = new HashSet<String>();
		// Depth starts at 1 for the directly referenced location and grows by one per chain level.
		calcDigest(loc, digestList, calculated, 1);
		String allFiles = StringUtils.join(digestList, "\n");
		String md5 = DigestUtils.md5Hex(allFiles.getBytes("UTF-8"));
		return md5;
	}

	private static void calcDigest(String loc, List<String> digestList, Set<String> calculated, int depth) throws IOException {
		// Shared or cyclic references contribute a location only once per walk and cannot recurse
		// forever.
		if (calculated.contains(loc)) {
			return;
		}
		calculated.add(loc);
		IResource resource = resourceBuilder.getResource(loc);
		String digest = null;
		if (resource.isCacheable()) {
			digest = digestCache.computeIfAbsent(loc, key -> doCalc(resource, depth, loc));
		} else {
			digest = doCalc(resource, depth, loc);
		}
		digestList.add(digest);
		Set<String> subLocs = resourceChainMappings.get(loc);
		if (null == subLocs) {
			return;
		}
		for (String subLoc : subLocs) {
			calcDigest(subLoc, digestList, calculated, depth + 1);
		}
	}

	private static String doCalc(IResource resource, int depth, String loc) {
		try (InputStream in = resource.getInputStream()) {
			String md5 = DigestUtils.md5Hex(in);
			// E.g. a child one level down yields "2<TAB>lib/a.js<TAB><md5 of its bytes>".
			String result = depth + "\t" + loc + "\t" + md5;
			if (log.isDebugEnabled()) {
				log.debug("内容摘要: {}.", result);
			}
			return result;
		} catch (IOException e) {
			// rethrow throws the IOException unchecked, so it can leave the computeIfAbsent
			// lambda.
			return ExceptionUtils.rethrow(e);
		}
	}

	public interface IResource {

		boolean isCacheable() throws IOException;

		InputStream getInputStream() throws IOException;
	}

	public interface IResourceBuilder {

		IResource getResource(String location) throws IOException;
	}

}
