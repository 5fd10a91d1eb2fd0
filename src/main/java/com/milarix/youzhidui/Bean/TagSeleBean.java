/*
 * A name, id and title set once by the constructor and read through getters; being Serializable,
 * it can travel in an Intent extra or a Bundle.
 */
package com.milarix.youzhidui.Bean;

import java.io.Serializable;

public class TagSeleBean implements Serializable {

    private String name;
    private String id;
    private String title;

    public TagSeleBean(String name, String id, String title) {
        this.name = name;
        this.id = id;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
