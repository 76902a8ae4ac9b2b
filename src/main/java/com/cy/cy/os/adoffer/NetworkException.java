package com.cy.cy.os.adoffer;

/**
 * The offer server could not be reached.
 */
class NetworkException extends Exception {

    NetworkException(String format, Object... args) {
        super(String.format(format, args));
    }
}
