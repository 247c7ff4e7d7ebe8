/*
 * Replaces every literal occurrence of target in source with replacement.
 */
package com.lorbevel.util;

class JHtmlClear {
  public static String replace(String source, String target, String replacement) {  
    return source.replace(target, replacement);  
  }  
}
