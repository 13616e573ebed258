package com.bramelio.plugin.core.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.callback.TaskMessageListener;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.executor.ServiceTaskFactory;

/**
 * 异步任务: runs the service's executor for one function code on a worker thread and hands the
 * TaskMessage to the listener on the main thread.
 */
public class TaskHost extends AsyncTask<String, String, TaskMessage> {

    private TaskMessageListener listener;

    private SERVICE_CODE service;

    private FUNCODE_CODE funcode;

    private ProgressDialog progress;

    public TaskHost(TaskMessageListener listener, SERVICE_CODE service, FUNCODE_CODE funcode, ProgressDialog progress) {
        this.listener = listener;
        this.service = service;
        this.funcode = funcode;
        this.progress = progress;
    }

    /**
     * 显示进度; may be called from the worker thread. Without a dialog nothing is shown.
     */
    public void showProgress(String message) {
        publishProgress(message);
    }

    @Override
    protected TaskMessage doInBackground(String... params) {
        return ServiceTaskFactory.create(this, service).execute(funcode, params);
    }

    @Override
    protected void onProgressUpdate(String... message) {
        if (progress != null) {
            progress.setMessage(message[0]);
            progress.show();
        }
    }

    @Override
    protected void onPostExecute(TaskMessage result) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
