package com.valravik.model.sysmsg;

import com.valravik.model.base.BaseObject;

/**
 * A system message sent to a user (UserVo.sysNews).
 */
public class SysMsg extends BaseObject {
	private static final long serialVersionUID = 1L;
}
