package com.lorbevel.ajax.form;

import com.lorbevel.basic.form.BasicForm;

/**
 * AJAX form层
 */
public class AjaxForm extends BasicForm {

}
