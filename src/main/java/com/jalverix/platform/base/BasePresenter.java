package com.jalverix.platform.base;

/**
 * Base of the presenters: the screen (activity or fragment) it works for is attached by the
 * screen's base class when the presenter is created, and detached when the screen is destroyed.
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * The attached screen; null once it has been destroyed.
     */
    public V getContext() {
        return view;
    }
}
