/*
 * Static integer resource IDs for this module's two dialog-related style resources.
 */
package com.tools.base;

public final class R$style {
  public static int CommonDialogAnimation=0x7f130126;

  public static int Dialog=0x7f13012a;

  private R$style() {}
}
