/*
 * Carries a cube definition: a name plus lists of dimension and measurement transfer objects, both
 * starting empty. The data source is not stored but read through the first dimension.
 */
package com.lorbevel.report.cube.to;

import com.lorbevel.report.model.pojo.DataSourcePojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CubeTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private List<DimensionTO> dimensions = new ArrayList<DimensionTO>();

	private List<MeasurementTO> mesurements = new ArrayList<MeasurementTO>();

	public CubeTO() {

	}

	/**
	 * Returns null for a cube with no dimensions; otherwise the first dimension's column and its
	 * table must be set.
	 */
	public DataSourcePojo getDataSource() {
		if (this.dimensions.size() != 0) {
			return this.dimensions.get(0).getColumn()
					.getTable().getDataSource();
		}
		return null;
	}

	public List<DimensionTO> getDimensions() {
		return dimensions;
	}

	public void setDimensions(List<DimensionTO> dimensions) {
		this.dimensions = dimensions;
	}

	public List<MeasurementTO> getMesurements() {
		return mesurements;
	}

	public void setMesurements(List<MeasurementTO> mesurements) {
		this.mesurements = mesurements;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
