/*
 * Static integer resource ID for the loading dialog layout that DialogLoadingBinding inflates.
 */
package com.tools.base;

public final class R$layout {
  public static int dialog_loading=0x7f0c0045;

  private R$layout() {}
}
