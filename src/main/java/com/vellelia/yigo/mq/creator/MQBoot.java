/*
 * Module plugin whose constructor starts all message-queue consumers when the metadata setting
 * enables messaging.
 */
package com.vellelia.yigo.mq.creator;

import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.mid.module.IModulePlugin;
import com.vellelia.yigo.meta.factory.IMetaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MQBoot implements IModulePlugin {
	private static final Logger logger = LoggerFactory.getLogger(MQBoot.class);
	
	public MQBoot() {		
		MidGlobalEnv env = MidGlobalEnv.getInstance();

		IMetaFactory metaFactory = env.getMetaFactory();
		// Skips start-up when there is no meta factory, no setting, or messaging is disabled,
		// checked in that order so no null is dereferenced.
		if(metaFactory == null 
				|| metaFactory.getSetting() == null 
				|| !metaFactory.getSetting().isMessageEnabled()) {
			return;
        }
		
		try {
			logger.info("MQ system initializing...");
			MQFactoryCreator.getInstance().createAllConsumers();			
			logger.info("MQ system initializing completed...");
		} catch (Throwable e) {
			// Failures are logged, not rethrown, so a failed consumer start-up does not escape the
			// constructor.
			logger.error("initializing MQ system failed...", e);
		}
	}
}
