/*
 * Holds one news item for the news control: an id, its content text and an images string, all
 * stored as given.
 */
package com.lorbevel.report.reportStudio.vo;

/**
 * 新闻控件的一条新闻：内容和图片
 */
public class NewsVO {

	private String id;
	private String content;
	private String images;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}
}
