/*
 * Assembles one outgoing packet from a method name, a security block and a body, and returns the
 * JSON text.
 */
package com.gallatix.easypay.common.bean.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gallatix.easypay.common.network.request.RequestSecurity;

/**
 * Builds a packet as JSON text: requesthead (transCode), requestsecurity and requestbody.
 */
public class PostRequest {

    public static String getPostString(String functionName, RequestSecurity security, Requestbody body) {
        Gson gson = new Gson();
        JsonObject head = new JsonObject();
        head.addProperty("transCode", functionName);
        JsonObject packet = new JsonObject();
        packet.add("requesthead", head);
        packet.add("requestsecurity", gson.toJsonTree(security));
        // toJsonTree works on the runtime class, so subclass fields appear: an
        // OutPacketgetSecurityEntity gives functionName "getSecurity" plus createChannel once set,
        // because default Gson drops null fields.
        packet.add("requestbody", gson.toJsonTree(body));
        return packet.toString();
    }
}
