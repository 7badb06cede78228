/*
 * Intercepts requests whose servlet path matches the static-resource pattern, lets the rest of the
 * chain produce the response into an in-memory buffer, then passes the body as UTF-8 text through
 * StaticUrlVersionProcessor.processWebFile and sends the rewritten text to the client instead. Any
 * other path passes through untouched.
 */
package com.vellelia.yigo.ux.bootstarter.urlrewrite;

import com.vellelia.yigo.ux.defination.draft.webapp.vercache.StaticUrlVersionProcessor;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.ContentCachingResponseWrapper;

public class StaticUrlRewriteFilter implements Filter {

	private static final Logger log = LoggerFactory.getLogger(StaticUrlRewriteFilter.class);

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		String staticPath = ((HttpServletRequest) request).getServletPath();
		// 不是静态资源链接类型，直接放行
		if (!StaticUrlVersionProcessor.matchStaticPath(staticPath)) {
			chain.doFilter(request, response);
			return;
		}
		if (log.isDebugEnabled()) {
			log.debug("Web 资源 '{}' 处理  ...", staticPath);
		}
		// The wrapper holds the downstream body in memory so it can be changed before any of it
		// reaches the client.
		ContentCachingResponseWrapper cachedResp = new ContentCachingResponseWrapper((HttpServletResponse) response);
		chain.doFilter(request, cachedResp);

		// 解析缓存文件内容
		String originalContent = new String(cachedResp.getContentAsByteArray(), "UTF-8");
		String resultContent = StaticUrlVersionProcessor.processWebFile(staticPath, originalContent);

		// 重写响应内容
		cachedResp.resetBuffer();
		// After resetBuffer drops the captured bytes, writes land in the wrapper's cache again
		// rather than the real response.
		ServletOutputStream out = cachedResp.getOutputStream();
		out.write(resultContent.getBytes("UTF-8"));
		// Without this call the client receives no body, because the rewritten content stays in
		// the wrapper's cache.
		cachedResp.copyBodyToResponse();

		if (log.isDebugEnabled()) {
			log.debug("Web 资源 '{}' 处理完成 .", staticPath);
		}
	}
	
}
