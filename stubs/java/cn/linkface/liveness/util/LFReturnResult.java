// Stand-in for the LinkFace liveness SDK's detection result (cn.linkface.liveness).
package cn.linkface.liveness.util;

import java.io.Serializable;

import cn.linkface.liveness.bean.LFLivenessImageResult;

public class LFReturnResult implements Serializable {
    private LFLivenessImageResult[] imageResults;

    public LFLivenessImageResult[] getImageResults() {
        return imageResults;
    }

    public void setImageResults(LFLivenessImageResult[] imageResults) {
        this.imageResults = imageResults;
    }
}
