/*
 * Plain mutable holder for a tag text, a drawable id and a right-side text, set and read through
 * accessors without checks.
 */
package com.zenreren.onlinecloudclass.basic.bean.weektablebean;

public class StuClassMemberDeatilBean {
    String TagNmae;

    public String getTagNmae() {
        return TagNmae;
    }

    public void setTagNmae(String tagNmae) {
        TagNmae = tagNmae;
    }

    public int getDrawableId() {
        return DrawableId;
    }

    public void setDrawableId(int drawableId) {
        DrawableId = drawableId;
    }

    public String getInfoRightTxt() {
        return InfoRightTxt;
    }

    public void setInfoRightTxt(String infoRightTxt) {
        InfoRightTxt = infoRightTxt;
    }

    /**
     * Defaults to 0 until setDrawableId is called.
     */
    int DrawableId;
    String InfoRightTxt;
}
