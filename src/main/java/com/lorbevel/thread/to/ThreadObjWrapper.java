/*
 * Mutable holder grouping what one unit of work needs: the action context, request parameter
 * values, a list of parameter entries, the result, the controls of the current screen, a PolyPojo
 * and a map of temporary model data. Apart from plain accessors, only getControlById has logic, a
 * lookup over the controls list.
 */
package com.lorbevel.thread.to;

import com.lorbevel.basic.to.action.StrutsActionContext;
import com.lorbevel.report.common.to.ResultWrapper;
import com.lorbevel.view.AbstractView;
import com.lorbevel.wifamap.pojo.PolyPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ThreadObjWrapper {

  private StrutsActionContext    actionContext;

  @SuppressWarnings("unchecked")
  private Map                    parameterValues;

  /**
   * Starts as an empty list, while parameterValues starts as null.
   */
  @SuppressWarnings("unchecked")
  private List                   parameterNulls = new ArrayList();

  private ResultWrapper          result;

  private List<AbstractView>     controls;

  private PolyPojo               poly;
  
  /**
   * Starts as an empty HashMap, so it stays non-null until a setter passes null.
   */
  private Map modelTempData=new HashMap();

  
  public Map getModelTempData() {
  
    return modelTempData;
  }

  
  public void setModelTempData(Map modelTempData) {
  
    this.modelTempData = modelTempData;
  }

  /**
   * 根据Id从当前界面内取得控件
   */
  public AbstractView getControlById(String id) {

    // Without a controls list nothing can match, and null is returned just as when no id matches.
    if (this.controls != null) {

      Iterator iterator = this.controls.iterator();
      while (iterator.hasNext()) {

        AbstractView view = (AbstractView) iterator.next();
        // Linear search that returns the first control whose id equals the argument; a null
        // argument never matches.
        if (view.getId().equals(id)) {

          return view;
        }
      }
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public Map getParameterValues() {

    return parameterValues;
  }

  @SuppressWarnings("unchecked")
  public void setParameterValues(Map parameterValues) {

    this.parameterValues = parameterValues;
  }

  public StrutsActionContext getActionContext() {

    return actionContext;
  }

  public void setActionContext(StrutsActionContext actionContext) {

    this.actionContext = actionContext;
  }

  public ResultWrapper getResult() {

    return result;
  }

  public void setResult(ResultWrapper result) {

    this.result = result;
  }

  public List getControls() {

    return controls;
  }

  public void setControls(List controls) {

    this.controls = controls;
  }

  public PolyPojo getPoly() {

    return poly;
  }

  public void setPoly(PolyPojo poly) {

    this.poly = poly;
  }

  @SuppressWarnings("unchecked")
  public List getParameterNulls() {

    return parameterNulls;
  }

  @SuppressWarnings("unchecked")
  public void setParameterNulls(List parameterNulls) {

    this.parameterNulls = parameterNulls;
  }
}
