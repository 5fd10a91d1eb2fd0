package com.milarix.youzhidui.Bean;

public class MyImageBean {

    private String path;
    private String type;

    public MyImageBean(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
