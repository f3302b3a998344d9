package com.garvador.app.Tiiku.Duia.KJZ.bean;

import java.io.Serializable;

/**
 * 科目：考试类型下的一门课。
 */
public class SubjectVo implements Serializable {
}
