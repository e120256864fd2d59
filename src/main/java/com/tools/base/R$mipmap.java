/*
 * Static integer resource ID for this module's single mipmap image.
 */
package com.tools.base;

public final class R$mipmap {
  public static int ic_loading=0x7f0e0008;

  private R$mipmap() {}
}
