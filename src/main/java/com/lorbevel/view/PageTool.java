package com.lorbevel.view;

import com.lorbevel.util.JSONUtil;

import java.util.Map;

import net.sf.json.JSONObject;

/**
 * PageTool
 */
public class PageTool extends AbstractView {

    private int pages = 1;       // 总页数
    private int totalNum;     // 记录总数
    private int pageSize = 15;     // 每页记录数
    private int curPage = 1;
    private String loadDataCommand;
    private String onDoPage;
    private String onBeforeChangePage;
    private String onAfterChangePage;
    private int type = 0;

    public PageTool() {
        super();
    }

    @Override
    public void initByJSON(JSONObject json) {
        // getInt throws JSONException when curPage or pageSize is missing or not a number. The
        // other keys go through JSONUtil.
        this.curPage = json.getInt("curPage");
        this.pageSize = json.getInt("pageSize");
        this.loadDataCommand = JSONUtil.getString(json, "loadDataCommand");
        // Fields are assigned directly, so pages is taken from the JSON as given rather than
        // derived from totalNum as setTotalNum does.
        this.pages = JSONUtil.getInteger(json, "pages");
        this.totalNum = JSONUtil.getInteger(json, "totalNum");
    }

    @Override
    public Map toMap() {
        Map result = super.toMap();        
        result.put("pages", this.pages);
        result.put("totalNum", this.totalNum);
        result.put("pageSize", this.pageSize);
        result.put("curPage", this.curPage);
        result.put("loadDataCommand", this.loadDataCommand);
        result.put("onDoPage", this.onDoPage);
        result.put("onBeforeChangePage", this.onBeforeChangePage);
        result.put("onAfterChangePage", this.onAfterChangePage);
        result.put("type", this.type);
        return result;
    }

    /**
     * @return the type
     */
    public int getType() {
        return this.type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
    
    /**
     * @return the pages
     */
    public int getPages() {
        return this.pages;
    }

    /**
     * @param pages the pages to set
     */
    public void setPages(int pages) {
        // Sets the page count without touching totalNum or pageSize.
        this.pages = pages;
    }

    /**
     * @return the totalNum
     */
    public int getTotalNum() {
        return this.totalNum;
    }
    
    /**
     * @return the pageSize
     */
    public int getPageSize() {
        return this.pageSize;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return the curPage
     */
    public int getCurPage() {
        return this.curPage;
    }

    /**
     * @param curPage the curPage to set
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * @return the loadDataCommand
     */
    public String getLoadDataCommand() {
        return this.loadDataCommand;
    }

    /**
     * @param loadDataCommand the loadDataCommand to set
     */
    public void setLoadDataCommand(String loadDataCommand) {
        this.loadDataCommand = loadDataCommand;
    }

    /**
     * @return the onDoPage
     */
    public String getOnDoPage() {
        return this.onDoPage;
    }

    /**
     * @param onDoPage the onDoPage to set
     */
    public void setOnDoPage(String onDoPage) {
        this.onDoPage = onDoPage;
    }

    /**
     * @param totalNum the totalNum to set
     */
    public void setTotalNum(int totalNum) {
        // A page size of 0 is reset to the default 15 before dividing, because the modulo below
        // would otherwise throw ArithmeticException.
        if (this.getPageSize() == 0) {
            this.setPageSize(15);
        }
        // Ceiling division. 31 records at 15 per page leave a remainder of 1, so pages = 2 + 1 =
        // 3. 30 records give exactly 2, and 0 records give 0 pages.
        int yu = totalNum % this.getPageSize();
        if (yu == 0) {
            this.pages = totalNum / this.getPageSize();
        } else {
            this.pages = totalNum / this.getPageSize() + 1;
        }
        // pages is derived from the page size in effect at this call. Changing pageSize afterwards
        // does not recompute it.
        this.totalNum = totalNum;
    }

    /**
     * @return the onBeforeChangePage
     */
    public String getOnBeforeChangePage() {
        return this.onBeforeChangePage;
    }

    /**
     * @param onBeforeChangePage the onBeforeChangePage to set
     */
    public void setOnBeforeChangePage(String onBeforeChangePage) {
        this.onBeforeChangePage = onBeforeChangePage;
    }

    /**
     * @return the onAfterChangePage
     */
    public String getOnAfterChangePage() {
        return this.onAfterChangePage;
    }

    /**
     * @param onAfterChangePage the onAfterChangePage to set
     */
    public void setOnAfterChangePage(String onAfterChangePage) {
        this.onAfterChangePage = onAfterChangePage;
    }

    @Override
    public String getControlType() {
        return "PageTool";
    }

    @Override
    protected String doEnd() {
        return null;
    }

    @Override
    protected String doStart() {
        return null;
    }
}
