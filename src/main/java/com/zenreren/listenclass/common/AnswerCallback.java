package com.zenreren.listenclass.common;

/**
 * An answer given in a question row: the choice (or text) and the question's position; the
 * three-argument form also names the blank (child) within the question.
 */
public interface AnswerCallback {

    void answerChoice(String choice, int position);

    void answerChoice(String choice, int position, int childposition);
}
