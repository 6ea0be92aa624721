package com.belsaren.android.baselibrary.bean;

/**
 * The Amazon authorization answer (SF27); nothing reads its fields.
 */
public class AmazonAuthBean {
}
