/*
 * Extends a flow node with the person who handles the step, a handling time limit, a time limit
 * for opening the task and a timeout state, and writes these into the node's map.
 */
package com.lorbevel.view.flow;

import java.util.Map;

import net.sf.json.JSONObject;

public class PersonNode extends FlowNode {
	
	private String name;
	private String assign; // 处理人 UserID
	private int timeLimit;  // 处理人处理时限
	private int openTimeLimit; //接受任务开始起 打开的时限
	private String timeoutWarn; // 超时警告----超时进入那个状态

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getOpenTimeLimit() {
        return openTimeLimit;
    }

    public void setOpenTimeLimit(int openTimeLimit) {
        this.openTimeLimit = openTimeLimit;
    }

    public String getTimeoutWarn() {
        return timeoutWarn;
    }

    public void setTimeoutWarn(String timeoutWarn) {
        this.timeoutWarn = timeoutWarn;
    }

    /**
     * Overrides the base name accessors so the name is stored in this class's own field.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }
    
    @Override
	public void initByJSON(JSONObject jsonObject) {
    	jsonObject.getJSONObject("currentRow");
		
	}

	@Override
	public String getControlType() {
		return "PersonNode";
	}

	@Override
	public Map toMap() {
		// Extends the base map with assign, openTimeLimit, timeLimit and timeoutWarn; this method
		// adds no name entry itself.
		Map<String, Object> map=super.toMap();
		map.put("assign", getAssign());
        map.put("openTimeLimit", getOpenTimeLimit());
        map.put("timeLimit", getTimeLimit());
        map.put("timeoutWarn", getTimeoutWarn());

		return map;
	}

	@Override
	protected String doEnd() {
		
		return null;
	}

	@Override
	protected String doStart() {
		
		return null;
	}

	public String getAssign() {
		return assign;
	}

	public void setAssign(String assign) {
		this.assign = assign;
	}
}
