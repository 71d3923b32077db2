/*
 * A plain bean for one chat message that the chat adapter reads for sender, text, date and side.
 * Setters store values unchecked.
 */
package com.app.student.studentappv2.model;

/**
 * One chat message. self marks the student's own messages.
 */
public class ModelChat {
    private String fromName;
    private String message;
    private String date;
    /**
     * Defaults to false, so a message shows on the left in grey unless setSelf(true) is called.
     */
    private boolean self;

    public void setFromName(String fromName){
        this.fromName = fromName;
    }

    public void setMessage(String message){
        this.message = message;
    }

    public void setDate(String date){
        this.date = date;
    }

    public void setSelf(boolean self){
        this.self = self;
    }

    public String getFromName(){
        return fromName;
    }

    public String getMessage(){
        return message;
    }

    public String getDate(){
        return date;
    }

    public boolean isSelf(){
        return self;
    }
}
