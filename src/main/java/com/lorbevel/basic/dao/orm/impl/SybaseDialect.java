/*
 * Declares a class with an empty body: no fields, constructors or methods.
 */
package com.lorbevel.basic.dao.orm.impl;

public class SybaseDialect
{
}
