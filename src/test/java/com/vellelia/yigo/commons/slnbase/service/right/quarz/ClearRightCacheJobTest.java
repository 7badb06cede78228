package com.vellelia.yigo.commons.slnbase.service.right.quarz;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

import com.vellelia.yes.mid.auth.cache.SessionInfo;
import com.vellelia.yes.mid.auth.cache.simple.SimpleSessionInfoProvider;
import com.vellelia.yes.mid.base.MidGlobalEnv;
import com.vellelia.yes.mid.base.MidVE;
import com.vellelia.yes.mid.session.SessionInfoProviderHolder;
import com.vellelia.yes.tools.cache.SessionCacheFactory;
import com.vellelia.yigo.commons.slnbase.service.right.enums.TargetType;
import com.vellelia.yigo.commons.slnbase.service.right.struct.FormRight;
import com.vellelia.yigo.commons.slnbase.service.right.util.RightCacheUtil;
import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.mid.scheduler.QuartzManager;
import com.vellelia.yigo.session.SimpleSessionCacheFactory;
import com.vellelia.yigo.struct.env.Env;

class ClearRightCacheJobTest {

	static DefaultContext client(String clientID) {
		Env env = new Env();
		env.setClientID(clientID);
		return new DefaultContext(new MidVE(null, env));
	}

	@Test
	void theShippedScheduleDropsTheRightsEditsOfClientsThatLoggedOut() throws Throwable {
		MidGlobalEnv.setInstance(new MidGlobalEnv(null, null, 0));
		SessionCacheFactory.setInstance(new SimpleSessionCacheFactory());
		SimpleSessionInfoProvider sessions = new SimpleSessionInfoProvider();
		SessionInfoProviderHolder.setSimpleInstance(sessions);
		SessionInfo session = new SessionInfo();
		session.setClientID("on");
		sessions.getSessionInfoMap().put("on", session);
		DefaultContext gone = client("gone"), on = client("on");
		RightCacheUtil.getFormRights(gone, TargetType.ROLE, 1L).put("F", new FormRight());
		RightCacheUtil.getFormRights(on, TargetType.ROLE, 1L).put("F", new FormRight());

		try (InputStream in = getClass().getResourceAsStream("/quartz.properties")) {
			QuartzManager.getInstance().init(in);
		}
		QuartzManager.getInstance().start();
		for (long end = System.currentTimeMillis() + 10000; !RightCacheUtil.getFormRights(gone, TargetType.ROLE, 1L)
				.isEmpty() && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
		}
		assertTrue(RightCacheUtil.getFormRights(gone, TargetType.ROLE, 1L).isEmpty());
		assertTrue(RightCacheUtil.getFormRights(on, TargetType.ROLE, 1L).containsKey("F"));
	}
}
