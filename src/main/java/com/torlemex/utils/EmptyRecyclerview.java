/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.torlemex.utils;

public class EmptyRecyclerview {
}
