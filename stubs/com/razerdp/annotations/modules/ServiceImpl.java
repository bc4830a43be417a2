// Stand-in for com.razerdp.annotations.modules.ServiceImpl (third-party annotation library, not served by Maven Central): marks a service implementation.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
