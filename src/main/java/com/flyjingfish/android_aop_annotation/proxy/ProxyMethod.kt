package com.flyjingfish.android_aop_annotation.proxy

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 可以修饰PROPERTY_GETTER，PROPERTY_SETTER来修饰属性的get和set方法，请注意，Kotlin中 val 属性编译以后仅存在get方法，var参数编译以后既有get方法又有set方法
 * <p>
 * 也可以修饰FUNCTION
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class ProxyMethod
