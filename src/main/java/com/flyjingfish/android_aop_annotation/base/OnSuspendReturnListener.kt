/*
 * Extends OnBaseSuspendReturnListener while declaring no members of its own.
 */
package com.flyjingfish.android_aop_annotation.base

interface OnSuspendReturnListener : OnBaseSuspendReturnListener {
}
