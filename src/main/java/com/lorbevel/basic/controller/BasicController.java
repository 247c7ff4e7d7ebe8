/*
 * Declares an empty public controller class with no fields or methods.
 */
package com.lorbevel.basic.controller;

public class BasicController {

}
