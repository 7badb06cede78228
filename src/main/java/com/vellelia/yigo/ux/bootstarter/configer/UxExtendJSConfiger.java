/*
 * Adds one bean, an auto-scanning JavaScript extension provider pointed at the classpath folder
 * yigo-ux-extend-js, and gives it the injected application context to resolve that location.
 */
package com.vellelia.yigo.ux.bootstarter.configer;

import com.vellelia.distro.tech.bootsupport.starter.api.YigoExtendJavascriptProvider;
import com.vellelia.distro.tech.bootsupport.starter.jsmodule.AutoScanYigoExtendJavascriptProvider;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class UxExtendJSConfiger {

    @Autowired
    private ApplicationContext appCtx;

    /**
     * The method name becomes the bean name, so it must stay distinct from any other provider bean
     * declared elsewhere.
     */
    @Bean
    public YigoExtendJavascriptProvider yigoUX_addYigoUxExtendJS(){
        return new AutoScanYigoExtendJavascriptProvider(appCtx,"classpath:/yigo-ux-extend-js");
    }
}
