/*
 * Gives static entry points that resolve a database dialect for a data source and delegate model
 * lookups to it. Each call asks the factory for a dialect again; no dialect is kept between calls.
 */
package com.lorbevel.report.model.util;

import com.lorbevel.report.db.DBDialect;
import com.lorbevel.report.db.DBDialectFactory;
import com.lorbevel.report.model.pojo.DataSourcePojo;
import com.lorbevel.report.model.to.ModelSchemaTO;
import com.lorbevel.report.model.to.procedure.ProcedureTO;
import com.lorbevel.report.model.to.query.QueryTO;

import java.util.List;

public class DataPackageUtil {

	public static List<ModelSchemaTO> getModels(DataSourcePojo dataSourcePojo,
			String filterSchema, String filterType, String filterName) {
		DBDialect dialect = DBDialectFactory.getDialect(dataSourcePojo);
		return dialect.getModels(filterSchema, filterType,
				filterName);
	}

	public static ProcedureTO getProcedure(DataSourcePojo dataSourcePojo,
			String schema, String procName) throws Exception {
		DBDialect dialect = DBDialectFactory.getDialect(dataSourcePojo);
		return dialect.getProcedure(schema, procName);
	}

	/**
	 * The returned QueryTO is whatever the dialect derives from the raw SQL; nothing here parses
	 * or checks it.
	 */
	public static QueryTO getQuery(DataSourcePojo dataSourcePojo,
			String sqlDefinition) throws Exception {
		DBDialect dialect = DBDialectFactory.getDialect(dataSourcePojo);
		return dialect.getQuery(sqlDefinition);
	}
}
