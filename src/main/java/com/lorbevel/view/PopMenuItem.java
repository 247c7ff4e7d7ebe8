/*
 * Models one entry of a pop-up menu that can hold child entries of the same type, so entries form
 * a tree. toMap writes caption, image, action and url, then calls toMap on each child, so a whole
 * subtree becomes nested maps under "items".
 */
package com.lorbevel.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  弹出菜单
 */
public class PopMenuItem extends AbstractView {

    private String caption;
    private String image;
    private String action;
    private String url;
    /**
     * Children of this entry. getItems hands out this same list, and setItems replaces it without
     * copying.
     */
    private List<PopMenuItem> items = new ArrayList<PopMenuItem>();

    @Override
    public Map toMap() {
        Map result = super.toMap();
        result.put("caption", caption);
        result.put("image", image);
        result.put("action", action);
        result.put("url", url);
        // Recursion goes depth-first: each child's own children are mapped before the next child.
        // An entry that is reachable from itself, such as one added to its own list, recurses
        // without end and fails with StackOverflowError.
        List _items = new ArrayList();
        for (int i = 0; i < this.items.size(); i++) {
            PopMenuItem t = this.items.get(i);
            _items.add(t.toMap());
        }
        result.put("items", _items);

        return result;
    }

    @Override
    public String getControlType() {
        return "PopMenuItem";
    }

    /**
     * Appends to the end, so the order in which children are added is the order in the output.
     */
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

    /**
     * @return the caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * @param caption the caption to set
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * @return the image
     */
    public String getImage() {
        return image;
    }

    /**
     * @param image the image to set
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action the action to set
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
