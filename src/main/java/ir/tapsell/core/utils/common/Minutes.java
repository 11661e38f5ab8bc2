package ir.tapsell.core.utils.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import u1.l_2;

/**
 * Runtime retention keeps this memberless marker visible to reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@l_2
public @interface Minutes {
}
