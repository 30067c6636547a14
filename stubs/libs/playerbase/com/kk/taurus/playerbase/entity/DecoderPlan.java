/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): one decoder plan: an id
 * and the class of the internal player (a BaseInternalPlayer with a no-argument constructor). */
package com.kk.taurus.playerbase.entity;

public class DecoderPlan {

    private final int idNumber;
    private final String classPath;
    private final String desc;

    public DecoderPlan(int idNumber, String classPath, String desc) {
        this.idNumber = idNumber;
        this.classPath = classPath;
        this.desc = desc;
    }

    public int getIdNumber() {
        return idNumber;
    }

    public String getClassPath() {
        return classPath;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "DecoderPlan{id=" + idNumber + ", classPath='" + classPath + "', desc='" + desc + "'}";
    }
}
