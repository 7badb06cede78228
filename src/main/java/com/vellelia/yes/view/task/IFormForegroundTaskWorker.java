/*
 * Collects foreground tasks through addTask; start begins the worker's processing.
 */
package com.vellelia.yes.view.task;

public interface IFormForegroundTaskWorker {
    void addTask(IFormForegroundTask task);
    
    void start();
}
