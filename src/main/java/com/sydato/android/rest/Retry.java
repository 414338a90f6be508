package com.sydato.android.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * After an IOException or a 5xx answer the call is tried again, up to count times, waiting delay
 * seconds at first and backoff times longer after each try.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {
    int backoff();

    int delay();

    int count();
}
