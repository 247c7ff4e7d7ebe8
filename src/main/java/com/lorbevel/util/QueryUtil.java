package com.lorbevel.util;

/**
 * <p>查询相关</p>
 */
public class QueryUtil {
	/* 全部序号 */
	public final static int POS_ALL = -1;
	
	// 默认分页长度 
	public final static int PAGE_LENGTH = 20;
	
	// 汉字和拼音的分隔符
	public final static String SPLIT_REGEX = ":";
	
	/** 每次查20条拼音 */
	public final static int PINYIN_EACH_QUERY_LENGTH = 20;
	
	/** DIV角色信息查询长度 */
	public final static int DIV_QUERY_LENGTH = 10;

}
