package com.lorbevel.auth.pojo;

import com.lorbevel.basic.pojo.BasicPojo;

/**
 * Security strategy record. Its identity comes from the name, not from strategyky.
 */
public class SecurityStrategyPojo extends BasicPojo {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4577571991115127892L;
    
	private String strategyky;
    
	private String strategyName;
    
    private String strategyValue;
    
    private String strategyDesc;
  
    private String   extFlag ;
    
    private String conflictMethod;
	private String delFlag;

	/**
	 * @return the conflictMethod
	 */
	public String getConflictMethod() {
		return conflictMethod;
	}

	/**
	 * @param conflictMethod the conflictMethod to set
	 */
	public void setConflictMethod(String conflictMethod) {
		this.conflictMethod = conflictMethod;
	}

	/**
	 * @return the strategyky
	 */
	public String getStrategyky() {
		return strategyky;
	}

	/**
	 * @param strategyky the strategyky to set
	 */
	public void setStrategyky(String strategyky) {
		this.strategyky = strategyky;
	}

	/**
	 * @return the strategyName
	 */
	public String getStrategyName() {
		return strategyName;
	}

	/**
	 * @param strategyName the strategyName to set
	 */
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	/**
	 * @return the strategyValue
	 */
	public String getStrategyValue() {
		return strategyValue;
	}

	/**
	 * @param strategyValue the strategyValue to set
	 */
	public void setStrategyValue(String strategyValue) {
		this.strategyValue = strategyValue;
	}

	/**
	 * @return the strategyDesc
	 */
	public String getStrategyDesc() {
		return strategyDesc;
	}

	/**
	 * @param strategyDesc the strategyDesc to set
	 */
	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}

	/**
	 * The strategy name serves as the object id.
	 */
	public String getObjectId() {
		// strategyky plays no part in the id. An instance with only the key set returns null here,
		// and two instances with the same name share one id.
		return strategyName;
	}

	/**
	 * @return the extFlag
	 */
	public String getExtFlag() {
		return extFlag;
	}

	/**
	 * @param extFlag the extFlag to set
	 */
	public void setExtFlag(String extFlag) {
		this.extFlag = extFlag;
	}

	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
}
