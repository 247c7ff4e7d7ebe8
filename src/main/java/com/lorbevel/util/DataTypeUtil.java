/*
 * Declares an empty public utility class with no members.
 */
package com.lorbevel.util;

public class DataTypeUtil {
}
