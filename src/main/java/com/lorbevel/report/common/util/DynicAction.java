/*
 * Default dynamic action: doAction ignores the thread object and returns null.
 */
package com.lorbevel.report.common.util;

import com.lorbevel.thread.to.ThreadObjWrapper;

/**
 * 报表过程中的动态动作
 */
public class DynicAction {
    public Object doAction(ThreadObjWrapper p) {
        return null;
    }
}
