/*
 * Forwards Aria download-scheduler events for finished and failed tasks to LibraryManager's
 * package-private taskComplete and taskFail.
 */
package com.baijiayun.sikaole.module_library.manager;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LibraryManager$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
  /**
   * Set through setListener; an event arriving before that would dereference null.
   */
  private LibraryManager manager;

  /**
   * Maps an event name to the task keys it applies to. With no entry for an event, every task's
   * event is forwarded; otherwise only tasks whose key is in the set are forwarded.
   */
  private Map<String, Set<String>> keyMapping = new HashMap<>();

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    Set<String> keys = keyMapping.get("taskFail");
    if (keys != null) {
      if (keys.contains(task.getKey())) {
        manager.taskFail(task);
      }
    } else {
      manager.taskFail(task);
    }
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskComplete");
    if (keys != null) {
      if (keys.contains(task.getKey())) {
        manager.taskComplete(task);
      }
    } else {
      manager.taskComplete(task);
    }
  }

  @Override
  public void setListener(Object obj) {
    manager = (LibraryManager) obj;
  }
}
