package com.vellelia.yes.mid.server.web;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

import com.vellelia.yes.init.MidSystemInit;
import com.vellelia.yigo.ux.bootstarter.UxConfiguration;

/**
 * The platform server: reads the shipped settings through MidSystemInit (core.properties, the DSN
 * file, the solution), then serves service calls over HTTP at /servlet and the UX starter's endpoints.
 */
@Configuration
@EnableAutoConfiguration
@Import({ UxConfiguration.class, UxStartConfiguration.class })
public class YigoServer {

	public static final String SERVICE_PATH = "/servlet";

	public static void main(String[] args) throws Throwable {
		new MidSystemInit().init();
		SpringApplication.run(YigoServer.class, args);
	}

	@Bean
	public ServletRegistrationBean<ServiceServlet> serviceServlet() {
		return new ServletRegistrationBean<ServiceServlet>(new ServiceServlet(), SERVICE_PATH);
	}
}
