package com.fentedex.moudle_me.entity;

/**
 * What the server reads from a valid ID card number: sex (1 male, 2 female) and birth date.
 */
public class IdCardEntity {
    private int sdSex;
    private String bod;

    public int getSdSex() {
        return sdSex;
    }

    public String getBod() {
        return bod;
    }
}
