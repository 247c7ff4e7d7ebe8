-- Rows the program needs to start and to log in. Run at every start once the tables exist;
-- each statement leaves a row that is already there as it is.

-- the page colour that every page tag reads (code type mainPageStyle, entry bgColor)
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('mainPageStyle', 'mainPageStyle', '主页风格', '主页面的风格设置', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('mainPageStyle_bgColor', 'bgColor', '#FFFFFF', '页面背景色', 1, 'mainPageStyle', 'n', '1', 1, ',bgColor,');

-- login and home pages
-- the virtual unit that holds every role's position, the first unit, the role admin (GrantServiceImpl.isAdmin
-- asks for a position of this role), its position, and the administrator admin / admin in it by a duty;
-- the password is kept as SHAPasswordEncoder writes it (Base64 of the SHA-1 digest)
INSERT IGNORE INTO WF_UNIT (UNITID, UNITCODE, UNITNAME, KIND, STATUS, DELFLAG, INDEX_NO)
VALUES ('virtualorg00000000', 'virtualorg', '虚拟组织', 'VIRTUAL', '1', 'n', 0);
INSERT IGNORE INTO WF_UNIT (UNITID, UNITCODE, UNITNAME, KIND, STATUS, DELFLAG, INDEX_NO)
VALUES ('rootorg00000000000', 'root', '总部', 'ORG', '1', 'n', 1);
INSERT IGNORE INTO WFPT_ROLE (ROLEID, ROLE_NAME, STATUS, DEL_FLAG)
VALUES ('admin', '系统管理员', '1', 'n');
INSERT IGNORE INTO WFPT_POSITION (POSITIONID, POSITION_CODE, POSITIONNAME, KIND, STATUS, DEL_FLAG, UNITID, ROLEID)
VALUES ('adminposition00000', 'admin', '系统管理员', '1', '1', 'n', 'virtualorg00000000', 'admin');
INSERT IGNORE INTO WFPT_STAFF (STAFFID, STAFF_CODE, STAFF_NAME, USER_NAME, PASS_WORD, STATUS, DEL_FLAG, UNITID, OWNERUNITID, FAILED_LOGIN_COUNT)
VALUES ('admin', 'admin', '系统管理员', 'admin', '0DPiKuNIrrVmD8IUCuw1hQxNqZc=', '1', 'n', 'rootorg00000000000', 'rootorg00000000000', 0);
INSERT IGNORE INTO WFPT_DUTY (DUTYKY, STAFFID, POSITIONID, STATUS, DEL_FLAG)
VALUES ('adminduty000000000', 'admin', 'adminposition00000', '1', 'n');

-- the desktop definition the main page reads (MainAction.init): useType 2 takes the user's own definition
-- where there is one, else the common one below (the icons of the user's desktop folder)
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('commonSelfPage', 'commonSelfPage', '公共桌面', '主页面桌面的定义', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('commonSelfPage_useType', 'useType', '2', '桌面定义的使用方式', 1, 'commonSelfPage', 'n', '1', 1, ',useType,');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('commonSelfPage_definition', 'commonSelfPageDefinition', '<selfDefinition><head/><body><desktopIcons id="DesktopIcons_desktop"/></body></selfDefinition>', '公共桌面定义', 2, 'commonSelfPage', 'n', '1', 1, ',commonSelfPageDefinition,');

-- organisation

-- rights, strategies, menus, code tables

-- the security strategies; EXT_FLAG '1' marks those a strategy group sets for its positions
INSERT IGNORE INTO WFPT_SECURITY_STRATEGY (STRATEGYKY, STRATEGY_NAME, STRATEGY_VALUE, STRATEGY_DESC, EXT_FLAG, DEL_FLAG) VALUES
('ss_max_failed_login_count', 'max_failed_login_count', '3', '最大登录失败次数（-1为不限）', '1', 'n'),
('ss_admin.rolecode', 'admin.rolecode', '', '管理员角色', '0', 'n'),
('ss_admin.staffid', 'admin.staffid', 'admin', '管理员', '0', 'n'),
('ss_password_expire_days', 'password_expire_days', '180', '密码有效天数（-1为不限）', '1', 'n'),
('ss_default_password', 'default_password', '123456', '默认密码', '1', 'n'),
('ss_password_modified_times', 'password_modified_times', '3', '新密码不得与最近几次的密码相同', '1', 'n'),
('ss_password_min_length', 'password_min_length', '6', '密码最小长度', '1', 'n'),
('ss_first_modify_password', 'first_modify_password', 'yes', '首次登录须修改密码', '1', 'n'),
('ss_password_need_zuhe', 'password_need_zuhe', 'no', '密码须为字母与数字的组合', '1', 'n'),
('ss_system_session', 'system_session', '1000', '系统最大会话数', '0', 'n'),
('ss_user_session', 'user_session', '3', '用户最大会话数', '1', 'n'),
('ss_pwd_setting', 'pwd_setting', '1,1,0,0', '密码字符设置', '1', 'n'),
('ss_auto_enable_time', 'auto_enable_time', '-1', '锁定账号自动解锁时间（NA为不解锁）', '1', 'n'),
('ss_system_secutiry_level', 'system_secutiry_level', '1', '系统安全级别（1至3）', '0', 'n');

-- the default strategy group: the level one standard, one row per strategy a group sets
INSERT IGNORE INTO WFPT_STRATEGY_GROUP (GROUPKY, STRATEGY_NAME, STRATEGY_VALUE, GROUP_NAME, MODIFYFLAG, ISDEFAULT, INDEX_NO, DELFLAG)
SELECT CONCAT('g1_', STRATEGY_NAME), STRATEGY_NAME, STRATEGY_VALUE, '一级安全策略标准', '0', '1', '1', 'n'
FROM WFPT_SECURITY_STRATEGY WHERE EXT_FLAG = '1';

-- the main page style: the page colour, the default style (a code of this type, none at first)
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('mainPageStyle_defaultValue', 'defaultValue', '', '默认主页风格', 2, 'mainPageStyle', 'n', '1', 1, ',defaultValue,');

-- the business modules of the audit log (LogPojo.BIZ_TYPE)
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('BizModule', 'BizModule', '业务模块', '操作日志的业务模块', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH) VALUES
('BizModule_auth_login', 'auth_login', '登录', '登录', 1, 'BizModule', 'n', '1', 1, ',auth_login,'),
('BizModule_auth_logout', 'auth_logout', '退出', '退出', 2, 'BizModule', 'n', '1', 1, ',auth_logout,'),
('BizModule_auth_pwd', 'auth_pwd', '修改密码', '修改密码', 3, 'BizModule', 'n', '1', 1, ',auth_pwd,'),
('BizModule_org_syn', 'org_syn', '组织同步', '组织同步', 4, 'BizModule', 'n', '1', 1, ',org_syn,'),
('BizModule_sys_maintain', 'sys_maintain', '系统维护', '系统维护', 5, 'BizModule', 'n', '1', 1, ',sys_maintain,'),
('BizModule_org_maintain', 'org_maintain', '组织维护', '组织维护', 6, 'BizModule', 'n', '1', 1, ',org_maintain,'),
('BizModule_auth_maintain', 'auth_maintain', '权限维护', '权限维护', 7, 'BizModule', 'n', '1', 1, ',auth_maintain,');

-- the menus of the settings screens (PARENT_CODE is the MENU_CODE of the parent, empty at the top)
INSERT IGNORE INTO WFPT_MENU (MENUKY, MENU_CODE, MENU_NAME, MENU_URL, PARENT_CODE, SEQUENCE_ID) VALUES
('menu_sys', 'sys', '系统管理', NULL, NULL, 90),
('menu_sys_codeInfo', 'sys_codeInfo', '代码表', '/jsp/platform/codeInfo/codeInfo.jsp', 'sys', 1),
('menu_sys_mainPageStyle', 'sys_mainPageStyle', '主页风格', '/jsp/platform/codeInfo/mainPageStyle.jsp', 'sys', 2),
('menu_sys_menu', 'sys_menu', '菜单管理', '/jsp/platform/menu/menu.jsp', 'sys', 3),
('menu_sys_publicMenus', 'sys_publicMenus', '公共菜单', '/jsp/platform/menu/publicMenus.jsp', 'sys', 4),
('menu_sys_strategy', 'sys_strategy', '安全策略组', '/jsp/platform/auth/securityStrategyGroupMain.jsp', 'sys', 5),
('menu_my', 'my', '个人设置', NULL, NULL, 91),
('menu_my_personalInfo', 'my_personalInfo', '个人资料', '/jsp/platform/auth/personalInfo.jsp', 'my', 1),
('menu_my_changePassword', 'my_changePassword', '修改密码', '/jsp/platform/auth/changePassword.jsp', 'my', 2),
('menu_my_myMenus', 'my_myMenus', '我的菜单', '/jsp/platform/menu/myMenus.jsp', 'my', 3);

-- workflow and leave
-- the menus of the flow and leave screens
INSERT IGNORE INTO WFPT_MENU (MENUKY, MENU_CODE, MENU_NAME, MENU_URL, PARENT_CODE, SEQUENCE_ID) VALUES
('menu_flow', 'flow', '流程管理', NULL, NULL, 30),
('menu_flow_folder', 'flow_folder', '流程目录与定义', '/jsp/platform/flow/flowFolder.jsp', 'flow', 1),
('menu_flow_startTask', 'flow_startTask', '发起任务', '/jsp/platform/flow/startTask.jsp', 'flow', 2),
('menu_flow_dealTask', 'flow_dealTask', '待办任务', '/jsp/platform/flow/dealTask.jsp', 'flow', 3),
('menu_flow_dealedTask', 'flow_dealedTask', '已办任务', '/jsp/platform/flow/dealedTask.jsp', 'flow', 4),
('menu_flow_monitor', 'flow_monitor', '流程监控', '/jsp/platform/flow/flowManagerMonitor.jsp', 'flow', 5),
('menu_flow_leavetype', 'flow_leavetype', '请假类型', '/jsp/platform/leave/leavetype.jsp', 'flow', 6),
('menu_flow_leave', 'flow_leave', '请假单', '/jsp/platform/leave/leave.jsp', 'flow', 7),
('menu_flow_myLeave', 'flow_myLeave', '我的请假', '/jsp/platform/leave/leaveFlowScript.jsp', 'flow', 8);

-- desktop and content modules

-- maps and GIS

-- charts and images
-- where the image tools write uploaded pictures, below the web application's root
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('platformDefaultConfig', 'platformDefaultConfig', '平台默认配置', '平台的默认设置', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('platformDefaultConfig_imageFilePath', 'imageFilePath', 'temp', '上传图片的目录', 1, 'platformDefaultConfig', 'n', '1', 1, ',imageFilePath,');

-- report platform
