/*
 * Reads an array of JSON point lists from the Struts form and tests each one with LineCompare
 * against the fixed model [1]. It then writes a small JSON reply to the response.
 */
package com.lorbevel.image.action;

import com.lorbevel.basic.action.JsonAction;
import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.image.LineCompare;
import com.lorbevel.image.form.LineCompareForm;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

import org.apache.struts.action.ActionForward;

public class LineCompareAction extends JsonAction  {
	
	public ActionForward compare(StrutsActionContext actionContext) throws Exception{
		String rjson="{}";
		try {
			LineCompareForm myform = (LineCompareForm) actionContext.getForm();
			String[] data = myform.getData();
			List model = new ArrayList();
			List modelResult = new ArrayList();
			boolean like = false;
			// With model [1], like succeeds only when every sloped step rises in both x and y.
			model.add(1);
			for(int i=0;i<data.length;i++){
				
				JSONObject json = (JSONObject)JSONSerializer.toJSON(data[i]);
				LineCompare lc = new LineCompare(model,json);
				like = lc.like();
				List list = lc.parseModel();
				modelResult.add(list);
				if(like){
					// Once any entry matches, the reply keeps this fixed URL object; otherwise
					// "{}" is written.
					rjson = "{url:'http://www.baidu.com'}";
				}
			}
			PrintWriter pw = actionContext.getResponse().getWriter();
			pw.write(rjson);
			
			
		} catch (Throwable e) {
			e.printStackTrace();
			throw new Exception(e);
		}
		return null;
	}
}
