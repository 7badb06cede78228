/*
 * Reads the enabled UX setting from the UX_AdminConfig table and maps it onto a
 * YigoClassicUxSetting. The query goes through the cache object that SqlQueryCacheManager returns
 * for this class, with enable = 1 as its one bound parameter. With no enabled row the result
 * carries no decorations. With exactly one row, the L_ columns fill the login decoration, the M_
 * columns the main-frame decoration and S_favicon the site decoration. With more than one row it
 * throws. UxSettingService writes the same column names back into a document.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext.mid;

import com.vellelia.distro.tech.yigosupport.extension.cache.SqlQueryCacheManager;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultMainFrameDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultSiteDecoration;

public class UxSettingCache {

    public static YigoClassicUxSetting getDBUxSetting(){
        String sql = "SELECT OID,L_windowTitle,L_title,L_descr,L_bkImage,L_cover_bkImage,L_logoBkColor,L_logoFooter,L_logoImage,L_logoSlogan" +
                ",M_windowTitle,M_instanceTag,M_logoImage,M_bannerTitle,M_logoSmallImage" +
                ",S_favicon " +
                "FROM UX_AdminConfig WHERE enable = ?";
        // The final lambda hands its input back unchanged, so whatever the cache holds for this
        // query is returned as is.
        return (YigoClassicUxSetting) SqlQueryCacheManager.getCache(UxSettingCache.class).basicQuery(sql, new Object[]{1}, data -> {
                YigoClassicUxSetting uxConfig = new YigoClassicUxSetting();
                // Zero rows skips the whole block and returns a setting whose three decorations
                // were never set.
                if (data.size() > 0) {
                    // Two or more enabled rows counts as a configuration error, since only one
                    // setting may be active at a time.
                    if (data.size()!=1){
                        throw new RuntimeException("UxSetting配置生效数目超过1个,请检查配置");
                    }
                    DefaultLoginDecoration loginDecoration = new DefaultLoginDecoration();
                    DefaultMainFrameDecoration mainFrameDecoration = new DefaultMainFrameDecoration();
                    DefaultSiteDecoration siteDecoration = new DefaultSiteDecoration();
                    uxConfig.setLoginDecoration(loginDecoration);
                    uxConfig.setMainFrameDecoration(mainFrameDecoration);
                    uxConfig.setSiteDecoration(siteDecoration);
                    // Positions the cursor on the single row before any getString call reads from
                    // it.
                    data.first();
                    // Column names here must match the SELECT list above; renaming one in only one
                    // place leaves that field empty or breaks the read.
                    loginDecoration.setWindowTitle(data.getString("L_windowTitle"));
                    loginDecoration.setBackgroundImageUrl(data.getString("L_bkImage"));
                    loginDecoration.setCoverBackgroundImageUrl(data.getString("L_cover_bkImage"));
                    loginDecoration.setLogoImageUrl(data.getString("L_logoImage"));
                    loginDecoration.setLogoBackgroundColor(data.getString("L_logoBkColor"));
                    loginDecoration.setLogoSloganHtml(data.getString("L_logoSlogan"));
                    loginDecoration.setLogoFooterHtml(data.getString("L_logoFooter"));
                    loginDecoration.setTitleHtml(data.getString("L_title"));
                    loginDecoration.setDescrHtml(data.getString("L_descr"));

                    mainFrameDecoration.setWindowTitle(data.getString("M_windowTitle"));
                    mainFrameDecoration.setInstanceTagImageUrl(data.getString("M_instanceTag"));
                    mainFrameDecoration.setLogoImageUrl(data.getString("M_logoImage"));
                    mainFrameDecoration.setLogoSmallImageUrl(data.getString("M_logoSmallImage"));
                    mainFrameDecoration.setBannerTitleHtml(data.getString("M_bannerTitle"));

                    // The site decoration has only the favicon column.
                    siteDecoration.setFaviconResourceUrl(data.getString("S_favicon"));
                }
                return uxConfig;
        }, cacheData -> cacheData);
    }
}
