/*
 * Separate context type that has only the inherited request handling.
 */
package com.lorbevel.basic.to.action;

public class InitContext extends BasicContext {

}
