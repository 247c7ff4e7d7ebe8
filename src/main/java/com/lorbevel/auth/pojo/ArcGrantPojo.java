/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorbevel.auth.pojo;

public class ArcGrantPojo {
}
