/*
 * Checked exception with no message or cause, thrown by the service layer.
 */
package com.lorbevel.basic.service.exception;

public class ServiceException extends Exception {
}
