package com.mellevia.stu.notetool.model;

/**
 * Asks the note screens to close; finishSigin 0 or 1 closes the search screen.
 */
public class NotifyFinishEvent {

    private int finishSigin;

    public int getFinishSigin() {
        return finishSigin;
    }

    public void setFinishSigin(int finishSigin) {
        this.finishSigin = finishSigin;
    }

}
