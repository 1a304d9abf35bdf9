// Stand-in for PictureSelector's com.luck.picture.lib.magical.ViewParams (an Android aar the build does not
// take in): the position (left, top) and size of a list item on screen, with the setters the project calls.
package com.luck.picture.lib.magical;

public class ViewParams {
    public int left;
    public int top;
    public int width;
    public int height;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
