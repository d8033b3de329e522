// Stand-in for the LinkFace liveness SDK's picture result (cn.linkface.liveness).
package cn.linkface.liveness.bean;

import java.io.Serializable;

public class LFLivenessImageResult implements Serializable {
    private final byte[] image;

    public LFLivenessImageResult(byte[] image) {
        this.image = image;
    }

    public byte[] getImage() {
        return image;
    }
}
