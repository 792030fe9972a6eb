package com.common.net.common;

/**
 * The engine a request goes through. RequestDispatcher sends any type other than OKHTTP to Volley.
 */
public enum NetEngineType {
    OKHTTP,
    VOLLEY
}
