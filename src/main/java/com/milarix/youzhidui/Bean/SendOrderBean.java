/*
 * Holds one good's order values, all text, set once by the constructor with no getters or setters;
 * the fields match OrderPayResponse's GoodBean, plus gg_content.
 */
package com.milarix.youzhidui.Bean;

public class SendOrderBean {

    private String goodid;
    private String price;
    private String gg_co;
    private String number;
    private String gg_content;
    private String point;

    public SendOrderBean(String goodid, String price, String gg_co, String number, String gg_content, String point) {
        this.goodid = goodid;
        this.price = price;
        this.gg_co = gg_co;
        this.number = number;
        this.gg_content = gg_content;
        this.point = point;
    }
}
