/*
 * Makes one Apache Axis client call from main. It creates a Call on a new Service, points it at a
 * local endpoint and sets the operation name. It then invokes the operation with a one-element
 * array holding null and casts the reply to Integer.
 */
package com.lorbevel.axis;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;

public class AxisTest {

	public static void main(String[] args) throws Exception {
		Service service = new Service();
		Call call = (Call) service.createCall();

		// 指定WebService的URL地址
		call.setTargetEndpointAddress("http://localhost:8080/CIBRCP/services/userOnline");

		// 方法名
		call.setOperationName("getOnlineNum");
		
		QName qName = new QName("urn:CibpSessionUserVOBeanService",
				"SessionUserVO");
		
		Object[] params = new Object[1];
		
		// The cast throws ClassCastException if the service replies with anything other than an
		// Integer.
		Integer i = (Integer) call.invoke(params);


	}
	
}
