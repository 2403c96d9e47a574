// Stand-in for Aria's listener base class (com.arialyy.aria.core.scheduler.AbsSchedulerListener);
// Aria in the API the app calls is not served. A receiver's listener proxy class
// (<ReceiverClass>$$DownloadListenerProxy) extends it; Aria calls it on the main thread.
package com.arialyy.aria.core.scheduler;

public abstract class AbsSchedulerListener<TASK, ENTITY> {

    /** Called once with the registered receiver object. */
    public abstract void setListener(Object obj);

    public void onTaskComplete(TASK task) {
    }

    public void onTaskFail(TASK task, Exception e) {
    }
}
