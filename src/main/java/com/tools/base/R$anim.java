/*
 * Static integer resource IDs for this module's animation resources, one field per animation.
 */
package com.tools.base;

public final class R$anim {
  public static int anim_bottom_in=0x7f01000c;

  public static int anim_bottom_out=0x7f01000d;

  public static int dialog_zoom_in=0x7f01001f;

  public static int dialog_zoom_out=0x7f010020;

  private R$anim() {}
}
