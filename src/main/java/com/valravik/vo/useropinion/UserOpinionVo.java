/*
 * A serializable holder of one feedback text, with no accessors.
 */
package com.valravik.vo.useropinion;

import java.io.Serializable;

/**
 * 用户意见反馈
 */
public class UserOpinionVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userOpinion;
}
