/*
 * Immutable pair for one settings-menu row. SlideFragment fills moduleId from a TypedArray of
 * drawables and passes it to getDrawable when drawing the row.
 */
package com.zenreren.onlinecloudclass.basic.bean;

/**
 * 设置列表的一行：图标资源id与显示文字
 */
public class SlidModuleBean {

    private int moduleId;
    private String moduleName;

    public SlidModuleBean(int moduleId, String moduleName) {
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    /**
     * 图标的drawable资源id
     */
    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
