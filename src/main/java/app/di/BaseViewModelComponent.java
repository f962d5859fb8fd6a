package app.di;

import components.ActivityHost;

import lifecycle.LifecycleAware;

import navigation.RoutingHost;

/**
 * View-model-level component that exposes the activity host and routing callbacks.
 */
public abstract class BaseViewModelComponent implements ActivityHost, RoutingHost.RoutingHostListener, LifecycleAware {
}
