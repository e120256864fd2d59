/*
 * Declares an empty generic interface whose type parameter must be an annotation.
 */
package com.flyjingfish.android_aop_annotation.base

interface BasePointCut<T : Annotation> {
}
