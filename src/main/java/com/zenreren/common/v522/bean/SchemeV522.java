/*
 * A scheme's id and name, fixed at construction; its identity is the id alone.
 */
package com.zenreren.common.v522.bean;

public class SchemeV522 {
    private String schemeId;
    private String schemeName;

    public SchemeV522(String schemeId, String schemeName) {
        this.schemeId = schemeId;
        this.schemeName = schemeName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    @Override
    public boolean equals(Object o) {
        // The name is ignored: schemes with id "7" and names A and B are equal, and two null ids
        // also match.
        return o instanceof SchemeV522 && java.util.Objects.equals(schemeId, ((SchemeV522) o).schemeId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(schemeId);
    }
}
