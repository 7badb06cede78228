/*
 * Optional hooks that supply site, login, main-frame and theme decorations for the classic UX,
 * each given a DefaultContext. Every method has a default that returns null, so an implementation
 * overrides only the parts it supplies. Callers must treat null as nothing provided.
 */
package com.vellelia.yigo.ux.intf.ext;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultLoginDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultMainFrameDecoration;
import com.vellelia.yigo.ux.defination.classic.decorations.DefaultSiteDecoration;
import com.vellelia.yigo.ux.defination.common.themes.ThemeDecoration;

import java.util.List;

public interface IClassicDecorationProvider {

    /**
     * 站点区装饰设置
     * @return 站点区装饰设置
     */
    default DefaultSiteDecoration getSiteDecoration(DefaultContext context) {
        return null;
    }

    /**
     * 登录区装饰设置
     * @return 登录区装饰设置
     */
    default DefaultLoginDecoration getLoginDecoration(DefaultContext context) {
        return null;
    }

    /**
     * 框架区装饰设置
     * @return 框架区装饰设置
     */
    default DefaultMainFrameDecoration getMainFrameDecoration(DefaultContext context) {
        return null;
    }

    /**
     * 主题装饰设置
     * @return 主题装饰设置
     */
    default List<ThemeDecoration> getThemeDecorations(DefaultContext context) {
        // The default is null rather than an empty list, so callers must check before iterating.
        return null;
    }
}
