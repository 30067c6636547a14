/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): the registered decoder
 * plans and the default one. Plan 0 is the built-in state-keeping player; a default plan id with no
 * registered plan also falls back to it. */
package com.kk.taurus.playerbase.config;

import android.util.SparseArray;

import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.player.StatePlayer;

public class PlayerConfig {

    public static final int DEFAULT_PLAN_ID = 0;

    private static final SparseArray<DecoderPlan> PLANS = new SparseArray<>();
    private static int sDefaultPlanId = DEFAULT_PLAN_ID;

    static {
        PLANS.put(DEFAULT_PLAN_ID, new DecoderPlan(DEFAULT_PLAN_ID, StatePlayer.class.getName(), "state player"));
    }

    public static synchronized void addDecoderPlan(DecoderPlan plan) {
        if (plan != null) {
            PLANS.put(plan.getIdNumber(), plan);
        }
    }

    public static synchronized void setDefaultPlanId(int planId) {
        sDefaultPlanId = planId;
    }

    public static synchronized int getDefaultPlanId() {
        return sDefaultPlanId;
    }

    public static synchronized DecoderPlan getPlan(int planId) {
        return PLANS.get(planId);
    }

    public static synchronized DecoderPlan getDefaultPlan() {
        DecoderPlan plan = PLANS.get(sDefaultPlanId);
        return plan != null ? plan : PLANS.get(DEFAULT_PLAN_ID);
    }
}
