/*
 * Builds one Page view for a report page and adds it to the Pages view of the enclosing
 * ReportPagesTag. It also writes an inline style block that colours the page and common
 * containers. doInit needs a ReportPagesTag parent. If that parent has no view yet, the page is
 * still built but is not added to any collection.
 */
package com.lorbevel.report.reportStudio.tag;

import com.lorbevel.basic.pojo.CodeInfoPojo;
import com.lorbevel.basic.to.CodeInfoCache;
import com.lorbevel.report.common.util.CodeParser;
import com.lorbevel.util.Code;
import com.lorbevel.view.AbstractView;
import com.lorbevel.view.Page;
import com.lorbevel.view.Pages;

public class ReportPageTag extends ReportAbstractPageTag {
    private String caption;
    private String name;

    @Override
    public String getName() {
        return name;
    }
    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getCaption() {
        return caption;
    }
    public void setCaption(String caption) {
        this.caption = caption;
    }
    @Override
    protected AbstractView doInit() {
        Page page = new Page();
        page.setId(this.getId());
        String caption = this.getCaption();
        if(caption!=null)
        	caption = Code.decode(caption);
        try{
        	caption = (String) CodeParser.parser(caption);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        page.setCaption(caption);
        page.setName(name);
        this.setView(page);
        this.setValues(page);
        
        ReportPagesTag pages = (ReportPagesTag)this.getParent();
        Pages ps = (Pages)pages.getView();
        if(ps!=null){
            ps.addPage(page);
        }
        return page;
    }

    @Override
	public int doEnd() {
        
        return BODY_INCLUDE;
    }

    @Override
	public int doStart() {
        
        // The colour comes from the code-info entry mainPageStyle/bgColor and falls back to
        // #FFFFFF when there is no entry. The same value is written for body and each listed
        // container class, so all of them share one background.
        CodeInfoPojo mainPageCodeInfo = CodeInfoCache.newInstance().getCodeInfoVO("mainPageStyle","bgColor");
        String bgColor = "#FFFFFF";
        if(mainPageCodeInfo!=null){
        	bgColor = mainPageCodeInfo.getCodeinfoValue();
        }
        this.print("<style>body{background-color:\""+bgColor+"\"}\n ");
        this.print(".wizzardPage{background-color:\""+bgColor+"\"}\n");
        this.print(".dialog panel_content{background-color:\""+bgColor+"\"}\n");
        this.print(".treeTable{background-color:\""+bgColor+"\"}\n");
        this.print(".panel .panel_content,.epanel .panel_content,.tab{background-color:\""+bgColor+"\"}\n");
        this.print("</style>");
        StringBuffer sb = new StringBuffer("<body>");

        return (BODY_INCLUDE);
    }
}
