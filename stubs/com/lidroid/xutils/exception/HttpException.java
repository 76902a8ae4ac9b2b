/*
 * Stand-in for xUtils 2.x (com.lidroid.xutils), which no registry here serves: the failure handed to
 * RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status of a refused request, 0 when the request did not get an answer. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
