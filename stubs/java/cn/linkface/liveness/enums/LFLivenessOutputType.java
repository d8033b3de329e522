// Stand-in for the LinkFace liveness SDK's LFLivenessOutputType (cn.linkface.liveness).
package cn.linkface.liveness.enums;

public enum LFLivenessOutputType {
    SINGLE_IMAGE
}
