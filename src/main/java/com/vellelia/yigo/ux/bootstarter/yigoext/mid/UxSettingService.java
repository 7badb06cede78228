/*
 * Overwrites the UX fields in the first table of the current document with the defaults held in a
 * SpringUxConfigData, and returns that same document. setSpringCfgUxConfigData must run before
 * refreashWithDefaultUxSetting, because the refresh reads the static field with no null check.
 * Field names match the L_, M_ and S_ columns that UxSettingCache reads from UX_AdminConfig.
 */
package com.vellelia.yigo.ux.bootstarter.yigoext.mid;

import com.vellelia.distro.tech.yigosupport.extension.base.IStaticMethodByNameExtServiceWrapper;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.struct.datatable.DataTable;
import com.vellelia.yigo.struct.document.Document;
import com.vellelia.yigo.ux.bootstarter.data.SpringUxConfigData;

public class UxSettingService implements IStaticMethodByNameExtServiceWrapper {
    /**
     * Static, so every call shares one value; it stays null until the setter runs.
     */
    private static SpringUxConfigData cfgUxSetting ;

    public static void setSpringCfgUxConfigData(SpringUxConfigData springUxConfigData){
        UxSettingService.cfgUxSetting = springUxConfigData;
    }

    public static Document refreashWithDefaultUxSetting(DefaultContext ctx){
        Document doc = ctx.getDocument();
        doc.get(0);
        // Table index 0 is treated as the head table holding the single settings record.
        DataTable headDt = doc.get(0);
        // Login values come from getLogin(), main-frame values from getMainframe() and the favicon
        // from getSite(), each mirroring one column group.
        headDt.setString("L_windowTitle",cfgUxSetting.getLogin().getWindowTitle());
        headDt.setString("L_bkImage",cfgUxSetting.getLogin().getBackgroundImageUrl());
        headDt.setString("L_cover_bkImage",cfgUxSetting.getLogin().getCoverBackgroundImageUrl());
        headDt.setString("L_logoImage",cfgUxSetting.getLogin().getLogoImageUrl());
        headDt.setString("L_logoBkColor",cfgUxSetting.getLogin().getLogoBackgroundColor());
        headDt.setString("L_logoSlogan",cfgUxSetting.getLogin().getLogoSloganHtml());
        headDt.setString("L_logoFooter",cfgUxSetting.getLogin().getLogoFooterHtml());
        headDt.setString("L_title",cfgUxSetting.getLogin().getTitleHtml());
        headDt.setString("L_descr",cfgUxSetting.getLogin().getDescrHtml());

        headDt.setString("M_windowTitle",cfgUxSetting.getMainframe().getWindowTitle());
        headDt.setString("M_instanceTag",cfgUxSetting.getMainframe().getInstanceTagImageUrl());
        headDt.setString("M_logoImage",cfgUxSetting.getMainframe().getLogoImageUrl());
        headDt.setString("M_logoSmallImage",cfgUxSetting.getMainframe().getLogoSmallImageUrl());
        headDt.setString("M_bannerTitle",cfgUxSetting.getMainframe().getBannerTitleHtml());

        // The document object passed in is the one returned, now holding the configured defaults.
        headDt.setString("S_favicon",cfgUxSetting.getSite().getFaviconResourceUrl());
        return doc;
    }
}
