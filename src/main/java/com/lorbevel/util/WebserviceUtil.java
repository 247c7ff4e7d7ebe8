/*
 * Calls a SOAP operation through an Apache Axis dynamic Call. It names the operation, declares
 * four IN parameters (two xsd:int, two xsd:string) and an xsd:string return, then invokes it with
 * page size 10, page index 1 and an empty search key, discarding the reply.
 */
package com.lorbevel.util;

import org.apache.axis.client.Call;

public class WebserviceUtil
{
   
    
    public static void main(String[] args) throws Exception
    {
        
        org.apache.axis.client.Service service = new org.apache.axis.client.Service();
        Call call = (Call) service.createCall();
        call.setTargetEndpointAddress("http://203.0.113.10/PublicService/JXWebService.svc?wsdl");
        // invoke matches its arguments to these declarations by position, so the order of the
        // addParameter calls must match the Object array below.
        call.addParameter("iPageSize", org.apache.axis.encoding.XMLType.XSD_INT, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("iPageIndex", org.apache.axis.encoding.XMLType.XSD_INT, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("SearchKey", org.apache.axis.encoding.XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.addParameter("strUserID", org.apache.axis.encoding.XMLType.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
        call.setReturnType(org.apache.axis.encoding.XMLType.XSD_STRING);
        call.setOperationName("ECPapersMyList");
        call.invoke(new Object[] { 10, 1, "", "00000000-0000-0000-0000-000000000000" });
    }
}
