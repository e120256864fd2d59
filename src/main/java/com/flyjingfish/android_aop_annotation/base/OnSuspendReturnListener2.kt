/*
 * A second empty extension of OnBaseSuspendReturnListener, alongside OnSuspendReturnListener.
 */
package com.flyjingfish.android_aop_annotation.base

interface OnSuspendReturnListener2 : OnBaseSuspendReturnListener {
}
