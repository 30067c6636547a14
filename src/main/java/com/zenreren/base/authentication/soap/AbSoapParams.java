package com.zenreren.base.authentication.soap;

/**
 * SOAP 参数：the authentication module's name for com.zenreren.common.util.soap.AbSoapParams.
 */
public class AbSoapParams extends com.zenreren.common.util.soap.AbSoapParams {
}
