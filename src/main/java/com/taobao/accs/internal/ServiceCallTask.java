/*
 * Defers a call to ServiceImpl.process() to whichever thread runs this task.
 */
package com.taobao.accs.internal;

class ServiceCallTask implements Runnable {
    final ServiceImpl service;

    ServiceCallTask(ServiceImpl service) {
        this.service = service;
    }

    public void run() {
        service.process();
    }
}
