/*
 * Declares a single compile-time boolean switch, DEBUG, fixed at true.
 */
package com.obteren;

public final class AppFlags {
    public static final boolean DEBUG = true;
}
