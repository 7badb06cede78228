package com.vellelia.distro.tech.bootsupport.starter;

import com.vellelia.distro.tech.bootsupport.starter.api.YigoAdditionalInitiator;
import com.vellelia.yes.mid.base.DefaultMidVEFactory;
import com.vellelia.yigo.mid.base.DefaultContext;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Boot support of the host application: once every singleton exists (before the web server starts),
 * runs the YigoAdditionalInitiator beans in one context; a failing initiator stops the start.
 */
@Configuration
public class YigoBootSupportConfiguration {

	@Bean
	public SmartInitializingSingleton yigoAdditionalInitiatorRunner(ObjectProvider<YigoAdditionalInitiator> initiators) {
		return () -> runAll(initiators.orderedStream().collect(java.util.stream.Collectors.toList()));
	}

	static void runAll(List<YigoAdditionalInitiator> initiators) {
		if (initiators.isEmpty()) {
			return;
		}
		try {
			DefaultContext ctx = new DefaultContext(new DefaultMidVEFactory().createVE());
			try {
				for (YigoAdditionalInitiator i : initiators) {
					i.init(ctx);
				}
				ctx.commit();
			} catch (Throwable e) {
				ctx.rollback();
				throw e;
			} finally {
				ctx.close();
			}
		} catch (Throwable e) {
			ExceptionUtils.rethrow(e);
		}
	}
}
