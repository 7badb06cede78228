package com.vellelia.distro.tech.yigosupport.extension.intf;

import com.vellelia.distro.tech.yigosupport.extension.base.IExtServiceWrapper;

/**
 * Extension services: the wrappers' commands are served as service getServicePrefix() (see
 * ExtServiceWrapperProvider.register).
 */
public interface IExtServiceWrapperService {
	String getServicePrefix();

	Class<? extends IExtServiceWrapper>[] getWrappers();
}
