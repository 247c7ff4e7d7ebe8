package com.lorbevel.report;

import static org.junit.Assert.assertTrue;

import com.lorbevel.selfDefine.pojo.SelfDefinePojo;
import com.lorbevel.selfDefine.service.ISelfDefineService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;

import java.util.Calendar;

import org.junit.Test;

/**
 * Report expressions: report labels on the user's desktop, which the main page runs through
 * ParseEngine, have their captions evaluated by CodeParser and FunctionEngine with the functions
 * of config/report/function.xml.
 */
public class FunctionTest extends ReportTestBase {

	private static String label(String caption) {
		return "<label caption=\"" + Code.encode(caption) + "\"/>";
	}

	@Test
	public void expressionsOfTwoFunctionsAreEvaluated() throws Exception {
		String user = "f" + System.nanoTime();
		loginAsNewUser(user);
		// the desktop is saved through the service the desktop screen saves it with
		SelfDefinePojo desktop = new SelfDefinePojo();
		desktop.setId(UUID.generate());
		desktop.setUserId(user);
		desktop.setSelfDefinition(CBlobUtil.createBlob("<selfDefinition><head/><body>"
				+ label("用户#{util.listToStr(#{user.getSessionUsername()},'[',']',';')}")
				// 1 is a number, so the engine takes nowDate(String, Integer, String)
				+ label("明年#{date.nowDate('y',1,'yyyy')}/#{user.getSessionUserUnitName()}") + "</body></selfDefinition>"));
		((ISelfDefineService) ContextUtil.getBean(ISelfDefineService.BEAN_ID)).add(desktop);

		String page = get("/main.do?method=init");
		assertTrue(page, page.contains("\"caption\":\"用户[" + user + "]\""));
		assertTrue(page, page.contains("\"caption\":\"明年" + (Calendar.getInstance().get(Calendar.YEAR) + 1) + "/总部\""));
	}
}
