package com.lorbevel.basic.form;

/**
 * 图片页面form
 * 
 */
public class ImageForm extends BasicForm {

}
