/*
 * Registry mapping the integer keys 0, 1, 10 and 12 to IPlatform singletons. The map is mutable,
 * and Map.get returns null for any other key.
 */
package com.tools.pay;

import com.tools.pay.platform.IPlatform;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class PlatformRegistry {
    @NotNull
    public static final PlatformRegistry instance = new PlatformRegistry();

    @NotNull
    public static final Map<Integer, IPlatform> platforms = MapsKt.mutableMapOf(TuplesKt.to(0, WechatPlatform.instance), TuplesKt.to(1, AlipayPlatform.instance), TuplesKt.to(10, EasyPayPlatform.instance), TuplesKt.to(12, DouGongPay.INSTANCE));

}
