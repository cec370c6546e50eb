package com.netease.nim.avchatkit.entity;

/**
 * One colour swatch of the paint menu: its drawable and whether it is the chosen one.
 */
public class ColorSelectEntity {
    private int bgRes;
    private boolean select;

    public ColorSelectEntity(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getBgRes() {
        return bgRes;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
