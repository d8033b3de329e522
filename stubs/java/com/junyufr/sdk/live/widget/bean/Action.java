// Stand-in for the Junyu liveness SDK's requested action (com.junyufr.sdk.live).
package com.junyufr.sdk.live.widget.bean;

import com.junyufr.sdk.live.enums.ActionDifficult;
import com.junyufr.sdk.live.enums.ActionType;

import java.io.Serializable;

/**
 * Only holds the action kind and difficulty here.
 */
public class Action implements Serializable {
    private final ActionType type;
    private final ActionDifficult difficult;

    public Action(ActionType type, ActionDifficult difficult) {
        this.type = type;
        this.difficult = difficult;
    }
}
