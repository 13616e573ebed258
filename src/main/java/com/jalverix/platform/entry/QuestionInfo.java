/*
 * Holds one question and its answer as strings. The only constructor takes both, so there is no
 * no-argument constructor.
 */
package com.jalverix.platform.entry;

public class QuestionInfo {
    /**
     * The field names start with capitals, so the constructor and setters assign them without
     * this.
     */
    private  String Question;
    private  String Answer;

    public QuestionInfo(String question, String answer) {
        Question = question;
        Answer = answer;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    @Override
    public String toString() {
        return "Question{" +
                "Question='" + Question + '\'' +
                ", Answer='" + Answer + '\'' +
                '}';
    }
}
