// Stand-in for the Junyu liveness SDK's action kind (com.junyufr.sdk.live).
package com.junyufr.sdk.live.enums;

public enum ActionType {
    SHAKE, NOD, MOUTH
}
