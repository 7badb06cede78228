/*
 * Spring configuration exposing one YigoAdditionalInitiator bean whose init registers a new
 * YigoUxService with ServiceProviderFactory under the name "YigoUxService"; the context argument
 * is not read.
 */
package com.vellelia.yigo.ux.bootstarter.configer;

import com.vellelia.distro.tech.bootsupport.starter.api.YigoAdditionalInitiator;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.service.provider.ServiceProviderFactory;
import com.vellelia.yigo.ux.bootstarter.yigoext.service.YigoUxService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class YigoUxServiceConfiger {
    @Bean
    public YigoAdditionalInitiator yigoUX_register_YigoUxService_YigoAdditionalInitiator(){
        return new YigoAdditionalInitiator() {
            @Override
            public void init(DefaultContext ctx) throws Throwable {
                // Providers are passed as rows of name and instance; this single row binds one
                // service object created when init runs.
                ServiceProviderFactory.registerProvider( new Object[][]{
                        {"YigoUxService",new YigoUxService()}
                });
            }
        };
    }
}
