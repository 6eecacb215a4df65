package com.jaldalio.vaccinemanager.model;

/**
 * Pattern and vulnerable server token answer.
 */
public class Key {
    private String key;

    public String getKey() {
        return key;
    }
}
