package com.vellelia.distro.tech.bootsupport.starter.api;

import java.io.IOException;
import java.util.List;

import org.springframework.core.io.Resource;

/**
 * Spring bean giving extension scripts that the web client loads after its own.
 */
public interface YigoExtendJavascriptProvider {
	List<Resource> getJavascripts() throws IOException;
}
