package com.callaren.phonelogin.data

/**
 * Marks the module's classes that a shrinker must keep as they are.
 */
public interface Bean
