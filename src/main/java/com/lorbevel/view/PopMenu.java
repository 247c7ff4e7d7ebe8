/*
 * Builds the data for a pop-up menu: a list of PopMenuItem entries plus two handler strings. toMap
 * turns each entry into a map through its own toMap and stores the resulting list under "items",
 * so the nested structure of the menu is carried into the output map.
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  弹出菜单
 */
public class PopMenu extends AbstractView {

    /**
     * This is a live list: getItems returns it and setItems replaces it by reference, so outside
     * changes show up in the next toMap. Setting it to null makes toMap throw
     * NullPointerException.
     */
    private List<PopMenuItem> items = new ArrayList<PopMenuItem>();
    private String onClickItem;
    private String onAfterCreateChildrenMenus;

    /**
     * @return the onAfterCreateChildrenMenus
     */
    public String getOnAfterCreateChildrenMenus() {
        return this.onAfterCreateChildrenMenus;
    }

    /**
     * @param onAfterCreateChildrenMenus the onAfterCreateChildrenMenus to set
     */
    public void setOnAfterCreateChildrenMenus(String onAfterCreateChildrenMenus) {
        this.onAfterCreateChildrenMenus = onAfterCreateChildrenMenus;
    }

    /**
     * @return the onClickItem
     */
    public String getOnClickItem() {
        return this.onClickItem;
    }

    /**
     * @param onClickItem the onClickItem to set
     */
    public void setOnClickItem(String onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public Map toMap() {
        Map result = super.toMap();
        List _items = new ArrayList();
        // List order is kept in the output; for example, items added as A then B give items
        // [A-map, B-map].
        for (int i = 0; i < this.items.size(); i++) {
            PopMenuItem t = this.items.get(i);
            _items.add(t.toMap());
        }
        result.put("items", _items);
        result.put("onClickItem", this.onClickItem);
        result.put("onAfterCreateChildrenMenus", this.onAfterCreateChildrenMenus);
        return result;
    }

    @Override
    public String getControlType() {
        return "PopMenu";
    }

    public void addMenuItem(PopMenuItem t) {
        this.items.add(t);
    }

    public List<PopMenuItem> getItems() {
        return this.items;
    }

    public void setItems(List<PopMenuItem> _items) {
        this.items = _items;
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
