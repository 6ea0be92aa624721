package com.belsaren.android.baselibrary.bean;

/**
 * The answer of getFeadBcakUfId; nothing reads its fields.
 */
public class FeadBackBean {
}
