package com.fentedex.common.bean;

/**
 * The session token as the server reads it from the request header.
 */
public class Token {
    public String token;

    public Token(String token) {
        this.token = token;
    }
}
