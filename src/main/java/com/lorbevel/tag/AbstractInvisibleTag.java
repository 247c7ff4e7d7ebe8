package com.lorbevel.tag;

/**
 * 生成控件的标签的基类：控件本身由所在的页面标签收集，标签只输出控件的HTML
 */
@SuppressWarnings("serial")
public abstract class AbstractInvisibleTag extends AbstractTag {
}
