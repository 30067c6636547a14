package com.zenreren.base.authentication.soap;

/**
 * SOAP 调用：the authentication module's name for com.zenreren.common.util.soap.SoapUtil
 * (getWebServiceResult).
 */
public class SoapUtil extends com.zenreren.common.util.soap.SoapUtil {
}
