package com.lorbevel.report.model.to.procedure;

import com.lorbevel.report.model.to.query.QueryColumnTO;

/**
 * 存储过程输出游标的一列：与查询模型结果的列相同
 */
public class ProcedureCursorColumnTO extends QueryColumnTO {
}
