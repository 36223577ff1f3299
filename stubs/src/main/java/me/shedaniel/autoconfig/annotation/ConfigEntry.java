// Stand-in for AutoConfig's annotations.
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.*;

/**
 * AutoConfig defines many more entry annotations than this one.
 */
public interface ConfigEntry {
    @Retention(RetentionPolicy.RUNTIME)
    @interface BoundedDiscrete {
        long min() default 0;
        long max();
    }
}
