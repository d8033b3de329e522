// Stand-in for the Junyu liveness SDK's action difficulty (com.junyufr.sdk.live).
package com.junyufr.sdk.live.enums;

public enum ActionDifficult {
    EASY
}
