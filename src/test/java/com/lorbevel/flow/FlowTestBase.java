package com.lorbevel.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevel.auth.RightsTestBase;
import com.lorbevel.flow.action.FlowDefinitionAction;
import com.lorbevel.flow.action.FlowFolderAction;
import com.lorbevel.leave.action.LeaveAction;
import com.lorbevel.leave.action.LeavetypeAction;
import com.lorbevel.util.Code;
import com.lorbevel.util.UUID;

import java.io.InputStream;
import java.util.Scanner;

import net.sf.json.JSONObject;

import org.junit.Before;

/**
 * 流程与请假测试的基类：流程目录、流程定义和请假单都经各自的动作做出；请假流程的定义是
 * src/test/resources/flow/leaveFlow.xml（编码FLOW_LEAVE，LeaveAction按此编码启动流程）。
 */
public abstract class FlowTestBase extends RightsTestBase {

	protected static final String LEAVE_FLOW = "FLOW_LEAVE";

	/** 请假流程的部门审批节点指派给此编码的岗位（AssignByPosition） */
	private static final String APPROVER_POSITION = "leaveApprover";

	@Before
	public void logIn() throws Exception {
		login();
	}

	protected static String leaveFlowXml() {
		InputStream in = FlowTestBase.class.getResourceAsStream("/flow/leaveFlow.xml");
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	protected static String unique(String prefix) {
		return prefix + UUID.generate().substring(0, 8);
	}

	/** The row of the table in the answer whose field has the value, or null. */
	protected static JSONObject find(JSONObject answer, String table, String field, Object value) {
		for (Object row : rows(answer, table)) {
			if (String.valueOf(value).equals(((JSONObject) row).optString(field))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	/**
	 * A new staff member of the first unit who holds a new position of the code leaveApprover,
	 * made on the organisation screens; gives the user name (password 123456).
	 */
	protected String approver() throws Exception {
		String user = unique("ap"), unit = "rootorg00000000000", org = "com.lorbevel.org.action.";
		post("/deal?action=" + org + "StaffAction&method=save", "type", "1", "userName", user, "staffName", user,
				"unitId", unit);
		post("/deal?action=" + org + "PositionAction&method=save", "operateType", "1", "positionCode",
				APPROVER_POSITION, "positionName", user, "unit.unitid", unit, "status", "1", "delFlag", "n");
		JSONObject answer = deal(Class.forName(org + "UnitAction"), "getUnitPositions", controls(table(
				"DataTable_list", new String[] { "positionid", "positionName" })), "unitid", unit);
		JSONObject staff = row(0, "staffid", user).element("checked", true);
		deal(Class.forName(org + "PositionAction"), "addStaffs", controls(table("DataTable_list",
				new String[] { "staffid" }, staff)), "positionid", find(answer, "DataTable_list", "positionName", user)
				.getString("positionid"));
		return user;
	}

	/**
	 * Goes on in a new browser logged in as the user (password 123456), or as admin for null.
	 */
	protected void as(String user) throws Exception {
		newBrowser();
		if (user == null) {
			login();
		} else {
			login(user, "123456");
		}
	}

	/** A flow folder made on the folder screen; gives its id. */
	protected String folder(String name) throws Exception {
		JSONObject tree = tree("DataTree_tree", "insertNodes", row(1, "name", name));
		deal(FlowFolderAction.class, "saveData", controls(tree));
		JSONObject answer = deal(FlowFolderAction.class, "query", controls(table("DataTable_list", new String[] { "id", "name" })));
		return find(answer, "DataTable_list", "name", name).getString("id");
	}

	/** The definitions of a folder, of all folders for null. */
	protected JSONObject definitions(String folderId) throws Exception {
		String table = controls(table("DataTable_flowDefinition", new String[] { "id", "name", "code", "status" }));
		return folderId == null ? deal(FlowDefinitionAction.class, "query", table)
				: deal(FlowDefinitionAction.class, "query", table, "folderId", folderId);
	}

	/** A new definition saved in the folder; gives its id. */
	protected String saveFlow(String folderId, String name, String code, String xml) throws Exception {
		deal(FlowDefinitionAction.class, "save", controls(), "type", "1", "name", name, "code", code, "folderId",
				folderId, "definition", Code.encode(xml));
		return find(definitions(folderId), "DataTable_flowDefinition", "name", name).getString("id");
	}

	protected JSONObject flowCall(String method, String... params) throws Exception {
		return deal(FlowDefinitionAction.class, method, controls(), params);
	}

	/** Deletes every definition of the leave flow. */
	protected void retireLeaveFlows() throws Exception {
		for (Object row : rows(definitions(null), "DataTable_flowDefinition")) {
			if (LEAVE_FLOW.equals(((JSONObject) row).optString("code"))) {
				flowCall("delete", "id", ((JSONObject) row).getString("id"), "deleteStatus", "end");
			}
		}
	}

	/**
	 * The leave flow of leaveFlow.xml alone under its code: saved in a new folder, deployed and
	 * set running (status 2); gives the definition's id.
	 */
	protected String runningLeaveFlow() throws Exception {
		return runningLeaveFlow(leaveFlowXml());
	}

	/** The same for another definition under the code of the leave flow. */
	protected String runningLeaveFlow(String xml) throws Exception {
		retireLeaveFlows();
		String id = saveFlow(folder(unique("请假")), unique("请假流程"), LEAVE_FLOW, xml);
		assertEquals("success", result(flowCall("deploy", "id", id)));
		flowCall("setStatus", "id", id, "status", "2");
		return id;
	}

	/** A leave type made on the leave type screen; gives its id. */
	protected String leavetype(String name) throws Exception {
		deal(LeavetypeAction.class, "saveData", controls(table("DataTable_list", new String[] { "name" },
				row(1, "name", name))));
		JSONObject answer = deal(LeavetypeAction.class, "query", controls(table("DataTable_list",
				new String[] { "id", "name" })), "name", name);
		return find(answer, "DataTable_list", "name", name).getString("id");
	}

	/** The leave requests whose description holds the text. */
	protected JSONObject leaves(String description) throws Exception {
		return deal(LeaveAction.class, "query", controls(table("DataTable_list", new String[] { "id", "description",
				"days", "formStatus", "leavetype.name" })), "description", description);
	}

	/** A new leave request of the given days; gives its id. */
	protected String leave(String leavetypeId, String description, int days) throws Exception {
		assertEquals("success", result(deal(LeaveAction.class, "save", controls(), "type", "1", "leavetype",
				leavetypeId, "description", description, "days", String.valueOf(days))));
		return rows(leaves(description), "DataTable_list").getJSONObject(0).getString("id");
	}

	protected JSONObject leaveCall(String method, String... params) throws Exception {
		return deal(LeaveAction.class, method, controls(), params);
	}

	/**
	 * The PNG of a flow as the browser has it (the JSON of its view): FlowDefinitionAction.createFlow
	 * draws it and keeps it under an id, createFlowImage writes it.
	 */
	protected byte[] flowImage(String flowJson) throws Exception {
		JSONObject answer = flowCall("createFlow", "flowDefinition", Code.encode(flowJson));
		assertTrue(answer.toString(), answer.getJSONObject("parameters").getString("mapArea").startsWith("<map"));
		return download(FlowDefinitionAction.class, "createFlowImage", controls(), "id",
				answer.getJSONObject("parameters").getString("id"));
	}

	/** The bytes a method writes itself through /deal (printControlJSONString=false). */
	protected byte[] download(Class action, String method, String controls, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "controlsJSONString";
		all[1] = controls;
		System.arraycopy(params, 0, all, 2, params.length);
		return postBytes("/deal?action=" + action.getName() + "&method=" + method + "&printControlJSONString=false", all);
	}
}
