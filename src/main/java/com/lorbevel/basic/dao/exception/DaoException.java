/*
 * Declares a checked exception with no fields or constructors of its own.
 */
package com.lorbevel.basic.dao.exception;

public class DaoException extends Exception {
}
