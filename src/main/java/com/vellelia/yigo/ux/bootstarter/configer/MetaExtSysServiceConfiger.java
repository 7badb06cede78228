/*
 * Declares a Spring bean for a startup hook that registers YigoUxService as an extension system
 * service on the metadata factory. If the factory has no enhance object yet, the hook creates one
 * before registering.
 */
package com.vellelia.yigo.ux.bootstarter.configer;

import com.vellelia.distro.tech.bootsupport.starter.api.YigoAdditionalInitiator;
import com.vellelia.yigo.meta.enhance.MetaEnhance;
import com.vellelia.yigo.meta.enhance.MetaExtSysService;
import com.vellelia.yigo.meta.enhance.MetaService;
import com.vellelia.yigo.meta.factory.IMetaFactory;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.bootstarter.yigoext.service.YigoUxService;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MetaExtSysServiceConfiger {

	@Bean
	public YigoAdditionalInitiator yigoUX_register_AddExtServices_YigoAdditionalInitiator() {
		return new YigoAdditionalInitiator() {

			@Override
			public void init(DefaultContext ctx) throws Throwable {
				IMetaFactory metaFactory = ctx.getVE().getMetaFactory();

				MetaEnhance enhance = metaFactory.getEnhance(null);
				// A null result means no enhance exists yet, so there is nothing to add the
				// service to.
				if (null == enhance) {
					enhance = new MetaEnhance();
					// 通过反射将新建的 MetaEnhance 写入元数据工厂的 solutionEnhance 字段
					FieldUtils.writeField(metaFactory, "solutionEnhance", enhance, true);
				}

				MetaExtSysService sysSvrs = enhance.getMetaExtSysSvr();

				MetaService service = new MetaService();
				service.setName("YigoUxService");
				service.setImpl(YigoUxService.class.getName());
				// Nothing checks for an existing entry, so each call to init adds another one.
				sysSvrs.add(service);
			}
		};
	}

}
