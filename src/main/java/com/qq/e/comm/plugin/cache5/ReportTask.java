/*
 * Runnable that hands one Record to a ReportSender. If the task is immediate, the sender sends at
 * once; otherwise the record stays with the sender and the tracker's state is set to PENDING.
 */
package com.qq.e.comm.plugin.cache5;

class ReportTask implements Runnable
{
    final ReportStateTracker manager;
    final ReportSender sender;
    final boolean immediate;
    final Record record;

    ReportTask(ReportStateTracker manager, ReportSender sender, boolean immediate, Record record)
    {
        this.manager = manager;
        this.sender = sender;
        this.immediate = immediate;
        this.record = record;
    }

    @Override
    public void run()
    {
        // The sender gets the immediate flag before the record is added; a null sender, manager or
        // other null dereference ends the task silently through the catch, with nothing sent.
        try
        {
            this.sender.setImmediate(this.immediate);
            this.sender.addRecord(this.record);
            if (this.immediate){
                this.sender.send();
            } else {
                // A non-immediate record stays queued in the sender, and the tracker is marked
                // PENDING so it can be sent later.
                this.manager.setState(ReportStateTracker.ReportState.PENDING);
            }
        }
        catch (NullPointerException ignore)
        {
        }
    }
}
