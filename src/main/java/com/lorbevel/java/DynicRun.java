/*
 * Writes caller-supplied source text to a .java file named after the class in a fixed directory,
 * then looks up a class of that name in the com.temp package through the current class loader.
 */
package com.lorbevel.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class DynicRun {
	public static Class dynicRun6(String className,String code)
	throws Exception {

	return null;
	}
	
	public static Class dynicRun5(String className,String code)
	throws Exception {

		String classDir = "d:/java/temp/com/temp";
		String classPathValue = "E:/JBoss-4.2.2.GA/server/default/deploy/ebc.war/WEB-INF/classes";

		System.out.println(classDir);
		PrintWriter pw = new PrintWriter(new FileOutputStream(new File(
				classDir, className + ".java")));
		// The finally block closes the writer even if printing throws, so the file handle is
		// released.
		try {
			pw.print(code);
			pw.flush();
		} finally {
			pw.close();
		}
		
		// The lookup prefixes com.temp, so className must be a simple name with no package part.
		return Class.forName("com.temp."+className);
	}

}
