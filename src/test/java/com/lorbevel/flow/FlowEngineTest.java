/*
 * Drives leave requests through a running leave flow and checks three things: where each request
 * waits, who sees its task and how it ends. Each test first installs a flow definition under the
 * leave code, often a text-edited copy of leaveFlowXml. It then starts leaves with start and reads
 * the outcome through dealTasks, instances and leaves. The logged-in user matters: the base class
 * logs in as admin before each test, and as switches to a fresh browser, so every task list is the
 * current user's.
 */
package com.lorbevel.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorbevel.flow.action.FlowAction;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * The flow engine as the leave requests drive it (LeaveAction.startFlow, doFlowActive) and the
 * task lists of FlowAction: the condition on the days picks the route, the result of the deal
 * picks the next one.
 */
public class FlowEngineTest extends FlowTestBase {

	/**
	 * Pending tasks of the logged-in user; find gives null when none of them belongs to the leave.
	 */
	private JSONObject dealTasks() throws Exception {
		return deal(FlowAction.class, "queryDealTask", controls(table("DataTable_list", new String[] { "dataId",
				"flowProcessId", "flowInstanceId", "nodeId", "nodeDealUrl", "flowName" })));
	}

	/**
	 * Filtered by definition id, so instances of flows retired by earlier tests stay out of the
	 * rows.
	 */
	private JSONObject instances(String flowDefinitionId) throws Exception {
		return deal(FlowAction.class, "queryFlowInstance", controls(table("DataTable_flowInstance", new String[] {
				"id", "dataId", "status" })), "flowDefinitionId", flowDefinitionId);
	}

	/**
	 * Starts the flow of a new leave request; gives the leave's id.
	 */
	private String start(String description, int days) throws Exception {
		String leaveId = leave(leavetype(unique("事假")), description, days);
		// Fails at once unless the flow really started; without a running flow under the leave
		// code, startFlow answers flowNotExist or flowNotRun instead.
		assertEquals("success", result(leaveCall("startFlow", "id", leaveId)));
		return leaveId;
	}

	@Test
	public void aShortLeaveWaitsAtTheDepartmentAndEndsPassedWhenAgreed() throws Exception {
		// This user holds a position of the leaveApprover code, the position the dept node is
		// assigned to.
		String approver = approver();
		String flowId = runningLeaveFlow();
		String description = unique("三天");
		String leaveId = start(description, 3);
		// A started leave reads formStatus 1; it is 0 before any start and 2 once the pass node
		// has run.
		assertEquals(1, rows(leaves(description), "DataTable_list").getJSONObject(0).getInt("formStatus"));
		assertNull("the applicant holds no approver position", find(dealTasks(), "DataTable_list", "dataId", leaveId));
		String instanceId = leaveCall("getFlowInstanceId", "id", leaveId).getJSONObject("parameters")
				.getString("flowInstanceId");

		// From here on, dealTasks lists the approver's tasks, not admin's.
		as(approver);
		JSONObject task = find(dealTasks(), "DataTable_list", "dataId", leaveId);
		assertEquals("dept", task.getString("nodeId"));
		assertEquals(instanceId, task.getString("flowInstanceId"));
		assertEquals("/jsp/platform/leave/leaveFlowActive.jsp", task.getString("nodeDealUrl"));
		// The task list page renders the process id, so finding it shows the page lists this task.
		assertTrue(page("/jsp/platform/flow/dealTask.jsp").contains(task.getString("flowProcessId")));
		String dealPage = page("/jsp/platform/leave/leaveFlowActive.jsp?dataId=" + leaveId + "&flowProcessId="
				+ task.getString("flowProcessId"));
		assertTrue(dealPage, dealPage.contains(description));
		// Agreeing at the dept node takes the flow past it: the task leaves the pending list and
		// the instance shows on the dealt-task page.
		leaveCall("doFlowActive", "id", leaveId, "flowProcessId", task.getString("flowProcessId"), "result", "同意");
		assertNull(find(dealTasks(), "DataTable_list", "dataId", leaveId));
		assertTrue(page("/jsp/platform/flow/dealedTask.jsp").contains(instanceId));

		// Back to admin, who reads the leave and the instances below.
		as(null);
		assertEquals("the pass node set the leave passed", 2,
				rows(leaves(description), "DataTable_list").getJSONObject(0).getInt("formStatus"));
		JSONObject instance = find(instances(flowId), "DataTable_flowInstance", "dataId", leaveId);
		assertEquals(4, instance.getInt("status"));
		assertEquals("结束", instance.getString("statusString"));

		// the monitor draws the instance: the routes it took in red, the others grey
		Matcher m = Pattern.compile("var flow = (.*);</script>").matcher(
				get("/jsp/platform/flow/flowInstance.jsp?flowInstanceId=" + instanceId));
		assertTrue(m.find());
		BufferedImage image = image(flowImage(m.group(1)));
		// The points are fixed spots of the routes as leaveFlow.xml lays them out; toChief is
		// tested on two neighbouring rows so neither may be red.
		assertTrue("deptAgree, taken", red(image, 340, 60));
		assertTrue("toChief, not taken", !red(image, 130, 215) && !red(image, 130, 214));
	}

	/**
	 * Scans the five pixels from y-2 to y+2 in column x and is true if any is strongly red: red
	 * above 200 and green below 100. For example, (255, 0, 0) counts, while (255, 165, 0) does not
	 * because its green is 165. The run absorbs a line drawn a pixel or two off; all five rows
	 * must lie inside the image, or getRGB throws.
	 */
	private static boolean red(BufferedImage image, int x, int y) {
		for (int i = -2; i <= 2; i++) {
			Color c = new Color(image.getRGB(x, y + i));
			if (c.getRed() > 200 && c.getGreen() < 100) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aLongLeaveWaitsAtTheChiefAndEndsUnpassedWhenDisagreed() throws Exception {
		String flowId = runningLeaveFlow();
		String description = unique("十天");
		String leaveId = start(description, 10);
		// Admin sees the chief task without switching users, unlike the dept task of the first
		// test.
		JSONObject task = find(dealTasks(), "DataTable_list", "dataId", leaveId);
		assertEquals("chief", task.getString("nodeId"));

		leaveCall("doFlowActive", "id", leaveId, "flowProcessId", task.getString("flowProcessId"), "result", "不同意");
		// Disagreeing also ends the instance (status 4), but formStatus stays 1: only the pass
		// route sets it to 2.
		assertEquals(4, find(instances(flowId), "DataTable_flowInstance", "dataId", leaveId).getInt("status"));
		assertEquals(1, rows(leaves(description), "DataTable_list").getJSONObject(0).getInt("formStatus"));

		// A second instance of the same definition, so a page size of 1 yields at least two pages.
		start(unique("五天"), 5);
		// one instance a page: the second page holds another instance than the first
		JSONObject page = table("DataTable_flowInstance", new String[] { "id", "dataId", "status" });
		// The same table object is sent twice; only curPage changes between the two queries.
		page.getJSONObject("pageTool").element("pageSize", 1);
		String first = rows(deal(FlowAction.class, "queryFlowInstance", controls(page), "flowDefinitionId", flowId)).getJSONObject(0).getString("id");
		page.getJSONObject("pageTool").element("curPage", 2);
		assertNotEquals(first, rows(deal(FlowAction.class, "queryFlowInstance", controls(page), "flowDefinitionId", flowId))
				.getJSONObject(0).getString("id"));
	}

	@Test
	public void aPassNodeWhoseActionFailsDoesNotEndTheFlow() throws Exception {
		// Renaming the pass node's action makes that action fail; after agreeing, the instance
		// then stays at status 1 instead of 4.
		String flowId = runningLeaveFlow(leaveFlowXml().replace("doFlowPass", "doFlowPassed"));
		String leaveId = start(unique("七天"), 7);
		JSONObject task = find(dealTasks(), "DataTable_list", "dataId", leaveId);
		leaveCall("doFlowActive", "id", leaveId, "flowProcessId", task.getString("flowProcessId"), "result", "同意");
		assertEquals(1, find(instances(flowId), "DataTable_flowInstance", "dataId", leaveId).getInt("status"));
	}

	@Test
	public void aLeaveFindsNoFlowUnderAnUnknownCodeAndNoneThatIsNotRunning() throws Exception {
		// With no definition left under the leave code, startFlow answers flowNotExist.
		retireLeaveFlows();
		String description = unique("无流程");
		String leaveId = leave(leavetype(unique("病假")), description, 2);
		assertEquals("flowNotExist", result(leaveCall("startFlow", "id", leaveId)));

		String id = saveFlow(folder(unique("请假")), unique("请假流程"), LEAVE_FLOW, leaveFlowXml());
		// Saved but not deployed still counts as not running.
		assertEquals("flowNotRun", result(leaveCall("startFlow", "id", leaveId)));
		flowCall("deploy", "id", id);
		// Deploying alone is not enough; runningLeaveFlow also sets status 2.
		assertEquals("deployed but not set running", "flowNotRun", result(leaveCall("startFlow", "id", leaveId)));
		// Neither failed start touched the form or created a task.
		assertEquals(0, rows(leaves(description), "DataTable_list").getJSONObject(0).getInt("formStatus"));
		assertNull(find(dealTasks(), "DataTable_list", "dataId", leaveId));
	}

	@Test
	public void conditionsJoinedByOrOrInParenthesesPickTheRoute() throws Exception {
		// Admin takes the dept node too, so both routes show in his list. In the definition's
		// escaped XML, the dept route becomes days <2 or >9 and the chief route days 2 to 9.
		// Traced: 1 day matches 1<2, giving dept; 5 days fails both dept tests but lies in 2..9,
		// giving chief; 10 days matches 10>9, giving dept.
		runningLeaveFlow(leaveFlowXml().replace("AssignByPosition(leaveApprover)", "AssignByUser(admin)")
				.replace("天数&lt;5", "天数&lt;2||天数&gt;9").replace("天数&gt;=5", "(天数&gt;=2&amp;&amp;天数&lt;=9)"));
		int[] days = { 1, 5, 10 };
		String[] nodes = { "dept", "chief", "dept" };
		for (int i = 0; i < days.length; i++) {
			String leaveId = start(unique("天数"), days[i]);
			JSONObject task = find(dealTasks(), "DataTable_list", "dataId", leaveId);
			// A missing task yields null rather than a NullPointerException, and the message names
			// the days.
			assertEquals(days[i] + " days", nodes[i], task == null ? null : task.getString("nodeId"));
		}
	}

	@Test
	public void andBindsBeforeOrAndConditionsBesideParenthesesCount() throws Exception {
		// Dept becomes <2 || >9 && >20, and chief becomes (>=2) && <=20. With && first, 1 day
		// matches dept through 1<2; read left to right, (true)&&1>20 would be false. For 10 days,
		// dept is false either way, while chief holds with 10>=2 and 10<=20. For 30 days, dept
		// holds through 30>9&&30>20, and chief fails on 30<=20, the clause after the parentheses.
		runningLeaveFlow(leaveFlowXml().replace("AssignByPosition(leaveApprover)", "AssignByUser(admin)")
				.replace("天数&lt;5", "天数&lt;2||天数&gt;9&amp;&amp;天数&gt;20").replace("天数&gt;=5", "(天数&gt;=2)&amp;&amp;天数&lt;=20"));
		int[] days = { 1, 10, 30 };
		String[] nodes = { "dept", "chief", "dept" };
		for (int i = 0; i < days.length; i++) {
			String leaveId = start(unique("天数"), days[i]);
			JSONObject task = find(dealTasks(), "DataTable_list", "dataId", leaveId);
			assertEquals(days[i] + " days", nodes[i], task == null ? null : task.getString("nodeId"));
		}
	}

	/**
	 * A new user put in a new role on the role screens: he holds the role's own position, which has
	 * no code; gives the user name.
	 */
	private String roleMember(String role) throws Exception {
		post("/role.do?method=save", "roleName", role);
		String user = unique("rm");
		newUser(user);
		// Every role row of this name gets the user; if none matches, the user comes back without
		// the role.
		for (Object r : rowData(control(page("/role.do?method=rolePermissionInit"), "Grid_roleList"))) {
			if (role.equals(((JSONObject) r).getString("roleName"))) {
				post("/role.do?method=addRoleStaffs", "positionid", ((JSONObject) r).getString("positionid"),
						"controlsJSONString", controls(table("Grid_staff", new String[] { "staffid" }, row(0, "staffid", user))));
			}
		}
		return user;
	}

	@Test
	public void aUserWithoutRolesAndARoleMemberEachSeeTheirOwnTasks() throws Exception {
		String user = unique("u"), role = unique("role"), member = roleMember(role);
		newUser(user);
		// The admin-assigned chief node becomes role-assigned; the dept node stays on the
		// leaveApprover position, held by neither user.
		runningLeaveFlow(leaveFlowXml().replace("AssignByUser(admin)", "AssignByRole(" + role + ")"));
		String shortId = start(unique("三天"), 3), longId = start(unique("十天"), 10);

		as(user);
		JSONObject tasks = dealTasks();
		assertNull("no role", find(tasks, "DataTable_list", "dataId", longId));
		assertNull(find(tasks, "DataTable_list", "dataId", shortId));
		as(member);
		tasks = dealTasks();
		// The member reaches the chief task through the role's position even though that position
		// has no code.
		assertEquals("the role's position, no code", "chief", find(tasks, "DataTable_list", "dataId", longId)
				.getString("nodeId"));
		assertNull(find(tasks, "DataTable_list", "dataId", shortId));
	}
}
