/*
 * Exposes one permission name as a string constant in a nested class.
 */
package com.landenor.unodiary.unodiary2;

 public final class Manifest {
 public static final class permission {
 public static final String C2D_MESSAGE="com.landenor.unodiary2.permission.C2D_MESSAGE";
 }
}
