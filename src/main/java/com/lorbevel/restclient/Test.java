/*
 * Runs a manual check of Restful: it logs in with a POST and then issues a GET on the same
 * instance, so the cookie from the login goes with the second request.
 */
package com.lorbevel.restclient;

import com.lorbevel.basic.to.OResult;

public class Test {

	public static void main(String[] args) {
		Restful restful =new Restful();
		restful.addParameter("name", "test_name");
		try{
			restful.setMethod(Restful.POST);
			restful.addParameter("userName", "demo_user");
			restful.addParameter("userPwd", "<PASSWORD>");
			restful.addParameter("userType", "P");
			OResult oresult =(OResult)restful.jsonGet("http://localhost/conbao/user/login", OResult .class);
			
			
			
			// The earlier parameters were never cleared, so this GET appends name, userName,
			// userPwd and userType to the query string.
			restful.setMethod(Restful.GET);

			String str = restful.getString("http://localhost/conbao/user/get/A4428F96FFA8016401863738C02F8028");
			System.out.println(str);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
