package com.tencent.assistantv2.st.business;

import com.tencent.assistant.protocol.jce.StatCostTime;

/**
 * Reports one measured cost on the manager's handler thread.
 */
class CostTimeReportTask implements Runnable {

    final CostTimeSTManager owner;
    final StatCostTime cost;

    CostTimeReportTask(CostTimeSTManager owner, StatCostTime cost) {
        this.owner = owner;
        this.cost = cost;
    }

    @Override
    public void run() {
        this.owner.reportCost(this.cost);
    }
}
