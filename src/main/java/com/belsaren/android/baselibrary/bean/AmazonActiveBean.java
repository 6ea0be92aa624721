package com.belsaren.android.baselibrary.bean;

/**
 * The Alexa skill enablement answer; nothing reads its fields.
 */
public class AmazonActiveBean {
}
