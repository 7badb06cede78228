/*
 * Collects form task callbacks through addTask; start begins the worker's processing.
 */
package com.vellelia.yes.view.task;

public interface IFormTaskWorker {
    void addTask(IFormTaskCallback callback);
    
    void start();
}
