/*
 * Serves replacement copies of three stylesheets, login, mainframe and theme, from a fixed
 * classpath folder on the same URLs as the stock ones. The controller is registered only when the
 * property yigoee.tech.bootsupport.ux.override-yigo.enabled equals "true"; without the property it
 * is absent. Each mapped method passes its fixed location to buildCss, which reads the whole file
 * as UTF-8 text and returns it with status 200, a text/css content type and a no-cache header.
 */
package com.vellelia.yigo.ux.bootstarter.override;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.http.CacheControl;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.util.Assert;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
@ConditionalOnProperty(name = "yigoee.tech.bootsupport.ux.override-yigo.enabled",havingValue = "true",matchIfMissing = false)
public class OverrideYigoResourceCssController {

    @Autowired
    private ResourceLoader resourceLoader;

    @GetMapping("/yesui/dist/css/default/login.css")
    public ResponseEntity<String> loginCss() throws IOException {
        return buildCss("classpath:/override-yigo-webapps/yigo/yesui/dist/css/default/login.css");
    }

    @GetMapping("/yesui/dist/css/default/mainframe.css")
    public ResponseEntity<String> mainframeCss() throws IOException {
        return buildCss("classpath:/override-yigo-webapps/yigo/yesui/dist/css/default/mainframe.css");
    }

    @GetMapping("/yesui/dist/css/default/theme.css")
    public ResponseEntity<String> themeCss() throws IOException {
        return buildCss("classpath:/override-yigo-webapps/yigo/yesui/dist/css/default/theme.css");
    }

    /**
     * A missing file shows up as an IOException from getInputStream rather than failing the null
     * check, because ResourceLoader.getResource returns a handle even for a path that does not
     * exist.
     */
    private ResponseEntity<String> buildCss(String loc) throws IOException {
        Resource resource = this.resourceLoader.getResource(loc);
        Assert.notNull(resource, "无法找到资源 - '" + loc + "'");
        // Try-with-resources closes the stream even when reading throws.
        try (InputStream is = resource.getInputStream()){
            String css = IOUtils.toString(is, "UTF-8");
            MultiValueMap<String, String> headers = new HttpHeaders();
            // The value combines no-cache, private and must-revalidate, so browsers check back on
            // every load and a changed override file appears without a stale copy.
            headers.set("Cache-Control", CacheControl.noCache().cachePrivate().mustRevalidate().getHeaderValue());
            headers.add("Content-Type", "text/css");
            ResponseEntity<String> re = new ResponseEntity(css, headers, HttpStatus.OK);
            return re;
        }
    }
}
