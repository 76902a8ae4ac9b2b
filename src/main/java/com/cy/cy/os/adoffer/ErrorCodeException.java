package com.cy.cy.os.adoffer;

/**
 * The offer server answered with an error code.
 */
class ErrorCodeException extends Exception {

    private final int code;

    ErrorCodeException(int code, String format, Object... args) {
        super(String.format(format, args));
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
