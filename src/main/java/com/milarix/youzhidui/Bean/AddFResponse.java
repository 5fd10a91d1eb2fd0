package com.milarix.youzhidui.Bean;

import com.milarix.youzhidui.base.BaseResponseBean;

/**
 * Answer with nothing beyond result and msg.
 */
public class AddFResponse extends BaseResponseBean {
}
