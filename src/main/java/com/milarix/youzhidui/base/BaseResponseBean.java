package com.milarix.youzhidui.base;

/**
 * Base of the shop server's answers, on the result and msg of ResponseBean: result 1 is success,
 * msg is the server's message. Each answer's bean adds its own data.
 */
public class BaseResponseBean extends ResponseBean<Object> {

    public boolean isSucc() {
        return result == 1;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
