/*
 * Form object that carries a procedure request between the page and server code: an id, parameter
 * data as a JSON string, one ProcedureTO and an untyped procedure list. Each field is held as
 * given by plain accessors, and getId and setId override BasicForm so the id lives in this class's
 * own field.
 */
package com.lorbevel.report.model.form;

import com.lorbevel.basic.form.BasicForm;
import com.lorbevel.report.model.to.procedure.ProcedureTO;

import java.util.List;

public class ProcedureForm extends BasicForm{
	private String id;
	
	/**
	 * 参数数据
	 */
	private String parameterJSONString;
	
	private ProcedureTO procedure;
	
    private List procedureList;
	
	public ProcedureTO getProcedure() {
		return procedure;
	}

	public void setProcedure(ProcedureTO procedure) {
		this.procedure = procedure;
	}

	public List getProcedureList() {
		return procedureList;
	}

	public void setProcedureList(List procedureList) {
		this.procedureList = procedureList;
	}

	public String getParameterJSONString() {
		return parameterJSONString;
	}

	public void setParameterJSONString(String parameterJSONString) {
		this.parameterJSONString = parameterJSONString;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String pId) {
		this.id = pId;
	}
	
	
}
