/*
 * Static integer IDs for the two child views of the loading layout.
 */
package com.tools.base;

public final class R$id {
  public static int loading=0x7f0901e2;

  public static int loading_text=0x7f0901e3;

  private R$id() {}
}
