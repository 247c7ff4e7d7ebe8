/*
 * Prints a fixed line, then joins both arguments, e.g. test("1","a") gives "hello:1//a".
 */
package com.lorbevel.axis;

public class TestService {

	public String test(String i, String s){
		System.out.println("nihao");
		return "hello:" + i + "//" + s;
	}
}
