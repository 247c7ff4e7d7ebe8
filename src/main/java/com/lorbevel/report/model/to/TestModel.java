/*
 * Supplies a fixed in-memory table for the Java model path: execute ignores offset, pageSize and
 * top and always returns two columns, name and age, plus one row holding a name string and 30.
 */
package com.lorbevel.report.model.to;

import com.lorbevel.view.Column;
import com.lorbevel.view.DataTable;
import com.lorbevel.view.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * TestModel
 *
 */
public class TestModel extends BasicJavaModel {
    @Override
    public DataTable execute(int offset, int pageSize, int top) {
        List<Column> columns = new ArrayList<Column>();
        Column c = new Column();
        c.setName("name");
        Column c2 = new Column();
        c2.setName("age");

        columns.add(c);
        columns.add(c2);
        DataTable dataTable = new DataTable();
        Row r = new Row();
        r.setValue("name", "张三");
        r.setValue("age", 30);
        dataTable.addRow(r);
        dataTable.setColumns(columns);
        return dataTable;
    }
}
