/*
 * Wraps a setting provider so each returned setting is a fresh copy that listeners may change and
 * that is then localized. For both classic and mobile settings it fetches the inner setting and
 * copies it with Jackson's convertValue. It hands the copy to each listener in list order, then
 * runs UxI18nWrapper on it before returning it.
 */
package com.vellelia.yigo.ux.impl.wrappers;

import com.vellelia.yigo.mid.base.DefaultContext;
import com.vellelia.yigo.ux.defination.classic.YigoClassicUxSetting;
import com.vellelia.yigo.ux.defination.mobile.YigoMobileUxSetting;
import com.vellelia.yigo.ux.i18n.UxI18nWrapper;
import com.vellelia.yigo.ux.intf.events.IClassicUxSettingEventListener;
import com.vellelia.yigo.ux.intf.events.IMobileUxSettingEventListener;
import com.vellelia.yigo.ux.intf.providers.IUxEventListenerProvider;
import com.vellelia.yigo.ux.intf.providers.IUxSettingProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class EventSupportUxSettingProvider implements IUxSettingProvider {
	private IUxSettingProvider inner;
	private IUxEventListenerProvider eventProvider;
	private ObjectMapper objectMapper;
	
	public EventSupportUxSettingProvider(IUxSettingProvider inner, IUxEventListenerProvider eventProvider) {
		this.inner = inner;
		this.eventProvider = eventProvider;
		
		// One mapper is created per wrapper and reused on every call.
		this.objectMapper = new ObjectMapper();
	}
	
	@Override
	public YigoClassicUxSetting getClassicUxSetting(DefaultContext context) {
		YigoClassicUxSetting setting = inner.getClassicUxSetting(context);
		// Because listeners and the caption rewrite work on this copy, the inner provider's object
		// is left unchanged. Only what Jackson maps as bean properties is carried over.
		YigoClassicUxSetting cloned = objectMapper.convertValue(setting, YigoClassicUxSetting.class);
		
		// A null event provider or a null listener list skips the listener step.
		if (null != eventProvider) {
			List<IClassicUxSettingEventListener> listeners = eventProvider.getYigoClassicUxSettingEventListeners();
			if (null != listeners) {
				for (IClassicUxSettingEventListener l : listeners) {
					l.onResponse(cloned, context);
				}
			}
		}
		
		// Localization runs after the listeners, so captions a listener sets still pass through
		// I18nUtils.format.
		UxI18nWrapper.wrap(cloned, context);
		
		return cloned;
	}

	@Override
	public YigoMobileUxSetting getMobileUxSetting(DefaultContext context) {
		YigoMobileUxSetting setting = inner.getMobileUxSetting(context);
		YigoMobileUxSetting cloned = objectMapper.convertValue(setting, YigoMobileUxSetting.class);
		
		if (null != eventProvider) {
			List<IMobileUxSettingEventListener> listeners = eventProvider.getYigoMobileUxSettingEventListeners();
			if (null != listeners) {
				for (IMobileUxSettingEventListener l : listeners) {
					l.onResponse(cloned, context);
				}
			}
		}
		
		// Mobile settings follow the same order: listeners first, then theme caption localization.
		UxI18nWrapper.wrapMobile(cloned, context);
		
		return cloned;
	}

}
