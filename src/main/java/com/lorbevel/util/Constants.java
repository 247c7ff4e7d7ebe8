/*
 * Holds the shared codes, labels, paths and defaults that the rest of the program compares
 * against, as public static fields with no logic. Related values form groups: data-source codes 1
 * to 13, model flags 1 to 11 with display strings whose comments name the flag value they go with,
 * flow and row statuses, chart and menu style keys, and fixed file locations. A number means
 * something only within its group, because values repeat across groups (3 is MODEL_DDS_SELECT,
 * DISPLAY_STYLE_SELECT and FLOW_STATUS_UNPASS). Several fields use -1 as a "no limit" marker, such
 * as QUERY_LENGTH_ALL, PAGE_SIZE_ALL and CHILDRENMODEL_INJECTNUM_SUPERMAX.
 */
package com.lorbevel.util;

/**
 * 其他系统常量
 */
public class Constants {
	//================控制类缓存，主要是图表缓存数据=============================
	/**
	 * 控件类信息缓存
	 */
	public static final String CONTROLS_VIEWS = "CONTROLS_VIEWS";
	//================Action上下文===============================================
	/**
	 * Action上下文
	 */
	public static final String ACTIONCONTEXT = "ACTIONCONTEXT";
	/**
	 * Action中的requestScope
	 */
	public static final String REQUESTSCOPE_ACTION = "REQUESTSCOPE_ACTION";
	//================querySearch===============================================
	/**
	 * 查询长度，-1表示查询所有
	 */
	public static final int QUERY_LENGTH_ALL = -1;
	//================结构树===================================================
	/**
	 * 我的电脑
	 */
	public static final String MYSTORE_NAME = "我的电脑";
	/**
	 * 桌面
	 */
	public static final String DESKTOP_NAME = "桌面";
	//================页面相关==================================================
	/**
	 * HtmlHead文件
	 */
	public static final String HTML_HEAD_FILE = "config/web/htmlHead.hl";
	//================Session相关===============================================
	/**
	 * Session中用户name
	 */
	public static final String SESSION_NAME_USER = "UserVO";
	//================model=====================================================
	/**
	 * 数据源，用户输入
	 */
	public static final int DATASOURCE_USERINPUT = 1;
	/**
	 * 数据源，浏览器缓存
	 */
	public static final int DATASOURCE_BROWSER_MEMORY = 2;
	/**
	 * 数据源，request
	 */
	public static final int DATASOURCE_REQUEST = 3;
	/**
	 * 数据源，session
	 */
	public static final int DATASOURCE_SESSION = 4;
	/**
	 * 数据源，application
	 */
	public static final int DATASOURCE_APPLICATION = 5;
	/**
	 * 数据源，系统日期
	 */
	public static final int DATASOURCE_NOWDATE = 6;
	/**
	 * 数据源，文件上传
	 */
	public static final int DATASOURCE_FILEINPUT = 7;
	/**
	 * 数据源，常量
	 */
	public static final int DATASOURCE_CONSTANTS = 8;
	/**
	 * 数据源，数据过滤
	 */
	public static final int DATASOURCE_DATAFILTER = 9;
	/**
	 * 数据源，数据注入
	 */
	public static final int DATASOURCE_DATAINJECT = 10;
	/**
	 * 数据源，数据处理
	 */
	public static final int DATASOURCE_DATADEALER = 11;
	/**
	 * 数据源，模板获取
	 */
	public static final int DATASOURCE_MODEL_GET = 12;
	/**
	 * 数据源，用户
	 */
	public static final Integer DATASOURCE_USER = 13;
	
	
	/**
	 * 模板层面常量:添加
	 */
	public static final int MODEL_FLAG_ADD = 1;
	/**
	 * 模板层面常量:更新
	 */
	public static final int MODEL_FLAG_UPDATE = 2;
	/**
	 * 模板层面常量:查询注入
	 */
	public static final int MODEL_FLAG_QUERYDATAINJECT = 3;
	/**
	 * 模板层面常量:查询结果显示
	 */
	public static final int MODEL_FLAG_QUERYRESULT = 4;
	/**
	 * 模板层面常量:删除
	 */
	public static final int MODEL_FLAG_DELETE = 5;
	/**
	 * 模板层面常量:数据级联
	 */
	public static final int MODEL_FLAG_DFCASCADE = 6;
	/**
	 * 模板层面常量:多值更新显示
	 */
	public static final int MODEL_FLAG_VALUE_SOME = 7;

	/**
	 * 模板层面常量:更新显示
	 */
	public static final int MODEL_FLAG_UPDATE_DISPLAY = 8;
	/**
	 * 模板层面常量:饼状图
	 */
	public static final int MODEL_FLAG_PANCAKE = 9;
	/**
	 * 模板层面常量：空模板
	 */
	public static final int MODEL_FLAG_EMPTY = 10;
	/**
	 * 模板层面：批量录入
	 */
	public static final int MODEL_FLAG_BATCH_ADD = 11;

	/**
	 * 模板层面: modelFlag: 删除，值为5
	 */
	public static final String MODEL_STR_DELETE = "删除";
	/**
	 * 模板层面: modelFlag: 添加，值为1
	 */
	public static final String MODEL_STR_ADD = "添加";
	/**
	 * 模板层面: modelFlag: 更新，值为2
	 */
	public static final String MODEL_STR_UPDATE = "更新";
	/**
	 * 模板层面: modelFlag: 更新显示，值为8
	 */
	public static final String MODEL_STR_UPDATE_DISPLAY = "更新显示";
	/**
	 * 模板层面: modelFlag: 查询注入，值为3
	 */
	public static final String MODEL_STR_QUERYINJECT = "查询注入";
	/**
	 * 模板层面: modelFlag: 查询结果，值为4
	 */
	public static final String MODEL_STR_QUERYRESULT = "查询结果";
	/**
	 * 模板层面：显示字符：级联
	 */
	public static String MODEL_STR_DFCASCADE = "数据级联";
	/**
	 * 模板层面：显示字符：多值更新显示
	 */
	public static final String MODEL_STR_VALUE_SOME = "多值更新_显示";
	/**
	 * 饼状图
	 */
	public static final String MODEL_STR_PANCAKE = "饼状图";
	/**
	 * 占位模板
	 */
	public static final String MODEL_STR_EMPTY = "占位模板";
	/**
	 * 批量添加
	 */
	public static final String MODEL_STR_BATCH_ADD = "批量添加";
	/**
	 * 模式对话框
	 */
	public static final String MODEL_STR_MODALDIALOG = "模态模板";
	
	//================modelRealtion=============================================
	/**
	 * 模板关系层面常量:关系展示方式,下拉框
	 */
	public static final int MODEL_DDS_LEVEL_LEVEL = 1;
	/**
	 * 模板关系层面常量:关系展示方式,整体显示
	 */
	public static final int MODEL_DDS_LEVEL_VERTICAL = 0;
	/**
	 * 模板关系层面常量:关系展示方式,竖向显示
	 */
	public static final int MODEL_DDS_VERTICAL = 2;
	/**
	 * 模板关系层面常量:关系展示方式,下拉框
	 */
	public static final int MODEL_DDS_SELECT = 3;
	/**
	 * 模板关系层面常量:关系展示方式,树状结构
	 */
	public static final int MODEL_DDS_TREE = 4;
	
	//================dataSource================================================
	/**
	 * 数据源层面常量:字符串:文本
	 */
	public static final String INSERT_DATATYPE_TEXT = "文本";
	/**
	 * 数据源层面常量:字符串:数值
	 */
	public static final String INSERT_DATATYPE_NUMBER = "数值";
	/**
	 * 数据源层面常量:字符串:日期
	 */
	public static final String INSERT_DATATYPE_DATE = "日期";
	/**
	 * 数据源层面常量:值的分隔符
	 */
	public static final String VALUES_SPLIT = ":";

	//================dataInject================================================
	/**
	 * 注入层面：注入数据来源:服务断：2
	 */
	public static final int MODEL_INJECT_DOT_SERVER = 2;
	/**
	 * 注入层面：注入数据来源:服务端和页面：4
	 */
	public static final int MODEL_INJECT_DOT_SERVERANDPAGE = 4;
	/**
	 * 注入层面：注入数据来源:数据库：3
	 */
	public static final int MODEL_INJECT_DOT_DB = 3;
	/**
	 * 注入层面：注入数据来源:文件：4
	 */
	public static final int MODEL_INJECT_DOT_FILW = 4;
	/**
	 * 注入层面：注入数据来源:页面：5
	 */
	public static final int MODEL_INJECT_DOT_PAGE = 5;
	
	/**
	 * 结果层面：注入数据来源:服务断：2
	 */
	public static final int MODEL_GET_DOT_SERVER = 2;
	/**
	 * 结果层面：注入数据来源:数据库：3
	 */
	public static final int MODEL_GET_DOT_DB = 3;
	/**
	 * 结果层面：注入数据来源:文件：4
	 */
	public static final int MODEL_GET_DOT_FILW = 4;
	/**
	 * 结果层面：注入数据来源:页面：5
	 */
	public static final int MODEL_GET_DOT_PAGE = 5;
	
	
	//普遍使用==================================================================
	/**
	 * 主键名称-普遍适用(根据页面)
	 */
	public static final String PK_NAME = "id";
	//查询注入信息属性查询信息属性
	/**
	 * 查询注入信息属性查询信息属性 flage
	 */
	public static final int CHILDRENMODEL_INJECTNUM_SUPERMAX=-1;
	/**
	 * 数据交换常量：请求数据源范围
	 */
	public static final String SCOPE_REQUEST = "request";
	/**
	 * 数据交换常量：session数据源范围
	 */
	public static final String SCOPE_SESSION = "session";
	/**
	 * 数据交换常量：application数据源范围
	 */
	public static final String SCOPE_APPLICATION = "application";
	
	//创建包信息
	/**
	 * 创建类包信息
	 */
	public static final String CREATECLASS_PACKAGE = "com.ebcplat.createClass.entity";
	
	/**
	 * Web应用根路径
	 */
	public static final String WEB_CONTEXT_PATH = "C:\\Tomcat 6.0\\webapps\\view";
	//定义临时的主键值
	/**
	 * 定义临时的主键值
	 */
	public static final int PK_VALUE = -111;
	/**
	 * 上传文件路径
	 */
	public static final String FILE_UPLOAD_FOLDER = "C:\\Tomcat 6.0\\webapps\\view\\ebc_files\\";
	/**
	 * 上传文件类型标识
	 */
	public static final String FORM_DATA_FILE = "multipart/form-data";
	
	/**
	 * Mail settings with no doc comment of their own: a host name kept under POP3, then the sender
	 * account, its password and the receiver account. As static final Strings with constant
	 * initializers they are compile-time constants, so Java copies them into each class that reads
	 * them, and a changed value only reaches those classes once they are recompiled too.
	 */
	public static final String POP3 = "www.mailhost.example";
	/**
	 * Default account used as the sender for outgoing mail.
	 */
	public static final String SMTP_SEND_USER_DEFAULT = "sender@mailhost.example";
	/**
	 * Password paired with SMTP_SEND_USER_DEFAULT.
	 */
	public static final String SMTP_SEND_PASSWORD_DEFAULT = "<smtp-password>";
	/**
	 * Default account used as the mail recipient.
	 */
	public static final String SMTP_RECIEVE_USER_DEFAULT = "receiver@mailhost.example";
	
	
	
	/**
	 * 表达式中代表数据库元素的符号
	 */
	public static final String ELE_DB = "$";
	/**
	 * 基础数据类型
	 */
	public static final String[] BASEDATATYPE = new String[]{
			"int",
			"Integer",
			"boolean",
			"Boolean",
			"String",
			"long",
			"Long",
			"char",
			"Character",
			"byte",
			"Byte",
			"short",
			"Short",
			"float",
			"Float",
			"double",
			"Double",
	};
	//////////////数据过滤器///////////////////////////
	/**
	 * 数据过滤器常量：表达式来源：数据库
	 */
	public static final int DFN_POS_DB = 1;
	/**
	 * 数据过滤器常量：表达式来源：服务端
	 */
	public static final int DFN_POS_SERVER = 2;
	/**
	 * 数据过滤器常量：表达式来源：页面
	 */
	public static final int DFN_POS_PAGE = 3;

	/**
	 * 数据代表的名字的前缀
	 */
	public static final String DATA_PREFIX = "mdi_";
	/**
	 * 并且
	 */
	public static final String LOGIC_ADD = "and";
	/**
	 * 或者
	 */
	public static final String LOGIC_OR = "or";
	/**
	 * 减号
	 */
	public static final Object OPERATER_MINUS = "-";
	/**
	 * 加号
	 */
	public static final Object OPERATER_ADD = "+";
	
	/**
	 * 服务器端的数据源的名称的后缀
	 */
	public static final String DATASOURCE_SERVER_SUFFIX = "ebcplat_ds_server_suffix_";
	
	/**
	 * 转发目标标识：action，值1
	 */
	public static final int FORWARD_FLAG_ACTION = 1;

	/**
	 * 数据模板，值0
	 */
	public static final int FORWARD_FLAG_MODEL = 0;

	/**
	 * 数据目标标识：htmlModel，值2
	 */
	public static final int FORWARD_FLAG_HTMLMODEL = 2;

	/**
	 * 数据目标标识：unModel，值3
	 */
	public static final int FORWARD_FLAG_UNMODEL = 3;
	/**
	 * 数据目标标识：lastModel，值4
	 */
	public static final int FORWARD_FLAG_LASTMODEL = 4;
	
	/**
	 * 默认控件大小
	 */
	public static final int DEFAULT_CONTROL_SIZE = 10;
	/**
	 * 默认只读属性
	 */
	public static final Boolean DEFAULT_READONLY = false;

	
	/**
	 * 展示样式：关系展示方式,下拉框
	 */
	public static final int DISPLAY_STYLE_SELECT = 3;
	/**
	 * 展示样式:关系展示方式,树状结构
	 */
	public static final int DISPLAY_STYLE_TREE = 4;
	/**
	 * 树状结构:文件nav的img路径
	 */
	public static final String URL_IMG_DIREXTORY = "/ebc/img/close.gif";
	/**
	 * 树状结构:文件open的img路径
	 */
	public static final String URL_IMG_OPEN = "/ebc/img/open.gif";
	/**
	 * 树状结构:文件的img路径
	 */
	public static final String URL_IMG_FILE = "";
	
	/**
	 * 标注：div标注
	 */
	public static final int LABEL_TYPE_DIV = 1;
	/**
	 * 标注：iframe标注
	 */
	public static final int LABEL_TYPE_IFRAME = 2;
	/**
	 * 控件类型：查询
	 */
	public static final Integer LOAD_CONTROL_SEARCHDIV = 1;
	/**
	 * 用户Session
	 */
	public static final String USER_SESSION_DS = "user.id";
	
	/**
	 * 级联删除信息
	 */
	public static final String DELETE_FAILD_MSG = "存在数据与将要删除的数据关联,请先删除关联数据";
								 
	/**
	 * 饼状图:默认高度
	 */
	public static final int PANCAKE_DEFAULT_HEIGHT = 200;
	/**
	 * 饼状图:默认宽度
	 */
	public static final int PANCAKE_DEFAULT_WIDTH = 200;	
	////////////////////////////////////////////
	/**
	 * SQL脚本文件路径前缀
	 */
	public static final String SQL_SCRIPT_FILE_PATH_SUFF = "C:\\workspace\\sampleProject\\src\\sqlscript\\sql";
	/**
	 * 记录EBC 的表的路径
	 */
	public static final String FILE_PATH_EBC_TABLES_NAME = "C:\\workspace\\sampleProject\\src\\sqlscript\\ebcTableNames.txt";
	/**
	 * ebc维护的外键
	 */
	public static final String FILE_PATH_EBC_FKS = "C:\\workspace\\sampleProject\\src\\sqlscript\\fks.sql";
	/**
	 * EBC 维护的NO
	 */
	public static final String FILE_PATH_EBC_NO = "C:\\workspace\\sampleProject\\src\\sqlscript\\ebcNo.txt";
	/**
	 * EBC 外键影响的表
	 */
	public static final String FILE_PATH_EBC_FKFILE = "C:\\workspace\\sampleProject\\src\\sqlscript\\fks";
	
	/**
	 * EBC 表的DDL语句
	 */
	public static final String FILE_PATH_EBC_DDL = "C:\\workspace\\sampleProject\\src\\ddl\\ebc_biz_table.sql";
	
	////////////////数据模板关系定义//////////
	/**
	 * 模板关系不是Html模块
	 */
	public static final int MODELREALTION_FLAG_MIZMODEL = 0;
	/**
	 * 模板关系是Html模块
	 */
	public static final int MODELREALTION_FLAG_HTMLMODEL = 1;

	/**
	 * 年
	 */
	public static final String STR_DATE_YEAR = "y";
	/**
	 * 月
	 */
	public static final String STR_DATE_MONTH = "M";
	/**
	 * 日
	 */
	public static final String STR_DATE_DAY = "d";
	/**
	 * 时
	 */
	public static final String STR_DATE_HOUR = "H";
	/**
	 * 分
	 */
	public static final String STR_DATE_MINUTE = "m";
	/**
	 * 秒
	 */
	public static final String STR_DATE_SECOND = "s";
	
	/**
	 * 基本日期
	 */
	public static final String DATE_STANDERD = "日期";
	/**
	 * 年月
	 */
	public static final String DATE_YM = "日期-年月";
	/**
	 * 时分秒
	 */
	public static final String DATE_HMS = "日期-时分秒";
	
	///////////////////////////////////
	
	/**
	 * Session报表的定义
	 */
	public static final String SESSION_NAME_REPORTDEFINITION = "session-report";
	/**
	 * 报表标签的配置
	 */
	public static final String REPORT_TAGDEFINE_FILE = "config/report/reportTag.xml";
	///////////////////////////////////////////////
	/**
	 * cube 取数据
	 */
	public static final String DATASOURCE_TYPE_CUBE = "cube";
	//////////////////////////////
	/**
	 * 行状体：无
	 */
	public static final int ROW_STATUS_NONE = 0;
	/**
	 * 行状体：新加
	 */
	public static final int ROW_STATUS_INSERT = 1;
	/**
	 * 行状体：修改
	 */
	public static final int ROW_STATUS_MODIF = 2;
	/**
	 * 行状体：删除
	 */
	public static final int ROW_STATUS_DELETE = 3;
	/**
	 * 行状体：新
	 */
	public static final int ROW_STATUS_NEW = 4;
	/**
	 * 行状体：废弃
	 */
	public static final int ROW_STATUS_DISCARD = 5;
	//////////////////////////////////////////
	/**
	 * 导出成xls
	 */
	public static final String EXPORT_XLS = "xls";
	/**
	 * 导出成pdf
	 */
	public static final String EXPORT_PDF = "pdf";
	/**
	 * 页面展示所有数据
	 */
	public static final int PAGE_SIZE_ALL = -1;
	///////////////流程实例状态///////////////
	/**
	 * 脚本
	 */
	public static final int FLOW_STATUS_SCRIPT = 0;
	/**
	 * 进行中
	 */
	public static final int FLOW_STATUS_PROCESS = 1;
	/**
	 * 成功
	 */
	public static final int FLOW_STATUS_PASS = 2;
	/**
	 * 不成功
	 */
	public static final int FLOW_STATUS_UNPASS = 3;
	/**
	 * 结束
	 */
	public static final int FLOW_STATUS_FINISH = 4;
	//////////////////////流程节点类型///////////////////////
	/**
	 * 开始节点
	 */
	public static final String FLOW_NODE_TYPE_START = "startNode";
	/**
	 * 待人节点
	 */
	public static final String FLOW_NODE_TYPE_PERSON = "personNode";
	/**
	 * 自动节点
	 */
	public static final String FLOW_NODE_TYPE_AUTO = "autoNode";
	/**
	 * 结束节点
	 */
	public static final String FLOW_NODE_TYPE_END = "endNode";
	//////////////////////流程定义的状态///////////////////////
	/**
	 * 设计态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_NORMAL = 0;
	/**
	 * 部署态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_DEPLOYED = 1;
	/**
	 * 启动态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_RUNNING = 2;
	/**
	 * 停用态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_STOPPED = 3;
	/**
	 * 废弃不影响运行态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_DELETED_KEEPRUNNING = 4;
	/**
	 * 废弃影响运行态
	 */
	public static final int FLOW_FLOWDEFINITION_STATUS_DELETED_ENDRUNNING = 5;
	//////////////////////流程线条属性///////////////////////
	/**
	 * 分支模式：单选
	 */
	public static final int FLOW_BRANCHMODE_SINGLE = 0;
	/**
	 * 分支模式：多选
	 */
	public static final int FLOW_BRANCHMODE_MULTI = 1;
	
	/**
	 * 分支模式：全选
	 */
	public static final int FLOW_BRANCHMODE_ALL = 2;
	/**
	 * 汇流模式：单选
	 */
	public static final int FLOW_TOGETHERMODE_SINGLE = 0;
	/**
	 * 汇流模式：多选
	 */
	public static final int FLOW_TOGETHERMODE_MULTI = 1;
	/**
	 * 汇流模式：完全
	 */
	public static final int FLOW_TOGETHERMODE_ALL = 2;
	/////////////////////////流程实例属性///////////////////////////////
	
	/**
	 * 流程正在运转
	 */
	public static final String FLOW_FLOWPROCESS_STATUS_WAIT = "wait";
	
	/**
	 * 流程已结束
	 */
	public static final String FLOW_FLOWPROCESS_STATUS_FINISH = "finish";
	//////////////////////控件属性/////////
	/**
	 * 等待默认的信息
	 */
	public static final String COMMAND_DEFAULT_WAITMESSAGE = "正在处理中,请稍后...";
	
	/////////////////超时预警模式///////////////////
	/**
	 * 邮件预警
	 */
	public static final String FLOW_PERSONNODE_TIMEOUTWARN_MAIL = "mail";
	/**
	 * 消息预警
	 */
	public static final String FLOW_PERSONNODE_TIMEOUTWARN_MESSAGE = "message";
	//////////////////图表属性////////////////////////
	/**
	 * 图表展示方式：显示图片
	 */
	public static final String CHART_DISPLAYTYPE_ACTIVEPICTURE = "ap";
	/**
	 * 图表展示方式：显示图
	 */
	public static final String CHART_DISPLAYTYPE_ACTIVEFUSIONCHARTS = "fusionCharts";
	/**
	 * 图表展示方式：静态图片
	 */
	public static final String CHART_DISPLAYTYPE_STATICPICTURE = "sp";
	
	/**
	 * 图表fusionCharts插件的版本：免费版
	 */
	public static final String CHART_FUSIONCHARTSVERSION_FREE = "free";
	
	/**
	 * 图表fusionCharts插件的版本：XT版
	 */
	public static final String CHART_FUSIONCHARTSVERSION_XT = "xt";
	//////////////////////////////////////////////////
	/**
	 * 图表展示方式：柱状2D
	 */
	public static final String CHART_COLUMNCHART_TYPE_2D = "2D";
	/**
	 * 图表展示方式：柱状3D
	 */
	public static final String CHART_COLUMNCHART_TYPE_3D = "3D";
	/**
	 * 图表展示方式：柱状堆叠2D
	 */
	public static final String CHART_COLUMNCHART_TYPE_STACKED2D = "St2D";
	/**
	 * 图表展示方式：柱状堆叠3D
	 */
	public static final String CHART_COLUMNCHART_TYPE_STACKED3D = "St3D";
	//////////////绘制折线图///////////////////
	/**
	 * 图表展示方式：折状2D
	 */
	public static final String CHART_LINECHART_TYPE_2D = "2D";
	/**
	 * 图表展示方式：折状3D
	 */
	public static final String CHART_LINECHART_TYPE_3D = "3D";
	/**
	 * 图表展示方式：折状堆叠2D
	 */
	public static final String CHART_LINECHART_TYPE_STACKED2D = "St2D";
	/**
	 * 图表展示方式：折状堆叠3D
	 */
	public static final String CHART_LINECHART_TYPE_STACKED3D = "St3D";
	/**
	 * 图表最后一个参数：展示2D
	 */
	public static final String CHART_2D = "2D";
	/**
	 * 图表最后一个参数：展示3D
	 */
	public static final String CHART_3D = "3D";
	
	/**
	 *图表大小:默认宽度
	 */
	public static final int COLUMNCHART_DEFAULT_WIDTH = 450;
	/**
	 * 图表大小:默认高度
	 */
	public static final int COLUMNCHART_DEFAULT_HEIGHT = 300; 
	
	/**
	 * 默认的日期格式
	 */
	public static final String DEFAULT_DATEFORMAT = "yyyy-MM-dd HH:mm:ss";
	//////////////移动app客户端类型/////////
	/**
	 * 客户端类型：Android
	 */
	public static final String CLIENTTYPE_ANDROID = "android";
	/**
	 * 客户端类型：ios
	 */
	public static final String CLIENTTYPE_IOS = "ios";
	
	/**
	 * 左侧工具栏展示风格：简单
	 */
	public static final String MENU_SHOWSTYLE_SIMPLE = "simple";
	/**
	 * 左侧工具栏展示风格：抽屉
	 */
	public static final String MENU_SHOWSTYLE_DRAB = "drab";
	/**
	 * 左侧工具栏展示风格：坞
	 */
	public static final String MENU_SHOWSTYLE_DOCK = "dock";
}
