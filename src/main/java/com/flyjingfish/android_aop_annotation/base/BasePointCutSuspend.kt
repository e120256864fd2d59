/*
 * Extends BasePointCut with the same annotation bound, adding no members.
 */
package com.flyjingfish.android_aop_annotation.base

interface BasePointCutSuspend<T : Annotation> : BasePointCut<T> {
}
