package com.gallatix.easypay.common.widget;

import java.util.List;

/**
 * A decoded signature: the canvas size and the stroke points, x and y in two lists of equal
 * length (an x of -1 marks a pen lift).
 */
public class SignTranedEntity {
    private final int width;
    private final int height;
    private final List<Short> xList;
    private final List<Short> yList;

    public SignTranedEntity(int width, int height, List<Short> xList, List<Short> yList) {
        this.width = width;
        this.height = height;
        this.xList = xList;
        this.yList = yList;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<Short> getxList() {
        return xList;
    }

    public List<Short> getyList() {
        return yList;
    }
}
