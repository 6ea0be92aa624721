package com.belsaren.android.baselibrary.main;

/**
 * EventBus event asking the home screen to reload its device list; it carries nothing.
 */
public class MessageEvent {
}
