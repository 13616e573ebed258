/*
 * Concrete task that keeps BaseTask's send methods as they are and passes every result message
 * straight to the presenter's handleTaskResult.
 */
package com.bramelio.plugin.task;

import android.app.ProgressDialog;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.presenter.contract.PayPresenter;

public class ProgressTask extends BaseTask
{
	
	public ProgressTask(PayPresenter presenter, ProgressDialog progressDialog)
	{
		super(presenter, progressDialog);
	}
	
	@Override
	public void onResult(TaskMessage msg)
	{
		presenter.handleTaskResult(msg);
	}
}
