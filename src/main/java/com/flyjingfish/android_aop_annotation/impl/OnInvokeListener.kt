/*
 * Declares OnInvokeListener as an empty interface with no members.
 */
package com.flyjingfish.android_aop_annotation.impl

interface OnInvokeListener {
}
