package com.lorbevel.report.model.to;

import com.lorbevel.view.DataTable;

/**
 * java将模型,改类的实现来返回实际结果
 *
 */
public abstract class BasicJavaModel {
    /**
     * 
     * @param offset
     *            偏移量
     * @param pageSize
     *            数量
     * @param top
     *            top
     * @return 返回结果
     */
    public abstract DataTable execute(int offset, int pageSize, int top);
}
