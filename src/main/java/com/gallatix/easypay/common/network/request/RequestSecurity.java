/*
 * Declares an empty class that has no fields or methods.
 */
package com.gallatix.easypay.common.network.request;

public class RequestSecurity {

}
