/*
 * Describes one live stream type with three string lists: resolutions, inner paths and outer
 * paths. Only typeName has a setter, and each list getter returns the stored list itself, which is
 * null if never set.
 */
package com.zenreren.common.v5.bean;

import java.util.List;

public class LiveUrl {
    private String typeName;
    private String typeId;
    private List<String> resolutions;
    private List<String> innerPaths;
    private List<String> outerPaths;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public List<String> getResolutions() {
        return resolutions;
    }

    public List<String> getInnerPaths() {
        return innerPaths;
    }

    public List<String> getOuterPaths() {
        return outerPaths;
    }
}
