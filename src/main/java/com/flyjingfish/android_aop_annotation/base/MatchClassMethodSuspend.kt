/*
 * Extends MatchClassMethod without declaring any members of its own.
 */
package com.flyjingfish.android_aop_annotation.base

interface MatchClassMethodSuspend : MatchClassMethod {
}
