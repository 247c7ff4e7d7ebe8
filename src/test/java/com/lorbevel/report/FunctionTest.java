package com.lorbevel.report;

import static org.junit.Assert.assertTrue;

import com.lorbevel.selfDefine.pojo.SelfDefinePojo;
import com.lorbevel.selfDefine.service.ISelfDefineService;
import com.lorbevel.util.CBlobUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.UUID;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/**
 * Report expressions: a report label on the user's desktop, which the main page runs through
 * ParseEngine, has its caption evaluated by CodeParser and FunctionEngine with the functions of
 * config/report/function.xml.
 */
public class FunctionTest extends ReportTestBase {

	/**
	 * Gives the user a desktop holding one label with the given caption; the desktop is saved
	 * through the service the desktop screen saves it with.
	 */
	private static void desktopLabel(String userId, String caption) {
		SelfDefinePojo desktop = new SelfDefinePojo();
		desktop.setId(UUID.generate());
		desktop.setUserId(userId);
		desktop.setSelfDefinition(CBlobUtil.createBlob("<selfDefinition><head/><body><label id=\"Label_f\" caption=\""
				+ Code.encode(caption) + "\"/></body></selfDefinition>"));
		((ISelfDefineService) ContextUtil.getBean(ISelfDefineService.BEAN_ID)).add(desktop);
	}

	@Test
	public void anExpressionOfTwoFunctionsIsEvaluated() throws Exception {
		String user = "f" + System.nanoTime();
		loginAsNewUser(user);
		desktopLabel(user, "用户#{util.listToStr(#{user.getSessionUsername()},'[',']',';')}于#{date.nowDate('yyyy')}年");
		String page = get("/main.do?method=init");
		String year = new SimpleDateFormat("yyyy").format(new Date());
		assertTrue(page, page.contains("\"caption\":\"用户[" + user + "]于" + year + "年\""));
	}

	@Test
	public void argumentsAreParsedByTheirKindAndChooseTheMethod() throws Exception {
		String user = "g" + System.nanoTime();
		loginAsNewUser(user);
		// 1 is a number, so the engine takes nowDate(String, Integer, String)
		desktopLabel(user, "明年#{date.nowDate('y',1,'yyyy')}/#{user.getSessionUserUnitName()}");
		String page = get("/main.do?method=init");
		int next = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) + 1;
		assertTrue(page, page.contains("\"caption\":\"明年" + next + "/总部\""));
	}
}
