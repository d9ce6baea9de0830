// Stand-in for the outside annotation com.bytedance.component.sdk.annotation.HungeonFlag
// (a marker read by the maker's build tooling); it carries no behaviour here.
package com.bytedance.component.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
public @interface HungeonFlag {
}
