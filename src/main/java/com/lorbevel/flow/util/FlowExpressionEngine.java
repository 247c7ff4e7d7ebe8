/*
 * Decides two workflow checks for a session user. assignOwnerVolidate tests whether an assignment,
 * a name followed by a parenthesized value, picks this user by name, role, unit or position.
 * routeExpressionVolidate hands a route condition to parser, which turns each parenthesized group
 * into a constant comparison and parses again. It then splits the flat text on & and | and has
 * parserLogic evaluate each piece, with getVarValue resolving variable names. All methods are
 * static and share no state.
 */
package com.lorbevel.flow.util;

import com.lorbevel.basic.to.action.SessionUserHolder;
import com.lorbevel.flow.pojo.FlowInstancePojo;
import com.lorbevel.flow.to.FlowVarTO;
import com.lorbevel.org.pojo.PositionPojo;
import com.lorbevel.org.pojo.RolePojo;
import com.lorbevel.org.pojo.UnitPojo;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.ExpressionUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.StringIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程表达式引擎<br>
 * 用于解析流程中的表达式
 * 
 */
public class FlowExpressionEngine {

	/**
	 * The text before the first '(' names the check, so a '(' is required: without one,
	 * substring(0, -1) throws. The argument text from stringOfSmall goes through CodeParser, and
	 * if that throws, the raw text is kept. Each family compares pvs with one attribute: the user
	 * name, a role name or id, the unit code, name or id, or a position code, name or id. Any
	 * other name gives false, even one with a known prefix.
	 */
	public static boolean assignOwnerVolidate(SessionUserHolder user,
			String assignExpression) {
		String fName = assignExpression.substring(0, assignExpression
				.indexOf("("));
		StringIndex paramIndex = ExpressionUtil.stringOfSmall(assignExpression);
		String pvs = paramIndex.getStr();
		try {
			pvs = CodeParser.parser(pvs).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ("AssignByUser".equals(fName)) {
			if (user.getUserName().equals(pvs)) {
				return true;
			}
		} else if (fName.startsWith("AssignByRole")) {
			List<RolePojo> roleList = user.getRoleList();
			// A user with no roles never matches any AssignByRole... form.
			if (roleList == null) {
				return false;
			}
			for (RolePojo role : roleList) {
				if ("AssignByRole".equals(fName)
						|| "AssignByRoleName".equals(fName)) {
					if (role.getRoleName().equals(pvs)) {
						return true;
					}
				} else if ("AssignByRoleId".equals(fName)) {
					if (role.getRoleid().equals(pvs)) {
						return true;
					}
				}
			}
		} else if (fName.startsWith("AssignByUnit")) {
			UnitPojo unit = user.getUnit();
			if ("AssignByUnit".equals(fName) || "AssignByUnitCode".equals(fName)) {
				if (unit != null && unit.getUnitCode().equals(pvs)) {
					return true;
				}
			} else if ("AssignByUnitName".equals(fName)) {
				if (unit != null && unit.getUnitName().equals(pvs)) {
					return true;
				}
			} else if ("AssignByUnitId".equals(fName)) {
				if (unit != null && unit.getUnitid().equals(pvs)) {
					return true;
				}
			}
		} else if (fName.startsWith("AssignByPosition")) {
			List<PositionPojo> positionList = user.getPositionList();
			// Position forms call equals on pvs, so a position with a null code, name or id simply
			// fails to match.
			if (positionList == null || positionList.size() == 0) {
				return false;
			}
			for (PositionPojo position : positionList) {
				if ("AssignByPosition".equals(fName)
						|| "AssignByPositionCode".equals(fName)) {
					if (pvs.equals(position.getPositionCode())) {
						return true;
					}
				} else if ("AssignByPositionName".equals(fName)) {
					if (pvs.equals(position.getPositionName())) {
						return true;
					}
				} else if ("AssignByPositionId".equals(fName)) {
					if (pvs.equals(position.getPositionid())) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * user and flowInstancePojo are passed down but never read; only vars affect the result.
	 */
	public static boolean routeExpressionVolidate(SessionUserHolder user,
			String expression, FlowInstancePojo flowInstancePojo,
			List<FlowVarTO> vars) {
		return parser(user, expression, flowInstancePojo, vars);
	}

	private static boolean parser(SessionUserHolder user, String expression,
			FlowInstancePojo flowInstancePojo, List<FlowVarTO> vars) {
		StringIndex si = ExpressionUtil.stringOfSmall(expression);
		if (si != null) {
			String innerExpression = si.getStr();
			// The group is evaluated on its own. The group and its parentheses are then replaced
			// by 't'=='t' or 't'=='f', which parserLogic reads as two quoted strings that are
			// equal or not. For a==1&(b==2|c==3), if stringOfSmall yields b==2|c==3 and b==2 is
			// true, the text becomes a==1&'t'=='t' and is parsed again. If the group text is not
			// found with its parentheses, the inner value answers for the whole expression.
			boolean innerValue = parser(user, innerExpression, flowInstancePojo, vars);
			int pos = expression.indexOf("(" + innerExpression + ")");
			if (pos < 0) {
				return innerValue;
			}
			String rest = expression.substring(0, pos)
					+ (innerValue ? "'t'=='t'" : "'t'=='f'")
					+ expression.substring(pos + innerExpression.length() + 2);
			return parser(user, rest, flowInstancePojo, vars);
		}
		StringBuffer sb = new StringBuffer();
		char[] cs = expression.toCharArray();
		int start = 0;
		List<Object[]> list = new ArrayList<Object[]>();
		// Each & or | closes the pending segment, which is evaluated at once and stored with the
		// operator after it. The second character of && or || finds an empty buffer and adds
		// nothing, so doubled operators act like single ones.
		for (int i = start; i < cs.length; i++) {
			if (cs[i] == '&') {
				if (sb.length() > 0) {
					boolean v = parserLogic(user, sb.toString(),
							flowInstancePojo, vars);
					sb.delete(0, sb.length());
					list.add(new Object[] { "&", v });
				}
			} else if (cs[i] == '|') {
				if (sb.length() > 0) {
					boolean v = parserLogic(user, sb.toString(),
							flowInstancePojo, vars);
					sb.delete(0, sb.length());
					list.add(new Object[] { "|", v });
				}
			} else {
				sb.append(cs[i]);
			}
		}
		// The last segment gets a placeholder & that is never read. A trailing operator leaves an
		// empty segment here, which evaluates to false.
		boolean vLast = parserLogic(user, sb.toString(), flowInstancePojo, vars);
		list.add(new Object[] { "&", vLast });

		// & 优先于 |
		boolean lastValue = false;
		boolean andValue = true;
		// Trace for A|B&C, stored as (|,A),(&,B),(&,C): A starts andValue; the | before B moves A
		// into lastValue and restarts with B; the & before C gives B&&C; the final fold returns
		// A||(B&&C).
		for (int i = 0; i < list.size(); i++) {
			Object[] os = list.get(i);
			// each operator joins its segment to the next one
			String c = i == 0 ? "&" : (String) list.get(i - 1)[0];
			boolean v = (Boolean) os[1];
			if ("&".equals(c)) {
				andValue = andValue && v;
			} else if ("|".equals(c)) {
				lastValue = lastValue || andValue;
				andValue = v;
			}
		}
		lastValue = lastValue || andValue;

		return lastValue;
	}

	/**
	 * The first variable whose trimmed name equals varName wins. Null entries and null names are
	 * skipped, and no match gives null.
	 */
	private static Object getVarValue(String varName, List<FlowVarTO> vars) {
		for (FlowVarTO var : vars) {
			if (var != null && var.getName() != null) {
				if (var.getName().trim().equals(varName)) {
					return var.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Only the first operator found, in the order ==, >=, <=, >, <, is used, so >= is never taken
	 * for >. Unless the text splits into exactly two parts, both operands stay null and the result
	 * is false.
	 */
	private static boolean parserLogic(SessionUserHolder user,
			String expression, FlowInstancePojo flowInstancePojo,
			List<FlowVarTO> vars) {
		String leftStr = null;
		String rightStr = null;
		if (expression.contains("==")) {
			String[] strs = expression.split("==");
			if (strs.length == 2) {
				leftStr = strs[0];
				rightStr = strs[1];
			}
		} else if (expression.contains(">=")) {
			String[] strs = expression.split(">=");
			if (strs.length == 2) {
				leftStr = strs[0];
				rightStr = strs[1];
			}
		} else if (expression.contains("<=")) {
			String[] strs = expression.split("<=");
			if (strs.length == 2) {
				leftStr = strs[0];
				rightStr = strs[1];
			}
		} else if (expression.contains(">")) {
			String[] strs = expression.split(">");
			if (strs.length == 2) {
				leftStr = strs[0];
				rightStr = strs[1];
			}
		} else if (expression.contains("<")) {
			String[] strs = expression.split("<");
			if (strs.length == 2) {
				leftStr = strs[0];
				rightStr = strs[1];
			}
		}
		if (leftStr != null) {
			leftStr = leftStr.trim();
		}
		if (rightStr != null) {
			rightStr = rightStr.trim();
		}

		Object leftValue = null;
		Object rightValue = null;
		// An operand is a number if NumberUtil accepts it. If it starts with a quote, it is the
		// text minus its first and last characters. Otherwise it is a variable name, and an
		// unknown name gives null.
		if (leftStr != null) {
			if (NumberUtil.isNumber(leftStr)) {
				leftValue = NumberUtil.castStringToNumber(leftStr);
			} else if (leftStr.startsWith("\"") || leftStr.startsWith("'")) {
				leftValue = leftStr.substring(1, leftStr.length() - 1);
			} else {
				leftValue = getVarValue(leftStr, vars);
			}
		}
		if (rightStr != null) {
			if (NumberUtil.isNumber(rightStr)) {
				rightValue = NumberUtil.castStringToNumber(rightStr);
			} else if (rightStr.startsWith("\"") || rightStr.startsWith("'")) {
				rightValue = rightStr.substring(1, rightStr.length() - 1);
			} else {
				rightValue = getVarValue(rightStr, vars);
			}
		}

		// == calls equals on the left value, so a null left side is false. The ordering operators
		// need two Number values and compare their doubles, e.g. 10 and 9.5 compare as 10.0 >=
		// 9.5.
		if (expression.contains("==")) {
			if (leftValue != null) {
				if (leftValue.equals(rightValue)) {
					return true;
				} else {
					// TODO 需要判断数字情况
					return false;
				}
			}
		} else if (expression.contains(">=")) {
			if (leftValue != null && leftValue instanceof Number
					&& rightValue instanceof Number) {
				Number lv = (Number) leftValue;
				Number rv = (Number) rightValue;
				if (lv.doubleValue() >= rv.doubleValue()) {
					return true;
				}
			}
		} else if (expression.contains("<=")) {
			if (leftValue != null && leftValue instanceof Number
					&& rightValue instanceof Number) {
				Number lv = (Number) leftValue;
				Number rv = (Number) rightValue;
				if (lv.doubleValue() <= rv.doubleValue()) {
					return true;
				}
			}
		} else if (expression.contains(">")) {
			if (leftValue != null && leftValue instanceof Number
					&& rightValue instanceof Number) {
				Number lv = (Number) leftValue;
				Number rv = (Number) rightValue;
				if (lv.doubleValue() > rv.doubleValue()) {
					return true;
				}
			}
		} else if (expression.contains("<")) {
			if (leftValue != null && leftValue instanceof Number
					&& rightValue instanceof Number) {
				Number lv = (Number) leftValue;
				Number rv = (Number) rightValue;
				if (lv.doubleValue() < rv.doubleValue()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Splitting on single '&' characters turns the doubled && in the sample into an empty piece
	 * between the two halves.
	 */
	public static void main(String[] args) {
		String routeExpression = "审批结果='同意' && type==11";
		String[] ros = routeExpression.split("[&]");
		for(int i=0; i<ros.length; i++){
			System.out.println(ros[i]);
		}
	}
}
