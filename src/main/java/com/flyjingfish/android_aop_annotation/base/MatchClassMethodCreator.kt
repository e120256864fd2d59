/*
 * Declares an empty interface with no members and no supertypes.
 */
package com.flyjingfish.android_aop_annotation.base

interface MatchClassMethodCreator {
}
