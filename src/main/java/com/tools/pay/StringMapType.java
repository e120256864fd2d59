/*
 * Gson type token capturing Map<String, ?> so JSON objects deserialize into maps.
 */
package com.tools.pay;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapType extends TypeToken<Map<String, ? extends Object>> {
}
