/*
 * Holds the push-message permission name as a constant for code references.
 */
package com.brinozo.taltarex.mobile;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.brinozo.taltarex.mobile.permission.JPUSH_MESSAGE";
  }
}
