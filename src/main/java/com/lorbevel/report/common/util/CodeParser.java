/*
 * Turns report expression strings into values, with parser as the core. parser tests the text
 * against a fixed sequence of forms and uses the first that matches: custom functions #{...}, data
 * references #package.object.item#, parameters $name$, form control paths $$id..., Java blocks
 * #J{...}, quoted strings, numbers and booleans. If none matches but the text still holds marker
 * characters, parser substitutes one embedded piece and parses the result again. The chart,
 * data-table, cross-table and map-area methods first replace their own @ placeholders from the
 * objects they are given, recursing until none remain, and most then pass the text on to parser.
 * Query results, parameters and controls all come from the ThreadObjWrapper that ThreadUtil.get()
 * returns, so one thread's references to the same data object share one query.
 */
package com.lorbevel.report.common.util;

import com.lorbevel.report.common.to.CrossNodeMemberWrapper;
import com.lorbevel.report.common.to.CrossTableValueWrapper;
import com.lorbevel.report.common.to.CrossTableWrapper;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.report.function.engine.FunctionEngine;
import com.lorbevel.report.model.service.IDataPackageModelService;
import com.lorbevel.report.reportStudio.util.ReportUtil;
import com.lorbevel.thread.to.ThreadObjWrapper;
import com.lorbevel.util.ClassUtil;
import com.lorbevel.util.Code;
import com.lorbevel.util.CommonUtil;
import com.lorbevel.util.ContextUtil;
import com.lorbevel.util.ExpressionUtil;
import com.lorbevel.util.LogUtil;
import com.lorbevel.util.NumberUtil;
import com.lorbevel.util.StringIndex;
import com.lorbevel.util.ThreadUtil;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.chart.AbstractChartView;
import com.lorbevel.view.chart.ChartCategoryItemView;
import com.lorbevel.view.chart.ChartCategoryView;
import com.lorbevel.view.chart.ChartSeriesView;
import com.lorbevel.view.chart.DataItemView;
import com.lorbevel.wifamap.pojo.PolyPojo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * CodeParser 报表表达式解析器
 */
public class CodeParser {
    /**
     * Looked up once, when the class is initialised, so ContextUtil must already be able to supply
     * the bean named dataPackageModelService at that point.
     */
    private static IDataPackageModelService modelService = (IDataPackageModelService) ContextUtil.getBean("dataPackageModelService");

    /**
     * 获得唯一值
     * @param expression
     * @return
     * @throws Exception
     */
    public static String parserUnique(String expression) throws Exception {
        // Reduces any parser result to one string. A list gives its first element, so [a, b]
        // yields "a"; an empty list or a null first element yields null; any other value yields
        // its toString.
        Object pv = parser(expression);
        if (pv instanceof List) {
            List ls = (List) pv;
            if (ls == null || ls.size() == 0) {
                return null;
            }
            return ls.get(0) == null ? null : ls.get(0).toString();
        } else {
            return pv == null ? null : pv.toString();
        }
    }

    public static Object parser(String expression) throws Exception {
        Log log = LogUtil.getLog(CodeParser.class);
        log.info("解析表达式：" + expression);
        // Trimming comes after the null check so that surrounding blanks cannot defeat the prefix
        // and suffix tests below. The order of those tests matters: "#{f}" must reach the function
        // rule before the #...# data rule.
        if (expression == null) {
            return null;
        }
        expression = expression.trim();
        //解析自定义函数
        if (expression.startsWith("#{") && expression.endsWith("}")) {
            return FunctionEngine.execute(expression);
        }
        //解析数据表达式#数据包.数据对象.指标或维度#
        if (expression.startsWith("#") && expression.endsWith("#")) {
            // Only text with exactly three dot-separated parts counts as a data reference. "#a.b#"
            // has two parts, skips this branch and comes back unchanged at the end of the branch.
            String newExpression = expression.substring(1, expression.length() - 1);
            ResultWrapper rw = null;
            if (newExpression != null) {
                String[] newExpressions = newExpression.split("\\.");
                if (newExpressions.length == 3) {
                    String dataPackageName = newExpressions[0];
                    String dataObjectName = newExpressions[1];
                    String name = newExpressions[2];
                    //从线程内部获取运行缓存信息
                    ThreadObjWrapper tw = (ThreadObjWrapper) ThreadUtil.get();
                    // Cache key "package.object". The first reference in a thread runs
                    // ReportUtil.query with the arguments 0 and -1 and stores the result. Later
                    // references to any item of the same object reuse it.
                    rw = (ResultWrapper) tw.getModelTempData().get(dataPackageName + "." + dataObjectName);
                    if (rw == null) {
                        rw = ReportUtil.query(dataPackageName, dataObjectName, 0, -1);
                        //将结果集保存到线程中
                        tw.getModelTempData().put(dataPackageName + "."
                            + dataObjectName, rw);
                    }
                    if (rw != null) {
                        List<Map> dataItems = rw.getDatas();
                        //解析属性名
                        String propertyName = name;
                        // The item name is itself parsed, so "#pkg.obj.$col$#" reads the column
                        // named by parameter col. A plain name such as "sales" comes back
                        // unchanged, and a null result keeps the original name.
                        Object pv = parser(propertyName);
                        if (pv != null) {
                            propertyName = pv.toString();
                        }
                        // Collects the item's value from every row, in row order, including null
                        // for rows that lack it.
                        List values = new ArrayList();
                        for (int i = 0; i < dataItems.size(); i++) {
                            Map item = dataItems.get(i);
                            values.add(item.get(propertyName));
                        }
                        // One row yields the bare value, no rows yield an empty string, and two or
                        // more rows yield the whole list.
                        if (values.size() == 1) {
                            return values.get(0);
                        } else if (values != null && values.size() == 0) {
                            return "";
                        } else {
                            return values;
                        }
                    } else {
                        // Reached when both the thread cache and the query give no result set.
                        throw new Exception("表达式：" + expression + "没有获取值，请检查此表达式");
                    }
                }
            }
            return expression;
        }
        //解析参数表达式，如$uname$
        if (expression.startsWith("$") && expression.endsWith("$") && expression.indexOf("$", 1) == expression.length() - 1) {
            ThreadObjWrapper tw = (ThreadObjWrapper) ThreadUtil.get();
            tw.getParameterValues();

            String newExpression = expression.substring(1, expression.length() - 1);
            // The name is parsed first, so a plain name stays as it is while a nested form is
            // replaced by its value. The resulting text is spliced unquoted into the
            // getParameterValue call.
            Object newExpressionValue = parser(newExpression);
            if (newExpressionValue != null) {
                newExpression = newExpressionValue.toString();
            }
            //#{param.getParameterValue(pcode,String)}
            return FunctionEngine.execute("#{param.getParameterValue(" + newExpression + ",String)}");
        }
        //解析表单控件值
        if (expression.startsWith("$$")) {
            //gridpanel1.2.3.afgsfgog(ok,fsa,&ddd)
            ThreadObjWrapper tw = (ThreadObjWrapper) ThreadUtil.get();
            // Walks a chain after "$$": the first segment picks a control by id, and each later
            // segment works on the previous result, either as a property read or as a method call.
            String[] tmps = expression.substring(2).split("\\.");
            Object tmp = null;
            for (int i = 0; i < tmps.length; i++) {
                String key = tmps[i];
                if (i == 0) {
                    //key 表单的ID
                    String zb = ExpressionUtil.stringOfSmall(key).getStr();
                    zb = zb.trim();
                    if (zb.startsWith("\"") && zb.endsWith("\"")) {
                        zb = zb.substring(1, zb.length() - 1);
                    }
                    AbstractView widget = tw.getControlById(zb);
                    // An unknown control id makes the whole path evaluate to null rather than
                    // throw.
                    if (widget == null) {
                        return null;
                    }
                    tmp = widget;
                } else {
                    //如果包括.左括号 如ll(1,2,3) 方法
                    if (key.indexOf("(") != -1) {
                        // The method name is the text before the first "(". Arguments are the
                        // comma-separated parts of the stringOfSmall text, each run through
                        // parser, so "1" can become a number and "'x'" becomes x.
                        String methodName = key.substring(0, key.indexOf("("));
                        String propertyStr = ExpressionUtil.stringOfSmall(key).getStr();
                        propertyStr = propertyStr.trim();
                        String[] propertys = new String[0];
                        if (!CommonUtil.isNullorEmpty(propertyStr)) {
                            propertys = propertyStr.split(",");
                        }
                        //获取去对象的方法的参数类型
                        Class[] parameters = new Class[propertys.length];
                        Object[] pvs = new Object[propertys.length];
                        for (int j = 0; j < propertys.length; j++) {
                            String propertyValue = propertys[j];
                            Object pv = parser(propertyValue);
                            // Parameter types are the runtime classes of the parsed arguments, so
                            // the lookup needs an exact match. An argument parsed from "true" is a
                            // Boolean and matches only a method declared with Boolean, not
                            // boolean. Each argument must parse to a non-null value.
                            parameters[j] = pv.getClass();
                            pvs[j] = pv;
                        }

                        // Class.getMethod finds only public methods, including inherited ones.
                        Method method = tmp.getClass().getMethod(methodName, parameters);
                        tmp = method.invoke(tmp, pvs);
                    } else {
                        // A segment without parentheses is passed with the current object to
                        // ClassUtil.getValue.
                        tmp = ClassUtil.getValue(tmp, key);
                    }
                }
            }
            return tmp;
        }

        //$J{...}表达式原样返回
        if (expression.startsWith("$J{") && expression.endsWith("}")) {
            // Tested before the #J{ rule and before the embedded-marker handling, so such text is
            // never evaluated here.
            return expression;
        }

        //解析JAVA定义表达式
        if (expression.startsWith("#J{") && expression.endsWith("}")) {
            // The string that ExpressionUtil.stringOfBig returns for the expression is run by
            // JavaCode.runAction.
            String expressionByJava = ExpressionUtil.stringOfBig(expression).getStr();
            return JavaCode.runAction(expressionByJava);
        }

        //解析字符串型
        if (expression.startsWith("\"")
            && expression.length() > 2
            && expression.endsWith("\"")) {
            return expression.substring(1, expression.length() - 1);
        }
        if (expression.startsWith("'")
            && expression.length() > 2
            && expression.endsWith("'")) {
            return expression.substring(1, expression.length() - 1);
        }
        //解析数字型
        if (NumberUtil.isNumber(expression)) {
            return NumberUtil.castStringToNumber(expression);
        }
        //解析Boolean
        if ("true".equals(expression) || "false".equals(expression)) {
            return Boolean.parseBoolean(expression);
        }
        //实在解析不了，可就是数据啦...

        //直接返回
        if (expression.indexOf("#") == -1
            && expression.indexOf("#{") == -1
            && expression.indexOf("}") == -1
            && expression.indexOf("$$") == -1
            && expression.indexOf("$") == -1
            ) {
            return expression;
        }

        //解析表达式
        String value;
        // Embedded function: the call body is taken from stringOfBig and evaluated. String.valueOf
        // turns a null result into "null". Every copy of that call text is replaced and the whole
        // text is parsed again. For example, "total #{f(1)} units" with f(1) = 5 becomes "total 5
        // units", which then returns unchanged.
        int index = expression.indexOf("#{");
        if (index != -1) {
            //解析，查看是否能解析到
            StringIndex si = ExpressionUtil.stringOfBig(expression);
            String big = si.getStr();
            value = String.valueOf(parser("#{" + big + "}"));
            expression = expression.replace("#{" + big + "}", value);
            return parser(expression);
        }
        //解析内嵌的参数表达式，如$uname$
        index = expression.indexOf("$");
        // Only the first $...$ pair is handled per pass. If there is no closing $, control falls
        // through and the text is returned unchanged.
        if (index != -1) {
            String leaveSql = expression.substring(index + 1);
            int end = leaveSql.indexOf("$");
            if (end != -1) {
                String param = leaveSql.substring(0, end);
                System.out.println(param);
                value = String.valueOf(parser("$" + param + "$"));
                //参数值在其余部分解析之后才放入，不再作为表达式解析
                String mark = "\uFFFF" + param + "\uFFFF";
                Object rest = parser(expression.replace("$" + param + "$", mark));
                return rest instanceof String ? ((String) rest).replace(mark, value) : rest;
            }
        } else {
            // Data references embedded in text are looked at only when the text has no $ at all.
            index = expression.indexOf("#");
            if (index != -1) {
                String leaveSql = expression.substring(index + 1);
                int end = leaveSql.indexOf("#");
                if (end != -1) {
                    String param = leaveSql.substring(0, end);
                    value = String.valueOf(parser("#" + param + "#"));
                    // If evaluation hands back the reference itself, as with the two-part "#a.b#",
                    // the whole text is returned. Without this, the replace-and-reparse step below
                    // would repeat forever.
                    if (value.equals("#" + param + "#")) {
                        return expression;
                    }
                    // A multi-row result is spliced in as the list's text, for example "[1, 2]".
                    expression = expression.replace("#" + param + "#", value);
                    return parser(expression);
                }
            }
        }

        return expression;
    }

    /**
     * 解析图形表达式
     * @param expression
     * @param cv
     * @param dataItem
     * @return
     * @throws Exception
     */
    public static Object parserChart(String expression, AbstractChartView cv, DataItemView dataItem) throws Exception {
        // Placeholders are handled one kind per call and the method recurses after each: @C{...}
        // first, then bare @C, then @S, then @M. Once none remain, the text goes to parser.
        if (expression == null) {
            return null;
        }
        //@C                        获取第一个维的成员Caption
        //@C{产品}                  获取产品维的成员Caption
        //@S                        获取系列指标上的成员（维）Caption
        //@M                        当前指标值
        int index = expression.indexOf("@C{");
        if (index != -1) {
            String leaveSql = expression.substring(index + 3);
            int end = leaveSql.indexOf("}");
            // The closing "}" must be present; without it, end is -1 and substring throws.
            String refName = leaveSql.substring(0, end);
            ChartCategoryView category = cv.getCategoryView();
            for (int i = 0; i < category.getItems().size(); i++) {
                ChartCategoryItemView cciv = category.getItems().get(i);
                //如果找到该维，并是当前的维则直接替换去掉即可
                if (cciv.getRefDataItem().equals(refName)) {
                    // Substitution happens only when some category item's referenced data item has
                    // the name given in braces. "@C{product} sales" becomes "Shoes sales" when the
                    // current item's category is Shoes.
                    expression = expression.replace("@C{" + refName + "}", dataItem.getCategoryName());
                }
            }
            // Removes the placeholder when no category item matched, so the recursion moves on.
            expression = expression.replace("@C{" + refName + "}", "");
            return parserChart(expression, cv, dataItem);
        } else {
            // Tested only when no @C{ remains, so the braced form is never mistaken for the bare
            // one.
            index = expression.indexOf("@C");
            if (index != -1) {
                ChartCategoryView category = cv.getCategoryView();
                if (category.getItems().size() > 0) {
                    //获取第一个维
                    ChartCategoryItemView cciv = category.getItems().get(0);
                    //替换
                    expression = expression.replace("@C", dataItem.getCategoryName());
                } else {
                    expression = expression.replace("@C", "");
                }

                return parserChart(expression, cv, dataItem);
            }
        }
        index = expression.indexOf("@S");
        if (index != -1) {
            ChartSeriesView series = cv.getSeriesView();
            if (series != null) {
                // Uses the data item's series name only when the chart has a series view;
                // otherwise the placeholder is dropped.
                expression = expression.replace("@S", dataItem.getSeriesName());
            } else {
                expression = expression.replace("@S", "");
            }
            return parserChart(expression, cv, dataItem);
        } else {
            // @M is looked at only once no @S remains. A null value is spliced in as the text
            // "null".
            index = expression.indexOf("@M");
            if (index != -1) {
                expression = expression.replace("@M", dataItem.getValue() + "");
                return parserChart(expression, cv, dataItem);
            }
        }
        return parser(expression);
    }

    public static Object parserDataTable(String expression, DataTable dataTable, Map obj) throws Exception {
        // The expression is run through parser first, and the @ placeholders are filled in on its
        // string result. Filled-in values are never parsed again.
        Object res = parser(expression);
        if (res == null) {
            return null;
        }
        //         @选区地区,地区名称@
        expression = res + "";
        int index = expression.indexOf("@");
        if (index != -1) {
            String leaveSql = expression.substring(index + 1);
            int end = leaveSql.indexOf("@");
            if (end != -1) {
                String key = leaveSql.substring(0, end);
                // @key@ is replaced with the row map's value for key, with null becoming "null".
                // "@area@ total" with area = East gives "East total". A single unpaired @ leaves
                // the text as it is.
                expression = expression.replace("@" + key + "@", obj.get(key) + "");
                return parserDataTableChildren(expression, dataTable, obj);
            }
        }
        return expression;
    }

    private static Object parserDataTableChildren(String expression, DataTable dataTable, Map obj) throws Exception {
        // Repeats the first pair's replacement on each remaining @key@ pair until none is left.
        // The dataTable argument is only passed along.
        if (expression == null) {
            return null;
        }
        int index = expression.indexOf("@");
        if (index != -1) {
            String leaveSql = expression.substring(index + 1);
            int end = leaveSql.indexOf("@");
            if (end != -1) {
                String key = leaveSql.substring(0, end);
                expression = expression.replace("@" + key + "@", obj.get(key) + "");
                return parserDataTableChildren(expression, dataTable, obj);
            }
        }
        return expression;
    }

    /**
     * 分析交叉表过滤条件
     * @param expression
     * @param cw
     * @param ctvw
     * @return
     * @throws Exception
     */
    public static boolean parserCrossTableFilter(String expression, CrossTableWrapper cw, CrossTableValueWrapper ctvw, boolean dataIsNumber) throws Exception {
        // A missing filter lets every cell pass.
        if (expression == null) {
            return true;
        }

        //例子
        //@地区代码@==@上年地区代码@

        int index = expression.indexOf("@");
        if (index != -1) {
            String leaveSql = expression.substring(index + 1);
            int end = leaveSql.indexOf("@");
            // The closing @ must be present; without it, end is -1 and substring throws.
            String name = leaveSql.substring(0, end);
            //如果指标表名的和变量值相同 则直接替换
            boolean find = false;
            if (cw.getMeasurementName().equals(name)) {
                // The measurement name takes the cell value. A null value becomes "0" for numeric
                // data and an empty string otherwise.
                expression = expression.replace("@" + name + "@", ctvw.getValue() != null ? ctvw.getValue() + "" : dataIsNumber ? "0" : "");
                find = true;
            }
            if (!find) {
                //匹配X轴坐标成员
                CrossNodeMemberWrapper nm = ctvw.getXCrossNodeMemberWrapper();
                // Walks from the cell's X-axis member up through its parents. The first caption
                // equal to the name supplies its use value, encoded with Code.encode.
                while (nm != null) {
                    if (name.equals(nm.getCrossNodeWrapper().getCaption())) {
                        String uv = nm.getUseValue() + "";
                        expression = expression.replace("@" + name + "@", Code.encode(uv));
                        find = true;
                        break;
                    }
                    nm = nm.getParent();
                }
            }
            if (!find) {
                //匹配Y轴的坐标成员
                CrossNodeMemberWrapper nm = ctvw.getYCrossNodeMemberWrapper();
                while (nm != null) {
                    if (name.equals(nm.getCrossNodeWrapper().getCaption())) {
                        String uv = nm.getUseValue() + "";
                        expression = expression.replace("@" + name + "@", Code.encode(uv));
                        find = true;
                        break;
                    }
                    nm = nm.getParent();
                }
            }
            if (!find) {
                // An unknown name is removed, so a filter such as "@x@==" can still be compared.
                expression = expression.replace("@" + name + "@", "");
            }
            return parserCrossTableFilter(expression, cw, ctvw, dataIsNumber);
        }
        // Limit -1 keeps empty parts, so "==5" splits into "" and "5". Text with no "==" passes
        // only when it is blank. Otherwise the first two parts are compared as exact strings:
        // "@region@==@lastRegion@" passes when both resolve to the same encoded text, such as
        // "11==11".
        String[] sps = expression.split("==", -1);
        if (sps.length < 2) {
            return expression.trim().length() == 0;
        }
        if (sps[0].equals(sps[1])) {
            return true;
        } else {
            return false;
        }
    }

    public static Object parserCrossTable(String expression, CrossTableWrapper cw, CrossTableValueWrapper ctvw, boolean dataIsNumber) throws Exception {
        //先分析过滤条件，如果满足过滤条件才分析表达式
        if (parserCrossTableFilter(cw.getMeasurementGotoUrlFilter(), cw, ctvw, dataIsNumber)) {
            if (expression == null) {
                return null;
            }
            String value = null;
            int index = expression.indexOf("@");
            if (index != -1) {
                String leaveSql = expression.substring(index + 1);
                int end = leaveSql.indexOf("@");
                // The lookup order matches the filter: measurement value, then X-axis members,
                // then Y-axis members, then removal. Matched member values are encoded with
                // Code.encode.
                String name = leaveSql.substring(0, end);

                //先匹配指标名，再匹配X轴、Y轴的坐标成员
                boolean find = false;
                if (cw.getMeasurementName().equals(name)) {
                    expression = expression.replace("@" + name + "@", ctvw.getValue() != null ? ctvw.getValue() + "" : dataIsNumber ? "0" : "");
                    find = true;
                }
                if (!find) {
                    CrossNodeMemberWrapper nm = ctvw.getXCrossNodeMemberWrapper();
                    while (nm != null) {
                        if (name.equals(nm.getCrossNodeWrapper().getCaption())) {
                            String uv = nm.getUseValue() + "";
                            expression = expression.replace("@" + name + "@", Code.encode(uv));
                            find = true;
                            break;
                        }
                        nm = nm.getParent();
                    }
                }
                if (!find) {
                    //匹配Y轴的坐标成员
                    CrossNodeMemberWrapper nm = ctvw.getYCrossNodeMemberWrapper();
                    while (nm != null) {
                        if (name.equals(nm.getCrossNodeWrapper().getCaption())) {
                            String uv = nm.getUseValue() + "";
                            expression = expression.replace("@" + name + "@", Code.encode(uv));
                            find = true;
                            break;
                        }
                        nm = nm.getParent();
                    }
                }
                if (!find) {
                    expression = expression.replace("@" + name + "@", "");
                }
                return parserCrossTable(expression, cw, ctvw, dataIsNumber);
            }
            // Once no @ remains, the text is handed to the general parser.
            return parser(expression);
        }
        return null;
    }

    public static Object parserCrossTable(String expression, CrossTableWrapper cw, CrossNodeMemberWrapper nm) throws Exception {
        // Header variant: placeholders resolve only against the given member and its parents,
        // using the raw use value without encoding. cw is passed along unchanged.
        if (expression == null) {
            return null;
        }
        String value = null;
        int index = expression.indexOf("@");
        if (index != -1) {
            String leaveSql = expression.substring(index + 1);
            int end = leaveSql.indexOf("@");
            String name = leaveSql.substring(0, end);
            //沿成员及其父级匹配坐标成员
            CrossNodeMemberWrapper tmp = nm;
            while (tmp != null) {
                if (name.equals(tmp.getCrossNodeWrapper().getCaption())) {
                    expression = expression.replace("@" + name + "@", tmp.getUseValue() + "");
                    break;
                }
                tmp = tmp.getParent();
            }
            // tmp is null only when the walk ran past the root without a match, so the unknown
            // placeholder is dropped.
            if (tmp == null) {
                expression = expression.replace("@" + name + "@", "");
            }
            return parserCrossTable(expression, cw, nm);
        }

        return parser(expression);
    }

    /**
     * param poly 区域坐标
     */
    public static Object parserAreaName(String expression, PolyPojo poly) throws Exception {
        if (expression == null) {
            return null;
        }
        // All @N placeholders are replaced with the area name first, and @C with the area code
        // only once no @N remains. A null name or code becomes an empty string, and the finished
        // text goes to parser.
        int index = expression.indexOf("@N");
        if (index != -1) {
            if (poly != null) {
                if (poly.getName() == null) {
                    expression = expression.replace("@N", "");
                } else {
                    expression = expression.replace("@N", poly.getName());
                }
            }
            return parserAreaName(expression, poly);
        } else {
            index = expression.indexOf("@C");
            if (index != -1) {
                if (poly != null) {
                    if (poly.getCode() == null) {
                        expression = expression.replace("@C", "");
                    } else {
                        expression = expression.replace("@C", poly.getCode());
                    }
                }
                return parserAreaName(expression, poly);
            }
        }
        return parser(expression);
    }

    /**
     * param poly 区域坐标
     * 颜色的色值以";"分隔，与以";"分隔的各个条件表达式一一对应
     *
     * @return
     */
    public static String parserAreaColor(String cautionColor, String cautionExpression, PolyPojo poly) throws Exception {
        if (poly != null && "ah".equals(poly.getCode())) {
            System.out.println(11);
        }
        if (cautionExpression == null) {
            return null;
        }
        // Same substitution as parserAreaName, except that a null name or code means the area gets
        // no colour and null is returned at once.
        int index = cautionExpression.indexOf("@N");
        if (index != -1) {
            if (poly != null) {
                if (poly.getName() == null) {
                    cautionExpression = cautionExpression.replace("@N", "");
                    return null;
                } else {
                    cautionExpression = cautionExpression.replace("@N", poly.getName());
                }
            }
            return parserAreaColor(cautionColor, cautionExpression, poly);
        } else {
            index = cautionExpression.indexOf("@C");
            if (index != -1) {
                if (poly != null) {
                    if (poly.getCode() == null) {
                        cautionExpression = cautionExpression.replace("@C", "");
                        return null;
                    } else {
                        cautionExpression = cautionExpression.replace("@C", poly.getCode());
                    }
                }
                return parserAreaColor(cautionColor, cautionExpression, poly);
            }
        }
        /*判断颜色表达式
        * 如果 维1==1;2
        * 如果 维1>1;2
        * */
        String er = parser(cautionExpression) + "";
        if (!CommonUtil.isNullorEmpty(er)) {
            String[] colors = cautionColor.split(";");
            String[] ers = er.split(";");
            for (int i = 0; i < ers.length; i++) {
                String e = ers[i];
                // Operators are tested in the order ==, >, >=, <, <=, and the exclusions keep ">="
                // from being split as ">". A blank left side ends the search with null. The sides
                // of ordering comparisons must parse as doubles.
                if (e.contains("==")) {
                    String[] sps = e.split("==");
                    if (CommonUtil.isNullorEmpty(sps[0].trim())) {
                        return null;
                    }
                    if (sps[0].trim().equals(sps[1].trim())) {
                        return colors[i];
                    }
                } else if (e.contains(">") && !e.contains(">=")) {
                    String[] sps = e.split(">");
                    if (CommonUtil.isNullorEmpty(sps[0].trim())) {
                        return null;
                    }
                    if (Double.parseDouble(sps[0].trim()) > Double.parseDouble(sps[1].trim())) {
                        return colors[i];
                    }
                } else if (e.contains(">=")) {
                    String[] sps = e.split(">=");
                    if (CommonUtil.isNullorEmpty(sps[0].trim())) {
                        return null;
                    }
                    if (Double.parseDouble(sps[0].trim()) >= Double.parseDouble(sps[1].trim())) {
                        return colors[i];
                    }
                } else if (e.contains("<") && !e.contains("<=")) {
                    String[] sps = e.split("<");
                    if (CommonUtil.isNullorEmpty(sps[0].trim())) {
                        return null;
                    }
                    if (Double.parseDouble(sps[0].trim()) < Double.parseDouble(sps[1].trim())) {
                        return colors[i];
                    }
                } else if (e.contains("<=")) {
                    String[] sps = e.split("<=");
                    if (CommonUtil.isNullorEmpty(sps[0].trim())) {
                        return null;
                    }
                    if (Double.parseDouble(sps[0].trim()) <= Double.parseDouble(sps[1].trim())) {
                        return colors[i];
                    }
                }
            }
        }
        return null;
    }

    public static void main(String[] args) {
    }
}
