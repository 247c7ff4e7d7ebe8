/*
 * Produces no view of its own: doInit returns null and toMap an empty map. At the end tag it
 * stores the child views of the single nested body tag's view in JSStorage. It then prints a
 * script element whose source loads that stored script by its id.
 */
package com.lorbevel.selfDefine.tag.element;

import com.lorbevel.js.to.JSStorage;
import com.lorbevel.report.common.tag.ReportElementTag;
import com.lorbevel.report.reportStudio.tag.ReportBodyTag;
import com.lorbevel.view.AbstractView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfDefinitionTag extends ReportElementTag {

    @Override
    public Map toMap() {
        return new HashMap();
    }

    public void add(AbstractView view) {
        views.add(view);
    }

    @Override
    protected AbstractView doInit() {
        return null;
    }

    @Override
    public int doEnd() {
        String jsId = JSStorage.store(this.getBody().getView().getChildrenViews());
        // For jsId "x" the source is the context path plus
        // "/js.do?method=getJSPrint&jsId=x&controlStatus=crun".
        String jsSrc = getContextPath() + "/js.do?method=getJSPrint&jsId=" + jsId + "&controlStatus=crun";
        printScript("<script type=\"text/javascript\" language=\"javascript\" src=\"" + jsSrc + "\"></script>");
        return ReportElementTag.BODY_INCLUDE;
    }

    @Override
    public int doStart() {
        return ReportElementTag.BODY_INCLUDE;
    }

    private List<AbstractView> views = new ArrayList<AbstractView>();
    private String jsScript;

    public String getJsScript() {
        return jsScript;
    }

    public void setJsScript(String jsScript) {
        this.jsScript = jsScript;
    }

    /**
     * Returns the nested "body" tag only when search finds exactly one; zero or several matches
     * give null.
     */
    public ReportBodyTag getBody() {
        List<ReportElementTag> tags = search("body");
        if (tags.size() == 1) {
            return (ReportBodyTag) tags.get(0);
        }
        return null;
    }

}
