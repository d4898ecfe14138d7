package com.tencent.assistant.plugin.annotation;

import com.tencent.assistant.plugin.proxy.PluginProxyActivity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a plug-in activity with the host proxy activity that runs it (one declared in the
 * manifest with the theme and launch mode the plug-in activity needs).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginActivityAnnotaion {
    Class<?> proxyActivity() default PluginProxyActivity.class;
}
