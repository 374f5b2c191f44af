/*
 * Plain mutable holder whose public fields are filled directly by the code that parses a reply.
 */
package com.brinevik.service;

/** One parsed server reply: its STATUS, its MSG and the reply mapped onto T. */
public class ServiceResult<T> {

    public T result;

    public String result_status;

    public String result_msg;
}
