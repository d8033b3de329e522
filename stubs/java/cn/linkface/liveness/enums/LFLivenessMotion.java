// Stand-in for the LinkFace liveness SDK's LFLivenessMotion (cn.linkface.liveness).
package cn.linkface.liveness.enums;

public enum LFLivenessMotion {
    BLINK, OPEN_MOUTH, NOD_HEAD, SHAKE_HEAD
}
