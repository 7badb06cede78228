/*
 * Runs a component scan over this package and its subpackages and names every bean it finds by the
 * bean's fully qualified class name instead of the default short name, so classes with the same
 * simple name in different packages get distinct bean names.
 */
package com.vellelia.yigo.ux.bootstarter;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(
        nameGenerator = UxConfiguration.FullBeanNameGenerator.class
)
public class UxConfiguration {

    /**
     * 使用类的全限定名作为 bean 名称
     */
    public static class FullBeanNameGenerator extends AnnotationBeanNameGenerator {
        public FullBeanNameGenerator() {
        }

        /**
         * Only the fallback name changes: an explicit name given in a component annotation is
         * still used, because the parent generator checks for that before calling this method.
         */
        protected String buildDefaultBeanName(BeanDefinition definition) {
            return definition.getBeanClassName();
        }
    }
}
