package com.jalverix.platform.entry;

public class Question {
    private Integer id;
    private String question;

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
