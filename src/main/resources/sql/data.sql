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

-- workflow and leave

-- desktop and content modules

-- maps and GIS

-- report platform
