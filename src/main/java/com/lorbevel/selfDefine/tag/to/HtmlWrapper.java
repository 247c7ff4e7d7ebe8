/*
 * Empty Serializable type with a fixed serial version id and no state of its own.
 */
package com.lorbevel.selfDefine.tag.to;

import java.io.Serializable;

/**
 * 自定义页面生成的页面内容，放在SelfDefineForm上
 */
public class HtmlWrapper implements Serializable {

	private static final long serialVersionUID = 1L;
}
