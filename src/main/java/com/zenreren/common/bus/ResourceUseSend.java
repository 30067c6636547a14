/*
 * Record of one resource use: id, name, type code and start and end time strings, all set once in
 * the constructor and read through getters.
 */
package com.zenreren.common.bus;

public class ResourceUseSend {
    private String resourceID;
    private String resourceName;
    private int resourceType;
    private String useStartTime;
    private String useEndTime;

    /**
     * Takes five positional parameters, four of them strings; start must come before end, since
     * the compiler cannot tell the two apart.
     */
    public ResourceUseSend(String resourceID, String resourceName, int resourceType, String useStartTime, String useEndTime) {
        this.resourceID = resourceID;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.useStartTime = useStartTime;
        this.useEndTime = useEndTime;
    }

    public String getResourceID() {
        return resourceID;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }
}
