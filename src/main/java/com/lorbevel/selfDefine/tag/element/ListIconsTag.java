/*
 * Creates a ListIcons view that carries the tag's style and id and no icons. doStart returns
 * BODY_INCLUDE while doEnd returns 0.
 */
package com.lorbevel.selfDefine.tag.element;

import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.ListIcons;

/**
 * 列图标
 */
public class ListIconsTag extends ReportElementTag {

    @Override
    protected AbstractView doInit() {
        ListIcons listIcons = new ListIcons();
        listIcons.setStyle(getStyle());
        listIcons.setId(getId());
        return listIcons;
    }

    @Override
    public int doEnd() {
        return 0;
    }

    @Override
    public int doStart() {
        return ReportElementTag.BODY_INCLUDE;
    }

    /** 设置点击图标后要执行的js脚本 */
    private String onClickIcon = null;

    public String getOnClickIcon() {
        return onClickIcon;
    }

    public void setOnClickIcon(String onClickIcon) {
        this.onClickIcon = onClickIcon;
    }

}
