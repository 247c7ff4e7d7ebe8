/*
 * Subclasses Axis's LocalResponder without adding or overriding any behavior.
 */
package com.lorbevel.axis;

import org.apache.axis.transport.local.LocalResponder;

public class MyResponder extends LocalResponder{

}
