/*
 * Returns a new StringBuilder starting with the given text; a null text appends the word null.
 */
package com.tools.pay;

public final class TextBuilder {
    public static StringBuilder fromString(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append(text);
    }
}
