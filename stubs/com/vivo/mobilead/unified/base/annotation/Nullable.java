// Stand-in for the vendor ad SDK's annotation com.vivo.mobilead.unified.base.annotation.Nullable (not in the sources).
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface Nullable {
}
