/*
 * Translates UX messages for the request locale and caches the results by language, project and
 * group. format builds the group key "UX-" plus the class's simple name, looks up localized text,
 * and applies MessageFormat only when arguments are given. A missing context, environment or
 * locale returns the original message untouched.
 */
package com.vellelia.yigo.ux.utils;

import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.meta.util.MetaUtil;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class I18nUtils {
    private static final Logger log = LoggerFactory.getLogger(I18nUtils.class);
    /**
     * Two-level cache: the outer key is "lang/project/group" and the inner key is the word key.
     * Nothing removes entries, so translations live for the life of the class.
     */
    private static final Map<String, Map<String, String>> i18nCache = new ConcurrentHashMap<>();

    public static String format(DefaultContext context, String projectKey, Class<?> type, String wordKey,
            String origMsg, Object... args) {
        // For example, type ThemeOption gives the group "UX-ThemeOption".
        final String groupKey = "UX-" + type.getSimpleName();
        String localeMsg = getLocaleMsg(context, projectKey, groupKey, wordKey, origMsg);
        if (null != args && args.length > 0) {
            // For example, a localized "{0} items" with args [3] becomes "3 items". With no args
            // the raw text is returned, so braces in it stay literal.
            return MessageFormat.format(localeMsg, args);
        }
        return localeMsg;
    }

    private static String getLocaleMsg(DefaultContext context, String projectKey, String groupKey, String wordKey,
            String origMsg) {
        if (null == context || null == context.getEnv()) {
            return origMsg;
        }
        String lang = context.getEnv().getLocale();
        if (StringUtils.isBlank(lang)) {
            return origMsg;
        }
        String cacheKey = lang + "/" + projectKey + "/" + groupKey;
        Map<String, String> msgTable = i18nCache.computeIfAbsent(cacheKey, key -> new ConcurrentHashMap<>());
        // The cache is keyed only by word key, so the first result computed is reused even if a
        // later call passes a different origMsg.
        String msg = msgTable.computeIfAbsent(wordKey, msgKey -> {
            try {
                IMetaFactory metaFac = context.getVE().getMetaFactory();
                String localeMsg = MetaUtil.getString(metaFac, lang, projectKey, groupKey, wordKey, origMsg);
                return localeMsg;
            } catch (Throwable e) {
                log.error("获取 LocaleString 出错: lang='" + lang //
                    + "', project='" + projectKey //
                    + "', group='" + groupKey //
                    + "', key='" + msgKey //
                    + "', orig-msg='" + origMsg + "'", e);
                // computeIfAbsent stores nothing for a null result, so a failed lookup is retried
                // on the next call and falls back to origMsg below.
                return null;
            }
        });
        if (null == msg) {
            msg = origMsg;
        }
        return msg;
    }
}
