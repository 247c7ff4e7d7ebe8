-- Rows the program needs to start and to log in. Run at every start once the tables exist;
-- each statement leaves a row that is already there as it is.

-- the page colour that every page tag reads (code type mainPageStyle, entry bgColor)
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('mainPageStyle', 'mainPageStyle', '主页风格', '主页面的风格设置', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('mainPageStyle_bgColor', 'bgColor', '#FFFFFF', '页面背景色', 1, 'mainPageStyle', 'n', '1', 1, ',bgColor,');

-- login and home pages

-- organisation

-- rights, strategies, menus, code tables

-- workflow and leave

-- desktop and content modules

-- maps and GIS

-- charts and images
-- where the image tools write uploaded pictures, below the web application's root
INSERT IGNORE INTO WFPT_CODETYPE (CODETYPEKY, CODETYPE_CODE, CODETYPE_NAME, CODETYPE_DESC, VISIBLEFLAG, DELFLAG)
VALUES ('platformDefaultConfig', 'platformDefaultConfig', '平台默认配置', '平台的默认设置', '1', 'n');
INSERT IGNORE INTO WFPT_CODEINFO (CODEINFOKY, CODEINFO_CODE, CODEINFO_VALUE, CODEINFO_DESC, INDEX_NO, CODETYPEKY, DELFLAG, VISIBLEFLAG, CODELEVEL, FULLPATH)
VALUES ('platformDefaultConfig_imageFilePath', 'imageFilePath', 'temp', '上传图片的目录', 1, 'platformDefaultConfig', 'n', '1', 1, ',imageFilePath,');

-- report platform
