package com.jalverix.platform.entry;

public class Question {
    private Integer id;
    private String question;
    /**
     * The user's answer, sent when the questions are set.
     */
    private String answer;

    public Question() {
    }

    public Question(Integer id, String answer) {
        this.id = id;
        this.answer = answer;
    }

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }
}
