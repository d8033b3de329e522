// Stand-in for the LinkFace liveness SDK's LFLivenessComplexity (cn.linkface.liveness).
package cn.linkface.liveness.enums;

public enum LFLivenessComplexity {
    NORMAL
}
