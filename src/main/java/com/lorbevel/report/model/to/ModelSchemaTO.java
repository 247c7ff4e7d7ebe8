/*
 * Holds one schema of a data-source model with its tables and stored procedures. Equality and
 * hashing use the name alone, so two instances with the same name but different ids or contents
 * count as the same schema in lists and hash sets.
 */
package com.lorbevel.report.model.to;

import com.lorbevel.report.model.to.procedure.ProcedureTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据源模型中的一个schema，含其表和存储过程。
 * 两个schema同名即相等：方言用indexOf找回表那一轮已建的schema。
 */
public class ModelSchemaTO {
	private String id;

	private String name;

	/**
	 * Null until setTables is called; there is no add method for tables.
	 */
	private List<ModelTableTO> tables;

	private List<ProcedureTO> procedures;

	/**
	 * Creates the list on first use, so procedures can be added one at a time without an earlier
	 * setProcedures call.
	 */
	public void addProcedure(ProcedureTO procedure) {
		if (this.procedures == null) {
			this.procedures = new ArrayList<ProcedureTO>();
		}
		this.procedures.add(procedure);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ModelTableTO> getTables() {
		return tables;
	}

	public void setTables(List<ModelTableTO> tables) {
		this.tables = tables;
	}

	public List<ProcedureTO> getProcedures() {
		return procedures;
	}

	public void setProcedures(List<ProcedureTO> procedures) {
		this.procedures = procedures;
	}

	/**
	 * Example: schemas named "dbo" with ids 1 and 2 are equal, and two schemas whose names are
	 * both null are equal too.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ModelSchemaTO)) {
			return false;
		}
		String otherName = ((ModelSchemaTO) o).getName();
		return name == null ? otherName == null : name.equals(otherName);
	}

	/**
	 * Matches equals: equal names give equal hashes, and a null name hashes to 0.
	 */
	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
