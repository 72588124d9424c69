/*
 * Exposes the app's custom permission name as a string constant for code to reference.
 */
package com.miremex;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.hxbyb.nuannuan.android.permission.JPUSH_MESSAGE";
  }
}
