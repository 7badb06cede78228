package com.vellelia.distro.tech.yigosupport.extension.base;

/**
 * A class whose methods are served as extension services (see IExtServiceWrapperService).
 */
public interface IExtServiceWrapper {
}
