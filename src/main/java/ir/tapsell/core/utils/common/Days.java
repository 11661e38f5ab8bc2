/*
 * Moshi JSON qualifier kept at runtime, so Moshi can see it and pick an adapter that matches it.
 */
package ir.tapsell.core.utils.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.squareup.moshi.JsonQualifier;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface Days {
}
