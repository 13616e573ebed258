/*
 * Abstract base for PayPresenter implementations that gives every subclass one shared public
 * RequestParams field.
 */
package com.bramelio.plugin.base;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.contract.PayPresenter;

/**
 * Presenter的抽象类,在这个类中封装presenter共性的操作.
 */
public abstract class BasePresenter implements PayPresenter
{
	public RequestParams requestParams;
	
}
