package com.selmenix.longshinelib.entity.c9;

/**
 * The live encoder's reply: a result above 0 is success.
 */
public class LCResultBean {

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
