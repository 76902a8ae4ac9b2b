/*
 * Re-enables the grab button on the UI thread after a failed grab request, undoing the disable
 * done on click.
 */
package com.elraro.xueshengzhuan;

class EnableGrabButtonTask implements Runnable {

    final GrabRedPacketTask task;

    EnableGrabButtonTask(GrabRedPacketTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.grabButton.setEnabled(true);
    }

}
