/*
 * Declares an empty public class with no members.
 */
package com.jt.photoedit.lite;

public class LayoutAnimations  {
}
